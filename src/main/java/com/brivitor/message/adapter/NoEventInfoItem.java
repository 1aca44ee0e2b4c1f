/*
 * Supplies the layout shown as a single item in an AdapterItem-based list when there is no event
 * information. Each model is cast to MessageInformationBean and handed to bindInformation with its
 * position.
 */
package com.brivitor.message.adapter;

import android.view.View;

import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.message.R;
import com.brivitor.message.bean.MessageInformationBean;

public class NoEventInfoItem implements AdapterItem {
    @Override
    public int getLayoutResId() {
        return R.layout.message_item_no_event_info;
    }

    @Override
    public void initItemViews(View root) {
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // Any model that is not a MessageInformationBean makes this cast throw ClassCastException.
        bindInformation((MessageInformationBean) model, position);
    }

    public void bindInformation(MessageInformationBean information, int position) {
    }
}
