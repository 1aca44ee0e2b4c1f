package com.brivitor.basic.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivitor.basic.R;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * The rules of red coin recharge, closed with its one button.
 */
public class RedCoinRechargeStatementDialog extends BaseDialog {

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_red_coin_recharge_statement;
    }

    @Override
    public void initBefore() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button only dismisses; nothing is reported to the caller.
        view.findViewById(R.id.basic_tv_statement_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
