/*
 * Supplies the fixed bottom-row layout for an AdapterItem-based list. Each model it receives is
 * cast to NoticeMsgListBean and passed, with its position, to bindNotice.
 */
package com.brivitor.message.adapter;

import android.view.View;

import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.message.R;
import com.brivitor.message.bean.NoticeMsgListBean;

public class MessageBottomItem implements AdapterItem {
    @Override
    public int getLayoutResId() {
        return R.layout.message_item_message_bottom;
    }

    @Override
    public void initItemViews(View root) {
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // A model of any other type makes this cast throw ClassCastException, so only notice beans
        // may reach this item.
        bindNotice((NoticeMsgListBean) model, position);
    }

    public void bindNotice(NoticeMsgListBean model, int position) {

    }
}
