/*
 * Forwards game lifecycle, login, registration and payment events to two attribution SDKs. The
 * Juliang path uses AppLog, BDConvert and GameReportHelper and needs a configured
 * ad_tracking_app_id. The Douyin path uses GBCommonSDK data-link services and needs a config.json
 * asset. Both gates are fixed when the object is built, and each private reporting method checks
 * its own gate before calling an SDK. Login parameters are kept so later role events can reuse
 * their open_id. Juliang purchases are not reported at pay time: juliangPay queues a signed order
 * lookup, and the queue listener reports only after the gateway answers TRADE_SUCCESS.
 */
package com.brivania.combine.adtracking;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.datalink.api.DataLinkReportService;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCUrlService;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYNetworkUtils;
import com.brivania.core.utils.FYServerTime;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FYCombineADTrackingContainer implements FYCombine.FYCombineADTrackingProtocol {

    public final static String NAME = "ADTfeiyu3"; // 插件名
    public final static String VERSION = "3.4.16"; // 插件版本
    public final static String INTERNAL_VERSION = "10427"; // 插件内部版本

    /**
     * Reference to the map last passed to doLogin, not a copy; null until the first login, and
     * read by douyinPlayerRegist and douyinPlayerLogin for open_id.
     */
    private Map mLoginParams;

    /**
     * Evaluated once in the field initializer, so the application from FYAPP must already exist
     * when this container is constructed; adding config.json later has no effect on an existing
     * instance.
     */
    private boolean mDouyinConfig = isAssetFileExists("config.json");

    /**
     * Read once at construction; an empty value turns off every Juliang method (init, role
     * register and pay).
     */
    private String mJuliangAppId = FYCombineConfigManager.getInstance().getCombineExtra("ad_tracking_app_id");

    /**
     * The listener handles gateway answers to order lookups queued by juliangPay; each task id is
     * the order id, so it is used both as the log orderId and to remove or move the task.
     */
    private FYRequestQueue mQueue = new FYRequestQueue("JuliangPay",new FYRequestQueue.FYRequestQueueListener(){
        @Override
        public void response(boolean success, String response, Map header, FYRequestQueueTask task) {
            // On a transport failure the task is left as it is, with no move or removal here.
            if(!success){
                return;
            }
            JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(response);
            // An unparsable body, an empty object, a non-zero status and a missing data object all
            // move the task to the end of the queue instead of dropping it.
            if(jsonObject==null || jsonObject.length()==0){
                LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-订单查询返回空数据").addExtra("taskId",task.getTaskId()).report();
                mQueue.moveTaskToEnd(task.getTaskId());
                return;
            }
            int status = jsonObject.optInt("status",0);
            String    message = jsonObject.optString("message","");
            if(status!=0){
                LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-订单查询返回错误状态码").addExtra("status",""+status).addExtra("message",message).addExtra("taskId",task.getTaskId()).report();
                mQueue.moveTaskToEnd(task.getTaskId());
                return;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if(data==null || data.length()==0){
                LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-订单查询返回空data数据").addExtra("taskId",task.getTaskId()).report();
                mQueue.moveTaskToEnd(task.getTaskId());
                return;
            }

            // pay_amount comes from the gateway answer, not from the amount the client sent, and
            // is read with a default of 0 when absent.
            int payAmount = data.optInt("pay_amount",0);
            String tradeStatus = data.optString("trade_status","");
            // Any trade_status other than exactly TRADE_SUCCESS, including an empty one, goes to
            // the failure-count branch below.
            if("TRADE_SUCCESS".equals(tradeStatus)){
                // 上报
                if(payAmount>0){
                    Map extra = task.getExtra();
                    // Integer division by 100 truncates: a pay_amount of 648 reports 6, and 99
                    // reports 0 even though the branch was entered because 99 > 0.
                    int reportPrice = payAmount/100;
                    // These keys match the ones juliangPay puts into its business parameter map;
                    // getMapItem turns a missing key into an empty string.
                    String payType = getMapItem(extra,"pay_type"),
                            goodsType = getMapItem(extra,"goods_type"),
                            goodsId = getMapItem(extra,"goods_id"),
                            goodsName = getMapItem(extra,"goods_name"),
                            payAmountStr = getMapItem(extra,"pay_amount"),
                            payTime = getMapItem(extra,"pay_time"),
                            unionId = getMapItem(extra,"union_id"),
                            openId = getMapItem(extra,"open_id");

                    // Reports one unit of the goods with the currency symbol and a success flag,
                    // using the truncated reportPrice rather than the raw amount.
                    GameReportHelper.onEventPurchase(goodsType,goodsName,goodsId,1,payType,"¥",true,reportPrice);
                    LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-上报成功")
                            .addExtra("goodsType",goodsType)
                            .addExtra("goodsName",goodsName)
                            .addExtra("goodsId",goodsId)
                            .addExtra("payType",payType)
                            .addExtra("reportPrice",""+reportPrice)
                            .addExtra("reportAmount",""+payAmount)
                            .addExtra("payAmount",payAmountStr)
                            .addExtra("orderId",task.getTaskId())
                            .addExtra("payTime",payTime)
                            .addExtra("unionId",unionId)
                            .addExtra("openId",openId)
                            .report();

                    // Removal happens only after the purchase event is sent, so a reported order
                    // is not looked up again.
                    mQueue.removeTask(task.getTaskId());
                }else{
                    // A successful trade with a zero or negative amount is logged and removed
                    // without any purchase event.
                    LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-回传金额小于等于0不上报").addExtra("reportAmount",""+payAmount).addExtra("taskId",task.getTaskId()).report();
                    mQueue.removeTask(task.getTaskId());
                }
            }else{
                // The limit of 600 is compared against the count kept by the task; only counts
                // above 600 reach the removal branch.
                int failureTimes = task.getFailureTimes();
                if(failureTimes>600){
                    LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-失败次数超出删除任务").addExtra("maxFailureTimes",(600)+"").addExtra("failureTimes",""+failureTimes).addExtra("taskId",task.getTaskId()).report();
                    mQueue.removeTask(task.getTaskId());
                }
                mQueue.moveTaskToEnd(task.getTaskId());
            }
        }
    });

    /**
     * Calls tick on the queue as soon as the container exists; juliangPay calls it again after
     * each new task.
     */
    public FYCombineADTrackingContainer() {
        mQueue.tick();
    }

    @Override
    public void doInit() {
        LogService.init().eventId("10009").desc("第三方广告上报业务-doInit")
                .addExtra("DouyinConfig",mDouyinConfig+"")
                .addExtra("JuliangAppId",FYStringUtils.clearNull(mJuliangAppId))
                .report();
        // 巨量平台初始化
        juliangInit();
        // 抖音初始化
        douyinInit();
    }

    /**
     * 登录
     */
    @Override
    public void doLogin(Map map) {
        FYLog.d("FYCombineADTrackingContainer>>doLogin>>map:"+new JSONObject(map).toString());
        LogService.init().eventId("10009").desc("第三方广告上报业务-doLogin")
                .addExtra("params",new JSONObject(map).toString())
                .report();
        // Stored after the debug and event logs and before the Douyin login report, so role events
        // that arrive later in the session see these parameters.
        mLoginParams = map;
        douyinLogin(map);
    }

    @Override
    public void doRegist(Map map) {
        FYLog.d("FYCombineADTrackingContainer>>doRegist>>map:"+new JSONObject(map).toString());
        LogService.init().eventId("10009").desc("第三方广告上报业务-doRegist")
                .addExtra("params",new JSONObject(map).toString())
                .report();
        // Only the Douyin path reports account registration; Juliang has no account-level event
        // here.
        douyinRegist(map);
    }

    /**
     * 支付
     */
    @Override
    public void doPay(Map map) {
        FYLog.d("FYCombineADTrackingContainer>>doPay>>map:"+new JSONObject(map).toString());
        LogService.init().eventId("10009").desc("第三方广告上报业务-doPay")
                .addExtra("params",new JSONObject(map).toString())
                .report();
        // 巨量平台
        juliangPay(map);
        // 抖音
        douyinPay(map);
    }

    @Override
    public void doADTrackingReport(String event, Map map) {
        LogService.init()
                .eventId("10009")
                .desc("第三方广告上报业务-调用doADTrackingReport")
                .addExtra("event",event)
                .addExtra("params", FYJSONUtils.mapToJSON(map))
                .report();
        // An empty event is logged above but not dispatched; matching below is exact and
        // case-sensitive.
        if(FYStringUtils.isEmpty(event)){
            return;
        }
        // START and PAY are accepted but do nothing here: activation is sent from douyinInit, and
        // payments go through doPay.
        if("START".equals(event)){
            // 1. 激活
        }else if("CREATE".equals(event)){
            // 2. 角色注册
            juliangPlayerRegist();
            // CREATE goes to both platforms, while ENTER below goes only to Douyin.
            douyinPlayerRegist(map);
        }else if("ENTER".equals(event)){
            // 3. 上报角色登录
            douyinPlayerLogin(map);
        }else if("PAY".equals(event)){}
    }

    @Override
    public String getADTrackingData() {
        LogService.init().eventId("10009").desc("第三方广告上报业务-调用getADTrackingData").report();
        // Channel and version come from HumeSDK; a null from either is logged and replaced by an
        // empty string, so with neither value the result is {"channel":"","version":""}.
        String channel = HumeSDK.getChannel(FYAPP.getInstance().getTopActivity());
        String version = HumeSDK.getVersion();
        if(channel==null){
            LogService.init().eventId("10009").desc("第三方广告上报业务-获取广告追踪数据-channel为null").report();
            channel = "";
        }
        if(version==null){
            LogService.init().eventId("10009").desc("第三方广告上报业务-获取广告追踪数据-version为null").report();
            version = "";
        }
        // put is only called with a fixed key and a non-null string here; the catch just logs, and
        // the method still returns whatever the object holds.
        JSONObject object = new JSONObject();
        try {
            object.put("channel", channel);
            object.put("version", version);
        } catch (JSONException e) {
            LogService.init().eventId("10009").desc("第三方广告上报业务-获取广告追踪数据-转json报错").addExtra("error",e.toString()).report();
            e.printStackTrace();
        }
        String result = object.toString();
        LogService.init().eventId("10009").desc("第三方广告上报业务-获取广告追踪数据-返回结果").addExtra("result",result).report();
        return result;
    }

    /**
     * activity生命周期
     */
    @Override
    public void onCreate() {
        LogService.init().eventId("10009").desc("第三方广告上报业务-onCreate").report();
        // Requires both a current top activity and the config.json asset before the activity is
        // handed to GBCommonSDK.
        if(FYAPP.getInstance().getTopActivity()==null){
            LogService.init().eventId("10009").desc("第三方广告上报业务-onCreate-TopActivity为空").report();
            return;
        }
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-onCreate-没有配置文件不触发").report();
            return;
        }
        GBCommonSDK.setGameActivity(FYAPP.getInstance().getTopActivity());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * application生命周期
     */
    @Override
    public void doApplicationAttachBaseContext(Context base) {

    }

    @Override
    public void doApplicationOnCreate() {
        LogService.init().eventId("10009").desc("第三方广告上报业务-doApplicationOnCreate").report();
        // Same two-step guard as onCreate, but on the application object instead of the top
        // activity.
        if(FYAPP.getInstance().getApplication()==null){
            LogService.init().eventId("10009").desc("第三方广告上报业务-doApplicationOnCreate-Application为空").report();
            return;
        }
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-doApplicationOnCreate-没有配置文件不触发").report();
            return;
        }
        GBCommonSDK.onCreate(FYAPP.getInstance().getApplication());
    }

    // =============================================================
    // start - private
    // =============================================================

    /**
     * 巨量初始化
     */
    private void juliangInit(){
        // An empty app id means no AppLog or BDConvert setup at all, so later GameReportHelper
        // calls are also skipped by their own checks.
        if(FYStringUtils.isEmpty(mJuliangAppId)){
            LogService.init().eventId("10009").desc("第三方广告上报业务-巨量初始化-巨量广告appid为空不触发").report();
            return;
        }
        // The channel passed to InitConfig is a fixed literal, not the game's channel from
        // FYCoreConfigManager.
        String channelId = "toutiao";
        InitConfig config = new InitConfig(mJuliangAppId, channelId);
        // 0:中国，1:亚洲非中国，2：非亚洲
        config.setUriConfig(0);
        // 关闭获取设备号信息
        config.setImeiEnable(false);
        // 开启埋点
        config.setAutoTrackEnabled(true);
        config.setEnablePlay(true);
        // debug为1时打印日志
        String debug = FYCoreConfigManager.getInstance().getDebug();
        // String.valueOf turns a null debug value into the text "null", so only an exact "1" turns
        // SDK logging on.
        if(String.valueOf(debug).equals("1")){
            config.setLogEnable(true);
        }else{
            config.setLogEnable(false);
        }
        AppLog.setEncryptAndCompress(true);

        LogService.init().eventId("10009").desc("第三方广告上报业务-巨量初始化")
                .addExtra("channelId",channelId)
                .addExtra("JuliangAppId",mJuliangAppId)
                .addExtra("method",debug)
                .report();

        // BDConvert is initialised with the AppLog instance before AppLog.init is called with the
        // config; both take the top activity as context.
        BDConvert.getInstance().init(FYAPP.getInstance().getTopActivity(), AppLog.getInstance());
        AppLog.init(FYAPP.getInstance().getTopActivity(), config);
    }

    /**
     * 巨量角色注册
     */
    private void juliangPlayerRegist() {
        if(FYStringUtils.isEmpty(mJuliangAppId)){
            LogService.init().eventId("10009").desc("第三方广告上报业务-巨量角色注册-巨量广告appid为空不触发").report();
            return;
        }
        // The register type reported is the channel template code, the same value juliangPay sends
        // as pay_type.
        String registerType = FYCombine.getInstance().getChannelTemplateCode();
        LogService.init().eventId("10009").desc("第三方广告上报业务-巨量角色注册")
                .addExtra("registerType",registerType)
                .report();
        GameReportHelper.onEventRegister(registerType,true);
    }

    /**
     * 巨量充值
     */
    private void juliangPay(Map map) {
        if(FYStringUtils.isEmpty(mJuliangAppId)){
            LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-巨量广告appid为空不触发").report();
            return;
        }
        // A payment without order_id is dropped, since the order id is both the lookup key and the
        // queue task id.
        String orderId = getMapItem(map,"order_id");
        if(FYStringUtils.isEmpty(orderId)){
            LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-orderId为空不触发").report();
            return;
        }
        LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-开始请求上报金额").addExtra("orderId",orderId).report();
        String requestUrl = getBaseURL()+"/order/info";
        // The signing nonce is the first 8 characters of a random UUID.
        String nonceStr = FYStringUtils.getRandomUUID();
        nonceStr = nonceStr.substring(0,8);
        String payType = FYCombine.getInstance().getChannelTemplateCode(),
                goodsId = getMapItem(map,"goods_id"),
                goodsName = getMapItem(map,"goods_name"),
                payAmount = getMapItem(map,"pay_amount"),
                payTime = "",
                unionId = getMapItem(map,"union_id"),
                openId = getMapItem(map,"open_id");
        // price stays 0 when pay_amount is missing or not an integer; for example "600" gives 6,
        // and "abc" gives 0 plus an error log.
        int price = 0;
        try {
            int reportAmount = Integer.parseInt(payAmount);
            price = reportAmount/100;
        }catch (Exception e){
            LogService.init().eventId("10009").desc("第三方广告上报业务-巨量支付-金额转换报错").addExtra("payAmount",payAmount).report();
        }
        // payTime is formatted from FYServerTime, while the signed timestamp below comes from
        // FYServerConfigManager.
        payTime = FYTimeUtils.formatTimePlus(FYServerTime.getInstance().getServerTime(),"yyyy-MM-dd HH:mm:ss");

        String sdkVersion = FYCombine.getInstance().version(),
                DEVICE_ID = FYDeviceInfo.getDeviceUUID(),
                GAME_APPID = FYCoreConfigManager.getInstance().FY_GAME_APPID,
                FY_GAME_CHANNELID = FYCoreConfigManager.getInstance().FY_GAME_CHANNELID,
                FY_GAME_COMPANYID = FYCoreConfigManager.getInstance().FY_GAME_COMPANYID;

        // 网关请求参数组装
        String timestamp = FYServerConfigManager.getInstance().getServerTime();
        // Gateway envelope parameters; every value is set before signing, and clearNull is applied
        // to the device and account fields.
        Map<String,String> mapSign = new HashMap<>();
        mapSign.put("company_id",FYStringUtils.clearNull(FY_GAME_COMPANYID));
        mapSign.put("app_id",FYStringUtils.clearNull(GAME_APPID));
        mapSign.put("channel_id",FYStringUtils.clearNull(FY_GAME_CHANNELID));
        mapSign.put("union_id",FYStringUtils.clearNull(unionId));
        mapSign.put("open_id",FYStringUtils.clearNull(openId));
        mapSign.put("device_id",FYStringUtils.clearNull(DEVICE_ID));
        mapSign.put("os","1");
        mapSign.put("network_mode",FYNetworkUtils.networkType(FYAPP.getInstance().getApplication()));
        mapSign.put("device_type",FYStringUtils.clearNull(FYDeviceInfo.getDeviceModel()));
        mapSign.put("os_version",FYStringUtils.clearNull(FYDeviceInfo.getOSVersion()));
        mapSign.put("sdk_version",sdkVersion);
        mapSign.put("timestamp",timestamp);
        mapSign.put("order_id",orderId);
        mapSign.put("sign_type","md5");
        mapSign.put("sign_nonce",nonceStr);
        mapSign.put("sign_version","1.0");
        mapSign.put("source","gateway");
        // The signature is computed over all entries above with the game app key, and only then is
        // sign itself added, so any change to mapSign after this line would not be covered by the
        // signature.
        String sign = FYSignUtils.signV2(mapSign,FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        mapSign.put("sign",sign);

        // 业务参数组装
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("pay_type",payType);
        // goods_type is always the literal "gift" on this path.
        paramMap.put("goods_type","gift");
        paramMap.put("goods_id",goodsId);
        paramMap.put("goods_name",goodsName);
        paramMap.put("pay_amount",payAmount);
        paramMap.put("goods_price",""+price);
        paramMap.put("pay_time",payTime);
        paramMap.put("union_id",unionId);
        paramMap.put("open_id",openId);

        // The order id becomes the task id, which the listener uses for removal, reordering and
        // logging.
        FYRequestQueueTask task = new FYRequestQueueTask(orderId,requestUrl,mapSign,paramMap);
        mQueue.addTask(task);
        mQueue.tick();
    }

    /**
     * 抖音初始化
     */
    private void douyinInit() {
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音初始化-没有配置文件不触发").report();
            return;
        }
        LogService.init().eventId("10009").desc("第三方广告上报业务-抖音初始化").report();
        com.bytedance.ttgame.tob.common.host.api.config.InitConfig config = new com.bytedance.ttgame.tob.common.host.api.config.InitConfig.Builder()
                .packageChannel("official")
                .build();
        // The init result only reaches the log callbacks; nothing here waits for onSuccess before
        // the activation report below.
        GBCommonSDK.init(FYAPP.getInstance().getTopActivity(), new InitCallback() {
            @Override
            public void onSuccess() {
                LogService.init().eventId("10009").desc("第三方广告上报业务-抖音初始化成功").report();
            }

            @Override
            public void onFailed(int code, String msg) {
                LogService.init().eventId("10009").desc("第三方广告上报业务-抖音初始化失败").addExtra("code",""+code).addExtra("msg",msg).report();
            }
        }, config);
        // Activation is reported once per install: the DOUYIN_GAME_ACTIVE flag is set to true
        // after the call, whatever its result.
        FYStorageUtils storageUtils = new FYStorageUtils();
        boolean active = storageUtils.getBool("DOUYIN_GAME_ACTIVE");
        if(!active){
            boolean result = DataLinkReportService.getInstance().onGameActive();
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音激活事件上报").addExtra("result",result+"").report();
            storageUtils.setBool("DOUYIN_GAME_ACTIVE",true);
        }
    }

    /**
     * 抖音注册
     */
    private void douyinRegist(Map map) {
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音账号注册上报-没有配置文件不触发").report();
            return;
        }
        // String.valueOf of a missing open_id gives the text "null", which is passed to the SDK as
        // the id.
        String openId = String.valueOf(map.get("open_id"));
        boolean result = GBCommonSDK.getService(IDataLinkService.class).onAccountRegister(openId);
        LogService.init().eventId("10009").desc("第三方广告上报业务-抖音账号注册上报")
                .addExtra("openId",openId)
                .addExtra("result",result+"")
                .report();
    }

    private void douyinPlayerRegist(Map map) {
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色注册上报-没有配置文件不触发").report();
            return;
        }
        // The open_id comes from the last doLogin map, not from the event map; without a login,
        // openId stays empty and is logged but the report is still sent.
        String openId = "";
        if(mLoginParams!=null){
            openId = String.valueOf(mLoginParams.get("open_id"));
        }else{
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色注册上报-mLoginParams为空").report();
        }
        if(FYStringUtils.isEmpty(openId)){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色注册上报-openId为空").report();
        }
        // The role id key here is playerId, unlike douyinPay, which reads player_id.
        String playerId = String.valueOf(map.get("playerId"));
        boolean result = GBCommonSDK.getService(IDataLinkService.class).onRoleRegister(openId,playerId);
        LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色注册上报")
                .addExtra("openId",openId)
                .addExtra("playerId",playerId)
                .addExtra("result",result+"")
                .report();
    }

    /**
     * 抖音登录
     */
    private void douyinLogin(Map map) {
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音账号登录上报-没有配置文件不触发").report();
            return;
        }
        String openId = String.valueOf(map.get("open_id"));
        // The second argument to onAccountLogin is always 0 here.
        boolean result = GBCommonSDK.getService(IDataLinkService.class).onAccountLogin(openId,0);
        LogService.init().eventId("10009").desc("第三方广告上报业务-抖音账号登录上报")
                .addExtra("openId",openId)
                .addExtra("result",result+"")
                .report();
    }

    private void douyinPlayerLogin(Map map) {
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色登录上报-没有配置文件不触发").report();
            return;
        }
        // Same open_id lookup and empty-id handling as douyinPlayerRegist; the report is sent
        // either way.
        String openId = "";
        if(mLoginParams!=null){
            openId = String.valueOf(mLoginParams.get("open_id"));
        }else{
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色登录上报-mLoginParams为空").report();
        }
        if(FYStringUtils.isEmpty(openId)){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色登录上报-openId为空").report();
        }
        String playerId = String.valueOf(map.get("playerId"));
        // onRoleLogin gets the stored open_id, the event's playerId, and a fixed 0 as its third
        // argument.
        boolean result = GBCommonSDK.getService(IDataLinkService.class).onRoleLogin(openId,playerId,0);
        LogService.init().eventId("10009").desc("第三方广告上报业务-抖音角色登录上报")
                .addExtra("openId",openId)
                .addExtra("playerId",playerId)
                .addExtra("result",result+"")
                .report();
    }

    /**
     * 抖音充值
     */
    private void douyinPay(Map map) {
        if(!mDouyinConfig){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音支付上报-没有配置文件不触发").report();
            return;
        }
        String openId = String.valueOf(map.get("open_id"));
        String playerId = String.valueOf(map.get("player_id"));
        // These fields are taken with String.valueOf, so missing keys become "null" rather than
        // the empty strings getMapItem would give on the Juliang path.
        String orderId = String.valueOf(map.get("order_id"));
        // pay_amount is passed to onPay unchanged as a long, not divided by 100 as on the Juliang
        // path. A missing or non-numeric value is logged and reported as 0, as on the Juliang path.
        String payAmount = String.valueOf(map.get("pay_amount"));
        long totalAmount = 0;
        try {
            totalAmount = Long.parseLong(payAmount);
        }catch (Exception e){
            LogService.init().eventId("10009").desc("第三方广告上报业务-抖音支付上报-金额转换报错").addExtra("payAmount",payAmount).report();
        }
        String goodsId = String.valueOf(map.get("goods_id"));
        String goodsName = String.valueOf(map.get("goods_name"));
        // The pay channel is always sent as an empty string.
        String payChannel = "";
        boolean result = GBCommonSDK.getService(IDataLinkService.class).onPay(openId,playerId,orderId,totalAmount,goodsId,goodsName,payChannel);
        LogService.init().eventId("10009").desc("第三方广告上报业务-抖音支付上报")
                .addExtra("openId",openId)
                .addExtra("playerId",playerId)
                .addExtra("orderId",orderId)
                .addExtra("totalAmount",String.valueOf(totalAmount))
                .addExtra("goodsId",goodsId)
                .addExtra("goodsName",goodsName)
                .addExtra("result",result+"")
                .report();
    }

    /**
     * 判断assets目录下是否存在指定文件
     */
    private static boolean isAssetFileExists(String filePath) {
        // Opening and closing the asset is the existence test; any IOException, including a
        // missing file, yields false.
        AssetManager assets = FYAPP.getInstance().getApplication().getAssets();
        try {
            InputStream is = assets.open(filePath);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    private String getBaseURL() {
        // Only "dev" and "sit" select test gateways; any other value, including null, selects the
        // production URL.
        String type = FYCUrlService.getInstance().getEnvironmentType();
        String baseUrl = "";
        // 网关
        if ("dev".equals(type)) {
            baseUrl = "http://dev-gateway.example/pay";
        }else if("sit".equals(type)){
            baseUrl = "https://sit-gateway.example/pay";
        }else {
            baseUrl = "https://gateway.example/pay";
        }
        return baseUrl;
    }

    /**
     * A null map, a missing key and a null value all yield an empty string; any other value is
     * converted with String.valueOf.
     */
    private String getMapItem(Map map,String key){
        String result = "";
        if(map==null){return result;}
        Object item = map.get(key);
        if(item!=null){
            result = String.valueOf(item);
        }
        return result;
    }
    // =============================================================
    // end - private
    // =============================================================

}
