/*
 * Hosts a multi-step flow in one activity. It opens on a guide fragment, and the guide, given this
 * activity's message handler, posts message codes that swap in the add or continue fragment and
 * retitle the screen. The exitOnBack flag records which step is showing: true while the guide is
 * shown, and false once either sub-step is swapped in. The toolbar back view and the hardware back
 * key both read the flag, so from the guide they leave the activity and from a sub-step they
 * return to the guide. onDestroy clears the handler's pending messages and drops the handler.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.fragment.GuideActivationCodeFragment;
import com.brivitor.transaction.add.view.impl.ActivationPadContinueFragment;
import com.brivitor.transaction.add.view.impl.AddActivationPadFragment;
import com.viewanno.LaunchActivity;

/**
 * @Description 激活码添加界面
 */
@LaunchActivity(activityName = "AddActivationPadActivity")
public class AddActivationPadActivity extends BaseLayoutActivity implements
        BaseOuterHandler.IMsgCallback {
    /**
     * True while the guide is showing; handleMessage sets it false on entering a sub-step and
     * showGuideFragment sets it back to true.
     */
    private boolean exitOnBack = true;
    /**
     * Created once and reused, so returning from a sub-step shows the same guide instance instead
     * of a new one.
     */
    private GuideActivationCodeFragment guideFragment;

    @BindView(R2.id.title)
    TextView mTitleView;

    /**
     * Built with this activity, which implements IMsgCallback, and passed to the guide fragment so
     * the guide can post the codes handleMessage handles.
     */
    private BaseOuterHandler<AddActivationPadActivity> messageHandler = new BaseOuterHandler<>(this);

    /**
     * Builds an explicit intent with no extras for callers to start this activity with.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddActivationPadActivity.class);
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 256 shows the add step and 512 the continue step; both mark a sub-step so back
        // returns to the guide, and any other code is ignored.
        switch (msg.what) {
            case 256:
                getTitleView().setText(getResources().getString(R.string.transaction_activation_code_pad_add));
                updateFragment(new AddActivationPadFragment());
                setExitOnBack(false);
                break;
            case 512:
                getTitleView().setText(getResources().getString(R.string.transaction_activation_code_pad_continue));
                updateFragment(new ActivationPadContinueFragment());
                setExitOnBack(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    public void setExitOnBack(boolean exitOnBack) {
        this.exitOnBack = exitOnBack;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mirrors the hardware back key: from the guide it leaves the activity, from a sub-step it
        // swaps the guide back in, and either way it hides the keyboard.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitOnBack) {
                    onBackPressed();
                } else {
                    updateFragment(showGuideFragment());
                }
                InputMethodUtil.hideActivitySoftInput(AddActivationPadActivity.this);
            }
        });
        // The guide is the first fragment, so exitOnBack starts out true.
        setUpFragment(showGuideFragment());
    }

    /**
     * Also sets the title, resets exitOnBack and re-attaches the handler, so every caller that
     * swaps in the guide restores the full guide state.
     */
    protected BaseFragment showGuideFragment() {
        mTitleView.setText(getResources().getString(R.string.transaction_activation_code_pad_add));
        if (guideFragment == null) {
            guideFragment = new GuideActivationCodeFragment();
        }
        guideFragment.setMessageHandler(messageHandler);
        exitOnBack = true;
        return guideFragment;
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this);
        // Skips the default back handling once the activity is already finishing, so a second
        // press while finishing is ignored.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // Passing null removes every pending callback and message, so none reaches
            // handleMessage after destruction.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Ignores auto-repeat from a held key. In a sub-step the key is consumed so only
                // the guide is shown; otherwise returning false lets the default back handling
                // also run.
                if (event.getRepeatCount() == 0) {
                    if (exitOnBack) {
                        onBackPressed();
                    } else {
                        updateFragment(showGuideFragment());
                        ret = true;
                    }
                }
                break;
            default:
        }
        return ret;
    }
}
