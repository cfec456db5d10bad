// Stand-in for the ad platform's game events (ad services are not rebuilt here): it writes each
// event to the log.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.d("GameReportHelper", "onEventRegister method=" + method + " success=" + success);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        Log.d("GameReportHelper", "onEventPurchase contentType=" + contentType + " contentName=" + contentName
                + " contentId=" + contentId + " contentNum=" + contentNum + " paymentChannel=" + paymentChannel
                + " currency=" + currency + " success=" + success + " currencyAmount=" + currencyAmount);
    }
}
