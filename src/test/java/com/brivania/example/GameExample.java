/*
 * Plays the calls in the order a game makes them: Application first, an activity in front before
 * onCreate and doInit, then login, register and role events. A payment is then confirmed by a
 * local gateway, the tracking data is printed, and last the login screen is opened and backed out
 * of.
 */
package com.brivania.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brivania.combine.FYCombine;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.businiss.login.LoginActivity;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.bytedance.hume.readapk.HumeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import gateway.PayGatewayStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the game's part once under Robolectric and prints the SDK's log lines. It is no
 * test and asserts nothing; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        // Set before any SDK call, so every log line is printed.
        ShadowLog.stream = System.out;
        // The game hands the SDK its Application, then makes the plug-in's calls.
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        FYCombine.FYCombineADTrackingProtocol adTracking = FYCombine.getInstance().getADTracking();
        adTracking.doApplicationOnCreate();
        // setup() resumes the activity, which makes it the top activity that onCreate hands on.
        Robolectric.buildActivity(Activity.class).setup();
        adTracking.onCreate();
        adTracking.doInit();
        Map<String, Object> account = new HashMap<>();
        account.put("open_id", "open-1001");
        // The same account map serves both login and register, and its open_id is the one the role
        // events carry.
        adTracking.doLogin(account);
        adTracking.doRegist(account);
        Map<String, Object> role = new HashMap<>();
        role.put("playerId", "player-1001");
        adTracking.doADTrackingReport("CREATE", role);
        adTracking.doADTrackingReport("ENTER", role);

        // The pay gateway's stand-in, on this machine, reached through the proxy setting.
        PayGatewayStub gateway = new PayGatewayStub(FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        // TRADE_SUCCESS with 64800 is the case the container test expects to be reported as 648.
        gateway.addOrder("order-1001", 64800, "TRADE_SUCCESS");
        // Set after the gateway has started and before doPay, so the payment query reaches this
        // gateway.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gateway.getPort()));
        Map<String, Object> pay = new HashMap<>();
        pay.put("order_id", "order-1001");
        pay.put("pay_amount", "64800");
        pay.put("goods_id", "goods-1");
        pay.put("goods_name", "648 gems");
        pay.put("open_id", "open-1001");
        pay.put("union_id", "union-1001");
        pay.put("player_id", "player-1001");
        // doPay returns before the gateway answers; the report follows on another thread.
        adTracking.doPay(pay);
        // Waits up to about 10 s for the purchase event, and simply goes on if it never comes.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("GameReportHelper").stream()
                .noneMatch(log -> log.msg.startsWith("onEventPurchase")); i++) {
            Thread.sleep(100);
        }
        // The gateway is stopped only after the wait, so the report request still finds a server.
        gateway.stop();

        HumeSDK.channel = "toutiao_1001";
        HumeSDK.version = "1";
        System.out.println("getADTrackingData: " + adTracking.getADTrackingData());

        // The SDK's login screen, with the game's login callback; Back cancels the login.
        FYCallBackActionManager.getInstance().setLoginCallBack(msg -> System.out.println("login callback: cancel " + msg));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work posted to the main looper, such as fragment transactions, so that the
        // login page exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The id is looked up by resource name at run time.
        View back = login.findViewById(FYResUtils.getId("iv_back_relayout"));
        System.out.println("login screen shown: " + (back != null));
        // Per QuickLoginFragmentTest, this hands an empty cancel message to the login callback and
        // finishes the activity.
        back.performClick();
        System.out.println("login screen finishing: " + login.isFinishing());
    }
}
