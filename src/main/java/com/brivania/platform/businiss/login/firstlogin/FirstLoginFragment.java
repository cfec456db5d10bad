/*
 * Shows the fy_first_login layout. Both hooks are empty, so the fragment has no behaviour beyond
 * the inflated views.
 */
package com.brivania.platform.businiss.login.firstlogin;

import android.view.View;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.base.BaseFragemt;

/**
 * 手机号登录
 */
public class FirstLoginFragment extends BaseFragemt {

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_first_login");
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
