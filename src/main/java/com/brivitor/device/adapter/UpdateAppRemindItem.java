/*
 * Fills one row of an app list. The icon comes from the bean's URL, or from a built-in drawable
 * when the URL is empty, and a check mark is shown only when the item was built as selectable.
 * onUpdateViews casts the model and hands it to bindData, and the view fields must already be
 * bound because initItemViews does not touch them. A tap on the icon flips the bean's select flag
 * and reports the position to the listener, but the row itself is not redrawn here.
 */
package com.brivitor.device.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.bean.UpdateAppInfoBean;

public class UpdateAppRemindItem implements AdapterItem {

    @BindView(R2.id.iv_update_app)
    SimpleDraweeView mIvUpdateApp;
    @BindView(R2.id.iv_app_select)
    ImageView mIvAppSelect;

    private OnUpdateAppSelectListener listener;

    private boolean selectable;


    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be an UpdateAppInfoBean, or the cast throws ClassCastException.
        bindData((UpdateAppInfoBean) model, position);
    }

    @Override
    public void initItemViews(View view) {
    }

    @Override
    public void onSetViews() {

    }

    public interface OnUpdateAppSelectListener {
        void selectUpdateApp(int index);
    }

    public UpdateAppRemindItem(OnUpdateAppSelectListener listener, boolean selectable) {
        this.listener = listener;
        this.selectable = selectable;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_update_app_remind;
    }

    public void bindData(UpdateAppInfoBean bean, int position) {
        // TextUtils.isEmpty treats null as empty, so a missing URL also falls back to the resource
        // URI built from the drawable id.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            mIvUpdateApp.setImageURI(Uri.parse(bean.getIconUrl()));
        } else {
            mIvUpdateApp.setImageURI("res://com.brivitor.business/" + R.drawable.basic_icon_game_new);
        }
        if (selectable) {
            mIvAppSelect.setVisibility(View.VISIBLE);
            if (bean.isSelect()) {
                mIvAppSelect.setImageDrawable(mIvAppSelect.getResources().getDrawable(R.drawable.basic_icon_choose));
            } else {
                mIvAppSelect.setImageDrawable(mIvAppSelect.getResources().getDrawable(R.drawable.basic_icon_lose_choose));
            }
        } else {
            mIvAppSelect.setVisibility(View.GONE);
        }
        // The click listener is set even when the item is not selectable, so taps still flip the
        // flag while the check mark is hidden.
        mIvUpdateApp.setOnClickListener(v -> toggleSelect(bean,position,v));

    }

    private void toggleSelect(UpdateAppInfoBean bean,int index , View view) {
        // The flag flips even when no listener is set.
        bean.setSelect(!bean.isSelect());
        if(listener != null) {
            listener.selectUpdateApp(index);
        }
    }
}
