/*
 * On creation it stores whether OneTapSignIn is ready, then builds the login screen.
 */
package com.brivania.platform.businiss.login;

import android.app.Activity;
import android.os.Bundle;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.businiss.login.quicklogin.QuickLoginFragment;
import com.brivania.platform.manager.FYStatusManager;

import signin.OneTapSignIn;

/**
 * 登录页：在 content 中显示快速登录
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the value is in place before the fragment is created.
        FYStatusManager.getInstance().setInitShanYanStatus(OneTapSignIn.isReady());
        setContentView(FYResUtils.getLayoutId("fy_activity_login"));
        // After recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), new QuickLoginFragment()).commit();
        }
    }
}
