/*
 * Binds the four views of GameTaskAwardDialog's layout to its fields and sends taps on the close
 * and bottom buttons to the same onViewClicked method. The constructor looks up every required
 * view on the UI thread; unbind later nulls the fields and detaches the click listeners.
 */
package com.brivitor.business.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.business.R;

public class GameTaskAwardDialog_ViewBinding implements Unbinder {
    private GameTaskAwardDialog target;

    private View closeView;
    private View bottomButtonView;

    @UiThread
    public GameTaskAwardDialog_ViewBinding(final GameTaskAwardDialog target, View source) {
        this.target = target;

        View view;
        // The close view serves as both a field and a click source, so it is found once, cast to
        // ImageView and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.dialog_award_close, "field 'mIvDialogClose' and method 'onViewClicked'");
        target.mIvDialogClose = Utils.castView(view, R.id.dialog_award_close, "field 'mIvDialogClose'", ImageView.class);
        closeView = view;
        // Each button gets its own debouncing listener; onViewClicked tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as the close button; both listeners call onViewClicked.
        view = Utils.findRequiredView(source, R.id.award_bottom_btn, "field 'mAwardBottomBtn' and method 'onViewClicked'");
        target.mAwardBottomBtn = Utils.castView(view, R.id.award_bottom_btn, "field 'mAwardBottomBtn'", ImageView.class);
        bottomButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are display-only, so they are bound by type without listeners.
        target.mAwardTimeItem = Utils.findRequiredViewAsType(source, R.id.award_time_item, "field 'mAwardTimeItem'", TextView.class);
        target.mIvAwardDialogBg = Utils.findRequiredViewAsType(source, R.id.iv_award_dialog_bg, "field 'mIvAwardDialogBg'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTaskAwardDialog target = this.target;
        // Throws on a second call, since target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDialogClose = null;
        target.mAwardBottomBtn = null;
        target.mAwardTimeItem = null;
        target.mIvAwardDialogBg = null;

        // Removing the listeners drops their references to the dialog held through the captured
        // target.
        closeView.setOnClickListener(null);
        closeView = null;
        bottomButtonView.setOnClickListener(null);
        bottomButtonView = null;
    }
}
