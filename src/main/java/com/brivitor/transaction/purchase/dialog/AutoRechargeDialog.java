package com.brivitor.transaction.purchase.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;

/**
 * SVIP 到期是否自动续期的选择弹窗；选择后回调 AutoRechargeListener 并关闭。
 * 已过期（expired）时只提示不能再修改。
 */
public class AutoRechargeDialog extends BaseDialog {
    /**
     * The same keys build the arguments and restore state, so they must stay in step.
     */
    private static final String KEY_AUTO_RENEW = "auto_renew";
    private static final String KEY_EXPIRED = "expired";

    private boolean autoRenew;
    private boolean expired;
    private AutoRechargeListener autoRechargeListener;

    public Bundle createArguments(boolean autoRenew, boolean expired) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_AUTO_RENEW, autoRenew);
        bundle.putBoolean(KEY_EXPIRED, expired);
        return bundle;
    }

    public void setAutoRechargeListener(AutoRechargeListener listener) {
        this.autoRechargeListener = listener;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Both flags come from the saved-state bundle here. When that bundle is null, both stay
        // false.
        if (savedInstanceState != null) {
            autoRenew = savedInstanceState.getBoolean(KEY_AUTO_RENEW);
            expired = savedInstanceState.getBoolean(KEY_EXPIRED);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_auto_recharge;
    }

    @Override
    public void initBefore() {
        // Android requires a window feature to be requested before content is added, which is why
        // this runs in initBefore.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView autoRenewView = (TextView) mRootView.findViewById(R.id.tv_auto_renew);
        TextView noAutoRenewView = (TextView) mRootView.findViewById(R.id.tv_no_auto_renew);
        TextView expiredView = (TextView) mRootView.findViewById(R.id.tv_expired_hint);
        // Exactly one option is marked: the one matching the current setting.
        autoRenewView.setSelected(autoRenew);
        noAutoRenewView.setSelected(!autoRenew);
        expiredView.setVisibility(expired ? View.VISIBLE : View.GONE);
        autoRenewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        });
        noAutoRenewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        });
    }

    private void choose(boolean renew) {
        // The dialog closes on every tap, including when expired or when the choice is unchanged.
        dismiss();
        // 已过期的设备不能再修改续期方式
        if (expired) {
            return;
        }
        // Tapping the option already in force fires nothing. Only a real change reaches the
        // listener.
        if (autoRechargeListener != null && renew != autoRenew) {
            autoRechargeListener.onAutoRenewChanged(renew);
        }
    }

    public interface AutoRechargeListener {
        void onAutoRenewChanged(boolean autoRenew);
    }
}
