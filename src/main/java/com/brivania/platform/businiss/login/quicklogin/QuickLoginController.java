/*
 * Starts TapTapSignIn for the front activity and forwards a cancellation message to its listener
 * unchanged.
 */
package com.brivania.platform.businiss.login.quicklogin;

import com.brivania.core.base.FYAPP;

import signin.TapTapSignIn;

public class QuickLoginController {

    private final IQuickLoginListener mListener;

    public QuickLoginController(IQuickLoginListener listener) {
        mListener = listener;
    }

    /**
     * TapTap授权登录，取消交给 onLoginCancel
     */
    public void taptapLogin() {
        // The front activity comes from FYAPP and is null when none is tracked.
        TapTapSignIn.login(FYAPP.getInstance().getTopActivity(), mListener::onLoginCancel);
    }
}
