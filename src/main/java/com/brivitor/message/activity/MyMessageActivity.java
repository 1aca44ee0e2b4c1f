/*
 * Lists message categories for the signed-in user, each with a red-dot state. getDataFromServer
 * clears the three red flags and, when the user is logged in, asks LastMessagePresenter to load
 * the latest messages; the presenter answers through showLastMessage, showLastMessageError or
 * showLastMessageTip. showLastMessage sets the flags from the server's status codes, creates the
 * adapter on the first result and updates it afterwards. Tapping a category opens
 * MessageListActivity with a title and that category's flag, and a RESULT_OK return, or coming
 * back to the screen after the first load, triggers a reload.
 */
package com.brivitor.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.message.R;
import com.brivitor.message.adapter.MyMessageAdapter;
import com.brivitor.message.bean.LastMessage;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.presenter.LastMessagePresenter;
import com.brivitor.message.presenter.impl.LastMessagePresenterImpl;
import com.brivitor.message.view.LastMessageView;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "MyMessageActivity")
public class MyMessageActivity extends BaseSingleListActivity implements LastMessageView {

    protected MyMessageAdapter adapter;
    /**
     * The flags are reset before each load and set in showLastMessage; the click handlers read
     * them at tap time, so they always pass the latest values.
     */
    private boolean systemRed = false;
    private boolean activityRed = false;
    private boolean noticeRed = false;
    /**
     * Stays true until the first getDataFromServer, so onStart does not refresh before the first
     * load has been made.
     */
    private boolean firstLoad = true;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected LastMessagePresenter createPresenter() {
        return new LastMessagePresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.message));
        // RESULT_OK is set up front, so the caller receives it even if this screen is left without
        // any other action.
        setResult(RESULT_OK);
        StatisticsHelper.statisticsStatInfo("MyMessageActivity", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that sets RESULT_OK, such as MessageListActivity on back, causes a
        // reload with arguments 1 and 50.
        if (resultCode == RESULT_OK) {
            getDataFromServer(1, 50);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!firstLoad) {
            onDataRefresh();
        }
    }

    @Override
    public void getDataFromServer(int requestType, int nextPage) {
        systemRed = false;
        activityRed = false;
        noticeRed = false;
        // When logged out, no request is made; the progress indicator is hidden and the
        // pull-to-refresh view, if present, is stopped with false.
        if (!(DataManager.instance().getSpFetcher().isUserNotLogin())) {
            refreshMessages();
        } else {
            setGoneProgress();
            if (mXRefreshView != null) {
                mXRefreshView.stopRefresh(false);
            }
        }
        // Cleared even when logged out, so later onStart calls still refresh.
        firstLoad = false;
    }

    private void refreshMessages() {
        ((LastMessagePresenter) mPresenter).loadLastMessage(mXRefreshView);
    }

    @Override
    public void showLastMessage(LastMessage result) {
        // Code 0 sets a flag and code 1 clears it; any other code leaves it unchanged from the
        // false that getDataFromServer set. For example, codes 0, 1 and 0 give system red,
        // activity clear and notice red.
        switch (result.getRedStatus().getMegRedStatus()) {
            case 0:
                systemRed = true;
                break;
            case 1:
                systemRed = false;
                break;
        }
        switch (result.getRedStatus().getInfoRedStatus()) {
            case 0:
                activityRed = true;
                break;
            case 1:
                activityRed = false;
                break;
        }
        switch (result.getRedStatus().getNoticeRedStatus()) {
            case 0:
                noticeRed = true;
                break;
            case 1:
                noticeRed = false;
                break;
        }
        // The adapter and its click listener are created only once; later results replace its data
        // and redraw, so the recycler keeps the same adapter.
        if (adapter == null) {
            adapter = new MyMessageAdapter(mContext, result);
            adapter.setOnNoticItemClickListener(new MyMessageAdapter.OnNoticeItemClickListener() {
                @Override
                public void onInformationClick(View view, String title, String url) {
                    Rlog.d("MyMessage","informationClick  url :"+url);
                    // An empty url makes the information tap do nothing.
                    if (!TextUtils.isEmpty(url)){
                        GlobalJumpUtil.launchWeb(mContext, "red_finger_web", title, url);
                    }
                }

                @Override
                public void onSystemAnnouncementClick(View view) {
                    if (mContext == null) {
                        return;
                    }
                    // Each category tap sets RESULT_OK again before opening the list, which gets
                    // the category name as its title and message type and the flag as its unread
                    // argument.
                    setResult(RESULT_OK);
                    launchActivity(MessageListActivity.newIntent(mContext, "系统提示", systemRed));
                }

                @Override
                public void onActivityInformationClick(View view) {
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    launchActivity(MessageListActivity.newIntent(mContext, "活动资讯", activityRed));
                }

                @Override
                public void onNotificationMessageClick(View view) {
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    launchActivity(MessageListActivity.newIntent(mContext,"通知消息", noticeRed));
                }

                @Override
                public void onNoticeItemClick(View view, NoticeMsgListBean noticeMsg) {
                    if (mContext == null) {
                        return;
                    }
                    setResult(RESULT_OK);
                    // The item's message type picks the list: "1" opens the system-tip list and
                    // anything else the notification list, with noticeRed passed in both cases.
                    String title = "1".equals(noticeMsg.getMsgType()) ? "系统提示" : "通知消息";
                    launchActivity(MessageListActivity.newIntent(mContext, title, noticeRed));
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setLastMessage(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLastMessageError(String e) {
        setGoneProgress();
    }

    @Override
    public void showLastMessageTip(String tip) {
        ToastHelper.show(tip);
        GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        finish();
    }
}
