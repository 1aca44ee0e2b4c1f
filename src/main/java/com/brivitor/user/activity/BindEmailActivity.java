/*
 * Hosts the email bind and unbind steps in one screen, swapping fragments as the flow advances.
 * The start extra picks the first fragment. Messages reaching the shared handler, which is handed
 * to the fragments, carry one of the state constants as their what value, and handleMessage turns
 * that into a fragment swap and a new currentState. The toolbar back button and the hardware back
 * key both go through handleBackPress, which reads currentState to decide whether to leave or step
 * back to an earlier fragment. The handler is dropped in onDestroy, so later back presses post
 * nothing.
 */
package com.brivitor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.user.R;
import com.brivitor.user.view.impl.ApplyBindEmailFragment;
import com.brivitor.user.view.impl.BindEmailFragment;
import com.brivitor.user.view.impl.CheckEmailFragment;
import com.brivitor.user.view.impl.UnBingEmailFragment;

/**
 * 邮箱绑定解绑页面
 *
 */

public class BindEmailActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {

    private static final String EXTRA_EMAIL = "email";

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.back)
    View mBackButton;

    /**
     * These values serve both as currentState and as Message.what codes, so they must match the
     * codes posted to the handler.
     */
    private static final int STATE_BIND = 1;
    private static final int STATE_APPLY = 2;
    private static final int STATE_CHECK = 3;
    private static final int STATE_UNBIND = 4;

    private BindEmailFragment bindFragment;
    private CheckEmailFragment checkFragment;
    private UnBingEmailFragment unbindFragment;

    private BaseOuterHandler<BindEmailActivity> handler = new BaseOuterHandler<>(this);
    /**
     * Starts at STATE_BIND, so a back press before any message arrives closes the activity.
     */
    private int currentState = STATE_BIND;

    private String email;

    /**
     * Pass an empty email to start in bind mode; a null extra is treated like an address and opens
     * the check fragment.
     */
    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtras(new Bundle());
        intent.putExtra(EXTRA_EMAIL, email);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "绑定邮箱");
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so one quick double tap cannot step back twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                handleBackPress(currentState);
            }
        });

        email = getIntent().getStringExtra(EXTRA_EMAIL);

        // Only an exact empty string opens the bind form; null or any address opens the check
        // fragment with that address.
        if ("".equals(email)) {
            bindFragment = new BindEmailFragment();
            bindFragment.setParentHandler(handler);
            setUpFragment(bindFragment);
        } else {
            checkFragment = new CheckEmailFragment();
            checkFragment.setEmail(email);
            checkFragment.setHandler(handler);
            setUpFragment(checkFragment);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // what selects the step; only STATE_APPLY reads obj, which is expected to be the entered
        // address as a String.
        switch (msg.what) {
            case STATE_BIND:
                // Reuses the bind fragment from onCreate, which is built there only when the start
                // email was empty.
                updateFragment(bindFragment);
                currentState = STATE_BIND;
                break;
            case STATE_APPLY:
                // Keeps the address so a later unbind or check fragment is built with it.
                email = (String) msg.obj;
                ApplyBindEmailFragment fragment = new ApplyBindEmailFragment();
                fragment.setEmail(email);
                currentState = STATE_APPLY;
                updateFragment(fragment);
                break;
            case STATE_CHECK:
                mTitleView.setText("解绑邮箱");
                unbindFragment = new UnBingEmailFragment();
                unbindFragment.setEmail(email);
                unbindFragment.setHandler(handler);
                unbindFragment.setActivity(BindEmailActivity.this);
                // Opening the unbind fragment records STATE_UNBIND, so the next back press runs
                // the STATE_UNBIND branch of handleBackPress.
                currentState = STATE_UNBIND;
                updateFragment(unbindFragment);
                break;
            case STATE_UNBIND:
                currentState = STATE_CHECK;
                break;
        }
    }

    private void handleBackPress(int currentState) {
        // Hides the keyboard first so it does not stay open over the fragment shown next.
        UIUtils.hideActivitySoftInput(this);
        switch (currentState) {
            case STATE_BIND:
                onBackPressed();
                break;
            case STATE_APPLY:
                // Going back from the apply step is posted through the handler so it runs the same
                // STATE_BIND branch of handleMessage.
                Message message = new Message();
                message.what = STATE_BIND;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                break;
            case STATE_CHECK:
                // Steps back inside the unbind fragment only while its info view is visible;
                // otherwise the press does nothing.
                if (unbindFragment.getInfoVisibility() == View.VISIBLE) {
                    unbindFragment.showUnBindState();
                    this.currentState = STATE_UNBIND;
                }
                break;
            case STATE_UNBIND:
                // Built here when the flow started in bind mode, then refreshed with the current
                // address before it is shown.
                if(checkFragment == null){
                    checkFragment = new CheckEmailFragment();
                }
                checkFragment.setEmail(email);
                checkFragment.setHandler(handler);
                updateFragment(checkFragment);
                this.currentState = STATE_BIND;
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so auto-repeat cannot step back
        // several times.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress(currentState);
            return false;
        }
        return false;
    }

    @Override
    public void finish() {
        // Every finish call reports RESULT_OK to the caller, whatever step the user reached.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages and the handler so nothing is delivered to this activity after it
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
