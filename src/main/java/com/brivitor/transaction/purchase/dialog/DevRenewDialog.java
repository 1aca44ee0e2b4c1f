/*
 * Shows a dialog where the user picks pads on a VIP or a GVIP tab and starts a renewal purchase
 * for them, with up to 200 pads selectable. onCreate builds the presenter and reads the request
 * code and source. Each onStart finds the views, builds a new adapter, wires the clicks and asks
 * the presenter for the pad list while the spinner shows. The presenter answers through
 * findAllPadSimplePadSuccess, which marks the data loaded and lets setPads split the pads by
 * grade, or through findAllPadSimplePadFinal, which shows the retry layout. vipSelected decides
 * which list the shared adapter shows, and adapter selection changes come back through
 * selectPadChange to update the counter and the submit button.
 */
package com.brivitor.transaction.purchase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.basic.SimplePadPromptCompartor;
import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;
import com.brivitor.transaction.purchase.adapter.PurchaseSelectPadAdapter;
import com.brivitor.transaction.purchase.presenter.SimplePadListPresenter;
import com.brivitor.transaction.purchase.presenter.impl.SimplePadListPresenterImpl;
import com.brivitor.transaction.purchase.view.AllPadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevRenewDialog extends BaseDialogFragment
        implements PurchaseSelectPadAdapter.OnSelectPadChangeListener, AllPadListView {
    /**
     * Passed to the adapter as its selection cap and shown as the denominator of the counter. For
     * example, after three picks the counter reads 已选择3/200台.
     */
    public static final int DEV_RENEW_MAX_NUMBER = 200;

    ImageView iconClose;

    RelativeLayout vipColumn;
    RelativeLayout gvipColumn;
    ImageView vipIndicator;
    ImageView vipUnderline;
    ImageView gvipIndicator;
    ImageView gvipUnderline;

    ConstraintLayout contentLayout;

    ImageView allSelectIcon;
    TextView allSelectText;
    TextView selectNumText;
    TextView submitText;

    LinearLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;
    TextView hintText;
    TextView refreshButton;
    FrameLayout loadLayout;

    RelativeLayout emptyLayout;
    TextView emptyOptionText;

    RecyclerView padListView;
    PurchaseSelectPadAdapter padAdapter;

    /**
     * Filled by setPads: grade "1" pads go here, "5" to gvipPads and "6" to grade6Pads. A pad with
     * any other grade lands in none of the three lists.
     */
    private List<AllSimplePadListBean> vipPads = new ArrayList<>();
    private List<AllSimplePadListBean> gvipPads = new ArrayList<>();
    private List<AllSimplePadListBean> grade6Pads = new ArrayList<>();
    /**
     * Records which tab is active. setPads reads it to redraw the same tab after a reload, and the
     * submit label and the statistics event also depend on it.
     */
    private boolean vipSelected = true;
    /**
     * Stays false until a load succeeds. While it is false, an empty tab keeps its current views
     * instead of showing the "none yet" message, so that message does not appear before any data
     * has arrived.
     */
    private boolean loaded = false;

    protected SimplePadListPresenter presenter;

    /**
     * A value of -1 launches the purchase screen with startActivity. Any other value read from the
     * arguments is passed to startActivityForResult on the host activity.
     */
    private int requestCode = -1;
    private String fromSource = "HomePager";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // When extraArguments is null, both fields keep their defaults.
        if (extraArguments != null) {
            requestCode = extraArguments.getInt("request_code", -1);
            fromSource = extraArguments.getString("from");
        }
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss means calls made after the host has saved its state
        // do not throw, for example the dismiss right after an activity launch.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are looked up here rather than in onCreate, so every onStart re-finds them and
        // builds a new adapter; the item decoration is added only once to the same RecyclerView.
        bindClickListeners();
        bindListeners();
        // Must run after the views are looked up, because startLoad changes visibility only when
        // loadingLayout, contentLayout and loadLayout are non-null.
        applyWindowParams();
    }

    private void applyWindowParams() {
        if (presenter != null) {
            // Resetting the flag means an empty tab shows no empty message until the new result
            // arrives.
            loaded = false;
            startLoad();
            // The grade values in this string, 1 and 5, are the same ones setPads files into the
            // two tabs.
            presenter.loadShareInfo("1,5");
        }
    }

    private void bindClickListeners() {
        //关闭按钮
        iconClose = rootView.findViewById(R.id.icon_close);
        //切换栏位
        vipColumn = rootView.findViewById(R.id.rl_vip_column);
        gvipColumn = rootView.findViewById(R.id.rl_gvip_column);
        vipIndicator = rootView.findViewById(R.id.iv_indicator_vip);
        vipUnderline = rootView.findViewById(R.id.tab_underline_vip);
        gvipIndicator = rootView.findViewById(R.id.iv_indicator_gvip);
        gvipUnderline = rootView.findViewById(R.id.tab_underline_gvip);
        // 全选
        allSelectIcon = rootView.findViewById(R.id.iv_all_select);
        allSelectText = rootView.findViewById(R.id.tv_all_select);
        selectNumText = rootView.findViewById(R.id.tv_select_num);
        // 列表
        padListView = rootView.findViewById(R.id.rcv_pad_list);
        // 提交
        submitText = rootView.findViewById(R.id.tv_submit);
        // 加载组
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        loadingIndicator = rootView.findViewById(R.id.load_gif_view);
        hintText = rootView.findViewById(R.id.text_hint);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        loadLayout = rootView.findViewById(R.id.load_layout);
        contentLayout = rootView.findViewById(R.id.ctl_content);
        //空白云手机列表
        emptyOptionText = rootView.findViewById(R.id.tv_pad_empty_opt);
        emptyLayout = rootView.findViewById(R.id.rl_pad_empty);
        //显示已选数目
        selectNumText.setText(String.format("已选择%d/%d台", 0, DEV_RENEW_MAX_NUMBER));
        // The new adapter starts with no pads. showVipTab below fills it when vipPads already
        // holds data from an earlier load.
        padAdapter = new PurchaseSelectPadAdapter(getActivity());
        padAdapter.setMaxSelectCount(DEV_RENEW_MAX_NUMBER);
        padAdapter.setSelectListener(this);
        padListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // onStart can run many times on the same RecyclerView, so the divider is added only while
        // none is present. Otherwise the gaps would grow with each restart.
        if (padListView.getItemDecorationCount() == 0) {
            padListView.addItemDecoration(new LinearItemDecoration(LinearLayoutManager.VERTICAL, (int) getResources().getDimension(R.dimen.transaction_height_dev_list_divider), -1));
        }
        padListView.setAdapter(padAdapter);
        // Every onStart resets the view to the VIP tab, even if GVIP was shown before.
        showVipTab();
    }

    private void showVipTab() {
        vipIndicator.setImageResource(R.drawable.transacion_icon_device_vip_selected);
        gvipIndicator.setImageResource(R.drawable.transacion_icon_device_gvip_unselected);
        vipUnderline.setSelected(true);
        gvipUnderline.setSelected(false);
        vipSelected = true;
        // On an empty list the adapter keeps its previous list and refreshSelection is skipped.
        // The counter and button therefore keep their last values.
        if (vipPads.size() == 0) {
            if (!loaded) {
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            emptyOptionText.setText("您还没有VIP云手机，快去购买吧！");
            return;
        }
        emptyLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        padAdapter.setPadList(vipPads);
        padAdapter.notifyDataSetChanged();
        refreshSelection();
    }

    private void showGvipTab() {
        vipIndicator.setImageResource(R.drawable.transacion_icon_device_vip_unselected);
        gvipIndicator.setImageResource(R.drawable.transacion_icon_device_gvip_selected);
        vipUnderline.setSelected(false);
        gvipUnderline.setSelected(true);
        vipSelected = false;
        if (gvipPads.size() == 0) {
            if (!loaded) {
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            emptyOptionText.setText("您还没有GVIP云手机，快去购买吧！");
            return;
        }
        emptyLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        padAdapter.setPadList(gvipPads);
        padAdapter.notifyDataSetChanged();
        refreshSelection();
    }

    /**
     * 刷新已选中的数据icon
     */
    private void refreshSelection() {
        int selectNum = padAdapter.getSelectedCount();
        selectNumText.setText(String.format("已选择%d/%d台", selectNum, DEV_RENEW_MAX_NUMBER));
        // For example, 3 selected pads on the GVIP tab give the submit label 3台GVIP云手机续费.
        String grade = vipSelected ? "VIP" : "GVIP";
        submitText.setText((String.format("%d台%s云手机续费", selectNum, grade)));

        //底部按钮的状态
        if (selectNum == 0) {
            submitText.setBackground(getActivity().getDrawable(R.drawable.basic_bg_fillet_brown));
        } else {
            submitText.setBackground(getActivity().getDrawable(R.drawable.basic_common_red_button_bg));
        }
        // The all-select icon tracks whether the selected count equals the adapter's item count.
        // For example, 5 of 5 shows it checked and 4 of 5 shows it unchecked.
        if (selectNum == padAdapter.getItemCount()) {
            allSelectIcon.setImageResource(R.drawable.basic_icon_choose);
        } else {
            allSelectIcon.setImageResource(R.drawable.basic_icon_un_choose);
        }
    }

    /**
     * 控制各组件的显示
     */
    private void showLoadError() {
        // Hides the spinner and the content and shows loadLayout. The refresh handler then reruns
        // the same load that onStart uses.
        if (null != loadingLayout && null != contentLayout) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.INVISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        // 回退
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 切换栏位
        vipColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVipTab();
            }
        });
        gvipColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGvipTab();
            }
        });
        // 全选
        allSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the text both toggle the adapter's select-all state. The counter
                // changes through selectPadChange, the listener registered in bindClickListeners.
                padAdapter.toggleSelectAll();
            }
        });
        allSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                padAdapter.toggleSelectAll();
            }
        });
        // 刷新
        refreshButton.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // Repeats the onStart load: loaded is cleared, the spinner shows and the pads are
                // requested again.
                applyWindowParams();
            }
        });
        // 提交
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when ClickUtil reports a fast double click.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (padAdapter == null) {
                    return;
                }
                int selectNum = padAdapter.getSelectedCount();
                if (selectNum < 1) {
                    return;
                }
                // Pad codes and names come from the adapter's current selection and are passed
                // with the count and a fixed "ANDROID" pad type.
                Intent intent = PurchaseActivity.getRenewalStartIntent(getActivity(), padAdapter.getSelectedPadCodes(), padAdapter.getSelectedPadName(), selectNum, fromSource, "ANDROID");
                if (requestCode != -1) {
                    getActivity().startActivityForResult(intent, requestCode);
                } else {
                    getActivity().startActivity(intent);
                }
                // The statistics event name depends on the active tab. The event carries the
                // number of pads selected.
                if (vipSelected) {
                    StatisticsHelper.statisticsStatInfo("click_xx_vip_pad_renew", new JSONObject().fluentPut("selectNum", selectNum));
                } else {
                    StatisticsHelper.statisticsStatInfo("click_xx_gvip_pad_renew", new JSONObject().fluentPut("selectNum", selectNum));
                }
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the grade lists from a fresh result. Each pad's select flag is cleared, so a reload
     * drops earlier picks. Each list is then sorted with SimplePadPromptCompartor and the active
     * tab is redrawn.
     */
    private void setPads(List<AllSimplePadListBean> pads) {
        // A null result is handled as an empty list. Because loaded is already true at this point,
        // the active tab shows its empty message.
        if (null == pads) {
            pads = new ArrayList<>();
        }
        vipPads.clear();
        gvipPads.clear();
        grade6Pads.clear();
        if (null != pads && pads.size() > 0) {
            for (AllSimplePadListBean item : pads) {
                item.setSelect(false);
                if ("1".equals(item.getPadGrade())) {
                    vipPads.add(item);
                }
                if ("5".equals(item.getPadGrade())) {
                    gvipPads.add(item);
                }
                if ("6".equals(item.getPadGrade())) {
                    grade6Pads.add(item);
                }
            }
            Collections.sort(vipPads, new SimplePadPromptCompartor());
            Collections.sort(gvipPads, new SimplePadPromptCompartor());
            Collections.sort(grade6Pads, new SimplePadPromptCompartor());
        }
        // Redraws whichever tab was active instead of switching back to VIP.
        if (vipSelected) {
            showVipTab();
        } else {
            showGvipTab();
        }

    }

    @Override
    public void selectPadChange(int selectedPosition) {
        refreshSelection();
    }

    @Override
    public void findAllPadSimplePadSuccess(List<AllSimplePadListBean> data) {
        // Results that arrive after the fragment has left its activity are dropped, because the
        // view updates below need an attached dialog.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
        // loaded has to be set before setPads, so that an empty tab shows its message instead of
        // returning early.
        loaded = true;
        // endLoad shows contentLayout first. setPads may then hide it again when the active tab
        // has no pads.
        endLoad();
        setPads(data);
    }

    @Override
    public void findAllPadSimplePadFinal(String msg) {
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
        showLoadError();
    }

    /**
     * Left empty, so this dialog keeps the presenter it builds itself in initPresenter.
     */
    @Override
    public void setPresenter(AbsPresenter presenter) {
    }

    /**
     * Runs from onCreate, so the presenter is attached to this view before the first load in
     * onStart. The activity serves as its context.
     */
    private void initPresenter() {
        presenter = new SimplePadListPresenterImpl();
        if (null != presenter) {
            presenter.attachView(this);
            presenter.initContext(getActivity());
        }
    }


    @Override
    public void startLoad() {
        // Does nothing until onStart has looked up these views.
        if (null != loadingLayout && null != contentLayout && null != loadLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            loadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void endLoad() {
        if (null != loadingLayout && null != contentLayout && null != loadLayout) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
        }
    }
}
