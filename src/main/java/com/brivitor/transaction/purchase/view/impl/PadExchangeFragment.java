/*
 * Lets the user spend red beans on a cloud phone, either by picking a day package from a grid or,
 * for pad categories "1", "5" and "6", by typing a number of days. inflateView builds the screen,
 * reads padCode, padCategory and padType from the activity intent and asks the presenter for the
 * exchange data. The presenter answers through the PurchaseUserView callbacks, which fill
 * redBeanList and build the grid, set exchangeRate, and store userInfo. selectedPosition and the
 * typed amount are the two sources for the chosen days. canSelect locks the grid while the
 * confirmation dialog is open, and confirming sends padCode and the days back to the presenter.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ExchangeRedBean;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.bizlibrary.uibase.base.BaseViewAnimatorFragment;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.widget.ExchangSelectableView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.presenter.PadExchangePresenter;
import com.brivitor.transaction.purchase.presenter.impl.PadExchangePresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseUserView;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PadExchangeFragment extends BaseViewAnimatorFragment implements PurchaseUserView {

    /**
     * Null until onUserInfoLoaded runs; the exchange button refuses to act while it is null.
     */
    private UserInfo userInfo;
    private MeasuredGridView packageGrid;
    private Button exchangeButton;
    private TextView promptView;
    /**
     * Read from the "padCode" intent extra and sent with the chosen days in submitExchange.
     */
    private String padCode;
    private String padType;
    private TextView hintView;
    private TextView refreshButton;
    private TextView redBeanView;
    private LoadingUtils loadingUtils;
    private BasicDialog dialog;
    private AVLoadingIndicatorView loadGifView;
    private int[] dayOptions = {1, 3, 10, 15, 30, -1};
    private RelativeLayout loadLayout;
    private ScrollView contentLayout;
    private boolean initialized = false;
    /**
     * Overwritten by every getView call, so it only ever holds the most recently built row.
     */
    private ExchangSelectableView selectableView;
    /**
     * The adapter keeps this same list reference, so parseExchangeRedList fills the list that the
     * grid will show.
     */
    private List<ExchangeRedBean> redBeanList = new ArrayList<>();
    private String padCategory;
    private ExchangeAdapter adapter;
    /**
     * False while the confirmation dialog is open; grid clicks are then ignored and redrawn rows
     * are disabled, until the dialog's dismiss listener sets it back to true.
     */
    private boolean canSelect = true;
    /**
     * Days to exchange, set in the button handler from either the grid package or the typed
     * number, and read later by the dialog's OK listener.
     */
    private int selectedDays;
    private TextView unitView, needTipsView;
    private EditText amountInput;
    /**
     * -1 means no grid package is chosen, so the button handler falls back to the typed amount.
     */
    private int selectedPosition = -1;
    private View customInputView;
    /**
     * Beans per day; stays 0 until onUserResult, and a 0 value blocks both the typed-amount tip
     * and the exchange button.
     */
    private int exchangeRate = 0;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_fragment_view_animator;
    }

    @Override
    public int getRefreshContainer() {
        return R.id.refresh_container;
    }

    @Override
    protected int getRequestCount() {

        return 1;
    }

    /**
     * Adds the exchange layout under content_container after wiring its listeners, reading the
     * intent extras, choosing the input or prompt area and firing the data requests.
     */
    @Override
    public void inflateView(View v) {
        super.inflateView(v);
        View view = View.inflate(mContext, R.layout.transaction_fragment_pad_exchange, null);
        contentLayout = (ScrollView) view.findViewById(R.id.content_layout);
        loadLayout = (RelativeLayout) view.findViewById(R.id.load_layout);
        loadGifView = (AVLoadingIndicatorView) view.findViewById(R.id.load_gif_view);
        hintView = (TextView) view.findViewById(R.id.text_hint);
        refreshButton = (TextView) view.findViewById(R.id.btn_refresh);
        packageGrid = (MeasuredGridView) view.findViewById(R.id.list_packages);
        redBeanView = (TextView) view.findViewById(R.id.redbean);
        promptView = (TextView) view.findViewById(R.id.text_prompt);
        exchangeButton = (Button) view.findViewById(R.id.exchange_btn);
        unitView = (TextView) view.findViewById(R.id.tv_unit);
        needTipsView = (TextView) view.findViewById(R.id.tv_need_tips);
        amountInput = (EditText) view.findViewById(R.id.editText_amount);
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                // Focusing the input clears the grid selection, so at most one of the two day
                // sources is active.
                if (hasFocus) {
                    packageGrid.setItemChecked(selectedPosition, false);
                    selectedPosition = -1;
                    setInputFocusStyle(true);
                    exchangeButton.setEnabled(true);
                    exchangeButton.setBackgroundResource(R.drawable.transaction_bg_btn_exchange_select);
                    // The unit turns red while the input is in use; it goes back to the describe
                    // colour once the text is emptied.
                    unitView.setTextColor(getResources().getColor(R.color.basic_text_red_general));
                }
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Runs after every edit; without a rate no bean count can be computed, so it shows
                // a toast and leaves the tip untouched.
                if (exchangeRate == 0) {
                    ToastHelper.show("暂未获取到红豆兑换比例，请稍候");
                    return;
                }
                if (amountInput.getText().toString().length() > 0) {
                    int amount;
                    // Parsing fails for non-digit text or numbers beyond the int range, and the
                    // tip is then hidden.
                    try {
                        amount = Integer.valueOf(amountInput.getText().toString());
                    } catch (NumberFormatException e) {
                        needTipsView.setVisibility(View.GONE);
                        return;
                    }
                    if (amount == 0) {
                        needTipsView.setText("请输入非零整数");
                    } else {
                        // For example, typing "3" with a rate of 10 gives count 30 and a tip of
                        // "需要30颗". Other categories keep count 0, although the input is only shown
                        // for "1", "5" and "6".
                        int count = 0;
                        if ("1".equals(padCategory) || "5".equals(padCategory) || "6".equals(padCategory)) {
                            count = amount * exchangeRate;
                        }
                        needTipsView.setText("需要" + String.valueOf(count) + "颗");
                    }

                    needTipsView.setVisibility(View.VISIBLE);
                } else {
                    unitView.setTextColor(getResources().getColor(R.color.text_describe_general));
                    needTipsView.setVisibility(View.GONE);
                }
            }
        });
        customInputView = view.findViewById(R.id.custom_input);
        Rlog.d("fix_bug", "PadExchangeFragment_inflateView");
        // Returning false hides the keyboard but lets the scroll area still handle the touch and
        // scroll.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodUtil.hideActivitySoftInput(mActivity);
                return false;
            }
        });
        // Extras come from the hosting activity's intent and may be null; a null padCategory falls
        // through to the prompt-only layout below.
        padCode = getActivity().getIntent().getStringExtra("padCode");
        padCategory = getActivity().getIntent().getStringExtra("padCategory");
        padType = getActivity().getIntent().getStringExtra("padType");
        loadingUtils = new LoadingUtils(loadLayout, contentLayout, hintView, loadGifView, refreshButton) {
            @Override
            public void onSuccess() {


            }
        };
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a second tap that arrives too soon after the first.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (userInfo == null) {
                    ToastHelper.show("请稍候再试！");
                    return;
                }
                if (exchangeRate == 0){
                    ToastHelper.show("暂未获取到红豆兑换比例，请稍候");
                    return;
                }
                // A fresh dialog on each tap means the OK and dismiss listeners below act on this
                // tap's selection.
                dialog = new BasicDialog();
                if (!dialog.isVisible()) {
                    int position = selectedPosition;
                    // Neither a grid package nor any typed text: the user is told to choose days.
                    if (position == -1 && StringUtil.isEmpty(amountInput.getText().toString())) {
                        ToastHelper.show(getResources().getString(R.string.transaction_must_select_exchange_day));
                        return;
                    } else {
                        // A grid selection takes priority over any text left in the input.
                        if (position != -1) {
                            selectedDays = redBeanList.get(position).getDays();
                        } else {
                            try {
                                // "0" is rejected with its own message before valueOf runs; text
                                // such as "abc" throws and lands in the catch below.
                                if (Integer.parseInt(amountInput.getText().toString()) == 0) {
                                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_non_zero));
                                    return;
                                }
                                selectedDays = Integer.valueOf(amountInput.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastHelper.show(getResources().getString(R.string.transaction_must_select_exchange_day));
                                return;
                            }
                        }
                    }

                    // Locks the grid and redraws it so every row renders disabled while the dialog
                    // is up.
                    canSelect = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // position is reused to hold the bean cost. Categories "1", "5" and "6" cost
                    // days times rate (for example 15 days at 10 gives 150); the others take
                    // rbcAmount from the chosen package.
                    if (("1".equals(padCategory) || "5".equals(padCategory) || "6".equals(padCategory)) && userInfo != null) {
                        position = selectedDays * exchangeRate;
                    } else {
                        position = redBeanList.get(position).getRbcAmount();
                    }

                    String content = "即将消费" + position + "个红豆兑换云手机，是否确定？";
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            // Submits first and then dismisses; the dismiss listener unlocks the
                            // grid again.
                            submitExchange(selectedDays);
                            dialog.dismiss();
                        }
                    });
                    dialog.setonDismissListener(new BasicDialog.onDismissListener() {
                        @Override
                        public void onDismiss() {
                            canSelect = true;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    openDialog(PadExchangeFragment.this, dialog, dialog.getArgumentsBundle(11, content, null, null, null, "确定", "取消"));
                }

            }
        });

        // Only categories "1", "5" and "6" get the free-number input; any other non-null category
        // sees the prompt instead.
        if (padCategory != null) {
            if ("1".equals(padCategory) || "5".equals(padCategory) || "6".equals(padCategory)) {
                promptView.setVisibility(View.GONE);
                customInputView.setVisibility(View.VISIBLE);
            } else {
                promptView.setVisibility(View.VISIBLE);
                customInputView.setVisibility(View.GONE);
            }
        } else {
            promptView.setVisibility(View.VISIBLE);
        }
        // Fired during inflation, so the rate and the package list arrive asynchronously after the
        // views already accept input.
        requestRbcStandard(padCategory);

        Rlog.d("fix_bug", "PadExchangeFragment_getRbcStandard");
        ((ViewGroup) mRootView.findViewById(R.id.content_container)).addView(view);
    }

    /**
     * Builds a new adapter over redBeanList each time; it is called on list success, on list error
     * and on balance success, so the grid appears even when loading fails.
     */
    private void setupGrid() {
        adapter = new ExchangeAdapter(mContext, redBeanList);
        packageGrid.setAdapter(adapter);
        packageGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideActivitySoftInput(getActivity());
                return false;
            }
        });
        packageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodUtil.hideActivitySoftInput(getActivity());

                // The keyboard is hidden first, even when the grid is locked and the click is
                // otherwise ignored.
                if (!canSelect) return;
                selectedPosition = position;
                // Restores the grey input border and drops input focus, leaving any typed text in
                // place; the button handler still prefers this grid selection.
                setInputFocusStyle(false);
                exchangeButton.setEnabled(true);
                exchangeButton.setBackgroundResource(R.drawable.transaction_bg_btn_exchange_select);
            }
        });
    }

    /**
     * Supplies the presenter that initPresenter hands to the base class.
     */
    protected PadExchangePresenter createPresenter() {
        return new PadExchangePresenterImpl();
    }

    /**
     * Sends two presenter requests with the same pad type and category; their results come back
     * only through this fragment's callbacks.
     */
    private void requestRbcStandard(String padCategory) {
        //红豆兑换规则
        if (mPresenter != null) {
            ((PadExchangePresenter) mPresenter).exchangePad(padType, padCategory);

            ((PadExchangePresenter) mPresenter).confirmExchange(padType, padCategory);

        }
    }

    /**
     * Sends padCode and the chosen days to the presenter; nothing happens if no presenter is set.
     */
    private void submitExchange(int selectedDays) {
        if (mPresenter != null) {
            ((PadExchangePresenter) mPresenter).selectPad(padCode, selectedDays);
        }
    }

    /**
     * Hands the base class's load manager to the presenter; onBalanceError calls it again after
     * switching the base URL.
     */
    @Override
    public void loadPage() {
        Rlog.d("fix_bug", "PadExchangeFragment_loadPage");
        if (mPresenter != null)
            ((PadExchangePresenter) mPresenter).bindLoadManager(mDataLoadManager);
    }


    @Override
    public void onUserDataLoaded(JSONObject result) {
        // Fills redBeanList for the current category before the grid is built from it.
        TransactionJsonUtil.parseExchangeRedList(result, redBeanList, padCategory);
        setupGrid();
    }

    @Override
    public void onUserError(String error) {

        setupGrid();

    }

    @Override
    public void onBalanceLoaded(JSONObject result) {
        setupGrid();
    }

    /*
    * 红豆兑换云手机成功回调
    * */
    @Override
    public void onCouponLoaded(JSONObject result) {

        // Always shows the server's resultInfo, but it only flags the personal info and pad list
        // for refresh and opens the main screen when a dialog was created.
        ToastHelper.show(result.getString("resultInfo"));
        if (dialog != null) {

            dialog.requestComplete();

            GlobalUtil.needRefreshPersonalInfo = true;

            GlobalUtil.needRefreshPadList = true;

            GlobalJumpUtil.launchMain(mContext);
        }

    }

    /*
    * 红豆兑换云手机失败回调
    * */
    @Override
    public void onUserErrorWithCode(String error, int errorCode) {

        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));

        if (dialog != null ) {
            dialog.requestComplete();
        }
    }

    @Override
    public void onOrderLoaded(JSONObject result) {
        // An expired session sends the user to login and closes this screen before any message is
        // shown.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(result.getString("resultInfo"));
        if (dialog != null ) {
            dialog.requestComplete();
        }
        // The server's resultCode is passed to the update checker, which decides whether an app
        // update is needed.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
    }

    @Override
    public void onUserInfoLoaded(UserInfo result) {
        // Stores the user in shared data under "user_info" before the red bean balance is shown.
        CCSharedData.setUserData("user_info", result);
        this.userInfo = result;
        if (userInfo != null) {
            redBeanView.setText(userInfo.getRbcAmount() + "");
        }
    }


    @Override
    public void onBalanceError(String error) {
        // Polls for a working server address, switches the network base URL to it and reloads the
        // page.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                NetworkInitor.setBaseUrl(mContext, url);
                loadPage();
            }
        }, null);
    }

    @Override
    public void onCouponError(String error) {
        ToastHelper.show(error);
        // Shows the error, opens login and closes this screen.
        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        super.finishActivity();

    }

    @Override
    public void onUserResult(String leaseCycle, String rbcAmount, int exchangeRede) {
        // Only the exchange rate is kept; leaseCycle and rbcAmount are not used.
        this.exchangeRate = exchangeRede;
    }

    /**
     * True highlights the input border; false restores the grey border and clears focus so the
     * input no longer looks active.
     */
    private void setInputFocusStyle(boolean focused) {
        if (focused) {
            customInputView.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
        } else {
            customInputView.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
            amountInput.clearFocus();
        }
    }

    /**
     * Inner class so it can read canSelect and write selectableView of the enclosing fragment.
     */
    public class ExchangeAdapter extends BaseAdapter {

        private Context context;

        private List<ExchangeRedBean> redBeans;


        public ExchangeAdapter(Context context, List<ExchangeRedBean> redBeans) {
            this.context = context;
            this.redBeans = redBeans;
        }

        @Override
        public int getCount() {
            return redBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return redBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are simply positions.
            return i;
        }

        /**
         * Inflates a new row on every call rather than reusing the recycled view. The row shows
         * the days, adds a bean count only when it is non-zero, and is disabled while canSelect is
         * false.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            selectableView = (ExchangSelectableView) LayoutInflater.from(context).inflate(R.layout.transaction_item_selectable_text, null);
            selectableView.setText(redBeans.get(i).getDays() + "天");
            if (redBeans.get(i).getRbcAmount() != 0) {
                selectableView.setNeedRedBean(redBeans.get(i).getRbcAmount() + "颗");
            }
            if (!canSelect) {
                selectableView.setEnabled(false);
            }
            return selectableView;
        }

    }

}
