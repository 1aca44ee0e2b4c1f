/*
 * Presents two four-column grids built from an UpdateAppBean, one of install apps and one of apps
 * needing an update that the user can select, and reports the outcome through
 * UpdateAppRemindListener. The bean arrives through the constructor, which also stores it in the
 * arguments, and initOrRestoreState reads it back from there. inflateView then caps the scroll
 * height, sets up sections and buttons, and creates one adapter per non-empty list. Selection
 * changes come back through selectUpdateApp, which redraws the grid and turns the submit button on
 * or off depending on getSelectPageNames.
 */
package com.brivitor.device.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.bizlibrary.widget.LimitMaxHeightScrollView;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.UpdateAppRemindItem;
import com.brivitor.device.bean.UpdateAppBean;
import com.brivitor.device.bean.UpdateAppInfoBean;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;

import java.util.List;

/**
 * Lint for fragment constructors is suppressed: appBean is passed through the constructor, which
 * also keeps it in the arguments, so a dialog the system recreates reads it back from there.
 */
@SuppressLint("ValidFragment")
public class UpdateAppRemindDialog extends BaseDialog implements UpdateAppRemindItem.OnUpdateAppSelectListener {

    @BindView(R2.id.sv_content)
    LimitMaxHeightScrollView mScrollView;
    @BindView(R2.id.ll_install_app)
    LinearLayout mInstallAppLayout;
    @BindView(R2.id.rcv_install_app)
    InnerRecyclerView mInstallAppRcvList;
    @BindView(R2.id.ll_need_update_app)
    LinearLayout mNeedUpdateLayout;
    @BindView(R2.id.rcv_need_update_app)
    InnerRecyclerView mNeedUpdateRcvList;
    @BindView(R2.id.tv_submit_update_app)
    TextView mTvSubmitUpdateApp;
    @BindView(R2.id.tv_close_update_app)
    TextView mTvCloseUpdateApp;

    /**
     * Bundle key under which the UpdateAppBean is kept in the fragment arguments.
     */
    public static final String KEY_UPDATE_APP_BEAN = "key_update_app_bean";

    private UpdateAppBean appBean;

    /**
     * Each adapter stays null when its list is null or empty; getSelectPageNames treats a null
     * needUpdateAdapter as no selection.
     */
    private BaseRvAdapter<UpdateAppInfoBean> installAppAdapter;
    private BaseRvAdapter<UpdateAppInfoBean> needUpdateAdapter;

    private UpdateAppRemindDialog.UpdateAppRemindListener listener;

    public void setOnUpdateAppRemindListener(UpdateAppRemindDialog.UpdateAppRemindListener listener) {
        this.listener = listener;
    }

    /**
     * Used when the system recreates the fragment; appBean then comes only from the arguments.
     */
    public UpdateAppRemindDialog() {
    }

    @SuppressLint("ValidFragment")
    public UpdateAppRemindDialog(@NonNull UpdateAppBean appBean) {
        this.appBean = appBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_UPDATE_APP_BEAN, appBean);
        setArguments(arguments);
    }

    @Override
    public void initBefore() {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            // Without a window or an activity the layout step is skipped, though the title feature
            // has already been requested.
            if (window == null || getActivity() == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_update_app_remind;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initScrollView();
        initViews();
        initAdapters();
    }

    /**
     * dismissAllowingStateLoss does not throw when the activity has already saved its state; any
     * other exception is only printed.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private void initScrollView() {
        // Caps the content area at the px_660 dimension resource.
        mScrollView.setMaxHeight(getActivity().getResources().getDimensionPixelSize(R.dimen.px_660));
    }

    private void initViews() {
        setCancelable(false);

        // The install section is hidden for a null or empty list, while the need-update grid gets
        // its four-column layout manager whether or not it has data.
        if (appBean.getInstallApps() == null || appBean.getInstallApps().size() == 0) {
            mInstallAppLayout.setVisibility(View.GONE);
        } else {
            mInstallAppLayout.setVisibility(View.VISIBLE);
            mInstallAppRcvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        mNeedUpdateRcvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        mTvSubmitUpdateApp.setOnClickListener(this::onSubmitClicked);
        mTvCloseUpdateApp.setOnClickListener(this::onCloseClicked);
    }

    /**
     * The listener receives the selected package names before the dialog closes; with no listener
     * the button only closes it.
     */
    private void onSubmitClicked(View view) {
        if (listener != null) {
            listener.onSubmit(getSelectPageNames());
        }

        dismiss();
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }

        dismiss();
    }

    private void initAdapters() {
        if (!(appBean.getInstallApps() == null || appBean.getInstallApps().size() == 0)) {
            installAppAdapter = new BaseRvAdapter<UpdateAppInfoBean>(appBean.getInstallApps()) {
                @NonNull
                @Override
                public AdapterItem<UpdateAppInfoBean> onCreateItem(int viewType) {
                    // Install items are built with no listener and false, while need-update items
                    // get this dialog and true.
                    return new UpdateAppRemindItem(null, false);
                }
            };
            mInstallAppRcvList.setAdapter(installAppAdapter);
        }
        if (!(appBean.getNeedUpdateApps() == null || appBean.getNeedUpdateApps().size() == 0)) {
            needUpdateAdapter = new BaseRvAdapter<UpdateAppInfoBean>(appBean.getNeedUpdateApps()) {
                @NonNull
                @Override
                public AdapterItem<UpdateAppInfoBean> onCreateItem(int viewType) {
                    return new UpdateAppRemindItem(UpdateAppRemindDialog.this, true);
                }
            };
            mNeedUpdateRcvList.setAdapter(needUpdateAdapter);
        }
    }

    /**
     * Joins the package names of selected need-update items with commas in list order: with a
     * selected, b not, c selected the result is "a,c". Returns an empty string when the adapter or
     * its data is missing or nothing is selected.
     */
    public String getSelectPageNames() {
        if (needUpdateAdapter == null) {
            return "";
        }
        String pageNames = "";
        List<UpdateAppInfoBean> dataList = needUpdateAdapter.getData();
        if (dataList == null || dataList.size() == 0) {
            return "";
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                if (TextUtils.isEmpty(pageNames)) {
                    pageNames += dataList.get(i).getPackageName();
                } else {
                    pageNames += "," + dataList.get(i).getPackageName();
                }
            }
        }
        return pageNames;
    }

    /**
     * Callback from UpdateAppRemindItem; position is not used, the whole grid is redrawn and the
     * submit state is recomputed from every item.
     */
    @Override
    public void selectUpdateApp(int position) {
        needUpdateAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(getSelectPageNames())) {
            // With no selection the submit button turns gray and stops taking clicks; any
            // selection restores the red background and clicks.
            mTvSubmitUpdateApp.setBackground(getResources().getDrawable(R.drawable.basic_bg_fillet_gray_4));
            mTvSubmitUpdateApp.setClickable(false);
        } else {
            mTvSubmitUpdateApp.setBackground(getResources().getDrawable(R.drawable.basic_common_red_button_bg));
            mTvSubmitUpdateApp.setClickable(true);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Arguments set by the constructor survive recreation, so appBean is restored here even
        // when the no-argument constructor was used.
        Bundle arguments = getArguments();
        if (arguments != null) {
            appBean = (UpdateAppBean) arguments.getSerializable(KEY_UPDATE_APP_BEAN);
        }
    }

    public interface UpdateAppRemindListener {
        void onSubmit(String pageNames);

        void onCancel();
    }
}
