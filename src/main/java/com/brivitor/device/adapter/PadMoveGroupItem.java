/*
 * Binds one group row of a group list as an AdapterItem: getLayoutResId supplies the layout, and
 * onUpdateViews casts each model to GroupBean and passes it to bindGroup. Mode "MOVE" shows a move
 * link and hides the checkbox. Any other mode, null included, makes the whole row tappable and
 * checks the box for selectedGroupId. Every tap passes ClickUtil's double-click check before
 * reaching PadMoveGroupListener.
 */
package com.brivitor.device.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.GroupBean;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class PadMoveGroupItem implements AdapterItem {

    @BindView(R2.id.rl_group)
    RelativeLayout mRlGroup;

    @BindView(R2.id.cb_select)
    CheckBox mCbSelect;

    @BindView(R2.id.tv_group_name)
    TextView mTvGroupName;

    @BindView(R2.id.tv_group_pad_num)
    TextView mTvGroupPadNum;

    @BindView(R2.id.tv_more_group)
    TextView mTvMoreGroup;

    private PadMoveGroupListener listener;
    private String mode;
    /**
     * This is set once in the constructor and nothing here changes it, so the checked row is
     * always the one matching the id given at construction.
     */
    private int selectedGroupId;

    public PadMoveGroupItem(PadMoveGroupListener listener, String mode, int selectedGroupId) {
        this.listener = listener;
        this.mode = mode;
        this.selectedGroupId = selectedGroupId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_layout_pad_move_group;
    }

    @Override
    public void initItemViews(View view) {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindGroup((GroupBean) model,position);
    }

    @Override
    public void onSetViews() {

    }

    public void bindGroup(GroupBean bean,int position) {

        mTvGroupName.setText(bean.getGroupName());
        // The pad count fills the %d, so a count of 12 shows "共12台".
        mTvGroupPadNum.setText(String.format("共%d台",bean.getPadCount()));

        if ("MOVE".equals(mode)){
            mTvMoreGroup.setOnClickListener(v -> onMoveClick(bean, v));
            // Each mode clears the other mode's click listener and resets both visibilities, since
            // the same views may have shown the other mode before.
            mRlGroup.setOnClickListener(null);
            mTvMoreGroup.setVisibility(View.VISIBLE);
            mCbSelect.setVisibility(View.GONE);
        }else {
            mRlGroup.setOnClickListener(v -> onGroupClick(bean,v));
            mTvMoreGroup.setOnClickListener(null);

            if (selectedGroupId == bean.getGroupId()){
                mCbSelect.setChecked(true);
            }else {
                mCbSelect.setChecked(false);
            }

            mTvMoreGroup.setVisibility(View.GONE);
            mCbSelect.setVisibility(View.VISIBLE);
        }

    }

    private void onMoveClick(GroupBean bean, View v) {
        if (ClickUtil.isFastDoubleClick()){
            return;
        }

        if (listener!=null){
            listener.clickMoveGroup(bean);
        }
    }


    private void onGroupClick(GroupBean bean, View v) {
        if (ClickUtil.isFastDoubleClick()){
            return;
        }
        // The tapped row is checked at once, but other rows are not unchecked here; their boxes
        // change only when they are bound again.
        mCbSelect.setChecked(true);
        if (listener!=null){
            listener.clickGroupItem(bean);
        }
    }

    public interface PadMoveGroupListener{
        void clickMoveGroup(GroupBean bean);
        void clickGroupItem(GroupBean bean);
    }
}
