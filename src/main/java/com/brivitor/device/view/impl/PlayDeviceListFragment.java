/*
 * Shows one page of a group's devices as a vertical list for picking a pad, with loading, list,
 * error and empty layouts. The caller sets the group, page number and selected pad code before the
 * view is created, because inflateView either redisplays a device bean kept from an earlier load
 * or asks the presenter for up to eight devices. The presenter replies through
 * findAllDeviceListSuccess or findAllDeviceListError, and a picked pad is forwarded to the
 * PadSelectListener together with the whole device bean.
 */
package com.brivitor.device.view.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.adapter.PlayerDeviceListAdapter;
import com.brivitor.device.presenter.PadListPresenter;
import com.brivitor.device.presenter2.PadListPresenterImpl;
import com.brivitor.device.view.AllDeviceListView;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class PlayDeviceListFragment extends BaseMvpFragment implements PlayerDeviceListAdapter.OnPadSelectListener
        , AllDeviceListView {

    private PlayerDeviceListAdapter adapter;
    @BindView(R2.id.rv_list)
    RecyclerView mRvList;
    /**
     * Set only from a non-empty result, so its presence lets inflateView skip the request;
     * cleanData resets it to force a reload.
     */
    private DeviceBean deviceBean = null;
    private PadSelectListener padSelectListener;
    private GroupBean groupBean = null;
    private String selectPadCode;
    private int pageNum;
    /**
     * Number of devices requested per page, sent with pageNum to the presenter.
     */
    public static final int PLAY_DEVICE_LIST_PAGE_SIZE = 8;
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public void setPadSelectListener(PadSelectListener padSelectListener) {
        this.padSelectListener = padSelectListener;
    }

    public void setGroupBean(GroupBean groupBean){
        this.groupBean = groupBean;
    }

    public void setPageNum(int pageNum){
        this.pageNum = pageNum;
    }

    public void setSelectPadCode(String selectPadCode){
        this.selectPadCode = selectPadCode;
    }

    public interface PadSelectListener {
        void onDialogClickSelectPad(PadBean padBean, DeviceBean deviceBean);
    }

    @BindView(R2.id.load_gif_view)
    public AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint )
    public TextView mTextHintView;
    @BindView(R2.id.btn_refresh)
    public TextView mBtnRefresh;
    @BindView(R2.id.load_layout)
    public FrameLayout mLoadLayout;
    @BindView(R2.id.ll_loading)
    public LinearLayout mLoadingLayout;
    @BindView(R2.id.rl_pad_empty)
    public RelativeLayout mRlPadEmpty;

    /**
     * Protected factory used by initPresenter; loadPadList casts mPresenter to PadListPresenter,
     * so an override must return that type.
     */
    protected PadListPresenter createPresenter(){
        return new PadListPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_player_rv_list;
    }

    /**
     * The refresh button reuses loadPadList, so a retry needs the same group that was set before
     * the view was created.
     */
    @Override
    protected void inflateView(View rootView) {
        mBtnRefresh.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                loadPadList();
            }
        });
        if (null != deviceBean && null != deviceBean.getPadList() && deviceBean.getPadList().size() != 0) {
            showDeviceList(deviceBean);
        } else {
            loadPadList();
        }
    }

    /**
     * Does nothing without a group or presenter, leaving the layouts unchanged.
     */
    private void loadPadList(){
        if (mPresenter != null && groupBean != null) {
            startLoad();
            ((PadListPresenter) mPresenter).loadDeviceList(groupBean, pageNum, PLAY_DEVICE_LIST_PAGE_SIZE);
        }
    }

    /**
     * A null result is shown as a load error and an empty pad list as the empty layout; only a
     * non-empty result replaces deviceBean and builds a new adapter marked with selectPadCode.
     */
    private void showDeviceList(DeviceBean data){
        if (data == null){
            showLoadError();
            return;
        }else if(data.getPadList() == null || data.getPadList().size() == 0){
            showEmptyState();
            return;
        }
        deviceBean = data;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        adapter = new PlayerDeviceListAdapter(mContext, data.getPadList(), selectPadCode, data.getTimeStamp());
        adapter.setPadSelectListener(this);
        mRvList.setAdapter(adapter);
    }

    /**
     * Views are hidden with INVISIBLE rather than GONE, so they keep their space while the error
     * layout is shown.
     */
    private void showLoadError(){

        if (mLoadingLayout == null || mRvList == null || mLoadLayout == null || mRlPadEmpty == null){
            return;
        }
        mLoadingLayout.setVisibility(View.GONE);
        mRvList.setVisibility(View.INVISIBLE);
        mLoadLayout.setVisibility(View.VISIBLE);
        mRlPadEmpty.setVisibility(View.INVISIBLE);
    }

    private void showEmptyState(){

        if (mRlPadEmpty == null || mLoadingLayout == null || mRvList == null || mRlPadEmpty == null){
            return;
        }

        mRlPadEmpty.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mRvList.setVisibility(View.INVISIBLE);
        mLoadLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startLoad() {
        if (mLoadingLayout == null || mRvList == null || mRlPadEmpty == null){
            return;
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.INVISIBLE);
        mRlPadEmpty.setVisibility(View.INVISIBLE);
        mLoadLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the list visible before showDeviceList runs, which may switch straight to the empty or
     * error layout.
     */
    @Override
    public void endLoad() {
        if (mLoadingLayout == null || mRvList == null){
            return;
        }
        mLoadingLayout.setVisibility(View.GONE);
        mRvList.setVisibility(View.VISIBLE);
        mLoadLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Results that arrive after the fragment is gone are ignored.
     */
    @Override
    public void findAllDeviceListSuccess(DeviceBean data, GroupBean bean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        endLoad();
        showDeviceList(data);
    }

    @Override
    public void findAllDeviceListError(String err) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        showLoadError();
    }

    /**
     * Hands on the chosen pad together with the device bean it came from.
     */
    @Override
    public void onSelectPosition(PadBean padBean, int position) {
        if (padSelectListener != null) {
            padSelectListener.onDialogClickSelectPad(padBean, deviceBean);
        }
    }

    public void cleanData() {
        deviceBean = null;
        groupBean = null;
    }

}
