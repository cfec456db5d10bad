/*
 * Every method reads FYAPP's top activity at the moment it is called and starts the sign-in or the
 * intent from that activity. Each sign-in gets the manager's setLoginCancelInfo as its cancel
 * handler.
 */
package com.brivania.platform.util;

import android.content.Intent;
import android.net.Uri;

import com.brivania.core.base.FYAPP;
import com.brivania.platform.manager.FYCallBackActionManager;

import signin.DouyinSignIn;
import signin.QQSignIn;
import signin.WeChatSignIn;

/**
 * Starts the third-party sign-ins, whose cancels go to the game's login callback, and the browser.
 */
public class NavigaterUtil {

    public static void doOpenQQLogin() {
        // The method reference binds to the manager instance that exists when the sign-in starts.
        QQSignIn.login(FYAPP.getInstance().getTopActivity(), FYCallBackActionManager.getInstance()::setLoginCancelInfo);
    }

    public static void doOpenWeChatLogin() {
        WeChatSignIn.login(FYAPP.getInstance().getTopActivity(), FYCallBackActionManager.getInstance()::setLoginCancelInfo);
    }

    public static void doOpenDouyinLogin() {
        DouyinSignIn.login(FYAPP.getInstance().getTopActivity(), FYCallBackActionManager.getInstance()::setLoginCancelInfo);
    }

    public static void openBrowser(String url) {
        // The intent names no package, so the system picks whichever app handles the url.
        FYAPP.getInstance().getTopActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
