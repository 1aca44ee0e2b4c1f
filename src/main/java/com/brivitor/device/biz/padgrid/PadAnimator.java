/*
 * Runs the looping animations on pad-grid item views and remembers which of them callers want
 * running. Each AnimatorSet is built lazily and cached in animators under a kind prefix plus a
 * view's hashCode, so repeated start calls on the same view reuse one set. The parallel running
 * map records true on start and false on stop. setAllRunning(false) ends every set but keeps the
 * flags, and setAllRunning(true) restarts only the sets still flagged, which gives a pause/resume
 * pair; clearAll ends and forgets everything.
 */
package com.brivitor.device.biz.padgrid;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brivitor.device.R;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PadAnimator {

    private static final String KEY_BUY_OR_LAUNCH = "BuyOrLaunch";
    private static final String KEY_GET_SCREEN_SHOT = "GetScreenShot";
    private static final String KEY_CHANGE = "Change";
    private static final String KEY_CHANGING = "Changing";

    /**
     * Cached sets keyed by prefix and view hashCode; entries are removed only by clearAll.
     */
    private Map<String, AnimatorSet> animators;
    /**
     * The wanted state per key, kept apart from whether the set is actually animating at the
     * moment.
     */
    private Map<String, Boolean> running;

    public PadAnimator() {
        animators = new HashMap<>();
        running = new HashMap<>();
    }

    public void setAllRunning(boolean run) {
        Set<String> keys = animators.keySet();
        if (run) {
            for (String key : keys) {
                AnimatorSet animator = animators.get(key);
                Boolean shot = running.get(key);
                // Only keys flagged true whose set is idle restart. For example, a spinner stopped
                // by stopLoading is flagged false and stays stopped after resume.
                if (shot != null && shot && animator != null && !animator.isRunning()) {
                    animator.start();
                }
            }
        } else {
            for (String key : keys) {
                AnimatorSet anim = animators.get(key);
                if (anim != null) {
                    // end() stops the set but leaves its running flag untouched, so a later
                    // setAllRunning(true) can start it again.
                    anim.end();
                }
            }
        }
    }

    public void startBuyOrLaunch(ImageView maskView, ImageView tipsView) {
        if (maskView == null || tipsView == null) {
            return;
        }
        // %S upper-cases the formatted argument, giving keys such as BUYORLAUNCH_<hash>. This set
        // is ended only by setAllRunning(false) and clearAll.
        String key = String.format("%S_%s", KEY_BUY_OR_LAUNCH, maskView.hashCode());
        AnimatorSet animator = animators.get(key);
        if (animator == null) {
            // Mask and tips both pulse between 0.8x and 1.2x scale forever, reversing direction
            // each cycle.
            ObjectAnimator maskScaleX = ObjectAnimator.ofFloat(maskView, "scaleX", 0.8f, 1.2f);
            maskScaleX.setRepeatCount(ObjectAnimator.INFINITE);
            maskScaleX.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator maskScaleY = ObjectAnimator.ofFloat(maskView, "scaleY", 0.8f, 1.2f);
            maskScaleY.setRepeatCount(ObjectAnimator.INFINITE);
            maskScaleY.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator tipsScaleX = ObjectAnimator.ofFloat(tipsView, "scaleX", 0.8f, 1.2f);
            tipsScaleX.setRepeatCount(ObjectAnimator.INFINITE);
            tipsScaleX.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator tipsScaleY = ObjectAnimator.ofFloat(tipsView, "scaleY", 0.8f, 1.2f);
            tipsScaleY.setRepeatCount(ObjectAnimator.INFINITE);
            tipsScaleY.setRepeatMode(ObjectAnimator.REVERSE);
            animator = new AnimatorSet();
            animator.play(maskScaleX)
                    .with(maskScaleY).with(tipsScaleX).with(tipsScaleY);
            animator.setInterpolator(new LinearInterpolator());
            // The set's duration and interpolator apply to every child, so each half-cycle takes
            // 500 ms at a constant rate.
            animator.setDuration(500);
            animators.put(key, animator);
        }
        // The isRunning check makes repeated calls on an already animating view leave the current
        // set alone.
        if (!animator.isRunning()) {
            animator.start();
        }
        running.put(key, true);
        Rlog.d("animations", "ivMask:" + maskView.hashCode());
        maskView.setVisibility(View.VISIBLE);
    }

    public void startLoading(ImageView rotateView, ImageView bgView, RoundImageView screenShotIv) {
        // Skips when there is no rotate view, when it already carries a view Animation, or when
        // there is no background view but the screenshot is on screen. For example, a null bgView
        // with a visible screenshot means no spinner is shown.
        if (rotateView == null || rotateView.getAnimation() != null
                || (bgView == null && screenShotIv != null && screenShotIv.isShown())) {
            return;
        }
        // Lower-case %s keeps the key as GetScreenShot_<hash>; stopLoading and stopScreenShot
        // rebuild the same key from the same rotate view.
        String key = String.format("%s_%s", KEY_GET_SCREEN_SHOT, rotateView.hashCode());
        AnimatorSet animator = animators.get(key);
        if (animator == null) {
            // One full turn per second, repeating forever; the linear interpolator keeps the speed
            // constant throughout the turn.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateView, "rotation", 0, 360);
            rotate.setDuration(1000);
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            animator = new AnimatorSet();
            animator.play(rotate);
            animator.setInterpolator(new LinearInterpolator());
            animators.put(key, animator);
        }
        if (!animator.isRunning()) {
            animator.start();
        }
        running.put(key, true);
        Rlog.d("animations", "ivRotate:" + rotateView.hashCode());

        if (bgView != null) {
            bgView.setImageResource(R.drawable.device_icon_bg_blue);
        }

        rotateView.setImageResource(R.drawable.device_icon_rotate);
        rotateView.setVisibility(View.VISIBLE);
    }

    public void showMask(ImageView maskView, ImageView rotateView) {
        if (maskView == null || rotateView == null) {
            return;
        }
        // This key uses %S and rotateView's hash; callers pass the two views to hideMask the other
        // way round, so hideMask builds the same key from its maskView.
        String key = String.format("%S_%s", KEY_CHANGE, rotateView.hashCode());
        AnimatorSet animator = animators.get(key);
        if (animator == null) {
            // Here the rotate view and the mask view both scale between 0.4x and 0.8x, smaller
            // than the 0.8x to 1.2x pulse in startBuyOrLaunch.
            ObjectAnimator maskScaleX = ObjectAnimator.ofFloat(rotateView, "scaleX", 0.4f, 0.8f);
            maskScaleX.setRepeatCount(ObjectAnimator.INFINITE);
            maskScaleX.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator maskScaleY = ObjectAnimator.ofFloat(rotateView, "scaleY", 0.4f, 0.8f);
            maskScaleY.setRepeatCount(ObjectAnimator.INFINITE);
            maskScaleY.setRepeatMode(ObjectAnimator.REVERSE);

            ObjectAnimator tipsScaleX = ObjectAnimator.ofFloat(maskView, "scaleX", 0.4f, 0.8f);
            tipsScaleX.setRepeatCount(ObjectAnimator.INFINITE);
            tipsScaleX.setRepeatMode(ObjectAnimator.REVERSE);
            ObjectAnimator tipsScaleY = ObjectAnimator.ofFloat(maskView, "scaleY", 0.4f, 0.8f);
            tipsScaleY.setRepeatCount(ObjectAnimator.INFINITE);
            tipsScaleY.setRepeatMode(ObjectAnimator.REVERSE);
            animator = new AnimatorSet();
            animator.play(maskScaleX)
                    .with(maskScaleY).with(tipsScaleX).with(tipsScaleY);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500);
            animators.put(key, animator);
        }
        if (!animator.isRunning()) {
            animator.start();
        }
        running.put(key, true);
        Rlog.d("animations", "ivMask:" + rotateView.hashCode());
        maskView.setVisibility(View.VISIBLE);
        rotateView.setVisibility(View.VISIBLE);
    }

    public void startRotate(ImageView maskView, ImageView rotateView) {
        if (maskView == null || rotateView == null) {
            return;
        }
        // Uses a Changing_<hash> key that stopRotate shares. It is separate from the GetScreenShot
        // spinner on the same view, so both sets can be cached at once.
        String key = String.format("%s_%s", KEY_CHANGING, rotateView.hashCode());
        AnimatorSet animator = animators.get(key);
        if (animator == null) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateView, "rotation", 0, 360);
            rotate.setDuration(1000);
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            animator = new AnimatorSet();
            animator.play(rotate);
            animator.setInterpolator(new LinearInterpolator());
            animators.put(key, animator);
        }
        if (!animator.isRunning()) {
            animator.start();
        }
        running.put(key, true);
        Rlog.d("animations", "ivRotate:" + rotateView.hashCode());
        // The background image switches to the orange drawable while this spinner runs; stopRotate
        // replaces it with the malfunction drawable.
        maskView.setImageResource(R.drawable.device_icon_bg_orange);
        rotateView.setImageResource(R.drawable.device_icon_rotate);
        rotateView.setVisibility(View.VISIBLE);
    }

    public void stopLoading(ImageView rotateView, ImageView bgView, RoundImageView screenShotIv) {
        if (rotateView != null) {
            String key = String.format("%s_%s", KEY_GET_SCREEN_SHOT, rotateView.hashCode());
            AnimatorSet animator = animators.get(key);
            if (animator != null) {
                animator.end();
            }
            // The flag is set to false even when no set was ever cached, so a later
            // setAllRunning(true) will not start this key.
            running.put(key, false);
            rotateView.setVisibility(View.GONE);
        }
        // The background is hidden only when a screenshot view exists and is not shown; with a
        // visible screenshot it stays as it is.
        if (bgView != null && screenShotIv != null && !screenShotIv.isShown()) {
            bgView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the same screenshot spinner as stopLoading but never touches the background view.
     */
    public void stopScreenShot(ImageView rotateView) {
        if (rotateView == null) {
            return;
        }
        String key = String.format("%s_%s", KEY_GET_SCREEN_SHOT, rotateView.hashCode());
        AnimatorSet animator = animators.get(key);
        if (animator != null) {
            animator.end();
        }
        running.put(key, false);
        rotateView.setVisibility(View.GONE);
    }

    public void hideMask(ImageView maskView, ImageView rotateView) {
        if (maskView != null && rotateView != null) {
            String key = String.format("%S_%s", KEY_CHANGE, maskView.hashCode());
            AnimatorSet animator = animators.get(key);
            if (animator != null) {
                animator.end();
            }
            running.put(key, false);
            maskView.setVisibility(View.GONE);
            rotateView.setVisibility(View.GONE);
        }
    }

    public void stopRotate(ImageView bgView, ImageView rotateView) {
        if (bgView != null && rotateView != null) {
            String key = String.format("%s_%s", KEY_CHANGING, rotateView.hashCode());
            AnimatorSet animator = animators.get(key);
            if (animator != null) {
                animator.end();
            }
            running.put(key, false);
            // Ending the spinner leaves the background showing the malfunction drawable instead of
            // hiding it.
            bgView.setImageResource(R.drawable.device_icon_malfunction_pad);
            rotateView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends all animators and then drops the references.
     */
    public void clearAll() {
        // setAllRunning(false) must come first, because once the maps are cleared the sets can no
        // longer be reached to end them.
        setAllRunning(false);
        animators.clear();
        running.clear();
    }

}
