// Stand-in for the Douyin game SDK's event service (ad services are not rebuilt here).
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {

    boolean onAccountRegister(String openId);

    boolean onAccountLogin(String openId, long loginTime);

    boolean onRoleRegister(String openId, String roleId);

    boolean onRoleLogin(String openId, String roleId, long loginTime);

    boolean onPay(String openId, String roleId, String orderId, long totalAmount, String goodsId, String goodsName,
                  String payChannel);
}
