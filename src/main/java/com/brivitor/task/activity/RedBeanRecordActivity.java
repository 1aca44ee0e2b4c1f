/*
 * Shows the user's red bean balance and paged red bean history, lets them claim pending red beans,
 * and spends red beans to add days to one of their pads. A pull-to-refresh calls reloadRecords,
 * which asks the presenter for user info, the pad list, the first history page and the pending
 * claims. The presenter answers through the TaskHomeView callbacks below, each of which updates
 * its own part of the screen. User info starts the loading of the exchange packages, the pad list
 * builds the pad picker, and the chosen pad's type and grade decide which of four package lists
 * the grid shows. A package click or the custom-days dialog sets selectedDays and
 * selectedRedBeanAmount, and the pay button's confirm dialog sends these to exchangeDevice
 * together with padCode.
 */
package com.brivitor.task.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.brivitor.basic.PromptCompartor;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.ExchangeRedBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.ReceiveRedBeanList;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.dialog.CommonTransparencySuccessDialog;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.dialog.ReceiveRedBeanDialog;
import com.brivitor.basic.dialog.ReceiveRedBeanTipDialog;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.bizlibrary.widget.DividerItemDecoration;
import com.brivitor.bizlibrary.widget.ExchangSelectableView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.task.R;
import com.brivitor.task.R2;
import com.brivitor.task.TaskResponseParser;
import com.brivitor.task.adapter.PadSelectAdapter;
import com.brivitor.task.adapter.RedBeanPackageAdapter;
import com.brivitor.task.adapter.RedBeanRecordAdapter;
import com.brivitor.task.bean.RedBeanEvent;
import com.brivitor.task.dialog.RedBeanExchangeDialog;
import com.brivitor.task.presenter.BaseRedBeanRecordPresenter;
import com.brivitor.task.presenter.RedBeanRecordPresenter;
import com.brivitor.task.view.TaskHomeView;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IMsgCallback so that the handler field delivers its delayed messages to handleMessage
 * here, and TaskHomeView so the presenter can report every result back to this screen.
 */
@LaunchActivity(activityName = "RedBeanRecordActivity")
public class RedBeanRecordActivity extends BaseMvpActivity implements BaseOuterHandler.IMsgCallback, TaskHomeView {

    @BindView(R2.id.mTvRedBeanTip)
    TextView mTvRedBeanTip;
    /**
     * Created on the first refresh and only given new data after that; it is always built on
     * recordList.
     */
    protected RedBeanRecordAdapter recordAdapter;
    /**
     * Collects history rows across pages: reloadRecords clears it, showSignInData appends each
     * page, and the error paths clear it.
     */
    protected List<RedBeanEvent> recordList;

    @BindView(R2.id.rlayout_mTipTitle_title)
    RelativeLayout mTipTitle;
    @BindView(R2.id.mRecyclerView)
    InnerRecyclerView mRecyclerView;
    @BindView(R2.id.swipey_mXRefreshView_layout)
    XRefreshView mXRefreshView;
    @BindView(R2.id.rlayout_mLoadLayout_msg)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.rlayout_mLoadLayout_show_hint)
    ImageView mIvHint;
    @BindView(R2.id.rlayout_mLoadLayout_textview)
    TextView mTextHintView;
    private ReceiveRedBeanDialog receiveRedBeanDialog;
    private ReceiveRedBeanTipDialog receiveRedBeanTipDialog;
    /**
     * Delivers MSG_DISMISS_TIP back to handleMessage after the tip delay.
     */
    private BaseOuterHandler<RedBeanRecordActivity> handler = new BaseOuterHandler<RedBeanRecordActivity>(this);
    private static final int MSG_DISMISS_TIP = 103;
    private static final long DELAY_MS = 1000;
    /**
     * Holds the last pending-claims result that had a positive count and a non-empty list, and the
     * tip bar click reads it. An empty later result does not clear it but hides the bar instead.
     */
    private ReceiveRedBeanList receiveRedBeanList;
    /**
     * 1-based history page. It is reset to 1 on reload and advanced by load more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Rebuilt by refreshPackageList for the current pad type and grade. The custom-days dialog
     * writes its values into this adapter's data.
     */
    private RedBeanPackageAdapter packageAdapter;
    /**
     * Filtered and sorted pads from showDevice. Popup positions index straight into this list.
     */
    private List<PadBean> padList = new ArrayList<>();
    /**
     * padType and padGrade pick which exchange list and which ratio key apply. All three pad
     * fields are cleared at the start of each selectPad.
     */
    private String padType;
    private String padCode;
    private String padGrade;
    private PopupWindow padPopupWindow;
    private View padSelectView;
    private RecyclerView padRecyclerView;
    private PadSelectAdapter padSelectAdapter;

    private RedBeanExchangeDialog exchangeDialog;
    /**
     * Keyed by padType + "_" + padGrade, for example type ANDROID and grade 1 give "ANDROID_1".
     * The value is the toDays passed to showRedPacket, and showExchangeDialog will not open
     * without an entry.
     */
    private Map<String, Integer> exchangeRatioMap = new HashMap<>();
    private UserInfo userInfo;
    /**
     * Each pad kind has its own list. In each list the last entry is the custom-days slot, whose
     * days and amount are -1 until the exchange dialog fills them.
     */
    private List<ExchangeRedBean> androidGrade1Exchanges = new ArrayList<>();
    private List<ExchangeRedBean> grade5Exchanges = new ArrayList<>();
    private List<ExchangeRedBean> grade6Exchanges = new ArrayList<>();
    private List<ExchangeRedBean> iosGrade1Exchanges = new ArrayList<>();

    /**
     * Days sent to exchangeDevice. -1 means no package is chosen.
     */
    private int selectedDays = -1;
    /**
     * Days last entered in the custom dialog, used to prefill it. -1 when there are none, and
     * reset on every pad selection.
     */
    private int pendingDays = -1;
    //用于计算实际消耗的红豆数量
    private int selectedRedBeanAmount = 0;
    /**
     * Created once and reused. Its OK listener reads padCode and selectedDays at click time, so it
     * uses whatever selection is current then.
     */
    private NewCommonDialog commonDialog;

    @BindView(R2.id.mScrollView)
    XScrollView scContent;
    @BindView(R2.id.text_mRedbean)
    TextView tvRealityRedBean;
    @BindView(R2.id.to_pay)
    Button toPay;
    @BindView(R2.id.text_expired_at)
    TextView textDes;

    @BindView(R2.id.layout_status_message)
    RelativeLayout llPay;
    private String logTag = "RedBeanRecordTag";
    @BindView(R2.id.tv_load_more)
    TextView tvLoadMore;

    @BindView(R2.id.ll_select_pad)
    LinearLayout llSelectPad;
    @BindView(R2.id.iv_pad)
    ImageView ivPadLevel;
    @BindView(R2.id.tv_pad_name)
    TextView tvPadName;
    @BindView(R2.id.tv_pad_left_time)
    TextView tvPadLeftTime;
    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R2.id.ll_buy_pad)
    LinearLayout llBuyPad;
    @BindView(R2.id.ll_red_bean_exchange)
    LinearLayout llRedBeanExchange;
    @BindView(R2.id.list_packages)
    MeasuredGridView listPackages;

    @BindView(R2.id.rlayout_mLoadLayout_record)
    LinearLayout llRedBeanRecord;
    @BindView(R2.id.tv_red_bean_num)
    TextView tvRedBeanNum;


    /**
     * Latest pull-header offset from onHeaderMove. While it is non-zero, a click on the pad picker
     * is ignored.
     */
    private int headerOffsetY = 0;

    @Override
    protected AbsPresenter initPresenter() {
        // Uses the same factory as onCreate, so a subclass that overrides createPresenter changes
        // both.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_red_bean_record;
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    /**
     * Runs when MSG_DISMISS_TIP fires DELAY_MS after a claim result. It closes the tip dialog and
     * starts a refresh, whose onRefresh reloads all the page data so the new balance and history
     * appear.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DISMISS_TIP) {
            if (receiveRedBeanTipDialog != null) {
                receiveRedBeanTipDialog.dismiss();
            }
            if (mXRefreshView != null) {
                mXRefreshView.startRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a fresh presenter from createPresenter. The rest of the class casts mPresenter
        // to BaseRedBeanRecordPresenter, so the factory must return that type.
        setPresenter(createPresenter());
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
            // The wrap-content manager lets the list size itself to its rows, because the list
            // sits inside the scroll content.
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        CustomGifHeader customGifHeader = new CustomGifHeader(mContext);
        mXRefreshView.setCustomHeaderView(customGifHeader);
        // Together with the listener set below, onRefresh is the single entry point that loads
        // every part of the page.
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);
        recordList = new ArrayList<>();
        // Passing false adds no divider to the history list.
        setDividerEnabled(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSlience) {
                // Every refresh, whether the user pulls or code calls startRefresh, restarts
                // history paging at page 1.
                reloadRecords();
            }

            @Override
            public void onHeaderMove(double fraction, int moved) {
                super.onHeaderMove(fraction, moved);
                // Stores the header offset so that onViewClicked can ignore pad-picker taps while
                // the header is pulled.
                headerOffsetY = moved;
                Rlog.d(logTag, "onHeaderMove offsetY:" + headerOffsetY);
            }
        });

        setUpToolBar(R.id.title, getResources().getString(R.string.task_redbean_record));
        // The tip bar opens the claim dialog only when a stored result has at least one pending
        // item. Otherwise the click does nothing.
        mTipTitle.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (receiveRedBeanList != null && receiveRedBeanList.getWaitReceives() != null
                        && receiveRedBeanList.getWaitReceives().size() != 0) {
                    receiveRedBeanDialog = new ReceiveRedBeanDialog(RedBeanRecordActivity.this);
                    receiveRedBeanDialog.setReceiveRedBeanListener(new ReceiveRedBeanDialog.ReceiveRedBeanListener() {
                        @Override
                        public void onCloseClick(String result) {
                            // An empty result leaves the dialog open, and any other value closes
                            // it.
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            receiveRedBeanDialog.dismiss();
                        }

                        @Override
                        public void onReceiveClick(String info) {
                            // Only starts the claim. This listener does not close the dialog;
                            // showLoading and onSignInSuccess do that when they run.
                            if (mPresenter != null) {
                                ((BaseRedBeanRecordPresenter) mPresenter).receiveRbc();
                            }
                        }
                    });
                    openDialog(receiveRedBeanDialog, receiveRedBeanDialog.getArgumentsBundle(receiveRedBeanList.getWaitReceives()));
                }

            }
        });

        StatisticsHelper.statisticsStatInfo("RedBeanRecordActivity",null);
    }

    /**
     * Starts a fresh history read. It hides any error layout, rewinds to page 1 and empties
     * recordList before asking for data, so the first page replaces the old rows instead of being
     * added after them.
     */
    public void reloadRecords() {
        hideLoadLayout();
        pageIndex = 1;
        recordList.clear();
        loadRecords(pageIndex, pageSize);
    }

    public void loadRecords(int pageIndex, int pageSize) {
        // Nothing is requested once the activity is no longer alive, or when the presenter or
        // refresh view is missing. The four requests are independent and each result comes back
        // through its own callback.
        if (LifeCycleChecker.isActivitySurvival(this)) {
            if (mPresenter == null || mXRefreshView == null) {
                return;
            }
            ((BaseRedBeanRecordPresenter) mPresenter).loadUserInfo();
            ((BaseRedBeanRecordPresenter) mPresenter).loadDeviceList();
            ((BaseRedBeanRecordPresenter) mPresenter).loadRbcRecord(mXRefreshView, pageIndex, pageSize);
            ((BaseRedBeanRecordPresenter) mPresenter).loadWaitReceiveList("2");
        }
    }

    /**
     * Does nothing before the list view is bound. The adapter is always given recordList, which
     * holds every page loaded so far.
     */
    private void refreshRecordAdapter() {
        if (mRecyclerView == null) {
            return;
        }
        if (recordAdapter == null) {
            recordAdapter = new RedBeanRecordAdapter(RedBeanRecordActivity.this, recordList);
            mRecyclerView.setAdapter(recordAdapter);
        } else {
            recordAdapter.setData(recordList);
        }
    }

    /**
     * Handles one history page. How full the page is decides the load-more link: with pageSize 10,
     * a page of 7 rows hides it, and a page of 10 shows it even if the next page turns out empty.
     * An empty first page hides the record section, while an empty later page keeps the earlier
     * rows visible.
     */
    @Override
    public void showSignInData(JSONObject data) {
        if (tvLoadMore == null || llRedBeanRecord == null) {
            return;
        }
        List<RedBeanEvent> events = new ArrayList<>();
        // Parses into a new list, so recordList only grows by this page's rows.
        TaskResponseParser.parseRedBeanEvents(data, events);
        if (events.size() < pageSize) {
            tvLoadMore.setVisibility(View.GONE);
        } else {
            tvLoadMore.setVisibility(View.VISIBLE);
        }
        if (events.size() == 0) {
            if (pageIndex == 1) {
                llRedBeanRecord.setVisibility(View.GONE);
            }
        } else {
            llRedBeanRecord.setVisibility(View.VISIBLE);
            recordList.addAll(events);
            showRecordList();
        }
        // Runs for empty pages too, so the adapter always matches recordList.
        refreshRecordAdapter();
    }

    /**
     * Handles a failed history load by trying other hosts with RollPollingHelper. The original msg
     * is kept for the failure callback.
     */
    @Override
    public void showMessage(final String msg) {
        //自动重试
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                // Sets the base URL the helper found, then repeats only the history request at the
                // current pageIndex.
                NetworkInitor.setBaseUrl(mContext, url);
                if (mPresenter != null) {
                    ((BaseRedBeanRecordPresenter) mPresenter).loadRbcRecord(mXRefreshView, pageIndex, pageSize);
                }
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onFailure(String error) {
                // When no host works, it clears the rows and covers the page with the error layout
                // showing the original message.
                recordList.clear();
                refreshRecordAdapter();
                showErrorHint(msg);
            }
        });
    }

    /**
     * Handles an error reply to the history request.
     */
    @Override
    public void showSignInRecord(JSONObject response) {
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            // finish() does not end this method, so after a timeout the update check, error hint
            // and list clearing below still run.
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }
        //检测是否需要更新
        UpdateApkUtil updateApkUtil = UpdateApkUtil.getInstance(getSupportFragmentManager());
        updateApkUtil.isNeedUpdata(response.getInteger("resultCode"));
        showErrorHint(response.getString("resultInfo"));
        recordList.clear();
        refreshRecordAdapter();
    }

    /**
     * Shows the pending-claim bar only for a non-null result with a positive count and at least
     * one waiting item. Any other result hides the bar.
     */
    @Override
    public void showRedBeanList(ReceiveRedBeanList t) {
        if (mTipTitle == null || mTvRedBeanTip == null) {
            return;
        }
        if (t != null && t.getRbcCount() > 0 && t.getWaitReceives() != null && t.getWaitReceives().size() > 0) {
            mTipTitle.setVisibility(View.VISIBLE);
            // The sentence tells the user how many red beans are still waiting to be claimed.
            mTvRedBeanTip.setText("您有" + t.getRbcCount() + "红豆暂时未领取哦");
            receiveRedBeanList = t;
        } else {
            mTipTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the pending-claim bar. No loading indicator is touched.
     */
    @Override
    public void hideLoading() {
        if (mTipTitle != null) {
            mTipTitle.setVisibility(View.GONE);
        }
    }

    /**
     * One of the claim-result paths: it closes the claim dialog, sets the global tip flag, shows
     * the tip dialog with code 1001, and schedules MSG_DISMISS_TIP.
     */
    @Override
    public void showLoading() {
        if (receiveRedBeanDialog != null){
            receiveRedBeanDialog.dismiss();
        }

        GlobalUtil.needCloneReceiveRedBeanTip = true;
        receiveRedBeanTipDialog = new ReceiveRedBeanTipDialog();
        openDialog(receiveRedBeanTipDialog, receiveRedBeanTipDialog.getArgumentsBundle(1001));
        if (handler != null) {
            // Removing any queued message first keeps at most one pending dismissal, so the tip
            // closes DELAY_MS after the latest result.
            handler.removeMessages(MSG_DISMISS_TIP);
            handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, DELAY_MS);
        }
    }

    /**
     * Same flow as showLoading but with code 1002, and it does not set the global tip flag.
     */
    @Override
    public void onSignInSuccess() {
        if (receiveRedBeanDialog != null ){
            receiveRedBeanDialog.dismiss();
        }
        receiveRedBeanTipDialog = new ReceiveRedBeanTipDialog();
        openDialog(receiveRedBeanTipDialog, receiveRedBeanTipDialog.getArgumentsBundle(1002));
        if (handler != null) {
            handler.removeMessages(MSG_DISMISS_TIP);
            handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, DELAY_MS);
        }
    }

    /**
     * Fills three of the package lists from one response and rebuilds the grid. refreshPackageList
     * returns early until a pad and user info are present, so the grid is built later when
     * selectPad calls it.
     */
    @Override
    public void showDailyReward(JSONObject response) {
        TaskResponseParser.parseExchangeRedBeans(response,
                androidGrade1Exchanges, grade5Exchanges, grade6Exchanges);

        refreshPackageList();

    }

    /**
     * Fills the iOS grade 1 package list, then rebuilds the grid under the same conditions as
     * showDailyReward.
     */
    @Override
    public void showRewardDetail(JSONObject response) {
        TaskResponseParser.parseExchangeRedBeanDays(response, iosGrade1Exchanges);

        refreshPackageList();

    }

    @Override
    public void showSignInFail(String msg) {
        showErrorHint(msg);
    }

    /**
     * Shows the response's "msg" field in the error layout.
     */
    @Override
    public void showTaskList(JSONObject response) {
        String msg = response.getString("msg");
        showErrorHint(msg);
    }

    /**
     * Reports a finished exchange of day days. It marks the pad list and personal info for refresh
     * through global flags, then shows the success dialog, which opens the main screen when it
     * closes.
     */
    @Override
    public void showSignInResult(JSONObject data, final int day) {
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        if (LifeCycleChecker.isActivitySurvival(this)) {
            showSuccessDialog("成功兑换云手机" + day + "天");
        }
    }

    /**
     * Ignores msg and always shows the fixed connection-failure text.
     */
    @Override
    public void showWarning(String msg) {
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    /**
     * Unlike showSignInRecord, it returns right after finish() on a session timeout. Otherwise it
     * toasts resultInfo and checks the result code for an update.
     */
    @Override
    public void showExtraInfo(JSONObject response) {
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        String info = response.getString("resultInfo");
        ToastHelper.show(info);
        //检测是否需要更新
        UpdateApkUtil updateApkUtil = UpdateApkUtil.getInstance(getSupportFragmentManager());
        updateApkUtil.isNeedUpdata(response.getInteger("resultCode"));
    }

    /**
     * Caches the user in shared data and shows the balance. For a non-null user it also asks for
     * the Android and iOS exchange standards. A null user leaves userInfo null, which blocks
     * refreshPackageList.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        CCSharedData.setUserData("user_info", userInfo);
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            if (tvRedBeanNum != null) {
                tvRedBeanNum.setText(String.valueOf(this.userInfo.getRbcAmount()));
            }
            if (mPresenter != null) {
                ((BaseRedBeanRecordPresenter) mPresenter).loadPadRbcStandard("", null);
                ((BaseRedBeanRecordPresenter) mPresenter).loadPadRbcStandardIos("IOS", "1");
            }
        }
    }

    /**
     * Handles a failed user-info load by trying other hosts. On success it repeats only the
     * user-info request.
     */
    @Override
    public void showNotice(String msg) {
        //自动重试
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                NetworkInitor.setBaseUrl(mContext, url);
                if (mPresenter != null) {
                    ((BaseRedBeanRecordPresenter) mPresenter).loadUserInfo();
                }
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String msg) {
                // Shows the helper's own error text, because this msg parameter hides the outer
                // one.
                showErrorHint(msg);
            }
        });
    }

    /**
     * Toasts the message, sends the user to login and closes this screen.
     */
    @Override
    public void showTaskError(String s) {
        ToastHelper.show(s);
        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        finish();
    }

    /**
     * Subclasses can override this to supply another BaseRedBeanRecordPresenter. The casts
     * throughout the class rely on that type.
     */
    protected BaseRedBeanRecordPresenter createPresenter() {
        return new RedBeanRecordPresenter();
    }


    /**
     * Only ever adds a decoration; false leaves the existing ones in place. A null argument would
     * throw when it is unboxed.
     */
    protected void setDividerEnabled(Boolean isEnabled) {
        if (isEnabled) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        }
    }

    /**
     * Only hides the error layout. Its touch listener is left as it was.
     */
    public void hideLoadLayout() {

        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the error layout and hands touches back through a listener that returns false, then
     * shows the history list.
     */
    public void showRecordList() {
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the page with the error layout. It hides the scroll content and the pay bar, shows
     * the layout with a listener that consumes every touch so nothing beneath reacts, and sets the
     * message. btn_refresh undoes the hiding.
     */
    public void showErrorHint(String info) {
        if (scContent != null) {
            scContent.setVisibility(View.GONE);
        }

        if (llPay != null) {
            llPay.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (mTextHintView != null) {
            mTextHintView.setText(info);
        }
    }

    /**
     * Rebuilds the pad list from a device result, then either offers to buy a pad or shows the
     * exchange section with the picker.
     */
    @Override
    public void showDevice(DeviceBean t) {
        // This local padList hides the field of the same name. The field is written only through
        // this.padList.
        List<PadBean> padList = t.getPadList();
        this.padList.clear();
        for (int i = 0; i < padList.size(); i++) {
            PadBean pad = padList.get(i);
            if (pad ==null){
                continue;
            }
            Rlog.d("activation", "padList:" + padList.get(i).getPadName() + "等级：" + padList.get(i).getPadGrade());
            // Pads with grant status "2" are skipped. Of the rest, only grades 5, 1 and 6 are
            // kept, so pads of any other grade never reach the picker.
            if (TextUtils.equals("2", pad.getPadGrantStatus())) {
                continue;
            }
            if (TextUtils.equals("5", pad.getPadGrade())) {
                this.padList.add(pad);
            } else if (TextUtils.equals("1", pad.getPadGrade())) {
                this.padList.add(pad);
            } else if (TextUtils.equals("6", pad.getPadGrade())) {
                this.padList.add(pad);
            }
        }
        // The field is rebuilt before this check, so padList is current even when the views are
        // not bound.
        if (llBuyPad == null || llRedBeanExchange == null) {
            return;
        }
        if (this.padList.size() == 0) {
            llBuyPad.setVisibility(View.VISIBLE);
            llRedBeanExchange.setVisibility(View.GONE);
        } else {
            // Sorts the pads first, because the popup selects position 0 as the default.
            Collections.sort(this.padList, new PromptCompartor());
            showPadSelectPopup();
            llBuyPad.setVisibility(View.GONE);
            llRedBeanExchange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStatusText(String msg) {
        showErrorHint(msg);
    }

    /**
     * Stores the exchange ratio for one type and grade. A later call for the same key replaces the
     * value.
     */
    @Override
    public void showRedPacket(String padType, String padGrade, int toDays) {
        exchangeRatioMap.put(padType + "_" + padGrade, toDays);
    }

    /**
     * Builds a new popup each time it is called, replacing the old one, and ends by selecting the
     * first pad.
     */
    private void showPadSelectPopup() {
        if (padList == null || padList.size() == 0) {
            return;
        }
        padSelectView = LayoutInflater.from(mContext).inflate(R.layout.task_list_device_select, null, false);
        padRecyclerView = (RecyclerView) padSelectView.findViewById(R.id.list_device);
        // Starts with the previous padCode highlighted. selectPad(0) below replaces it.
        padSelectAdapter = new PadSelectAdapter(mContext, padList, padCode);
        padRecyclerView.setAdapter(padSelectAdapter);
        padRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        padSelectAdapter.setOnPadSelectListener(new PadSelectAdapter.OnPadSelectListener() {
            @Override
            public void onPadSelect(View view, int position) {
                selectPad(position);
                // Closing the popup triggers its dismiss listener, which turns the arrow back
                // down.
                padPopupWindow.dismiss();
            }
        });
        int height;
        // The popup shows at most four rows plus 6 dp of padding top and bottom. Six pads give 4 ×
        // px_135 + 12 dp, and two pads give 2 × px_135 + 12 dp.
        if (padList.size() > 4) {
            height = getResources().getDimensionPixelSize(R.dimen.px_135) * 4 +
                    (DpToPxUtil.dip2px(mContext, 6) * 2);
        } else {
            height = getResources().getDimensionPixelSize(R.dimen.px_135) * padList.size() +
                    (DpToPxUtil.dip2px(mContext, 6) * 2);
        }
        // Full width and focusable, so the popup takes input while it is open.
        padPopupWindow = new PopupWindow(padSelectView,
                LinearLayout.LayoutParams.MATCH_PARENT, height, true);
        padPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        padPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.drawable.task_icon_arrow_down);
            }
        });
        //默认选择第一个
        selectPad(0);
    }

    /**
     * Makes the pad at position the current one and updates the package grid and header to match.
     */
    private void selectPad(int position) {
        // All three are cleared first, so the type and grade test below compares against null. It
        // passes whenever the pad has a type or grade, so the grid is rebuilt on every selection.
        // If the early return is taken, the fields stay null and neither the grid nor the exchange
        // dialog has a pad.
        padCode = padType = padGrade = null;
        if (padSelectAdapter == null || padList == null || padList.size() == 0 || ivPadLevel == null
                || tvPadName == null || ivArrow == null) {
            return;
        }
        // Forgets the custom days and any chosen package, so pay stays disabled until a new
        // package is picked.
        pendingDays = -1;
        resetSelection();
        // An out-of-range position changes nothing except the arrow, and padCode stays null.
        if (padList.size() > position) {
            PadBean pad = padList.get(position);
            if (pad != null) {
                padCode = pad.getPadCode();
                if (!TextUtils.equals(padType, pad.getPadType()) ||
                        !TextUtils.equals(padGrade, pad.getPadGrade())) {
                    padType = pad.getPadType();
                    padGrade = pad.getPadGrade();
                    // The ratio is fetched once for each type and grade. Later selections reuse
                    // the value stored by showRedPacket.
                    if (!exchangeRatioMap.containsKey(padType + "_" + padGrade)) {
                        if (mPresenter != null) {
                            ((BaseRedBeanRecordPresenter) mPresenter).loadExchangeRate(padType, padGrade);
                        }
                    }
                    refreshPackageList();
                }
                // Marks the selected row by pad code, not by position.
                padSelectAdapter.setSelectedPadCode(padCode);
                padSelectAdapter.notifyDataSetChanged();
                tvPadName.setText(pad.getPadName());
                tvPadLeftTime.setText("剩余时间：" + pad.getLeftTime());
                // Grade 1 has separate icons for ANDROID and any other type. Grades 5 and 6 each
                // have their own icon, and other grades keep the current image.
                switch (pad.getPadGrade()) {
                    case "1":
                        if ("ANDROID".equals(pad.getPadType())) {
                            ivPadLevel.setImageResource(R.drawable.task_icon_pad_vip);
                        } else {
                            ivPadLevel.setImageResource(R.drawable.task_icon_pad_ios_vip);
                        }
                        break;
                    case "5":
                        ivPadLevel.setImageResource(R.drawable.task_icon_pad_gvip);
                        break;
                    case "6":
                        ivPadLevel.setImageResource(R.drawable.task_icon_pad_kvip);
                        break;
                    default:
                        break;
                }
            }
        }
        ivArrow.setImageResource(R.drawable.task_icon_arrow_down);
    }

    /**
     * One handler for all bound clicks, told apart by view id.
     */
    @OnClick({R2.id.ll_select_pad, R2.id.tv_buy_pad, R2.id.tv_load_more, R2.id.to_pay, R2.id.btn_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_select_pad) {
            // Pad-picker taps are ignored while the pull header is displaced. A tap while the
            // popup is already showing also does nothing.
            if (headerOffsetY != 0) {
                return;
            }
            if (padPopupWindow != null) {
                if (!padPopupWindow.isShowing()) {
                    padPopupWindow.showAsDropDown(llSelectPad, 0, 0);
                    ivArrow.setImageResource(R.drawable.task_icon_arrow_up);
                }
            }
        } else if (view.getId() == R.id.tv_buy_pad) {
            // Quick repeated taps are dropped so the purchase screen is not opened twice.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            StatisticsHelper.statisticsStatInfo(
                    "RedBeanRecordToNewPayProcess",
                    null
            );
            GlobalJumpUtil.launchPurchase(mContext, "RedBeanRecordBuyVip");
        } else if (view.getId() == R.id.tv_load_more) {
            if (mPresenter != null) {
                // Requests only the next history page, whose rows are added by showSignInData. The
                // retry in showMessage reuses this advanced value.
                pageIndex++;
                ((BaseRedBeanRecordPresenter) mPresenter).loadRbcRecord(mXRefreshView, pageIndex, pageSize);
            }
        } else if (view.getId() == R.id.to_pay) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // A zero amount means no package is chosen, so the tap does nothing.
            if (selectedRedBeanAmount != 0) {
                showConfirmDialog("即将消费" + selectedRedBeanAmount + "颗红豆兑换云手机时间， 是否确定？");
            }
        } else if (view.getId() == R.id.btn_refresh) {
            // Restarts the refresh, which reloads all the data, and brings back the content and
            // pay bar that showErrorHint hid.
            if (mXRefreshView != null) {
                CustomGifHeader customGifHeader = new CustomGifHeader(mContext);
                mXRefreshView.setCustomHeaderView(customGifHeader);
                mXRefreshView.setAutoRefresh(true);
                mXRefreshView.setMoveForHorizontal(true);
                mXRefreshView.startRefresh();
            }
            if (scContent != null) {
                scContent.setVisibility(View.VISIBLE);
            }
            if (llPay != null) {
                llPay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a success dialog that closes itself after 2000 ms, posted on a Handler for the calling
     * thread. Closing it opens the main screen.
     */
    private void showSuccessDialog(final String msg) {
        final CommonTransparencySuccessDialog dialog = new CommonTransparencySuccessDialog();
        openDialog(dialog, dialog.getArgumentsBundle(msg));
        dialog.setOnDismissListener(new CommonTransparencySuccessDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                GlobalJumpUtil.launchMain(mContext);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Asks for confirmation before spending. OK sends padCode and selectedDays to exchangeDevice.
     */
    private void showConfirmDialog(String msg) {
        if (commonDialog == null) {
            commonDialog = new NewCommonDialog();
            commonDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    Rlog.d(logTag, "ConfirmDialog ok");
                    if (mPresenter != null) {
                        ((BaseRedBeanRecordPresenter) mPresenter).exchangeDevice(padCode, selectedDays);
                    }
                }
            });
        }
        openDialog(commonDialog, commonDialog.getArgumentsBundle("确认兑换", msg, "确认", "取消"));
    }

    /**
     * Opens the custom-days dialog for the current pad kind, using that kind's stored ratio.
     */
    private void showExchangeDialog() {
        Integer tempToDays = exchangeRatioMap.get(padType + "_" + padGrade);
        // With no stored ratio for this type and grade, a toast asks the user to wait and no
        // dialog opens.
        if (tempToDays == null) {
            ToastHelper.show("暂未获取到红豆兑换比例，请稍候");
            return;
        }
        exchangeDialog = new RedBeanExchangeDialog();
        exchangeDialog.setOkClickeListener(new RedBeanExchangeDialog.ConfirmListener() {
            @Override
            public void onConfirm(int toDays, int rbcAmount) {
                Rlog.d(logTag, "other day = " + toDays + " amount = " + rbcAmount);
                // The confirmed values go into the last entry of the current kind's list, the
                // custom slot, so the grid shows them. Confirming 30 days for 300 red beans makes
                // that entry 30 and 300.
                if (packageAdapter != null) {
                    if (TextUtils.equals("ANDROID", padType)
                            && TextUtils.equals("1", padGrade)) {
                        androidGrade1Exchanges.get(androidGrade1Exchanges.size() - 1).setDays(toDays);
                        androidGrade1Exchanges.get(androidGrade1Exchanges.size() - 1).setRbcAmount(rbcAmount);
                        packageAdapter.setData(androidGrade1Exchanges);
                    } else if (TextUtils.equals("IOS", padType)
                            && TextUtils.equals("1", padGrade)) {
                        iosGrade1Exchanges.get(iosGrade1Exchanges.size() - 1).setDays(toDays);
                        iosGrade1Exchanges.get(iosGrade1Exchanges.size() - 1).setRbcAmount(rbcAmount);
                        packageAdapter.setData(iosGrade1Exchanges);
                    } else if (TextUtils.equals("5", padGrade)) {
                        grade5Exchanges.get(grade5Exchanges.size() - 1).setDays(toDays);
                        grade5Exchanges.get(grade5Exchanges.size() - 1).setRbcAmount(rbcAmount);
                        packageAdapter.setData(grade5Exchanges);
                    } else if (TextUtils.equals("6", padGrade)) {
                        grade6Exchanges.get(grade6Exchanges.size() - 1).setDays(toDays);
                        grade6Exchanges.get(grade6Exchanges.size() - 1).setRbcAmount(rbcAmount);
                        packageAdapter.setData(grade6Exchanges);
                    }
                    packageAdapter.notifyDataSetChanged();
                }
                // Storing toDays in pendingDays as well prefills the dialog with it the next time
                // it opens.
                selectedDays = toDays;
                pendingDays = toDays;
                // The dialog returns -1 for no amount, which is shown as 0.
                if (rbcAmount == -1) {
                    selectedRedBeanAmount = 0;
                } else {
                    selectedRedBeanAmount = rbcAmount;
                }
                tvRealityRedBean.setText(selectedRedBeanAmount + " 红豆");
                // Zero or -1 days leave nothing to pay for, so the pay button is turned off.
                if (toDays == 0 || toDays == -1) {
                    setPayButtonEnabled(false);
                } else {
                    setPayButtonEnabled(true);
                }
            }
        });
        // Restores the selection from the custom slot, meaning whatever the last confirm stored.
        // If nothing was ever confirmed, the slot holds -1, and resetSelection clears the choice.
        exchangeDialog.setOnCancelClickedListener(new RedBeanExchangeDialog.CancelListener() {
            @Override
            public void onCancel() {
                if (TextUtils.equals("ANDROID", padType)
                        && TextUtils.equals("1", padGrade)) {
                    selectedDays = androidGrade1Exchanges.get(androidGrade1Exchanges.size() - 1).getDays();
                    pendingDays = selectedDays;
                    selectedRedBeanAmount = androidGrade1Exchanges.get(androidGrade1Exchanges.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(selectedRedBeanAmount + " 红豆");
                } else if (TextUtils.equals("IOS", padType)
                        && TextUtils.equals("1", padGrade)) {
                    selectedDays = iosGrade1Exchanges.get(iosGrade1Exchanges.size() - 1).getDays();
                    pendingDays = selectedDays;
                    selectedRedBeanAmount = iosGrade1Exchanges.get(iosGrade1Exchanges.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(selectedRedBeanAmount + " 红豆");
                } else if (TextUtils.equals("5", padGrade)) {
                    selectedDays = grade5Exchanges.get(grade5Exchanges.size() - 1).getDays();
                    pendingDays = selectedDays;
                    selectedRedBeanAmount = grade5Exchanges.get(grade5Exchanges.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(selectedRedBeanAmount + " 红豆");
                } else if (TextUtils.equals("6", padGrade)) {
                    selectedDays = grade6Exchanges.get(grade6Exchanges.size() - 1).getDays();
                    pendingDays = selectedDays;
                    selectedRedBeanAmount = grade6Exchanges.get(grade6Exchanges.size() - 1).getRbcAmount();
                    tvRealityRedBean.setText(selectedRedBeanAmount + " 红豆");
                }
                if (pendingDays == -1) {
                    resetSelection();
                }
            }
        });
        // The dialog gets the ratio for this pad kind and the previously entered days, or -1 if
        // there were none.
        openDialog(exchangeDialog,
                exchangeDialog.getArgumentsBundle("输入兑换天数",
                        tempToDays, pendingDays, "确认", "取消"));
    }

    /**
     * Needs a selected pad, user info and the grid. It resets the custom slot of the matching list
     * to -1 days and -1 red beans and builds a new adapter with the user's balance. If the type
     * and grade match none of the four cases, the previous adapter is set again.
     */
    private void refreshPackageList() {
        if (padType == null || padGrade == null
                || userInfo == null || listPackages == null) {
            return;
        }
        if (TextUtils.equals("ANDROID", padType)
                && TextUtils.equals("1", padGrade)) {
            if (androidGrade1Exchanges.size() != 0) {
                androidGrade1Exchanges.get(androidGrade1Exchanges.size() - 1).setDays(-1);
                androidGrade1Exchanges.get(androidGrade1Exchanges.size() - 1).setRbcAmount(-1);
            }
            packageAdapter = new RedBeanPackageAdapter(mContext,
                    androidGrade1Exchanges, userInfo.getRbcAmount());
        } else if (TextUtils.equals("IOS", padType)
                && TextUtils.equals("1", padGrade)) {
            if (iosGrade1Exchanges.size() != 0) {
                iosGrade1Exchanges.get(iosGrade1Exchanges.size() - 1).setDays(-1);
                iosGrade1Exchanges.get(iosGrade1Exchanges.size() - 1).setRbcAmount(-1);
            }
            packageAdapter = new RedBeanPackageAdapter(mContext,
                    iosGrade1Exchanges, userInfo.getRbcAmount());
        } else if (TextUtils.equals("5", padGrade)) {
            if (grade5Exchanges.size() != 0) {
                grade5Exchanges.get(grade5Exchanges.size() - 1).setDays(-1);
                grade5Exchanges.get(grade5Exchanges.size() - 1).setRbcAmount(-1);
            }
            packageAdapter = new RedBeanPackageAdapter(mContext,
                    grade5Exchanges, userInfo.getRbcAmount());
        } else if (TextUtils.equals("6", padGrade)) {
            if (grade6Exchanges.size() != 0) {
                grade6Exchanges.get(grade6Exchanges.size() - 1).setDays(-1);
                grade6Exchanges.get(grade6Exchanges.size() - 1).setRbcAmount(-1);
            }
            packageAdapter = new RedBeanPackageAdapter(mContext,
                    grade6Exchanges, userInfo.getRbcAmount());
        }
        listPackages.setAdapter(packageAdapter);
        // The item listener is replaced on every rebuild and always reads the current padType and
        // padGrade.
        listPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a disabled item clears any current selection instead of choosing it.
                if (!((ExchangSelectableView) view).isSelectEnabled()) {
                    resetSelection();
                    return;
                }
                if (TextUtils.equals("ANDROID", padType)
                        && TextUtils.equals("1", padGrade)) {
                    // The last position opens the custom-days dialog. Any other position selects
                    // its fixed package: an entry of 7 days for 70 red beans sets selectedDays to
                    // 7, shows 70, and enables pay.
                    if (position == androidGrade1Exchanges.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = androidGrade1Exchanges.get(position).getDays();
                        tvRealityRedBean.setText(androidGrade1Exchanges.get(position).getRbcAmount() + " 红豆");
                        selectedRedBeanAmount = androidGrade1Exchanges.get(position).getRbcAmount();
                        setPayButtonEnabled(true);
                    }
                } else if (TextUtils.equals("IOS", padType)
                        && TextUtils.equals("1", padGrade)) {
                    if (position == iosGrade1Exchanges.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = iosGrade1Exchanges.get(position).getDays();
                        tvRealityRedBean.setText(iosGrade1Exchanges.get(position).getRbcAmount() + " 红豆");
                        selectedRedBeanAmount = iosGrade1Exchanges.get(position).getRbcAmount();
                        setPayButtonEnabled(true);
                    }
                } else if (TextUtils.equals("5", padGrade)) {
                    if (position == grade5Exchanges.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = grade5Exchanges.get(position).getDays();
                        tvRealityRedBean.setText(grade5Exchanges.get(position).getRbcAmount() + " 红豆");
                        selectedRedBeanAmount = grade5Exchanges.get(position).getRbcAmount();
                        setPayButtonEnabled(true);
                    }
                } else if (TextUtils.equals("6", padGrade)) {
                    if (position == grade6Exchanges.size() - 1) {
                        showExchangeDialog();
                    } else {
                        selectedDays = grade6Exchanges.get(position).getDays();
                        tvRealityRedBean.setText(grade6Exchanges.get(position).getRbcAmount() + " 红豆");
                        selectedRedBeanAmount = grade6Exchanges.get(position).getRbcAmount();
                        setPayButtonEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * The enabled button uses the drawable background and the disabled one a flat color, so its
     * look follows whether it can be clicked.
     */
    private void setPayButtonEnabled(boolean isEnabled) {
        if (toPay == null) {
            return;
        }
        if (isEnabled) {
            toPay.setEnabled(isEnabled);
            toPay.setBackgroundResource(R.drawable.basic_bg_btn);
        } else {
            toPay.setEnabled(isEnabled);
            toPay.setBackgroundColor(getResources().getColor(R.color.basic_brivitor_text_home_tab));
        }
    }

    /**
     * Clears the chosen days and amount. The label and pay button are updated only when the label
     * view is bound.
     */
    private void resetSelection() {
        selectedDays = -1;
        selectedRedBeanAmount = 0;
        if (tvRealityRedBean != null) {
            tvRealityRedBean.setText("0 红豆");
            setPayButtonEnabled(false);
        }
    }
}
