package com.brivitor.business.helper.splash;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.brivitor.business.activity.SplashActivity;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Splash-time helper of SplashActivity: starts the hot-fix patch check, keeps the SDK ad
 * container hidden until an ad presents itself in it, and decides whether the splash may leave
 * now. While the splash's ad is being fetched or shown the jump waits for it to end, a jump asked
 * for while the splash is not in front (for example while an ad's landing page is open) waits for
 * the next onResume, a splash that is already finishing never jumps again, and while the first-run
 * guide is shown only its last page leads on.
 */
public class SplashAdHelper {
    private final SplashActivity activity;
    private FrameLayout adContainer;
    /**
     * Starts false: nothing jumps until the splash allows it through setCanJump.
     */
    private boolean canJump = false;
    /**
     * Set only when a jump is refused because the splash is not started; onResume consumes it.
     */
    private boolean jumpPending = false;

    public SplashAdHelper(SplashActivity activity) {
        this.activity = activity;
    }

    public void init() {
        Rlog.d("SplashLogic", "SplashAdHelper init, same version:" + activity.isSameVersion());
        activity.checkHotfix();
    }

    /**
     * Lays out the container for an SDK splash ad; it stays gone until an ad shows in it.
     */
    public void loadAd(Activity host, FrameLayout container) {
        adContainer = container;
        // A container that already holds a view stays visible.
        if (adContainer != null && adContainer.getChildCount() == 0) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public boolean canJump() {
        // A pending ad or a finishing splash refuses the jump without remembering it, so the
        // caller has to ask again later.
        if (!canJump || activity.isAdPending() || activity.isFinishing()) {
            return false;
        }
        ViewPager guide = activity.viewPage;
        // With 3 guide pages, only item 2 passes. A guide that is hidden or has no adapter does
        // not block.
        if (guide != null && guide.getVisibility() == View.VISIBLE && guide.getAdapter() != null
                && guide.getCurrentItem() < guide.getAdapter().getCount() - 1) {
            // The first-run guide is being read: only its last page leads on.
            return false;
        }
        // Checked last, so jumpPending is set only when nothing else blocks the jump.
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Not on screen yet or any more: remember the jump for onResume.
            jumpPending = true;
            return false;
        }
        return true;
    }

    public void onResume() {
        if (jumpPending) {
            jumpPending = false;
            // Jumps without asking canJump again.
            activity.jump2Main();
        }
    }

    public void onDestroy() {
        if (adContainer != null) {
            // Drops the ad views and the reference, so the container is not held once the splash
            // is destroyed.
            adContainer.removeAllViews();
            adContainer = null;
        }
    }
}
