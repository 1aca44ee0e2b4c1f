/*
 * Shows a dialog for one pad with renew and upgrade options, or else a list of pads that can be
 * upgraded. onCreate builds the presenter and reads the source, the request code and an optional
 * PadBean. A grade "6" pad, or an "IOS" pad of grade "1", goes straight to renewal, a grade "2"
 * pad goes straight to upgrade, and any other pad turns loadOnStart off so the option buttons
 * stay. Each onStart finds the views and builds an UpgradeAdapter over upgradePads. When
 * loadOnStart holds, it also hides the options and asks the presenter for pads, which setPads
 * filters into the list; tapping a row opens the upgrade screen for that pad.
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

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.basic.SimplePadPromptCompartor;
import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.processnew.PurchaseActivity;
import com.brivitor.transaction.purchase.adapter.UpgradeAdapter;
import com.brivitor.transaction.purchase.presenter.SimplePadListPresenter;
import com.brivitor.transaction.purchase.presenter.impl.SimplePadListPresenterImpl;
import com.brivitor.transaction.purchase.view.AllPadListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevUpgradeDialog extends BaseDialogFragment implements AllPadListView {

    protected SimplePadListPresenter presenter;
    private ImageView closeIcon;
    private RecyclerView padListView;
    private UpgradeAdapter upgradeAdapter;
    /**
     * Set only when the arguments carry a PadBean. The renew and upgrade option handlers read it.
     */
    private PadBean selectedPad;
    private boolean hasUpgradablePads;
    /**
     * The same list object backs the adapter, which is built over it on each onStart. setPads
     * rewrites it in place.
     */
    private List<AllSimplePadListBean> upgradePads = new ArrayList<>();
    /**
     * Stays true when no pad is passed, or when the passed pad was forwarded at once. It becomes
     * false when the option buttons should show, and then no list is loaded.
     */
    private boolean loadOnStart = true;
    private int requestCode = -1;

    /**
     * Has no body, so a presenter passed through setPresenter is not kept. The dialog uses the one
     * made in initPresenter.
     */
    public void attachPresenter(SimplePadListPresenter presenter) {
    }

    private String fromSource = "HomePager";

    @Override
    public void setPresenter(AbsPresenter presenter) {
        // The cast throws ClassCastException for any AbsPresenter that is not a
        // SimplePadListPresenter.
        attachPresenter((SimplePadListPresenter) presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (extraArguments != null) {
            fromSource = extraArguments.getString("from");
        }
        if (null != extraArguments) {
            Serializable devData = extraArguments.getSerializable("key_dev_renew_dev_data_value");
            requestCode = extraArguments.getInt("request_code", -1);
            if (null != devData && devData instanceof PadBean) {
                selectedPad = (PadBean) devData;
                //如果Grade为6的或者Ios的默认选中则跳转续费页面
                if ("6".equals(selectedPad.getPadGrade()) || ("IOS".equals(selectedPad.getPadType()) && "1".equals(selectedPad.getPadGrade()))) {
                    Intent intent = PurchaseActivity.getRenewalStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), 1, fromSource, selectedPad.getPadType());
                    if (requestCode != (-1)) {
                        getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    dismiss();
                } else if ("2".equals(selectedPad.getPadGrade())) {
                    //如果Grade为2的默认选中则跳转升级
                    Intent intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), selectedPad.getPadGrade(), fromSource);
                    if (requestCode != (-1)) {
                        getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    dismiss();
                } else {
                    loadOnStart = false;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // applyWindowParams has to run first, because it finds closeIcon and the option views that
        // bindListeners then wires.
        applyWindowParams();
        bindListeners();
    }


    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }


    private void applyWindowParams() {
        // 关闭按钮位于标题栏内
        closeIcon = ((ConstraintLayout) rootView.findViewById(R.id.layout_dialog_title)).findViewById(R.id.icon_close);

        consumeOptions = rootView.findViewById(R.id.layout_consume_options);
        renewOption = rootView.findViewById(R.id.layout_option_renew);
        upgradeOption = rootView.findViewById(R.id.layout_option_upgrade);
        padListView = rootView.findViewById(R.id.recycler_view_device_list);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        loadingIndicator = rootView.findViewById(R.id.load_gif_view);
        hintText = rootView.findViewById(R.id.text_hint);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        loadLayout = rootView.findViewById(R.id.load_layout);
        emptyOptionText = rootView.findViewById(R.id.tv_pad_empty_opt);
        emptyLayout = rootView.findViewById(R.id.rl_pad_empty);
        // A refresh goes through bindClickListeners, so it reloads only when loadOnStart is true.
        refreshButton.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                bindClickListeners();
            }
        });
        padListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds the divider only while none is present, so repeated onStart calls on the same
        // RecyclerView do not stack dividers.
        if (padListView.getItemDecorationCount() == 0) {
            padListView.addItemDecoration(new LinearItemDecoration(LinearLayoutManager.VERTICAL, (int) getResources().getDimension(R.dimen.transaction_height_dev_list_divider), -1));
        }
        upgradeAdapter = new UpgradeAdapter(getActivity(), upgradePads);
        upgradeAdapter.setListener(new UpgradeAdapter.OnDevSelectListener() {
            @Override
            public void onDevSelected(AllSimplePadListBean device) {
                //点击升级
                if (!LifeCycleChecker.isActivitySurvival(DevUpgradeDialog.this.getActivity())) {
                    return;
                }
                //埋点统计
                StatisticsHelper.statisticsStatInfo("click_to_Upgrade", null);
                // List rows pass getUserPadName, while the option buttons pass the PadBean's
                // getPadName.
                Intent intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), device.getPadCode(), device.getUserPadName(), device.getPadGrade(), fromSource);
                if (requestCode != (-1)) {
                    getActivity().startActivityForResult(intent, requestCode);
                } else {
                    getActivity().startActivity(intent);
                }
                dismiss();

            }
        });
        padListView.setAdapter(upgradeAdapter);
        bindClickListeners();

    }

    private void bindClickListeners() {
        // With a preselected pad the options layout stays visible and no list request is made.
        if (!loadOnStart) {
            return;
        }
        // The options are hidden while the list loads. The grade values 1 and 5 are requested, the
        // same as in the renew dialog.
        consumeOptions.setVisibility(View.GONE);
        startLoad();

        if (null != presenter) {
            presenter.loadShareInfo("1,5");
        }
    }

    private void bindListeners() {
        // 取消
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        renewOption.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                //点击续费
                if (!LifeCycleChecker.isActivitySurvival(DevUpgradeDialog.this.getActivity())) {
                    return;
                }
                //埋点统计
                StatisticsHelper.statisticsStatInfo("click_to_renew", null);
                Intent intent;
                //Grade为2的跳转升级页面
                if ("2".equals(selectedPad.getPadGrade())) {
                    intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), selectedPad.getPadGrade(), fromSource);
                } else {
                    // Renewal is always for this single pad, so the count is 1, and the pad's own
                    // type is passed.
                    intent = PurchaseActivity.getRenewalStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), 1, fromSource, selectedPad.getPadType());
                }
                if (requestCode != (-1)) {
                    getActivity().startActivityForResult(intent, requestCode);
                } else {
                    getActivity().startActivity(intent);
                }
                dismiss();
            }
        });

        upgradeOption.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                //点击升级
                if (!LifeCycleChecker.isActivitySurvival(DevUpgradeDialog.this.getActivity())) {
                    return;
                }
                //埋点统计
                StatisticsHelper.statisticsStatInfo("click_to_Upgrade", null);
                // The pad's current grade goes to the upgrade screen together with its code and
                // name.
                Intent intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), selectedPad.getPadGrade(), fromSource);
                if (requestCode != (-1)) {
                    getActivity().startActivityForResult(intent, requestCode);
                } else {
                    getActivity().startActivity(intent);
                }
                dismiss();
            }
        });
    }

    private void setPads(List<AllSimplePadListBean> pads) {
        // The list is cleared first, so a reload replaces the pads instead of listing them twice.
        upgradePads.clear();
        if (null != pads && pads.size() > 0) {
            for (int i = 0; i < pads.size(); i++) {
                // Pads of grades "3", "6" and "2" are skipped, and every other grade is kept,
                // including unknown ones. The list is re-sorted after each addition. For example,
                // pads with grades 1, 5, 2 and 3 leave only the 1 and 5 pads.
                if (!"3".equals(pads.get(i).getPadGrade()) && !"6".equals(pads.get(i).getPadGrade()) && !"2".equals(pads.get(i).getPadGrade())) {
                    upgradePads.add(pads.get(i));
                    hasUpgradablePads = true;
                    Collections.sort(upgradePads, new SimplePadPromptCompartor());
                }
            }
        }
        // setDevices receives the same list object the adapter was built with.
        if (null != upgradeAdapter) {
            upgradeAdapter.setDevices(upgradePads);
            upgradeAdapter.notifyDataSetChanged();
        }
    }

    ConstraintLayout consumeOptions;

    ConstraintLayout renewOption;
    ConstraintLayout upgradeOption;


    LinearLayout loadingLayout;
    AVLoadingIndicatorView loadingIndicator;
    TextView hintText;
    TextView refreshButton;
    FrameLayout loadLayout;

    RelativeLayout emptyLayout;
    TextView emptyOptionText;

    private void showLoadError() {
        // Hides the spinner and the list and shows loadLayout, whose refresh button reloads
        // through bindClickListeners.
        if (null != loadingLayout && null != padListView) {
            loadingLayout.setVisibility(View.GONE);
            padListView.setVisibility(View.INVISIBLE);
            loadLayout.setVisibility(View.VISIBLE);

        }
    }

    private void startNewPad(String padType) {
        // Opens the new-pad purchase screen for padType and uses requestCode the same way as the
        // other launches. Unlike them, it leaves the dialog open, and it does nothing when
        // LifeCycleChecker reports the activity gone.
        if (!LifeCycleChecker.isActivitySurvival(this.getActivity())) {
            return;
        }
        Intent intent = PurchaseActivity.getNewPadStartIntent(getActivity(), fromSource, padType);
        if (requestCode != (-1)) {
            getActivity().startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void findAllPadSimplePadSuccess(List<AllSimplePadListBean> data) {
        // Results that arrive after the fragment has left its activity are ignored.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
        // An empty result leaves the list visible with no rows.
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


    private void initPresenter() {
        // Runs from onCreate, so the presenter is attached before onStart can request pads. The
        // activity serves as its context.
        presenter = new SimplePadListPresenterImpl();
        if (null != presenter) {
            presenter.attachView(this);
            presenter.initContext(getActivity());

        }
    }

    @Override
    public void startLoad() {
        // The RecyclerView itself is hidden here, since this dialog has no separate content
        // layout. Nothing changes until onStart has found these views.
        if (null != loadingLayout && null != padListView && null != loadLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
            padListView.setVisibility(View.INVISIBLE);
            loadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void endLoad() {
        if (null != loadingLayout && null != padListView && null != loadLayout) {
            loadingLayout.setVisibility(View.GONE);
            padListView.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
        }
    }
}
