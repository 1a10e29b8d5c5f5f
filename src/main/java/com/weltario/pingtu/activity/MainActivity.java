package com.weltario.pingtu.activity;

import android.os.Bundle;

import cn.frank.lib.act.BaseActivity;

import com.weltario.pingtu.R;

/**
 * The launcher: its layout holds the home screen, IndexFragment.
 */
public class MainActivity extends BaseActivity {
    /**
     * The whole screen comes from this layout; initView and initData have nothing to do.
     */
    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }
}
