/*
 * Static splash page that only supplies app_fragment_splash01 as its layout and does no setup
 * after inflation.
 */
package com.brivitor.business.view.impl;

import android.view.View;

import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.business.R;

public class SplashFragment01 extends BaseFragment {

    @Override
    protected void inflateView(View view) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_fragment_splash01;
    }
}
