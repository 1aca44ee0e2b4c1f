/*
 * Shows the signed-in user's profile and opens editors for its parts. When the view is inflated it
 * asks the presenter for user info, and the presenter answers through one of the three
 * UserInfoView callbacks. A success stores the UserInfo and renders it with refreshUserInfo, which
 * also caches the avatar URL and nickname in preferences. A failure hands off to
 * RollPollingHelper, which either switches the network base URL and asks again, or hides the
 * progress bar and shows the message. Taps on the profile rows open the matching screens, and most
 * taps are refused until user info has loaded.
 */
package com.brivitor.user.view.impl;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.activity.BindEmailActivity;
import com.brivitor.user.activity.BindPhoneActivity;
import com.brivitor.user.activity.ChangePasswordActivity;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.activity.ModifyActivity;
import com.brivitor.user.activity.PersonalDataActivity;
import com.brivitor.user.activity.PersonalInfoActivity;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.user.presenter.UserInfoContract;
import com.brivitor.user.presenter.impl.UserInfoPresenter;

public class PersonalInfoFragment extends BaseMvpFragment implements UserInfoContract.UserInfoView {
    /**
     * Request codes for screens started from this fragment. The nickname editor instead uses
     * PersonalInfoActivity.REQUEST_CODE_MODIFY_NICK_NAME through the host activity.
     */
    public final static int REQUEST_CODE_BIND_EMAIL = 1;
    public final static int REQUEST_CODE_BIND_PHONE = 2;
    public final static int REQUEST_CODE_MODIFY_PASSWORD = 3;

    /**
     * These fields are null before binding and after unbind, which is why the public setters check
     * them before use.
     */
    @BindView(R2.id.icon_portrait)
    SimpleDraweeView mImageView;
    @BindView(R2.id.nick_name)
    TextView mNickName;
    @BindView(R2.id.user_nick_name)
    LinearLayout userNickNameItem;
    @BindView(R2.id.user_personal_data)
    LinearLayout userPersonalDataItem;
    @BindView(R2.id.user_email_num)
    TextView mUserEmail;
    @BindView(R2.id.user_email)
    LinearLayout userEmailItem;
    @BindView(R2.id.change_password)
    LinearLayout userChangePwItem;
    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    /**
     * Stays null until getUserInfoSuccess runs, so click handlers that need it check for null and
     * show a failure toast instead.
     */
    private UserInfo userInfo;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;

    @Override
    protected AbsPresenter initPresenter() {
        // Presenter creation goes through createPresenter, so a subclass can override that method
        // to supply a different presenter.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_personal_info;
    }

    @Override
    protected void inflateView(View mContentView) {
        // Starts the first user-info request as soon as the content view exists; nothing is shown
        // from userInfo until the presenter answers.
        getAccountBalance();
    }

    protected String getUmengStatisticsName() {
        // Returns the runtime class name, so a subclass reports under its own name rather than
        // this one.
        return getClass().getName();
    }

    protected UserInfoContract.UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * Requires userInfo to be set; only getUserInfoSuccess calls it, right after assigning the
     * field.
     */
    private void refreshUserInfo() {
        // The nickname falls back in order: the trimmed nickname, then the phone from
        // UserInfoManager, then a placeholder in the tag colour. For example, a nickname of "  "
        // trims to "" and so falls through to the phone.
        if (userInfo.getNickName() != null && !"".equals(userInfo.getNickName().trim())) {
            mNickName.setText(userInfo.getNickName().trim());
            mNickName.setTextColor(getResources().getColor(R.color.user_personal_info_text));
        } else {
            if (UserInfoManager.getInstance().getPhone()!=null && !"".equals(UserInfoManager.getInstance().getPhone().trim())){
                mNickName.setText(UserInfoManager.getInstance().getPhone());
                mNickName.setTextColor(getResources().getColor(R.color.user_personal_info_text));
            }else {
                mNickName.setText("点击设置");
                mNickName.setTextColor(getResources().getColor(R.color.basic_brivitor_text_tag));
            }
        }
        // The blank check trims, but a non-blank email is shown untrimmed.
        if (userInfo.getUserEmail() != null && !"".equals(userInfo.getUserEmail().trim())) {
            mUserEmail.setText(userInfo.getUserEmail());
            mUserEmail.setTextColor(getResources().getColor(R.color.user_personal_info_text));
        } else {
            mUserEmail.setTextColor(getResources().getColor(R.color.basic_brivitor_text_tag));
            mUserEmail.setText("尚未绑定");
        }

        // The phone row reads UserInfoManager rather than the UserInfo just received.
        if (UserInfoManager.getInstance().getPhone() != null && !"".equals(UserInfoManager.getInstance().getPhone().trim())) {
            tvPhone.setText(UserInfoManager.getInstance().getPhone());
            tvPhone.setTextColor(getResources().getColor(R.color.user_personal_info_text));
        } else {
            tvPhone.setText("尚未绑定");
            tvPhone.setTextColor(getResources().getColor(R.color.basic_brivitor_text_tag));
        }

        final String imageUrl;
        imageUrl = userInfo.getImageUrl();
        mImageView.setImageURI(Uri.parse(imageUrl));
        // Hides the spinner that setProgressBarVisible may have shown while the avatar was
        // changing.
        mProgressBar.setVisibility(View.GONE);
        CCSPUtil.put(mContext, "user_avatar", imageUrl);
        // A null nickname is cached as "", and any other nickname is cached trimmed, matching what
        // the nickname editor receives.
        CCSPUtil.put(mContext, "user_nickname", userInfo.getNickName() == null ? "" : userInfo.getNickName().trim());
    }

    @OnClick({R2.id.icon_portrait, R2.id.user_nick_name, R2.id.user_personal_data, R2.id.user_email, R2.id.change_password, R2.id
            .user_phone})
    public void onViewClicked(View view) {
        // Taps that ClickUtil counts as a fast repeat are dropped before any row is handled.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        // This cast assumes the host is PersonalInfoActivity, which owns the photo selection
        // dialog.
        if (i == R.id.icon_portrait) {
            if (getActivity() == null)
                return;
            ((PersonalInfoActivity) getActivity()).showSelectDialog();
        } else if (i == R.id.user_nick_name) {
            if (userInfo == null || getActivity() == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            // Started through the activity, so the result goes to the activity's
            // onActivityResult, not this fragment's.
            getActivity().startActivityForResult(ModifyActivity.getStartIntent(mContext, "nickName", userInfo.getNickName() == null
                    ? "" : userInfo.getNickName().trim(), null), PersonalInfoActivity.REQUEST_CODE_MODIFY_NICK_NAME);
        } else if (i == R.id.user_personal_data) {
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            launchActivity(PersonalDataActivity.getStartIntent(mContext));
        } else if (i == R.id.change_password) {
            if (userInfo == null || getActivity() == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            // Changing the password needs a bound phone; without one the phone-binding screen
            // opens instead, and no result is requested from it.
            if (UserInfoManager.getInstance().getPhone().isEmpty()) {
                ToastHelper.show("需要先绑定手机号");
                launchActivity(BindPhoneActivity.newIntent(mContext));
            } else {
                // This result is requested through the base class's launchActivityForResult,
                // unlike the nickname and phone cases, which go through the host activity.
                launchActivityForResult(ChangePasswordActivity.getStartIntent(mContext), REQUEST_CODE_MODIFY_PASSWORD);
            }

        } else if (i == R.id.user_email) {
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            // The current email is passed along so the binding screen can show it.
            launchActivityForResult(BindEmailActivity.createIntent(getActivity(), userInfo.getUserEmail()),
                    REQUEST_CODE_BIND_EMAIL);

        } else if (i == R.id.user_phone) {
            // A tap on the phone row does nothing when a phone is already bound. Otherwise the
            // result goes to the host activity with REQUEST_CODE_BIND_PHONE.
            if (UserInfoManager.getInstance().getPhone().isEmpty()) {
                getActivity().startActivityForResult(BindPhoneActivity.newIntent(mContext), REQUEST_CODE_BIND_PHONE);
            }
        }
    }

    /**
     * Lets the host show a new avatar image without a full refresh; it is skipped if the views are
     * unbound.
     */
    public void setCircleImageView(Uri cachedImage) {
        if (mImageView != null) {
            mImageView.setImageURI(cachedImage);
        }
    }

    public void setProgressBarVisible() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setProgressBarGone() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void setBindPhone() {
        // Reads the bound phone from CCSharedData rather than UserInfoManager, shows "" when it is
        // absent, and leaves the text colour unchanged.
        final String phone = (String) CCSharedData.getUserData("user_bind_phone");
        tvPhone.setText(phone == null ? "" : phone);
    }

    /**
     * 请求用户信息数据
     */
    public void getAccountBalance() {
        // Despite its name, this requests user info; it does nothing while no presenter is set.
        if (mPresenter != null) {
            ((UserInfoContract.UserInfoPresenter) mPresenter).requestUserInfo();
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        this.userInfo = userInfo;
        refreshUserInfo();
    }

    @Override
    public void getUserInfoFail(String message) {
        // On success the helper's URL becomes the base URL and the request is sent again, so a
        // failure on the new URL comes back here and starts another poll.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                NetworkInitor.setBaseUrl(mContext, url);
                getAccountBalance();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                // These callbacks can arrive after the views are unbound or the context is gone,
                // hence the null checks.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mContext != null) {
                    ToastHelper.show(message);
                }
            }
        });
    }

    @Override
    public void getUserInfoLoginOut(String message) {
        // Nothing happens without an activity. Otherwise the code shows the message, calls
        // exitToActivity with this class's name, opens login, and then finishes the current
        // activity.
        if (mActivity != null) {
            ToastHelper.show(message);
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            launchActivity(LoginActivity.getStartIntent(mActivity, "-1", "welcome"));
            super.finishActivity();
        }
    }
}
