/*
 * Edits one of three things, chosen by the type extra: the user's nickname, a pad's name, or
 * account details shown through ModifyUserFragment. For nickname and pad name, a
 * ModifyNickNameFragment holds the input. The toolbar action trims and checks that input, starts a
 * loading indicator and calls ModifyPresenter's submit or modify. The presenter answers through
 * the UpdateNickPadView callbacks, which stop loading, show a message and either finish with a
 * result or keep the screen open. A failed pad rename polls for another base URL and, if one is
 * found, sends the same request again. A session timeout sends the user back to the login screen.
 */
package com.brivitor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.presenter.impl.ModifyInfoPresenter;
import com.brivitor.user.presenter.ModifyPresenter;
import com.brivitor.user.view.UpdateNickPadView;
import com.brivitor.user.view.impl.ModifyNickNameFragment;
import com.brivitor.user.view.impl.ModifyUserFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "ModifyActivity")
public class ModifyActivity extends BaseMvpActivity implements UpdateNickPadView {

    /**
     * Intent extra keys shared by getStartIntent and onCreate.
     */
    public static final String MODIFY_TYPE = "type";
    public static final String NICK_NAME = "nick";
    public static final String PAD_CODE = "pad_code";

    private String nickName;

    @BindView(R2.id.tv_function)
    TextView mSaveView;

    /**
     * Expected to be nickName, userName or padName; any other value leaves the screen with only
     * its toolbar and no fragment.
     */
    private String modifyType;

    private ModifyNickNameFragment nickNameFragment;

    private String padCode;

    /**
     * The empty Bundle is attached first, and the three putExtra calls then write type, nickname
     * and pad code into the intent's extras.
     */
    public static Intent getStartIntent(Context context, String type, String nickName, String padCode) {
        Intent intent = new Intent(context, ModifyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra(MODIFY_TYPE, type);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(PAD_CODE, padCode);
        return intent;
    }

    /**
     * Both names hold the trimmed input from the last save tap; newPadName is reused when a failed
     * pad rename is retried.
     */
    private String newNickName;
    private String newPadName;
    /**
     * Taken from the fragment on every save tap before any request is sent, and used by the
     * callbacks to end the loading state. The callbacks therefore rely on a save tap having
     * happened first.
     */
    private LoadingUtils loadingUtils;

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyType = getIntent().getStringExtra(MODIFY_TYPE);
        padCode = getIntent().getStringExtra(PAD_CODE);
        // The switch compares the type string with equals; unknown types fall through to the empty
        // default.
        switch (modifyType) {
            case "nickName":
                mSaveView.setText("完成");
                mSaveView.setVisibility(View.VISIBLE);
                nickName = getIntent().getStringExtra(NICK_NAME);
                nickNameFragment = new ModifyNickNameFragment();
                // Without a nick extra the save action is still visible but has no listener, and
                // the fragment gets no name and no prompt config.
                if (nickName != null) {
                    mSaveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            newNickName = nickNameFragment.getNickName().trim();
                            loadingUtils = nickNameFragment.createLoadingUtils();
                            // For example, an input of three spaces trims to an empty string and
                            // is rejected. An input of " Bob " when the current name is "Bob"
                            // trims to "Bob" and is reported as unchanged.
                            if ("".equals(newNickName)) {
                                ToastHelper.show("修改昵称数据不能为空!");
                                return;
                            }
                            if (nickName.equals(newNickName)) {
                                ToastHelper.show("未修改昵称");
                                return;
                            }
                            //提交昵称
                            submitNick(newNickName);
                        }
                    });
                    // An empty current nickname means none has been set yet, so the title and
                    // prompt config switch to the first-time variant.
                    if ("".equals(nickName)) {
                        setUpToolBar(R.id.title, "设置昵称");
                        nickNameFragment.setPromptConfig(true, modifyType);
                    } else {
                        setUpToolBar(R.id.title, "修改昵称");
                        nickNameFragment.setPromptConfig(false, modifyType);
                    }
                    nickNameFragment.setNickName(nickName);
                }
                setUpFragment(nickNameFragment);
                break;
            case "userName":
                setUpToolBar(R.id.title, "账号管理");
                ModifyUserFragment fragment = new ModifyUserFragment();
                setUpFragment(fragment);
                break;
            case "padName":
                mSaveView.setText("保存");
                mSaveView.setVisibility(View.VISIBLE);
                nickName = getIntent().getStringExtra(NICK_NAME);
                nickNameFragment = new ModifyNickNameFragment();
                if (nickName != null) {
                    mSaveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            newPadName = nickNameFragment.getNickName().trim();
                            loadingUtils = nickNameFragment.createLoadingUtils();
                            if ("".equals(newPadName)) {
                                ToastHelper.show("修改昵称数据不能为空!");
                                return;
                            }
                            if (nickName.equals(newPadName)) {
                                ToastHelper.show("未修改昵称");
                                return;
                            }
                            // The save action stays disabled until a pad callback enables it
                            // again, which blocks repeat submissions while a rename is in flight;
                            // the nickname path does not do this.
                            mSaveView.setClickable(false);
                            modifyPad(newPadName);
                        }
                    });
                    setUpToolBar(R.id.title, "修改云手机名称");
                    nickNameFragment.setNickName(nickName);
                    nickNameFragment.setPromptConfig(true, modifyType);
                }
                setUpFragment(nickNameFragment);
                break;
            default:
        }
    }

    /**
     * Returns the ModifyPresenter implementation whose modify and submit methods carry the pad and
     * nickname requests.
     */
    protected ModifyPresenter createPresenter() {
        return new ModifyInfoPresenter();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Called from the save tap and again from the retry in updatePadFail, both times with the
     * stored padCode.
     */
    private void modifyPad(String newPadName) {
        loadingUtils.starLoad("正在修改");
        ((ModifyPresenter) mPresenter).modify(newPadName, padCode);
    }

    //提交需要修改的昵称
    private void submitNick(String newNickName) {
        loadingUtils.starLoad("正在修改");
        ((ModifyPresenter) mPresenter).submit(newNickName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodUtil.hideActivitySoftInput(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy hides the toolbar action after the base class has done its own teardown.
        mSaveView.setVisibility(View.GONE);
    }

    @Override
    public void updateNickSuccess(String mMessage) {
        ToastHelper.show(mMessage);
        loadingUtils.successLoad();
        // Raises the flag that personal info needs a refresh, and the result code tells the caller
        // the nickname changed before this screen finishes.
        GlobalUtil.needRefreshPersonalInfo = true;
        InputMethodUtil.hideActivitySoftInput(this);
        setResult(PersonalInfoActivity.RESULT_NICK_NAME_MODIFIED);
        finish();
    }

    @Override
    public void updateNickFail(String msg) {
        // The same successLoad call that ends loading on success ends it here too; the failure
        // text is shown only as a toast, and no retry follows.
        loadingUtils.successLoad();
        ToastHelper.show(msg);
    }

    @Override
    public void updateNickErrorCode(JSONObject friendJsonObject) {
        // On a session timeout this shows the login screen and finishes, returning before the
        // toast and the update check.
        if (SessionUtil.isSessionTimeout(mContext, friendJsonObject)) {
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            Intent intent = LoginActivity.getStartIntent(mContext, "-1", "welcome");
            launchActivity(intent);
            finish();
            return;
        }
        ToastHelper.show(friendJsonObject.getString("resultInfo"));
        loadingUtils.successLoad();
        // The server's resultCode is passed to UpdateApkUtil's isNeedUpdata check.
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(friendJsonObject.getInteger("resultCode"));
    }

    @Override
    public void updatePadSuccess(String mMessage) {
        loadingUtils.successLoad();
        ToastHelper.show(mMessage);
        InputMethodUtil.hideActivitySoftInput(this);
        // Raises the flag that the pad list needs a refresh, opens the main screen for this
        // padCode and returns RESULT_OK. The save action is enabled again before the activity
        // finishes.
        GlobalUtil.needRefreshPadList = true;
        GlobalJumpUtil.launchMain(mContext, padCode, true);
        setResult(Activity.RESULT_OK);
        mSaveView.setClickable(true);
        finish();
    }

    @Override
    public void updatePadFail(String msg) {
        // RollPollingHelper looks for a usable base URL. If it finds one, the URL is stored and
        // the same rename is sent again, so a retry that fails can come back here. If it finds
        // none, loading ends, an error toast is shown and the save action is enabled again.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String mBaseUrl) {
                NetworkInitor.setBaseUrl(mContext, mBaseUrl);
                modifyPad(newPadName);
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String errorMsg) {
                loadingUtils.successLoad();
                ToastHelper.show("网络异常，修改失败");
                mSaveView.setClickable(true);
            }
        });
    }

    @Override
    public void updatePadErrorCode(JSONObject friendJsonObject) {
        // Unlike the nickname error path, loading and the save action are reset before the session
        // check, so both are restored even when the user is sent to login.
        loadingUtils.successLoad();
        mSaveView.setClickable(true);
        if (SessionUtil.isSessionTimeout(mContext, friendJsonObject)) {
            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
            Intent intent = LoginActivity.getStartIntent(mContext, "-1", "welcome");
            launchActivity(intent);
            finish();
            return;
        }
        ToastHelper.show(friendJsonObject.getString("resultInfo"));
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(friendJsonObject.getInteger("resultCode"));
    }

    /**
     * Left empty because loading is shown and ended through loadingUtils instead.
     */
    @Override
    public void startLoad() {
    }

    @Override
    public void endLoad() {
    }
}
