/*
 * Decides on launch whether to show a three-page swipe guide in the host SplashActivity, and
 * builds it when needed. checkIfNeedShowGuide reads two stored values, and on the first eligible
 * run calls showGuide, marks the install and switches the host's views. showGuide fills the pager
 * with three fragments, draws one dot per entry of pageIndexes and keeps the dots in step with the
 * selected page. The handler passed to the third fragment routes two message codes to the host,
 * only while the host is alive; onDestroy drops any message still queued.
 */
package com.brivitor.business.biz.splash.guide_page;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.base.adapter.BaseFragmentPagerAdapter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.R;
import com.brivitor.business.activity.SplashActivity;
import com.brivitor.business.view.impl.SplashFragment01;
import com.brivitor.business.view.impl.SplashFragment02;
import com.brivitor.business.view.impl.SplashFragment03;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页功能
 */
public class GuidePagesPresenter extends BaseActBizPresenter<SplashActivity, BaseActBizModel> implements BaseOuterHandler.IMsgCallback {
    /**
     * handleMessage dispatches on these what values, so anything posting to this handler, such as
     * the third guide fragment, must use them.
     */
    public static final int MESSAGE_TO_MAIN_ACTIVITY = 2;
    public static final int MESSAGE_AUTO_LOGIN = 3;
    private BaseOuterHandler<GuidePagesPresenter> handler;
    /**
     * Only the length is read, and it sets the number of dots; it must stay equal to the three
     * fragments or dot positions stop matching pages.
     */
    private int[] pageIndexes;
    /**
     * Built fresh by showGuide before addDots appends to it; updateDotIndicator indexes it by
     * pager position.
     */
    private List<ImageView> dotViews;

    public GuidePagesPresenter() {
        pageIndexes = new int[]{0, 1, 2};
        // The handler calls back into handleMessage on this presenter.
        handler = new BaseOuterHandler<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token clears every queued callback and message, so none reaches handleMessage
            // after teardown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the host has gone are dropped rather than touching a dead
        // activity.
        if (!isHostSurvival()) {
            return;
        }
        switch (msg.what) {
            case MESSAGE_TO_MAIN_ACTIVITY:
                mHostActivity.onSplashToMain();
                break;
            case MESSAGE_AUTO_LOGIN:
                mHostActivity.onSplashAutoLogin();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the guide only when the stored versionName is empty and the oneInstall flag is not
     * "1"; with no stored values the defaults "" and "0" pass, so a fresh install sees it once.
     */
    public void checkIfNeedShowGuide() {
        String version = (String) CCSPUtil.get(mHostActivity, "versionName", "");
        String firstInstall = (String) CCSPUtil.get(mHostActivity, "oneInstall", "0");
        // Any non-empty versionName skips the guide whatever the flag holds.
        if (!"".equals(version) || "1".equals(firstInstall)) {
            //没有引导页
        } else {
            //显示引导页
            showGuide();
            //标记已首次安装
            CCSPUtil.put(mHostActivity, "oneInstall", "1");
            // The pager is shown and the default splash bar, ad and skip views are hidden, so only
            // the guide is on screen.
            if (mHostActivity.viewPage != null) {
                mHostActivity.viewPage.setVisibility(View.VISIBLE);
            }
            if (mHostActivity.defaultSplashBar != null) {
                mHostActivity.defaultSplashBar.setVisibility(View.GONE);
            }
            if (mHostActivity.adView != null) {
                mHostActivity.adView.setVisibility(View.GONE);
            }
            if (mHostActivity.skipAdView != null) {
                mHostActivity.skipAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示引导页
     */
    private void showGuide() {
        StatisticsHelper.statisticsStatInfo("showGuide", null);
        // Reset here because addDots only appends, and updateDotIndicator walks the whole list.
        dotViews =new ArrayList<>();
        //加载adapter
        List<Fragment> pageViews = new ArrayList<>();
        addDots();
        //准备要添加的数据源
        SplashFragment01 splashFragment_01 = new SplashFragment01();
        SplashFragment02 splashFragment_02 = new SplashFragment02();
        SplashFragment03 splashFragment_03 = new SplashFragment03();
        //添加 handler
        splashFragment_03.setHandler(handler);
        pageViews.add(splashFragment_01);
        pageViews.add(splashFragment_02);
        pageViews.add(splashFragment_03);
        // Add order fixes the positions 0, 1, 2 that onPageSelected passes to updateDotIndicator.
        mHostActivity.viewPage.setAdapter(new BaseFragmentPagerAdapter(mHostActivity.getSupportFragmentManager(), pageViews));

        mHostActivity.viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDotIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Resizes the existing dots in place: with position 1, dot 1 becomes 10+5 = 15 dp square with
     * the selected drawable and dots 0 and 2 return to 10 dp gray. Reusing each dot's own
     * LayoutParams keeps the left margin set in addDots.
     */
    private void updateDotIndicator(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView imageView = dotViews.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)imageView.getLayoutParams();

            int width = DpToPxUtil.dip2px(mHostActivity, 10);
            int height = DpToPxUtil.dip2px(mHostActivity, 10);
            if (i == position) { // 当前选中的页
                params.width = width + DpToPxUtil.dip2px(mHostActivity, 5);
                params.height = height + DpToPxUtil.dip2px(mHostActivity, 5);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.app_dot_selected); //设置深色
            } else { // 没选中
                imageView.setImageResource(R.drawable.basic_bg_oval_gray);
                params.width = width; // 原有宽高
                params.height = height;
                imageView.setLayoutParams(params);
            }
        }
    }
    /**
     * Adds one dot per pageIndexes entry to the host's dotContain, in page order; it returns
     * false, adding nothing, only when pageIndexes is empty.
     */
    private boolean addDots() {
        if(pageIndexes.length > 0) {
            int widthPx = DpToPxUtil.dip2px(mHostActivity, 10);
            int heightPx = DpToPxUtil.dip2px(mHostActivity, 10);
            for (int i = 0; i < pageIndexes.length; i++) {
                ImageView iv = new ImageView(mHostActivity);
                LinearLayout.LayoutParams params;

                // The first dot starts selected at 15 dp because the pager opens on page 0.
                if (i == 0) { // 默认加载第一个
                    params = new LinearLayout.LayoutParams(
                            widthPx + DpToPxUtil.dip2px(mHostActivity, 5),
                            heightPx + DpToPxUtil.dip2px(mHostActivity, 5), 1);
                    iv.setImageResource(R.drawable.app_dot_selected);
                } else {
                    params = new LinearLayout.LayoutParams(widthPx, heightPx, 1); // 宽、高
                    iv.setImageResource(R.drawable.basic_bg_oval_gray);
                }

                // Every dot after the first gets a left margin equal to one dot width (10 dp) as
                // spacing.
                if (i > 0) { // 两边圆点之间的距离
                    params.leftMargin = widthPx;
                }
                iv.setLayoutParams(params);

                dotViews.add(iv);
                mHostActivity.dotContain.addView(iv);
            }
            return true;
        }
        return false;
    }
}
