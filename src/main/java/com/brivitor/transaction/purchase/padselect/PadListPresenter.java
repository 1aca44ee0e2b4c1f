/*
 * Drives the pad selection list inside DevRenewActivity. onCreate builds the RecyclerView and
 * adapter. loadPadsFromServer asks PadListModel for grades "1", "5" and "6" together, and
 * onPadListLoaded splits the result into one list per grade. refreshPadList then shows the list
 * for the grade the activity currently has selected, or an empty prompt. The three lists and the
 * loaded flag are shared state: refreshPadList reads the flag to decide whether to start a load
 * and whether an empty list means "no pads" or "not loaded yet". Selection changes in the adapter
 * come back through selectPadChange.
 */
package com.brivitor.transaction.purchase.padselect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.brivitor.basic.SimplePadPromptCompartor;
import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.DevRenewActivity;
import com.brivitor.transaction.purchase.adapter.PurchaseSelectPadAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PadListPresenter extends BaseActBizPresenter implements PurchaseSelectPadAdapter.OnSelectPadChangeListener {

    private PurchaseSelectPadAdapter adapter;

    /**
     * Pads of grade "1". This list and the two below are rebuilt from scratch on every successful
     * load.
     */
    private List<AllSimplePadListBean> vipList = new ArrayList<>();
    private List<AllSimplePadListBean> gvipList = new ArrayList<>();
    private List<AllSimplePadListBean> kvipList = new ArrayList<>();

    // 是否已经加载过
    private boolean loaded = false;
    /**
     * Taken from the "padType" intent extra and may be null if the extra is absent; every use goes
     * through TextUtils.equals, which accepts null.
     */
    private String padType = "";

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * Overridable factory behind getBizModel; loadPadsFromServer casts mModel to PadListModel, so
     * a replacement must still be one.
     */
    protected PadListModel createBizModel() {
        return new PadListModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DevRenewActivity or these casts fail. The grade tab row is shown only
        // for padType "ANDROID".
        padType = ((DevRenewActivity) mHostActivity).getIntent().getStringExtra("padType");
        ((DevRenewActivity) mHostActivity).llTabLayout.setVisibility(TextUtils.equals(padType, "ANDROID") ? View.VISIBLE : View.GONE);

        adapter = new PurchaseSelectPadAdapter(mHostActivity);
        adapter.setBackgroundRes(R.drawable.basic_bg_fillet_white_4);
        // The cap of 200 is the same figure RenewBarPresenter prints as the selection limit.
        adapter.setMaxSelectCount(200);
        adapter.setSelectListener(this);
        ((DevRenewActivity) mHostActivity).rcvPadList.setLayoutManager(new LinearLayoutManager(mHostActivity, LinearLayoutManager.VERTICAL, false));
        ((DevRenewActivity) mHostActivity).rcvPadList.addItemDecoration(new LinearItemDecoration(1, (int) ((DevRenewActivity) mHostActivity).getResources().getDimension(R.dimen.transaction_height_dev_list_divider), -1));
        ((DevRenewActivity) mHostActivity).rcvPadList.setAdapter(adapter);
    }

    public String getSelectedPadCodes() {
        // Before onCreate has created the adapter, this and the other getters return "" or 0
        // instead of failing.
        return adapter == null ? "" : adapter.getSelectedPadCodes();
    }

    public String getSelectedPadName() {
        return adapter == null ? "" : adapter.getSelectedPadName();
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.toggleSelectAll();
        }
    }

    public int getPadCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getSelectedCount();
    }

    public void loadPadsFromServer() {
        // Cleared until onPadListLoaded sets it again, so refreshPadList treats an empty bucket as
        // "still loading" rather than "no pads".
        loaded = false;
        ((DevRenewActivity) mHostActivity).startLoad();
        ((PadListModel) mModel).loadPadList(padType, "1,5,6");
    }

    public void refreshPadList() {
        // On the first call the load starts and the buckets are still empty. Execution falls
        // through and returns at the size check below, so the empty prompt is not flashed before
        // data arrives.
        if (!loaded) {
            loadPadsFromServer();
        }
        String gradeText = ((DevRenewActivity) mHostActivity).getSelectedPadGradeName();
        String gradeCode = ((DevRenewActivity) mHostActivity).getSelectedPadGrade();
        List<AllSimplePadListBean> list;
        // Grade codes map to buckets; any other code, including null, gets a fresh empty list and,
        // once loaded, the empty prompt.
        if (TextUtils.equals("1", gradeCode)) {
            list = vipList;
        } else if (TextUtils.equals("5", gradeCode)) {
            list = gvipList;
        } else if (TextUtils.equals("6", gradeCode)) {
            list = kvipList;
        } else {
            list = new ArrayList<>();
        }
        // Example: loaded is true, grade "5" is selected and no pad has grade "5", so the empty
        // prompt is shown and the list area hidden.
        if (list.size() == 0) {
            if (!loaded) {
                return;
            }
            ((DevRenewActivity) mHostActivity).rlPadEmpty .setVisibility(View.VISIBLE);
            ((DevRenewActivity) mHostActivity).ctlContent.setVisibility(View.INVISIBLE);
            ((DevRenewActivity) mHostActivity).tvPadEmptyOpt .setText(String.format("您还没有%s云手机，快去购买吧！", TextUtils.equals(padType, "IOS") ? "iPhone" : gradeText));
        } else {
            ((DevRenewActivity) mHostActivity).rlPadEmpty .setVisibility(View.INVISIBLE);
            ((DevRenewActivity) mHostActivity).ctlContent.setVisibility(View.VISIBLE);
        }
        // Reached only when the bucket is non-empty or loading has finished.
        adapter.setPadList(list);
        adapter.notifyDataSetChanged();
    }

    void showLoadError(String errorMsg) {
        // This can arrive after the activity is gone, so it checks the host before touching any
        // view.
        if (!isHostSurvival()) return;
        ((DevRenewActivity) mHostActivity).endLoad();
        // endLoad has already run; the views are toggled only if they still exist.
        if (((DevRenewActivity) mHostActivity).llLoading == null || ((DevRenewActivity) mHostActivity).ctlContent == null) return;
        ((DevRenewActivity) mHostActivity).llLoading.setVisibility(View.GONE);
        ((DevRenewActivity) mHostActivity).ctlContent.setVisibility(View.INVISIBLE);
        ((DevRenewActivity) mHostActivity).loadLayout.setVisibility(View.VISIBLE);
    }

    void onPadListLoaded(List<AllSimplePadListBean> listBeanList) {
        if (!isHostSurvival()) return;
        // Set before refreshPadList runs below, so that call does not start another request.
        loaded = true;
        ((DevRenewActivity) mHostActivity).endLoad();
        // A null response is treated as empty: the buckets are cleared and the empty prompt
        // appears.
        if (listBeanList == null) {
            listBeanList = new ArrayList<>();
        }

        vipList.clear();
        gvipList.clear();
        kvipList.clear();
        if (listBeanList.size() > 0) {
            for (AllSimplePadListBean padListBean : listBeanList) {
                // Every pad starts unselected after a reload.
                padListBean.setSelect(false);
                // A pad whose grade is not "1", "5" or "6" lands in no bucket and is never shown.
                if ("1".equals(padListBean.getPadGrade())) {
                    vipList.add(padListBean);
                }
                if ("5".equals(padListBean.getPadGrade())) {
                    gvipList.add(padListBean);
                }
                if ("6".equals(padListBean.getPadGrade())) {
                    kvipList.add(padListBean);
                }
            }
            // Each bucket is ordered by SimplePadPromptCompartor.
            Collections.sort(vipList, new SimplePadPromptCompartor());
            Collections.sort(gvipList, new SimplePadPromptCompartor());
            Collections.sort(kvipList, new SimplePadPromptCompartor());
        }

        // The visible list is rebuilt first, then the activity recounts, so the counts reflect the
        // new adapter contents.
        refreshPadList();
        ((DevRenewActivity) mHostActivity).setPadsCount();
    }

    /**
     * The position is ignored; any change just makes the activity recount its selection.
     */
    @Override
    public void selectPadChange(int position) {
        ((DevRenewActivity) mHostActivity).setPadsCount();
    }
}
