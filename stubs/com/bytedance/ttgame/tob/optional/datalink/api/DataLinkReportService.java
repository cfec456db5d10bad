// Stand-in for the Douyin game SDK's event service (ad services are not rebuilt here): it writes
// each event to the log and accepts it, as the real one does once set up.
package com.bytedance.ttgame.tob.optional.datalink.api;

import android.util.Log;

/**
 * Unlike the SDK, no event leaves the device, because the arguments only go into the log line and
 * are never checked.
 */
public class DataLinkReportService implements IDataLinkService {

    private static final DataLinkReportService sInstance = new DataLinkReportService();

    public static DataLinkReportService getInstance() {
        return sInstance;
    }

    public boolean onGameActive() {
        return report("onGameActive");
    }

    @Override
    public boolean onAccountRegister(String openId) {
        return report("onAccountRegister openId=" + openId);
    }

    @Override
    public boolean onAccountLogin(String openId, long loginTime) {
        return report("onAccountLogin openId=" + openId + " loginTime=" + loginTime);
    }

    @Override
    public boolean onRoleRegister(String openId, String roleId) {
        return report("onRoleRegister openId=" + openId + " roleId=" + roleId);
    }

    @Override
    public boolean onRoleLogin(String openId, String roleId, long loginTime) {
        return report("onRoleLogin openId=" + openId + " roleId=" + roleId + " loginTime=" + loginTime);
    }

    @Override
    public boolean onPay(String openId, String roleId, String orderId, long totalAmount, String goodsId,
                         String goodsName, String payChannel) {
        return report("onPay openId=" + openId + " roleId=" + roleId + " orderId=" + orderId + " totalAmount="
                + totalAmount + " goodsId=" + goodsId + " goodsName=" + goodsName + " payChannel=" + payChannel);
    }

    private boolean report(String event) {
        Log.d("DataLinkReportService", event);
        return true;
    }
}
