/*
 * Lets the user grant access to one pad, either to a typed account or through a code, for a chosen
 * number of days. newInstance stores the pad in the arguments, onActivityCreated reads it back and
 * initView fills the header, installs the day cap and the keyboard margin listener. onViewClicked
 * handles the checkbox toggles, the mode switch and the confirm button, which validates input and
 * calls the presenter through submitAuthorization. The presenter reports back through the
 * AddPayView callbacks. Every callback except the session-timeout path clears mCanSubmit's lock
 * and hides the progress bar.
 */
package com.brivitor.transaction.add.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.CommonJsonUtil;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.GrantBean;
import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.activity.AuthorizationInfoActivity;
import com.brivitor.transaction.add.dialog.AuthorizationDialog;
import com.brivitor.transaction.add.presenter2.AuthorizationPresenter;
import com.brivitor.transaction.add.presenter.AuthorizationPresenterImpl;
import com.brivitor.transaction.add.view.AddPayView;

public class AuthorizationFragment extends BaseMvpFragment implements AddPayView {

    @BindView(R2.id.pad_name)
    TextView mPadName;
    @BindView(R2.id.pad_code)
    TextView mPadCode;
    @BindView(R2.id.pad_left_time)
    TextView mPadLeftTime;
    @BindView(R2.id.et_authorization_account)
    EditText mEtAuthorizationAccount;
    @BindView(R2.id.iv_choose_account)
    ImageView mIvChooseAccount;
    @BindView(R2.id.iv_choose_code)
    ImageView mIvChooseCode;
    @BindView(R2.id.iv_account_divider)
    ImageView mIvAccountDivider;
    @BindView(R2.id.iv_code_divider)
    ImageView mIvCodeDivider;
    @BindView(R2.id.tv_code_dec)
    TextView mTvCodeDec;
    @BindView(R2.id.tv_account_dec)
    TextView mTvAccountDec;
    @BindView(R2.id.is_authorization)
    ImageView mIsauthorization;
    @BindView(R2.id.brivitor_agreement)
    TextView mBrivitorAgreement;
    @BindView(R2.id.is_agree_ctrl)
    ImageView mIsAgreeCtrl;
    @BindView(R2.id.authorization_day)
    AutoCompleteTextView mAuthorizationDay;
    @BindView(R2.id.confirm_authorization)
    Button mConfirm;
    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R2.id.sl_container)
    ScrollView slContainer;

    /**
     * Created only in initView, so it stays null when no pad argument was supplied.
     */
    private KeyBoardHelper mKeyBoardHelper;
    private AuthorizationDialog mAgreementDialog;

    private String mAccount;
    /**
     * Sent with each submit; recomputed on every confirm click as "1" when the authorization
     * checkbox is ticked and "2" otherwise.
     */
    private String mAuthorizationType = "1";

    /**
     * Submission lock: set false when a request starts and set back to true by the result
     * callbacks, so repeated confirm taps cannot send duplicate requests while one is pending.
     */
    private boolean mCanSubmit = true;
    /**
     * Both checkboxes start ticked, matching the default ticked icon state that the toggles
     * assume.
     */
    private boolean mAuthorizationChecked = true;
    private boolean mAgreeChecked = true;
    private PadBean mPad;

    /**
     * Built by setupGrantList from the pad and the parsed grant and passed to the info activity;
     * stays null if no grant was ever parsed.
     */
    private GrantListBean mGrantList;
    /**
     * True for account authorization, false for code authorization; written only by the two select
     * methods and read when submitting.
     */
    private boolean mAccountMode = true;

    private int mAuthorizationDays = 0;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The bundle key "pad" must match the key read in onActivityCreated.
     */
    public static AuthorizationFragment newInstance(PadBean pad) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pad", pad);
        AuthorizationFragment authorizationFragment = new AuthorizationFragment();
        authorizationFragment.setArguments(bundle);
        return authorizationFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_authorization;
    }

    @Override
    protected void inflateView(View contentView) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a pad the fragment returns before initView, so the header stays empty and no
        // text or keyboard listeners are installed.
        mPad = (PadBean) getArguments().getSerializable("pad");
        if (mPad == null) {
            return;
        }
        initView();
    }

    public void showAccountInput() {
        if (getContext() == null) {
            return;
        }
        // Uses the application context's input manager; flag 1 is
        // InputMethodManager.SHOW_IMPLICIT. The getContext check skips this once the fragment is
        // detached.
        InputMethodManager imm = (InputMethodManager) SingletonHolder.APPLICATION.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtAuthorizationAccount, 1);
    }

    /**
     * Shows the account field and its divider and description, and hides the code-side ones;
     * selectCodeAuthorization is the exact mirror, so both must be kept in step.
     */
    public void selectAccountAuthorization() {
        Rlog.d("authorization", "chooseAccountAuthorization");
        mAccountMode = true;
        mIvAccountDivider.setVisibility(View.VISIBLE);
        mIvCodeDivider.setVisibility(View.GONE);
        mTvAccountDec.setVisibility(View.VISIBLE);
        mTvCodeDec.setVisibility(View.GONE);
        mEtAuthorizationAccount.setVisibility(View.VISIBLE);
        mIvChooseAccount.setImageResource(R.drawable.basic_icon_choose);
        mIvChooseCode.setImageResource(R.drawable.basic_icon_un_choose);
    }

    public void selectCodeAuthorization() {
        Rlog.d("authorization", "chooseCodeAuthorization");
        mAccountMode = false;
        mIvAccountDivider.setVisibility(View.GONE);
        mIvCodeDivider.setVisibility(View.VISIBLE);
        mTvAccountDec.setVisibility(View.GONE);
        mTvCodeDec.setVisibility(View.VISIBLE);
        mEtAuthorizationAccount.setVisibility(View.GONE);
        mIvChooseCode.setImageResource(R.drawable.basic_icon_choose);
        mIvChooseAccount.setImageResource(R.drawable.basic_icon_un_choose);
    }

    private void initView() {
        Rlog.d("authorization", "init");
        // The tips row is shown only when the pad grade string equals "6".
        mLlTips.setVisibility(TextUtils.equals(mPad.getPadGrade(), "6") ? View.VISIBLE : View.GONE);

        mProgressBar.setVisibility(View.GONE);
        mPadName.setText(mPad.getPadName());
        mPadCode.setText(mPad.getPadCode());
        showAccountInput();
        // Account mode is the initial selection, matching mAccountMode's default of true.
        selectAccountAuthorization();

        mAuthorizationDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener can outlive the bound views after unbind, so a null view or pad
                // ends it early.
                if ((null == mAuthorizationDay) || (null == mPad)) {
                    return;
                }
                if ("".equals(mAuthorizationDay.getText().toString().trim())) {
                    return;
                }
                // Cap the entered days at the pad's remaining online time
                if (Integer.parseInt(mAuthorizationDay.getText().toString().trim()) > mPad.getLeftOnlineTime()) {
                    // For example, with 30 days left, typing 45 replaces the text with "30"; that
                    // setText fires this watcher again, 30 is not greater than 30, so the loop
                    // stops.
                    mAuthorizationDay.setText(mPad.getLeftOnlineTime() + "");
                }
            }
        });

        mPadLeftTime.setText(mPad.getLeftOnlineTime() + "");

        mKeyBoardHelper = new KeyBoardHelper(getActivity());
        mKeyBoardHelper.onCreate();
        //设置软键盘的监听
        mKeyBoardHelper.setOnKeyBoardStatusChangeListener(mKeyBoardListener);
    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener mKeyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {

        public void onKeyBoardPop(int keyBoardheight) {
            // Height changes under 250 pixels are ignored and leave the current margin unchanged.
            if (keyBoardheight < 250) {
                return;
            }
            if (slContainer == null)
                return;
            ViewGroup.MarginLayoutParams params
                    = (ViewGroup.MarginLayoutParams) slContainer.getLayoutParams();
            // The bottom margin becomes the keyboard height plus the px_135 dimension, e.g. a 700
            // px keyboard with px_135 resolving to 135 gives 835, keeping the scroll content above
            // the keyboard.
            params.bottomMargin
                    = (int) (keyBoardheight + getResources().getDimension(R.dimen.px_135));

            slContainer.setLayoutParams(params);

        }

        public void onKeyBoardClose(int oldKeyBoardheight) {
            if (slContainer == null)
                return;
            ViewGroup.MarginLayoutParams params
                    = (ViewGroup.MarginLayoutParams) slContainer.getLayoutParams();
            // Restores the resting margin of px_135 alone, the same base used when the keyboard
            // pops.
            params.bottomMargin = (int) getResources().getDimension(R.dimen.px_135);
            slContainer.setLayoutParams(params);

        }
    };

    @OnClick({R2.id.is_authorization, R2.id.brivitor_agreement, R2.id.is_agree_ctrl,
            R2.id.confirm_authorization, R2.id.ll_account_bar, R2.id.ll_code_bar})
    public void onViewClicked(View view) {
        // A second guard on top of the binding's debouncing listener; a click judged too fast is
        // ignored for every view handled here.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.is_authorization) {
            if (mAuthorizationChecked) {
                mIsauthorization.setImageResource(R.drawable.basic_icon_un_choose);
                mAuthorizationChecked = false;
            } else {
                mIsauthorization.setImageResource(R.drawable.basic_icon_choose);
                mAuthorizationChecked = true;
            }
        } else if (id == R.id.brivitor_agreement) {
            mAgreementDialog = new AuthorizationDialog();
            // A new dialog instance is created on each tap and replaces the previously held one.
            openDialog(this, mAgreementDialog, mAgreementDialog.getArgumentsBundle(getResources().getString(R.string.transaction_brivitor_agreement),
                    getResources().getString(R.string.transaction_grant_liability_agreement)));
        } else if (id == R.id.is_agree_ctrl) {
            if (mAgreeChecked) {
                mIsAgreeCtrl.setImageResource(R.drawable.basic_icon_un_choose);
                mAgreeChecked = false;
            } else {
                mIsAgreeCtrl.setImageResource(R.drawable.basic_icon_choose);
                mAgreeChecked = true;
            }
        } else if (id == R.id.ll_account_bar) {
            selectAccountAuthorization();
            Rlog.d("authorization", "mLlAccountBar click");
        } else if (id == R.id.ll_code_bar) {
            Rlog.d("authorization", "mLlCodeBar click");
            selectCodeAuthorization();
        } else if (id == R.id.confirm_authorization) {
            // Ignores confirm while a request is still pending.
            if (!mCanSubmit) {
                return;
            }
            mAccount = mEtAuthorizationAccount.getText().toString().trim();
            if (mAuthorizationChecked) {
                mAuthorizationType = "1";
            } else {
                mAuthorizationType = "2";
            }
            if (mAgreeChecked) {
                // An empty days field becomes 0, which the check below rejects with a toast.
                if (!"".equals(mAuthorizationDay.getText().toString().trim())) {
                    mAuthorizationDays = Integer.parseInt(mAuthorizationDay.getText().toString().trim());
                } else {
                    mAuthorizationDays = 0;
                }
                if (mAuthorizationDays > 0) {

                    // Account mode also requires a non-empty account; code mode submits without
                    // one. Both paths lock submission and show the progress bar before calling the
                    // presenter.
                    if (mAccountMode) {
                        if (TextUtils.isEmpty(mAccount)) {
                            ToastHelper.show("授权帐号不能为空");
                            return;
                        }
                        mCanSubmit = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        submitAuthorization();
                    } else {
                        mCanSubmit = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        submitAuthorization();
                    }

                } else {
                    ToastHelper.show("授权天数不能为空");
                    return;
                }
            } else {
                ToastHelper.show("需要同意协议");
                return;
            }
        }
    }

    /**
     * Chooses the presenter call by mode; the cast holds because createPresenter returns an
     * AuthorizationPresenter.
     */
    private void submitAuthorization() {
        if (mPresenter == null)
            return;
        if (mPad == null)
            return;

        if (mAccountMode) {
            ((AuthorizationPresenter) mPresenter).confirmAccountAuthorization(mPad.getPadCode(), mAccount, mAuthorizationType, mAuthorizationDays);
        } else {
            ((AuthorizationPresenter) mPresenter).confirmCodeAuthorization(mPad.getPadCode(), mAuthorizationType, mAuthorizationDays);
        }
    }

    /**
     * Requests the pad's authorization info after a successful load.
     */
    private void requestAuthorizationCode() {
        if (mPresenter == null)
            return;
        if (mPad == null)
            return;
        ((AuthorizationPresenter) mPresenter).getAuthorizationInfo(mPad.getPadCode());
    }

    private void setupGrantList(GrantBean grant) {
        if (mPad == null)
            return;
        // Combines the pad's time, recovery and identity fields with the parsed grant into the
        // bean passed to the info screen.
        mGrantList = new GrantListBean(mPad.getExpireTime(), mPad.getLeftRecoveryDays(),
                mPad.getLeftOnlineTime(), mPad.getLeftControlTime(), mPad.getLeftTimeInHour(),
                mPad.getLeftTimeInMinute(), mPad.getPadCode(), mPad.getPadName(),
                mPad.getRecoveryStatus(), grant);
    }

    @Override
    public void onLoadSuccess(JSONObject jsonObject) {
        // A successful load only triggers the follow-up info request; it does not release the
        // submission lock.
        requestAuthorizationCode();
    }

    @Override
    public void onLoadFailed(String json) {
        // Unlocks submission and hides the progress bar so the user can retry; the view may
        // already be unbound, hence the null check.
        mCanSubmit = true;
        if ( null != mProgressBar){
            mProgressBar.setVisibility(View.GONE);
        }
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onSubmitSuccess(JSONObject jsonObject) {
        mCanSubmit = true;
        if ( null != mProgressBar){
            mProgressBar.setVisibility(View.GONE);
        }
        // Shows the server's resultInfo text directly as the toast message.
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    @Override
    public void onCheckSuccess(JSONObject jsonObject) {
        GrantBean grant = null;
        // If parsing yields null, mGrantList keeps whatever value it had, which is null if no
        // grant was set before, and that value is still sent to the next screen.
        grant = CommonJsonUtil.grantInfo(jsonObject);
        if (grant != null) {
            setupGrantList(grant);
        }

        // Closes the current activity, then starts the info activity with the grant list.
        finishActivity();

        launchActivity(AuthorizationInfoActivity.getStartIntent(mContext, mGrantList, true, true));

        mCanSubmit = true;
        if ( null != mProgressBar){
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitFailed(String json) {
        if ( null != mProgressBar){
            mProgressBar.setVisibility(View.GONE);
        }
        mCanSubmit = true;
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onRefreshSuccess(JSONObject jsonObject) {
        // On a timed-out session the user is sent to login with result code "-1" and the method
        // returns before unlocking submission or hiding the progress bar.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
            return;
        }

        mCanSubmit = true;
        GlobalJumpUtil.launchMain(mContext);
        if ( null != mProgressBar){
            mProgressBar.setVisibility(View.GONE);
        }
        // The response's resultCode is handed to the update helper, which decides whether an
        // update is needed.
        Integer resultCode = jsonObject.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }
    
    /**
     * initPresenter delegates here, so overriding this swaps the presenter used by every request.
     */
    protected AuthorizationPresenter createPresenter() {
        return new AuthorizationPresenterImpl();
    }
}
