/*
 * Drives the ad-tracking plug-in through FYCombine's protocol under Robolectric and judges it only
 * by the lines written to ShadowLog. Before each test a fresh PayGatewayStub starts, and the JVM's
 * http proxy is pointed at its port, so the plug-in's payment queries reach that gateway. Gateway
 * answers arrive off the test thread, so payment checks poll the log with awaitLog instead of
 * asserting at once. Tests that change static or shared settings (debug, HumeSDK fields) restore
 * them in finally blocks.
 */
package com.brivania.combine.adtracking;

import android.app.Activity;

import com.brivania.combine.FYCombine;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.bytedance.hume.readapk.HumeSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import gateway.PayGatewayStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FYCombineADTrackingContainerTest {

    private final FYCombine.FYCombineADTrackingProtocol adTracking = plugin();

    private PayGatewayStub gateway;

    private static FYCombine.FYCombineADTrackingProtocol plugin() {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        return FYCombine.getInstance().getADTracking();
    }

    @Before
    public void startGateway() throws Exception {
        // The gateway is built with the game's own app key; gatewayAnswersThatReportNothing shows
        // that a gateway with another key makes the plug-in log an error status.
        gateway = new PayGatewayStub(FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        // After this call, http requests made anywhere in the JVM go to this gateway's port.
        proxyTo(gateway.getPort());
    }

    @After
    public void stopGateway() {
        // Only the gateway stops here; the proxy properties stay set until the next @Before points
        // them at a new port.
        gateway.stop();
    }

    @Test
    public void doApplicationOnCreateHandsTheApplicationToTheDouyinSdk() {
        adTracking.doApplicationOnCreate();
        // The expected text contains the Application's toString, so the check passes only if that
        // exact Application was handed on.
        assertTrue(logged("onCreate application=" + RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onCreateSetsTheGameActivityOnlyWhenOneIsInFront() {
        adTracking.onCreate();
        // No activity has been built yet, so the first onCreate must take the branch that logs the
        // missing top activity.
        assertTrue(logged("onCreate-TopActivity为空"));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        adTracking.onCreate();
        // setup() drives the activity to resumed, which makes it the top activity that the second
        // onCreate hands on.
        assertTrue(logged("setGameActivity activity=" + game));
    }

    @Test
    public void doInitSetsUpBothSdksAndReportsActivationOnce() throws Exception {
        adTracking.doInit();
        // The text matches InitConfig's toString, which shows the appId and channel the plug-in
        // read from its config.
        assertTrue(logged("appId=100001 channel=toutiao"));
        assertTrue(logged("logEnable=true"));
        assertTrue(logged("抖音初始化成功"));
        // With debug set to "0", the second doInit is expected to log logEnable=false; the finally
        // block puts back "1" so that later tests see the original setting.
        FYCoreConfigManager.getInstance().config.put("debug", "0");
        try {
            adTracking.doInit();
        } finally {
            FYCoreConfigManager.getInstance().config.put("debug", "1");
        }
        assertTrue(logged("logEnable=false"));
        // Two doInit calls must still give exactly one onGameActive, so activation is reported
        // only the first time.
        assertEquals(1, ShadowLog.getLogsForTag("DataLinkReportService").stream().filter(log -> log.msg.equals("onGameActive")).count());
    }

    @Test
    public void doLoginReportsTheAccountLogin() {
        adTracking.doLogin(map("open_id", "user-1"));
        assertTrue(logged("onAccountLogin openId=user-1 loginTime=0"));
    }

    @Test
    public void doRegistReportsTheAccountRegister() {
        adTracking.doRegist(map("open_id", "user-2"));
        assertTrue(logged("onAccountRegister openId=user-2"));
    }

    @Test
    public void doPayReportsTheGatewaysAmountOnceTheTradeSucceeds() throws Exception {
        gateway.addOrder("order-paid", 64800, "TRADE_SUCCESS");
        adTracking.doPay(map("order_id", "order-paid", "pay_amount", "64800", "goods_id", "g1"));
        // onPay is logged synchronously; openId and roleId are null because the map carries
        // neither open_id nor a role.
        assertTrue(logged("onPay openId=null roleId=null orderId=order-paid totalAmount=64800 goodsId=g1"));
        // The gateway's 64800 is divided by 100 and reported as reportPrice 648; awaitLog is
        // needed because this report comes back on another thread.
        awaitLog("上报成功>>extras:{\"goodsType\":\"gift\"", "\"reportPrice\":\"648\"", "\"orderId\":\"order-paid\"");
        // currencyAmount is 648 again, which is 64800 / 100; contentName is empty because the map
        // has no goods_name.
        assertTrue(logged("onEventPurchase contentType=gift contentName= contentId=g1 contentNum=1 paymentChannel=official currency=¥ success=true currencyAmount=648"));

        adTracking.doPay(map("pay_amount", "100"));
        // Without order_id, the gateway is never queried, even though pay_amount is given.
        assertTrue(logged("orderId为空不触发"));
        adTracking.doPay(map("goods_id", "g2"));
        // onPay still fires with a null order, and the missing pay_amount becomes 0.
        assertTrue(logged("onPay openId=null roleId=null orderId=null totalAmount=0 goodsId=g2"));
    }

    @Test
    public void doADTrackingReportSendsTheRoleEventsOfTheLastLogin() {
        // The open_id from this login is the one that the later role events carry.
        adTracking.doLogin(map("open_id", "user-3"));
        adTracking.doADTrackingReport("CREATE", map("playerId", "role-3"));
        assertTrue(logged("onEventRegister method=official success=true"));
        assertTrue(logged("onRoleRegister openId=user-3 roleId=role-3"));
        adTracking.doADTrackingReport("ENTER", map("playerId", "role-3"));
        assertTrue(logged("onRoleLogin openId=user-3 roleId=role-3 loginTime=0"));
        int events = sdkEvents();
        adTracking.doADTrackingReport("", map());
        // An empty event name adds no line under either SDK tag.
        assertEquals(events, sdkEvents());
    }

    @Test
    public void getADTrackingDataGivesTheChannelAndVersionOrEmptyText() {
        // Null channel and version come out as empty strings, not as JSON null.
        assertEquals("{\"channel\":\"\",\"version\":\"\"}", adTracking.getADTrackingData());
        HumeSDK.channel = "channel-1";
        HumeSDK.version = "2";
        try {
            assertEquals("{\"channel\":\"channel-1\",\"version\":\"2\"}", adTracking.getADTrackingData());
        } finally {
            // These are static fields that outlive the test, so they are put back to null.
            HumeSDK.channel = null;
            HumeSDK.version = null;
        }
    }

    /**
     * Each outcome runs on a container of its own, since the orders that are retried stay queued.
     */
    @Test
    public void gatewayAnswersThatReportNothing() throws Exception {
        // The gateway amount is 0 while pay_amount is 100, so the amount that counts is the
        // gateway's, and nothing is reported.
        gateway.addOrder("order-zero", 0, "TRADE_SUCCESS");
        new FYCombineADTrackingContainer().doPay(map("order_id", "order-zero", "pay_amount", "100"));
        awaitLog("回传金额小于等于0不上报", "\"taskId\":\"order-zero\"");

        // The order was never added to this gateway, so its answer carries no data.
        new FYCombineADTrackingContainer().doPay(map("order_id", "order-unknown", "pay_amount", "100"));
        awaitLog("返回空data数据", "\"taskId\":\"order-unknown\"");

        // A gateway that signs with another key makes the plug-in log status 1001 as an error.
        PayGatewayStub otherKey = new PayGatewayStub("another-app-key");
        proxyTo(otherKey.getPort());
        new FYCombineADTrackingContainer().doPay(map("order_id", "order-signed", "pay_amount", "100"));
        awaitLog("返回错误状态码", "\"status\":\"1001\"", "\"taskId\":\"order-signed\"");
        otherKey.stop();

        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends a 200 answer with no body at all, which should give the
            // empty-answer log.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        proxyTo(empty.getAddress().getPort());
        new FYCombineADTrackingContainer().doPay(map("order_id", "order-empty", "pay_amount", "100"));
        awaitLog("返回空数据", "\"taskId\":\"order-empty\"");
        empty.stop(0);
        // None of the four outcomes reached a purchase event.
        assertEquals(0, ShadowLog.getLogsForTag("GameReportHelper").size());
    }

    private static int sdkEvents() {
        // Counts lines under both SDK tags, so any event from either SDK changes the total.
        return ShadowLog.getLogsForTag("GameReportHelper").size() + ShadowLog.getLogsForTag("DataLinkReportService").size();
    }

    private static void proxyTo(int port) {
        // These properties are JVM-wide and are read by Java's default proxy selection for plain
        // http urls.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Reads the arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
     * Every value is stored as a String, so an amount such as "64800" arrives as text.
     */
    private static Map<String, Object> map(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A log line matches only when its message contains every part, in any order; with no parts,
     * any line matches.
     */
    private static boolean logged(String... parts) {
        return ShadowLog.getLogs().stream().anyMatch(log -> {
            for (String part : parts) {
                if (!log.msg.contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void awaitLog(String... parts) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 s, then asserts with the parts joined as the
        // failure message.
        for (int i = 0; i < 100 && !logged(parts); i++) {
            Thread.sleep(100);
        }
        assertTrue(String.join(" ", parts), logged(parts));
    }
}
