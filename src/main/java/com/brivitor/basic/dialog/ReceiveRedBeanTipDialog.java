package com.brivitor.basic.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.R;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * The short notice after red beans were claimed (1001) or a sign-in was rewarded (1002); the
 * caller closes it after a moment.
 */
public class ReceiveRedBeanTipDialog extends BaseDialog {

    /**
     * Values for getArgumentsBundle; only TYPE_SIGNED_IN changes the text, every other value shows
     * the claimed text.
     */
    public static final int TYPE_RECEIVED = 1001;
    public static final int TYPE_SIGNED_IN = 1002;
    private static final String TYPE_TAG = "tip_type";

    public Bundle getArgumentsBundle(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_TAG, type);
        return args;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_receive_red_bean_tip;
    }

    @Override
    public void initBefore() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing key fall back to TYPE_RECEIVED.
        int type = args == null ? TYPE_RECEIVED : args.getInt(TYPE_TAG, TYPE_RECEIVED);
        ((TextView) view.findViewById(R.id.basic_tv_red_bean_tip))
                .setText(type == TYPE_SIGNED_IN ? "签到成功，红豆已到账" : "领取成功，红豆已到账");
    }
}
