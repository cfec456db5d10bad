/*
 * Shows the fy_shanyan_login layout. initView and initData are empty, so only the inflated views
 * appear.
 */
package com.brivania.platform.businiss.login.shyanlogin;

import android.view.View;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.base.BaseFragemt;

/**
 * 本机号码一键登录
 */
public class ShanYanLoginFragment extends BaseFragemt {

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_shanyan_login");
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }
}
