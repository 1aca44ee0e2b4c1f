/*
 * Backs a RecyclerView list of pads that the user ticks, keeping each pick as the select flag on
 * the pad beans themselves. setPadList hands in the beans. Row taps and toggleSelectAll flip those
 * flags under the maxSelectCount cap, redraw every row and report the new count to the
 * OnSelectPadChangeListener. The getSelected methods read the same flags back as a list, a count,
 * comma-joined pad codes or one name. Each row's icon is chosen from the pad's grade and type.
 */
package com.brivitor.transaction.purchase.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.bean.AllSimplePadListBean;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买的选择云手机界面的RecyclerView的Adapter
 * 包含点击事件
 */

public class PurchaseSelectPadAdapter extends RecyclerView.Adapter {

    /**
     * Held as given, so selection flags are written into the caller's own beans; null counts as an
     * empty list.
     */
    private List<AllSimplePadListBean> padList;
    private FragmentActivity activity;
    /**
     * Row background drawable; 0 means none was set and rows keep the background from their
     * layout.
     */
    @DrawableRes
    private int backgroundRes;
    /**
     * Upper bound on selected pads; the default Integer.MAX_VALUE leaves selection effectively
     * unlimited.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    /**
     * Told the new selected count after each row tap that changes a flag and after each
     * toggleSelectAll on a non-null list.
     */
    private OnSelectPadChangeListener selectListener;

    private NewCommonDialog commonDialog = new NewCommonDialog();

    public PurchaseSelectPadAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds SelectPadViewHolder instances.
        bindPadViewHolder((SelectPadViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPadViewHolder(parent, viewType);
    }

    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * 设置选中的监听
     */
    public void setSelectListener(OnSelectPadChangeListener listener) {
        this.selectListener = listener;
    }

    /**
     * 设置最大选择数量
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Stores the list and redraws every row, so flags already set in the beans show as selected at
     * once.
     */
    public void setPadList(List<AllSimplePadListBean> padList) {
        this.padList = padList;
        notifyDataSetChanged();
    }

    /**
     * Selects pads in list order up to the cap when not all are selected, or clears every flag
     * when all are. Example: 5 pads, the first two selected, cap 3: pads one and two stay
     * selected, pad three is selected, the count reaches 3 before pad four, and the cap toast
     * shows. With 3 pads, 1 selected and cap 3, all three end selected and no toast shows. An
     * empty list changes nothing and reports 0.
     */
    public void toggleSelectAll() {
        // A null list returns before the listener is called, so no count is reported.
        if (this.padList == null) {
            return;
        }
        //点击了全选按钮后总数量和选择数量是否一致不一致则全选图标选中否则反之
        boolean selected = getSelectedCount() != padList.size();
        //选择达到要求后是否停止选择
        boolean stopForLimit = false;
        //简单粗暴遍历所有的给标志
        for (AllSimplePadListBean padListBean : padList) {
            // The count is rechecked before each pad, so selecting stops exactly at
            // maxSelectCount. When deselecting, the cap is not checked, so every pad is cleared.
            if (selected && getSelectedCount() == maxSelectCount) {
                stopForLimit = true;
                break;
            } else {
                padListBean.setSelect(selected);
            }
        }

        if (stopForLimit) {
            ToastHelper.show(String.format("一次性续费云手机上限为%s台，已自动为您选择急需续费的%s台云手机", maxSelectCount, maxSelectCount));
        }

        //重新刷界面
        notifyDataSetChanged();

        if (this.selectListener != null) {
            //去通知上面的界面更改全选按钮的状态
            this.selectListener.selectPadChange(getSelectedCount());
        }
    }

    /**
     * Collects selected beans in list order into a new list; a null list gives an empty list.
     */
    public List<AllSimplePadListBean> getSelectedPads() {
        List<AllSimplePadListBean> pads = new ArrayList<>();
        if (this.padList == null) {
            return pads;
        }
        for (AllSimplePadListBean padListBean : padList) {
            if (padListBean.isSelect()) {
                pads.add(padListBean);
            }
        }
        return pads;
    }

    /**
     * Recounts by scanning every bean on each call, so it reflects flags changed anywhere; a null
     * list gives 0.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        if (this.padList == null) {
            return 0;
        }
        for (AllSimplePadListBean padListBean : padList) {
            if (padListBean.isSelect()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Joins the codes of selected pads with commas in list order, e.g. selected codes A1 and B2
     * give "A1,B2"; no selection or a null list gives an empty string.
     */
    public String getSelectedPadCodes() {
        String padCodes = "";
        if (this.padList == null) {
            return padCodes;
        }
        for (AllSimplePadListBean padListBean : padList) {
            if (padListBean.isSelect()) {
                if (TextUtils.isEmpty(padCodes)) {
                    padCodes = padListBean.getPadCode();
                } else {
                    padCodes += "," + padListBean.getPadCode();
                }
            }
        }
        return padCodes;
    }

    /**
     * Returns the user name of the first selected pad in list order, or an empty string when none
     * is selected.
     */
    public String getSelectedPadName() {
        String padName = "";
        if (this.padList == null) {
            return padName;
        }
        for (AllSimplePadListBean padListBean : padList) {
            if (padListBean.isSelect()) {
                //只需要获取到一个pad的名称
                padName = padListBean.getUserPadName();
                break;
            }
        }
        return padName;
    }

    @NonNull
    public SelectPadViewHolder createPadViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        return new SelectPadViewHolder(LayoutInflater.from(activity).inflate(R.layout.transaction_item_renew_pad, parent, false));
    }

    /**
     * Rebuilds the whole row from the bean on each bind, including the click listener, so a
     * recycled holder does not keep another pad's state.
     */
    public void bindPadViewHolder(@NonNull final SelectPadViewHolder holder, int position) {
        // padList is non-null here because getItemCount returns 0 for a null list, so no bind
        // happens without one.
        final AllSimplePadListBean pad = padList.get(position);
        if (backgroundRes != 0) {
            holder.itemView.setBackgroundResource(backgroundRes);
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an unselected pad is refused with the cap toast once the count already
                // equals maxSelectCount, while a tap on a selected pad always deselects it.
                // Example: cap 2 with two pads selected, tapping a third only shows the toast.
                if (!pad.isSelect() && getSelectedCount() == maxSelectCount) {
                    ToastHelper.show(String.format("一次性续费云手机上限为%s台，已自动为您选择急需续费的%s台云手机", maxSelectCount, maxSelectCount));
                } else {
                    //每次都是要去修改点击的数据的布尔标志，然后刷界面
                    pad.setSelect(!pad.isSelect());
                    // The listener gets the count after the flip and before the redraw.
                    if (PurchaseSelectPadAdapter.this.selectListener != null) {
                        PurchaseSelectPadAdapter.this.selectListener.selectPadChange(getSelectedCount());
                    }
                    // Redraws all rows rather than one, so every tick icon matches the current
                    // flags.
                    notifyDataSetChanged();
                }
            }
        });

        if (pad.isSelect()) {
            holder.mIvPadSelect.setImageResource(R.drawable.basic_icon_choose);
        } else {
            holder.mIvPadSelect.setImageResource(R.drawable.basic_icon_un_choose);
        }


        // padGrade must not be null here, since getPadIconRes switches on it.
        holder.mIvPadIcon.setImageResource(getPadIconRes(pad.getPadGrade(), pad.getPadType()));
        holder.mTvPadName.setText(pad.getUserPadName());
        holder.mTvPadLeftTime.setText(String.format("剩余时间：%s", pad.getLeftTime()));
    }


    @Override
    public int getItemCount() {
        return this.padList == null ? 0 : this.padList.size();
    }

    /**
     * 根据印服务端定义的云手机类型，渲染各种不同的图标
     */
    public int getPadIconRes(String padGrade, String padType) {
        int iconRes;
        // Switching on a String compares with equals, and a null padGrade throws
        // NullPointerException.
        switch (padGrade) {
            case "2":
                iconRes = R.drawable.basic_icon_device_experience;
                break;
            case "3":
                iconRes = R.drawable.basic_icon_device_svip;
                break;
            case "6":
                iconRes = R.drawable.basic_icon_device_kvip;
                break;
            case "5":
                iconRes = R.drawable.basic_icon_device_gvip;
                break;
            // Grade "1" is the only grade where padType matters: "ANDROID" gets the vip icon, and
            // any other type, null included, gets the apple icon.
            case "1":
                if ("ANDROID".equals(padType)) {
                    iconRes = R.drawable.basic_icon_device_vip;
                } else {
                    iconRes = R.drawable.basic_icon_device_apple;
                }
                break;
            // Grades not listed fall back to the same icon as grade "1" with type "ANDROID".
            default:
                iconRes = R.drawable.basic_icon_device_vip;
        }
        return iconRes;
    }

    /**
     * Receives the number of selected pads after each change made through this adapter.
     */
    public interface OnSelectPadChangeListener {
        void selectPadChange(int selectCount);
    }

    static
    class SelectPadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_pad_select)
        ImageView mIvPadSelect;
        @BindView(R2.id.iv_pad_icon)
        ImageView mIvPadIcon;
        @BindView(R2.id.tv_pad_name)
        TextView mTvPadName;
        @BindView(R2.id.tv_pad_left_time)
        TextView mTvPadLeftTime;

        /**
         * Holds the same view that the constructor passes to the base class.
         */
        View itemView;

        public SelectPadViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Binding runs in the constructor, so the view fields are filled before any bind uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
