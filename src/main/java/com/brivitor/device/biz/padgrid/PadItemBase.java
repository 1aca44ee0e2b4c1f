/*
 * An abstract base for pad grid cells. It stores the bound PadBean and position, forwards user
 * actions to the PadGridView listener, and drives a list of PadItemComponent helpers. The adapter
 * calls initItemViews first, which fills the component list from createComponents and tags the
 * item view with this object. It then calls onUpdateViews on each bind, which records pad and
 * position. Every forwarding method checks listener for null and does nothing without it, and the
 * PadAnimator comes from listener.getController().
 */
package com.brivitor.device.biz.padgrid;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public abstract class PadItemBase implements AdapterItem, PadItemView {

    protected PadBean pad;
    protected int position;
    private List<PadItemComponent> components = new ArrayList<>();

    protected PadGridView listener;


    private PadAnimator animator;

    @CallSuper
    @Override
    public void onUpdateViews(Object model, int position) {
        updatePad((PadBean) model, position);
    }

    public PadItemBase(PadGridView listener) {
        this.listener = listener;
        animator = (listener != null) ? listener.getController() : null;
    }

    public PadAnimator getAnimator() {
        // Retries the lookup, so a controller that was not ready at construction is picked up
        // later; without a listener it returns null.
        if (animator == null && listener != null) {
            animator = listener.getController();
        }
        return animator;
    }

    @CallSuper
    @Override
    public void initItemViews(View itemView) {
        // Calling this twice appends the components again, so each one would be started and
        // destroyed twice.
        components.addAll(createComponents());
        // Tagging the view with this item lets code that holds only the view get back to the item.
        itemView.setTag(this);
    }

    abstract List<PadItemComponent> createComponents();

    @CallSuper
    public void updatePad(PadBean pad, int position) {
        this.pad = pad;
        this.position = position;
    }

    @Override
    public PadBean getPad() {
        return this.pad;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public boolean isSelected() {
        return (listener != null) && listener.isLoading();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setRefreshTime(long time) {
        if (listener != null) {
            listener.setRefreshTime(time);
        }
    }

    @Override
    public void showDialog(DialogFragment mDialogFragment, Bundle bundle, String tag) {
        if (listener != null) {
            listener.showDialog(mDialogFragment, bundle, tag);
        }
    }

    @Override
    public int getGrade() {
        return 3;
    }

    @Override
    public void clearSelection() {
        if (listener != null) {
            listener.showEmpty();
        }
    }

    @Override
    public void enterPadAt(PadBean pad, long padVipTime) {
        if (listener != null) {
            listener.enterPadAt(pad, padVipTime);
        }
    }

    @Override
    public void rechargePad(PadBean pad, boolean isAutoPay, boolean requestSilentPay, String groupBuyingId) {
        if (listener != null) {
            listener.rechargePad(pad, isAutoPay, requestSilentPay, groupBuyingId);
        }
    }

    @Override
    public void showWebPage(String url, String title, boolean showTitle) {
        if (listener != null) {
            listener.showWebPage(url, title, showTitle);
        }
    }

    @Override
    public void onPadLongClick(PadBean pad, int position) {
        // When the incoming pad has the same user pad id as the bound one, it replaces the stored
        // pad, and onPadBound redraws with it before the click is forwarded.
        if (this.pad != null && pad != null && this.isSamePad(pad)) {
            this.pad = pad;
            this.onPadBound(pad);
        }
        if (listener != null) {
            listener.onPadClick(pad, position);
        }
    }

    @Override
    public boolean isChecked() {
        return listener != null && listener.isEnabled();
    }

    abstract void onPadBound(PadBean pad);

    abstract void onPadChanged(PadBean pad);

    public void startComponents() {
        for (PadItemComponent com : components) {
            if (com == null) continue;
            com.start();
        }
    }

    public void resumeComponents() {
        for (PadItemComponent com : components) {
            if (com == null) continue;
            com.pause();
        }
    }

    public void destroyComponents() {
        for (PadItemComponent com : components) {
            if (com == null) continue;
            com.destroy();
        }
        // Clearing the list after destroy means later start calls reach no component until
        // initItemViews runs again.
        components.clear();
    }

    protected void handlePadClose(PadBean pad, String padCode) {
        if (listener == null) {
            return;
        }
        // TextUtils.equals counts two nulls as equal, so a null padCode matches a pad whose code
        // is also null.
        if (pad != null && TextUtils.equals(padCode, pad.getPadCode())) {
            listener.refreshPads();
        }
    }

    protected void handlePadCode(PadBean pad, String padCode, int grade) {
        if (listener == null) {
            return;
        }
        // Only a pad whose code equals padCode is forwarded, together with the caller's grade.
        if (pad == null || !TextUtils.equals(padCode, pad.getPadCode())) {
            return;
        }
        listener.onPadLongClick(pad, grade);
    }

    protected boolean isSamePad(PadBean pad) {
        // Identity is the user pad id alone. Two pads with the same id count as the same even if
        // other fields differ, and two null ids also match.
        return this.pad != null
                && pad != null
                && TextUtils.equals(this.pad.getUserPadId(), pad.getUserPadId());
    }
}
