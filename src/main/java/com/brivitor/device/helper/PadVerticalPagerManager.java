/*
 * Switches a vertical pager among four layout modes. Each mode shows or hides the manage and ad
 * views, turns vertical movement and pull over-scroll on or off, and then scrolls to an item.
 * setLayoutType records the mode and dispatches to a show method. The showAd and viewPagerChanged
 * flags must be set beforehand through their setters, because scrollToTargetIndex reads them to
 * choose the item: the pager's last selected item after a pager change, otherwise item 1 when ads
 * are shown, otherwise item 2.
 */
package com.brivitor.device.helper;

import android.view.View;

import com.jalvinia.verticalpagerlayout.VerticalPagerLayout;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadVerticalPagerManager {
    public static final int TYPE_NONE                                   =   0;
    public static final int TYPE_MANAGE                                 =   1;
    public static final int TYPE_AD                                     =   2;
    public static final int TYPE_ALL                                    =   3;
    /**
     * Changed only by setLayoutType and always holds one of the four TYPE values.
     */
    private int currentLayoutType                                       =   TYPE_NONE;
    private VerticalPagerLayout pagerLayout;
    private View                manageView                              ;
    private View                adView                                  ;
    private boolean showAd = true;
    private boolean viewPagerChanged = false;

    public PadVerticalPagerManager(VerticalPagerLayout vPagerLayout, View manageView, View adView){
        this.pagerLayout = vPagerLayout;
        this.manageView = manageView;
        this.adView = adView;
    }

    public void setShowAd(boolean showAd){
        Rlog.d("VerticalPagerLayout", "setShowAd: " + showAd);
        this.showAd = showAd;
    }

    public void setViewPagerChanged(boolean viewPagerChanged){
        this.viewPagerChanged = viewPagerChanged;
    }

    public int getCurrentLayoutType(){
        return this.currentLayoutType;
    }

    /**
     * set layout type
     * @param type
     * <br/>0 : none
     * <br/>1 : manage
     * <br/>2 : ad
     * <br/>3 : all
     */
    public void setLayoutType(int type){
        // With no pager, neither the mode nor any view changes.
        if (this.pagerLayout == null)return;
        Rlog.d("VerticalPagerLayout", "setLayoutType, " + type + ", mVPagerLayout:" + pagerLayout);
        this.currentLayoutType = type;
        switch (type){
            case TYPE_NONE:
                showTypeNone(viewPagerChanged);
                break;
            case TYPE_MANAGE:
                showTypeManage(viewPagerChanged);
                break;
            case TYPE_AD:
                showTypeAd(viewPagerChanged);
                break;
            case TYPE_ALL:
                showTypeAll(viewPagerChanged);
                break;
            default:
                // For an unknown type such as 5 the value stored above is reset to TYPE_NONE, and
                // no view changes and no scroll happen.
                currentLayoutType = TYPE_NONE;
                break;
        }
    }

    private void showTypeAll(boolean viewPagerChanged){
        Rlog.d("VerticalPagerLayout", "showTypeAll ready...mVPagerLayout.height=" + pagerLayout.getHeight());
        // The show methods change only views that are GONE or VISIBLE, so an INVISIBLE view keeps
        // that state in every mode.
        if (manageView != null && manageView.getVisibility() == View.GONE){
            manageView.setVisibility(View.VISIBLE);
        }
        if (adView != null && adView.getVisibility() == View.GONE){
            adView.setVisibility(View.VISIBLE);
        }
        pagerLayout.setVerticalMoveEnabled(true);
        pagerLayout.setPullOverScrollEnabled(true);
        scrollToTargetIndex(viewPagerChanged);
    }

    private void showTypeManage(boolean viewPagerChanged){
        Rlog.d("VerticalPagerLayout", "showTypeManage ready...");
        if (manageView != null && manageView.getVisibility() == View.GONE){
            manageView.setVisibility(View.VISIBLE);
        }
        if (adView != null && adView.getVisibility() == View.VISIBLE){
            adView.setVisibility(View.GONE);
        }
        pagerLayout.setVerticalMoveEnabled(true);
        pagerLayout.setPullOverScrollEnabled(true);
        scrollToTargetIndex(viewPagerChanged);
    }

    private void showTypeAd(boolean viewPagerChanged){
        Rlog.d("VerticalPagerLayout", "showTypeAd ready...");
        if (manageView != null && manageView.getVisibility() == View.VISIBLE){
            manageView.setVisibility(View.GONE);
        }
        if (adView != null && adView.getVisibility() == View.GONE){
            adView.setVisibility(View.VISIBLE);
        }
        pagerLayout.setVerticalMoveEnabled(true);
        pagerLayout.setPullOverScrollEnabled(true);
        scrollToTargetIndex(viewPagerChanged);
    }

    private void showTypeNone(final boolean viewPagerChanged){
        Rlog.d("VerticalPagerLayout", "showTypeNone ready...");
        if (manageView != null && manageView.getVisibility() == View.VISIBLE){
            manageView.setVisibility(View.GONE);
        }
        if (adView != null && adView.getVisibility() == View.VISIBLE){
            adView.setVisibility(View.GONE);
        }
        // Movement and over-scroll are turned off before the scroll, unlike the other modes, which
        // turn both on.
        pagerLayout.setPullOverScrollEnabled(false);
        pagerLayout.setVerticalMoveEnabled(false);
        if (pagerLayout != null) {
            // The scroll is posted to run after the pager's pending work. viewPagerChanged is the
            // value captured at call time, but showAd is read when the Runnable runs.
            pagerLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollToTargetIndex(viewPagerChanged);
                }
            });
        }
    }

    /**
     * Example: viewPagerChanged false and showAd false scroll to item 2; with showAd true it goes
     * to item 1; with viewPagerChanged true the pager's own last selected index wins whatever
     * showAd is.
     */
    private void scrollToTargetIndex(boolean viewPagerChanged) {
        if (viewPagerChanged) {
            int selectedIndex = pagerLayout.getLastSelectedItemIndex();
            Rlog.d("VerticalPagerLayout", "scrollToTargetIndex(viewpager changed): " + selectedIndex);
            pagerLayout.scrollToItem(selectedIndex, false);
        } else if (showAd) {
            Rlog.d("VerticalPagerLayout", "scrollToTargetIndex(showAd) scrollToItem: 1");
            pagerLayout.scrollToItem(1, false);
        } else {
            Rlog.d("VerticalPagerLayout", "scrollToTargetIndex scrollToItem: 2");
            pagerLayout.scrollToItem(2, false);
        }
    }
}
