/*
 * Template for the platform's fragments: subclasses supply a layout id and two hooks.
 */
package com.brivania.platform.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), then calls initView and initData.
 */
public abstract class BaseFragemt extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        // initData runs after initView, so it can use views found there; both run again whenever
        // the view is recreated.
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();
}
