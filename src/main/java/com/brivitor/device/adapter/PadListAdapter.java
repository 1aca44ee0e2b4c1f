/*
 * Feeds a RecyclerView with one row per PadBean plus a single footer row after the last pad, and
 * routes taps to a PadItemListener. onBindViewHolder picks footer or pad by holder class. For a
 * pad it sets the name, icon, renew button, remaining time and control button through private
 * helpers, some of which read the current timestamp and a threshold from the owning
 * PadListFragment. The pad list is private: setData refills it, clearAdapterData empties it, and
 * loadMoreStatus from setLoadMoreStatus decides how the footer looks. With no pads there are no
 * rows at all, footer included.
 */
package com.brivitor.device.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.PadNameTruncator;
import com.brivitor.device.helper.PadResourceHelper;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;
import java.util.List;

public class PadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor and setData add the caller's element references into this list, so later
     * changes to the caller's list itself do not reach the adapter.
     */
    private List<PadBean> pads = new ArrayList<>();
    private PadItemListener listener;
    /**
     * Footer state read in onBindViewHolder, where 1001, 1003 and 1004 each have their own footer
     * look. It starts at 1001, so the footer first shows the progress bar.
     */
    private int loadMoreStatus = 1001;
    public static final int TOP_TYPE = 0;
    public static final int BOTTOM_TYPE = 1;
    public static final int NOMAL_TYPE = 2;
    private PadListFragment fragment;

    //页面加载Item布局
    public class PadListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.icon_pad_state)
        ImageView mIvPadState;

        @BindView(R2.id.tv_pad_name)
        TextView mTvPadName;

        @BindView(R2.id.tv_pad_remain_time)
        TextView mTvPadRemainTime;

        @BindView(R2.id.iv_pad_manage)
        ImageView mIvPadManage;

        @BindView(R2.id.tv_control_pad)
        TextView mTvControlPad;

        @BindView(R2.id.tv_renew_pad)
        TextView mTvRenewPad;

        @BindView(R2.id.ll_pad_info)
        LinearLayout mLlPadInfo;

        View rootView;

        public PadListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    //页面底部footView布局
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.footer_content)
        public RelativeLayout mFooterContentLayout;

        @BindView(R2.id.loading_Bar)
        public ProgressBar mLoadingBar;

        @BindView(R2.id.tv_load_hint)
        public TextView mTvLoadHint;

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public PadListAdapter(PadListFragment fragment, List<PadBean> pads) {
        this.fragment = fragment;
        // The context is read once here and reused for inflating rows and loading drawables and
        // colors.
        this.context = fragment.getContext();
        this.pads.addAll(pads);
    }

    public void setPadItemCheckListener(PadItemListener listener) {
        this.listener = listener;
    }

    //刷新数据
    public void setData(List<PadBean> data) {
        // The content is replaced in place rather than by swapping the list reference, so the
        // adapter keeps sole ownership of its list.
        pads.clear();
        notifyDataSetChanged();
        pads.addAll(data);
        notifyDataSetChanged();
    }

    //设置提示的状态
    public void setLoadMoreStatus(int status) {
        // Only the footer depends on this value, yet notifyDataSetChanged rebinds every row.
        this.loadMoreStatus = status;
        notifyDataSetChanged();
    }

    public void clearAdapterData() {
        pads.clear();
        notifyDataSetChanged();
    }

    /**
     * Callbacks supplied by the hosting screen. They run only when a listener is set. The row
     * buttons first pass ClickUtil's fast-double-click check, while onLoadMore is guarded by
     * OnNotDoubleClickListener.
     */
    public interface PadItemListener {

        //远程
        void onControl(int position);

        //续费
        void onRenew(PadBean bean);

        //管理
        void onManage(PadBean bean);

        //联系客服
        void onContactService();

        //故障更换
        void onFaultReplace(PadBean bean);

        //加载更多
        void onLoadMore();
    }


    @Override
    public int getItemViewType(int position) {
        // The footer sits at index pads.size(), one past the last pad. For example, with 3 pads,
        // positions 0 to 2 are pads and 3 is the footer; getItemCount offers that index only when
        // the list is non-empty.
        if (position == pads.size()) {
            return BOTTOM_TYPE;
        } else {
            return NOMAL_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // The view type is only compared with BOTTOM_TYPE, so every other value gets a pad row.
        if (viewType == BOTTOM_TYPE) {
            holder = new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.basic_footer_refresh, parent, false));
        } else {
            holder = new PadListViewHolder(LayoutInflater.from(context).inflate(R.layout.device_layout_pad_list_item, parent, false));

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Checking the holder's class keeps the casts below matched to whatever onCreateViewHolder
        // built for this position's view type.
        if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;

            // Each branch sets the progress bar, text and click listener together, because a
            // recycled holder would otherwise keep another state's values. Only 1003 makes the
            // footer clickable. A status outside these three leaves the footer as it was last
            // bound.
            if (loadMoreStatus == 1001) {
                bottomViewHolder.mLoadingBar.setVisibility(View.VISIBLE);
                bottomViewHolder.mTvLoadHint.setText("正在努力加载");
                bottomViewHolder.mFooterContentLayout.setOnClickListener(null);
            } else if (loadMoreStatus == 1003) {
                bottomViewHolder.mLoadingBar.setVisibility(View.GONE);
                bottomViewHolder.mTvLoadHint.setText("点击加载更多");
                bottomViewHolder.mFooterContentLayout.setOnClickListener(new OnNotDoubleClickListener() {
                    @Override
                    public void onNotDoubleClick(View view) {
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                });
            } else if (loadMoreStatus == 1004) {
                bottomViewHolder.mLoadingBar.setVisibility(View.GONE);
                bottomViewHolder.mTvLoadHint.setText("我是有底线的");
                bottomViewHolder.mFooterContentLayout.setOnClickListener(null);
            }


        } else {
            PadListViewHolder padListViewHolder = (PadListViewHolder) holder;
            // A null entry returns early, leaving whatever the recycled row showed before.
            PadBean padBean = pads.get(position);
            if (padBean == null) {
                return;
            }

            padListViewHolder.mTvPadName.setText(PadNameTruncator.truncatePadName(padBean));
            padListViewHolder.mIvPadState.setImageResource(PadResourceHelper.getDeviceIconRes(padBean.getPadGrade(), padBean.getPadType()));

            //设置pad名称以及drawableRight
            setNameDrawable(padBean, padListViewHolder.mTvPadName);

            //续费图标的显示
            updateRenewVisibility(padBean, padListViewHolder.mTvRenewPad);

            //续费图标的文字显示
            setRenewText(padBean, padListViewHolder.mTvRenewPad);

            //设置余额时间
            setRemainTimeText(padBean, padListViewHolder.mTvPadRemainTime);

            //设置余额时间文字颜色
            setRemainTimeColor(padBean, padListViewHolder.mTvPadRemainTime);

            //设置控制按钮的状态
            bindControlButton(padBean, padListViewHolder.mTvControlPad, position);

            //管理按钮
            padListViewHolder.mIvPadManage.setOnClickListener(v -> onManageClick(padBean,v));

            //续费按钮
            padListViewHolder.mTvRenewPad.setOnClickListener(v -> onRenewClick(padBean,v));

        }
    }

    /**
     * The manage and renew handlers receive the bean captured at bind time rather than a position,
     * so the callback gets the pad the row showed. A fast second tap is dropped by ClickUtil.
     */
    private void onManageClick(PadBean padBean, View v) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if (listener!=null){
            listener.onManage(padBean);
        }

    }

    private void onRenewClick(PadBean padBean, View v) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if (listener!=null){
            listener.onRenew(padBean);
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        // An empty list yields zero rows, so the footer disappears as well. Otherwise one extra
        // row is counted for the footer; for example, 5 pads give 6 rows.
        if (pads == null || pads.size() == 0) {
            count = 0;
        } else {
            count = pads.size() + 1;
        }
        return count;
    }

    private void setRemainTimeText(PadBean bean, TextView mTvPadRemainTime) {
        //设置云机余额时间
        String leftTime = bean.getLeftTime();
        String isOver = bean.getRecoveryStatus();
        // Recovery status "0" shows the expired text and takes precedence over the grant status
        // check.
        if (!TextUtils.isEmpty(isOver) && "0".equals(isOver)) {
            mTvPadRemainTime.setText("云手机已过期");
        } else {
            // For grant status "2" the remaining time is computed at bind time as grantEndTime
            // minus the fragment's timestamp and formatted by TimeUtil.getShowData. Other pads
            // show the bean's leftTime string unchanged.
            if ("2".equals(bean.getPadGrantStatus())) {
                long timeStamp = fragment.getTimeStamp();
                String showData = TimeUtil.getShowData(bean.getGrantEndTime() - timeStamp);
                mTvPadRemainTime.setText(showData);
            } else {
                mTvPadRemainTime.setText(leftTime);
            }
        }

    }

    private void setRemainTimeColor(PadBean bean, TextView mTvPadRemainTime) {
        long leftOnlineTime = bean.getLeftOnlineTime();
        int color;
        // The comparison is strict: leftOnlineTime 4 gets
        // device_manage_dialog_pad_remain_time_color, while 3 or less, negatives included, gets
        // basic_brivitor_gradual_yellow_r.
        if (leftOnlineTime > 3) {
            color = R.color.device_manage_dialog_pad_remain_time_color;
        } else {
            color = R.color.basic_brivitor_gradual_yellow_r;
        }

        mTvPadRemainTime.setTextColor(fragment.getResources().getColor(color));
    }

    //设置控制按钮的状态
    private void bindControlButton(PadBean bean, TextView controlBtn, int position) {
        //是否禁用
        boolean isDisable = !TextUtils.equals(bean.getEnableStatus(), "1");

        //是否在维护
        boolean isMaint = bean.getMaintStatus() == 1;

        //是否离线
        boolean isOfflines = bean.getPadStatus() == 0;

        //是否显示故障更换
        boolean isShowFaultReplace = "1".equals(bean.getIsShowPadRenewalBtn());

        //设置按钮的文字
        controlBtn.setText("控制");
        // An enableStatus other than "1" (null included) or maintStatus 1 gives the grey style
        // with the text "控制". The click listener is still attached, but onControlClick does
        // nothing for these rows.
        if (isDisable || isMaint) {
            controlBtn.setBackground(context.getDrawable(R.drawable.device_bg_stroke_grey_10));
            controlBtn.setTextColor(context.getColor(R.color.basic_bg_gray));

        } else {
            //可控
            if (isOfflines) {
                //离线
                if (isShowFaultReplace) {
                    //故障更换
                    controlBtn.setText("故障更换");
                } else {
                    //联系客服
                    controlBtn.setText("联系客服");
                }
                // Offline and online rows share the blue style and differ only in text. Offline
                // rows show "故障更换" when getIsShowPadRenewalBtn is "1", and "联系客服" otherwise.
                controlBtn.setBackground(context.getDrawable(R.drawable.device_bg_stroke_blue_10));
                controlBtn.setTextColor(context.getColor(R.color.device_pad_list_control_btn_color));

            } else {
                //在线
                controlBtn.setBackground(context.getDrawable(R.drawable.device_bg_stroke_blue_10));
                controlBtn.setTextColor(context.getColor(R.color.device_pad_list_control_btn_color));
            }
        }

        // The four flags are computed once per bind and captured, so a tap acts on the state the
        // button displayed when it was bound.
        controlBtn.setOnClickListener(v -> onControlClick(isDisable,isMaint,isOfflines,isShowFaultReplace,bean,position,v));
    }

    /**
     * Repeats the branching of bindControlButton so each label leads to its own callback:
     * onFaultReplace, onContactService, or onControl with the position captured at bind time.
     */
    private void onControlClick(boolean isDisable, boolean isMaint, boolean isOfflines, boolean isShowFaultReplace, PadBean bean, int position, View v) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        if (listener!=null){
            if (isDisable || isMaint) {

            }else {
                if (isOfflines){
                    if (isShowFaultReplace){
                        listener.onFaultReplace(bean);
                    }else {
                        listener.onContactService();
                    }
                }else {
                    listener.onControl(position);
                }
            }
        }
    }

    /**
     * 显示或隐藏续费按钮
     */
    private void updateRenewVisibility(PadBean bean, TextView mTvRenewPad) {

        // When called from onBindViewHolder the bean is not null, because that method returns
        // early on a null entry.
        if (bean == null) {
            Rlog.d("pad2Item", "showOrHideRenewalBtn " + " 1");
            mTvRenewPad.setVisibility(View.GONE);
        } else {
            //如果是授权云机 就隐藏续费按钮
            boolean isGrant = "2".equals(bean.getPadGrantStatus());
            // A pad with grant status "2" never shows the renew button, whatever its grade.
            if (isGrant) {
                Rlog.d("pad2Item", "showOrHideRenewalBtn " + " 9");
                mTvRenewPad.setVisibility(View.GONE);
                return;
            }
            String padGrade = bean.getPadGrade();
            boolean finished = "2".equals(padGrade);
            boolean valid = "1".equals(padGrade);
            boolean gift = "5".equals(padGrade);
            boolean spread = "6".equals(padGrade);
            boolean permanent = "3".equals(padGrade);
            boolean experience = "4".equals(padGrade);

            Rlog.d("pad2Item", "showOrHideRenewalBtn" + ", " + ", v=" + valid + ", g=" + gift
                    + ", s=" + permanent + ", e=" + finished + ", t=" + experience);

            // Grades "1", "2", "5" and "6" show the button, and "3" hides it. Grade "4" matches no
            // branch, so the row keeps whatever visibility the recycled holder had. Any other
            // grade, null included, hides it.
            if (valid || finished || gift || spread) {
                mTvRenewPad.setVisibility(View.VISIBLE);
            } else if (permanent) {
                mTvRenewPad.setVisibility(View.GONE);
            } else if (!experience) {
                mTvRenewPad.setVisibility(View.GONE);
            }
        }

    }

    //设置云手机的标题图标
    private void setNameDrawable(PadBean hotPad, TextView mTvPadName) {
        //过期，隐藏,到期图标
        Drawable drawable = null;
        // A result of 0 is treated as no icon, and null then clears the right drawable. setBounds
        // is required because setCompoundDrawables draws nothing for a drawable without bounds.
        int drawableId = PadResourceHelper.getPadStatusIconRes(hotPad, shouldShowExpireIcon(hotPad));
        if (drawableId != 0) {
            drawable = context.getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mTvPadName.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置续费图标文字
     */
    private void setRenewText(PadBean bean, TextView mTvPadName) {
        // Grade "6", grade "1" on a pad of type "IOS", and grade "2" get "续费". Every other case,
        // for example grade "1" on any other pad type, gets "升级续费".
        if ("6".equals(bean.getPadGrade()) || ("IOS".equals(bean.getPadType()) && "1".equals(bean.getPadGrade()))) {
            mTvPadName.setText("续费");
        } else if ("2".equals(bean.getPadGrade())) {
            mTvPadName.setText("续费");
        } else {
            mTvPadName.setText("升级续费");
        }
    }


    private boolean shouldShowExpireIcon(PadBean padBean) {
        // If the fragment is no longer alive, no expire icon is requested, so getTimeStamp and
        // getRemainingTime are only called on a living fragment.
        boolean surviveFragment = LifeCycleChecker.isFragmentSurvival(fragment);
        if (!surviveFragment) {
            return false;
        }

        // Unlike bindControlButton, this check counts a null enableStatus as enabled.
        boolean isDisable = padBean.getEnableStatus() != null && !"1".equals(padBean.getEnableStatus());
        boolean isGrant = "2".equals(padBean.getPadGrantStatus());
        boolean isForever = "3".equals(padBean.getPadGrade());

        if (isDisable || isGrant || isForever) {
            return false;
        }

        long timeStamp = fragment.getTimeStamp();
        long expireTime = padBean.getExpireTime();

        // Integer division by 60000 turns the millisecond gap into whole minutes, rounding toward
        // zero. For example, 150000 ms gives 2, and an expiry already past gives zero or a
        // negative value.
        long leftMinute = (expireTime - timeStamp) / (1000 * 60);

        long remainingTime = fragment.getRemainingTime();

        // getRemainingTime is compared directly with minutes. For example, a value of 1440 with 90
        // minutes left returns true. Any non-negative value returns true once the expiry has
        // passed.
        return remainingTime > leftMinute;
    }

}
