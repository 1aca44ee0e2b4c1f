/*
 * Shows one kind of message list in a recycler view, chosen by messageType: notices, event
 * information, or other messages. getDataFromServer picks the matching NoticeListPresenter load
 * call. The presenter answers through the MessageListView callbacks, which fill an adapter ending
 * in a footer row, show an empty or error state, or send the user to login and finish the
 * activity. Event information can be loaded without login; the other kinds require it. Expanded
 * rows are tracked by position, and when markReadOnLoad is set, unread event items are reported
 * read once their list is shown.
 */
package com.brivitor.message.view.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.brivitor.bizlibrary.uibase.list.BaseSingleListFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.message.R;
import com.brivitor.message.adapter.EventInfoItem;
import com.brivitor.message.adapter.MessageItem;
import com.brivitor.message.adapter.MessageBottomItem;
import com.brivitor.message.adapter.NoEventInfoItem;
import com.brivitor.message.bean.MessageInformationBean;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.presenter.NoticeListPresenter;
import com.brivitor.message.presenter.impl.NoticeListPresenterImpl;
import com.brivitor.message.view.MessageListView;
import com.tencent.tinker.android.utils.SparseBoolArray;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseSingleListFragment implements EventInfoItem.ItemClickCallback, MessageItem.MessageItemListener, MessageListView {

    /**
     * Holds the last event list from the presenter; markUnreadAsRead walks it to collect unread
     * ids.
     */
    private List<MessageInformationBean> informationList = new ArrayList<>();
    /**
     * Created on the first notice result; after that it is only given new data.
     */
    private BaseRvAdapter<NoticeMsgListBean> noticeAdapter;
    private BaseRvAdapter<MessageInformationBean> informationAdapter;
    /**
     * Adapter positions whose "look more" was tapped; MessageItem asks shouldExpand about them.
     * Cleared in onDestroy.
     */
    private SparseBoolArray checkedItems = new SparseBoolArray();
    private boolean markReadOnLoad;     // 是否在列表加载完成后把未读消息变为已读
    private String messageType;
    /**
     * Decides whether the next id appended in markUnreadAsRead goes in without a leading comma.
     */
    private boolean firstUnread = true;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Read by showInformationList only when the event list arrives; setting it later does not mark
     * a list already shown.
     */
    public void setMarkReadOnLoad(boolean markReadOnLoad) {
        this.markReadOnLoad = markReadOnLoad;
    }

    /**
     * Must be set before data is requested; while it is null, getDataFromServer loads nothing.
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected NoticeListPresenter createPresenter() {
        return new NoticeListPresenterImpl();
    }

    @Override
    protected void initWidgets(Boolean mIsReUsed) {
        // The cast assumes the recycler sits in a LinearLayout; the list gets a 20dp top margin.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mLayoutParams.topMargin = DpToPxUtil.dip2px(SingletonHolder.APPLICATION,20);
        mRecyclerView.setLayoutParams(mLayoutParams);
        mRecyclerView.addItemDecoration(new LinearItemDecoration(1, DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 19), 0));
        showEmptyLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkedItems.clear();
    }


    @Override
    public void getDataFromServer(int page, final int pageSize) {
        setloading();
        if (messageType != null && mPresenter != null) {

            int fragmentType = 0;
            // Maps the type title to a number: "系统提示" gives 0 (notice list), "活动资讯" gives 1 (event
            // information), and anything else gives 2 (message list).
            if (messageType.equals("系统提示")) {
                fragmentType = 0;
            } else if (messageType.equals("活动资讯")) {
                fragmentType = 1;
            } else {
                fragmentType = 2;
            }

            Rlog.d("AaaaMessage", "Fragment_type:" + fragmentType);
            // Event information is loaded without a login check; an existing adapter is first told
            // to redraw.
            if (fragmentType == 1) {
                if (informationAdapter != null) {
                    informationAdapter.notifyDataSetChanged();
                }
                ((NoticeListPresenter) mPresenter).loadEventMessages(mXRefreshView);
            } else if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                // A logged-out user on type 0 or 2 is sent to login with result code "-1" and the
                // activity is finished, with no request made.
                GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                super.finishActivity();
            } else {
                if (fragmentType == 0) {
                    ((NoticeListPresenter) mPresenter).loadNoticeList(mXRefreshView);
                } else if (fragmentType == 2) {
                    ((NoticeListPresenter) mPresenter).loadMessageList(mXRefreshView);
                }
            }
        }

    }

    /**
     * 一次性把未读的信息变为已读
     */
    private void markUnreadAsRead() {
        StringBuilder informationIdStrBuilder = new StringBuilder();
        // Collects the ids of items whose isRead renders as "0" into one comma-separated string
        // and sends it in a single presenter call; starting with firstUnread true, unread ids 5
        // and 9 give "5,9".
        for (MessageInformationBean information : informationList) {
            if ("0".equals("" + information.getIsRead())) {
                if (firstUnread) {
                    informationIdStrBuilder.append(information.getInformationId());
                    firstUnread = false;
                } else {
                    informationIdStrBuilder.append(",");
                    informationIdStrBuilder.append(information.getInformationId());
                }
            }
        }
        ((NoticeListPresenter) mPresenter).markEventRead(informationIdStrBuilder.toString());
    }

    //加载通知列表
    @Override
    public void showNoticeList(List<NoticeMsgListBean> noticeListBean) {
        // An empty list shows the no-message text, yet the adapter is still refreshed and the
        // presenter is still asked to mark unread notices read.
        if (noticeListBean.size() > 0) {
            setGoneProgress();
        } else {
            setLoadFailure("哎呦,暂无消息哦");

        }
        refreshNoticeAdapter(noticeListBean);
        // 处理未读消息
        ((NoticeListPresenter) mPresenter).markUnreadNoticesRead(noticeListBean);
    }

    @Override
    public void rollPollingServer(String rollPollingMessage) {
        // On success the helper's new base URL is stored and the list reloads through
        // onDataRefresh; on failure the message passed in is shown in the load layout.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                NetworkInitor.setBaseUrl(mContext, url);
                onDataRefresh();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                setLoadFailure(rollPollingMessage);
            }
        });
    }

    //网络请求失败设置
    @Override
    public void showRequestFailure(JSONObject resultJsonObject) {
        setGoneProgress();
        // A timed-out session goes straight to login and ends the activity, skipping the error
        // text, toast and update check below.
        if (SessionUtil.isSessionTimeout(mContext, resultJsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        // resultInfo is both shown in the load layout and toasted, and resultCode then goes to the
        // update check.
        setLoadFailure(resultJsonObject.getString("resultInfo"));
        ToastHelper.show(resultJsonObject.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultJsonObject.getInteger("resultCode"));
    }

    //显示活动资讯列表
    @Override
    public void showInformationList(List<MessageInformationBean> informationList) {
        // Replaces the list that markUnreadAsRead reads and, unlike the notice list, builds a new
        // adapter for every non-empty result.
        this.informationList = informationList;

        if (informationList.size() > 0) {
            setGoneProgress();
            informationAdapter = new BaseRvAdapter<MessageInformationBean>(informationList) {

                @Override
                public int getItemCount() {
                    // One extra slot is added for a footer: with 3 items the count is 4, and
                    // position 3 gets view type -1.
                    return super.getItemCount() + 1;
                }

                @Override
                public int getItemViewType(int position) {
                    if (position == (getItemCount() - 1)) {
                        return -1;
                    } else {
                        return super.getItemViewType(position);
                    }
                }

                @NonNull
                @Override
                public AdapterItem<MessageInformationBean> onCreateItem(int position) {
                    // The footer value -1 from getItemViewType builds NoEventInfoItem; anything
                    // else builds an EventInfoItem that reports clicks to this fragment.
                    if (position == -1) {
                        return new NoEventInfoItem();
                    }
                    return new EventInfoItem(MessageListFragment.this);
                }
            };
            mRecyclerView.setAdapter(informationAdapter);
            // Only reached when the list is non-empty, so nothing is marked read for an empty
            // result.
            if (markReadOnLoad) {
                markUnreadAsRead();
            }
        } else {
            setLoadFailure("哎呦,暂无消息哦");
        }

    }

    //显示加载失败
    @Override
    public void showLoadFailure(String message) {
        setLoadFailure(message);
    }

    //显示会话过期
    @Override
    public void onSessionInvalid(String message) {
        // Does nothing when the fragment has no activity; otherwise it toasts the message, opens
        // login and finishes.
        if (mActivity != null) {
            ToastHelper.show(message);
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        }
    }

    @Override
    public void refreshNoticeList(List<NoticeMsgListBean> noticeListBean) {
        // Same handling as showNoticeList: the adapter refresh and read marking run even for an
        // empty list.
        if (noticeListBean.size() > 0) {
            setGoneProgress();
        } else {
            setLoadFailure("哎呦,暂无消息哦");
        }
        refreshNoticeAdapter(noticeListBean);
        // 处理未读消息
        ((NoticeListPresenter) mPresenter).markUnreadNoticesRead(noticeListBean);
    }

    @Override
    public void showErrorMessage(String resultInfo) {
        // Shows resultInfo both in the load layout and as a toast.
        setLoadFailure(resultInfo);
        ToastHelper.show(resultInfo);
    }

    @Override
    public void onNoticeUpdated(JSONObject result) {
        Rlog.d("messageListFuntion","getUpdateNoticeMsgSuccess");
        // After the presenter reports an update, the list for the current messageType is fetched
        // again.
        getDataFromServer(1,50);
    }

    @Override
    public void showToast(String message) {
        ToastHelper.show(message);
    }

    @Override
    public void showErrorToast(JSONObject result) {
        ToastHelper.show(result.getString("resultInfo"));
    }

    private void refreshNoticeAdapter(List<NoticeMsgListBean> noticeListBean) {
            // The first call builds the adapter with the same footer scheme as the event list,
            // ending in MessageBottomItem; later calls only swap its data.
            if (noticeAdapter == null) {
                noticeAdapter = new BaseRvAdapter<NoticeMsgListBean>(noticeListBean) {

                    @Override
                    public int getItemCount() {
                        return super.getItemCount() + 1;
                    }

                    @Override
                    public int getItemViewType(int position) {
                        if(position == (getItemCount() - 1)) {
                            return -1;
                        } else {
                            return super.getItemViewType(position);
                        }
                    }

                    @NonNull
                    @Override
                    public AdapterItem<NoticeMsgListBean> onCreateItem(int position) {
                        if (position == -1) {
                            return new MessageBottomItem();
                        }

                        return new MessageItem(MessageListFragment.this);
                    }
                };
                mRecyclerView.setAdapter(noticeAdapter);
            } else {
                noticeAdapter.setData(noticeListBean);
            }

    }

    @Override
    public void onUseClick() {
        // Callback from a MessageItem's use button; opens the gift bag page.
        GlobalJumpUtil.launchMyGiftBag(getActivity());
    }

    @Override
    public boolean shouldExpand(int position) {
        // A row stays expanded once onLookMoreClick has put its position.
        return (checkedItems.containsKey(position));
    }

    @Override
    public void onLookMoreClick(int position) {
        // Keyed by adapter position, so an expanded mark stays with the position rather than the
        // message when the data changes.
        checkedItems.put(position, true);
    }

    @Override
    public void onItemClick(MessageInformationBean information) {
        // Opens the item's detail URL in a web page titled with the information title.
        GlobalJumpUtil.launchWeb(mContext, "red_finger_web", information.getInformationTitle(), information.getInformationDetailUrl());
    }

    private void showEmptyLayout() {
        // The cast assumes mLoadLayout's parent is a RelativeLayout; the layout is centred with no
        // top margin and shows the empty-message icon.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mLoadLayout.getLayoutParams();
        relativeParams.topMargin = 0;
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ImageView) (mLoadLayout.findViewById(R.id.iv_hint))).setImageDrawable(getResources().getDrawable(R.drawable.message_icon_empty));
        mLoadLayout.setLayoutParams(relativeParams);

    }

}
