/*
 * Feeds a ListView with purchasable goods cards, one card per GoodsResponseDto in the current
 * list, and tracks a single selected row. updateGoods swaps in new lists and resets the selection
 * to the first row. getView binds each card through SetMenuViewHolder and styles it as selected or
 * unselected from mSelectedPosition; for the selected card it also fills the welfare slots through
 * bindWelfare and setIconText. Tapping a card moves the selection, redraws every row through
 * notifyDataSetChanged, and then reports the tapped goods to the OnMenuSelectListener. The holder
 * is kept as the row view's tag, so recycled rows skip the view lookups.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitor.basic.helper.pay.AmountUtils;
import com.brivitor.bizlibrary.utils.ui.TextViewUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.bean.processnew.GoodsResponseDto;
import com.brivitor.transaction.purchase.bean.processnew.Welfare;

import java.util.List;

/**
 * @description: 菜单适配器
 */

public class SetMenuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Only stored here and handed back by getAllGoods; rows are always drawn from mGoods.
     */
    private List<GoodsResponseDto> mAllGoods;
    /**
     * Rows shown by the list; a null list makes getCount report zero rows.
     */
    private List<GoodsResponseDto> mGoods;
    /**
     * Card width in pixels as computed by calcItemWidth.
     */
    private int mItemWidth;
    /**
     * Index into mGoods of the row drawn as selected; updateGoods resets it to 0 whenever the data
     * is replaced.
     */
    private int mSelectedPosition = 0;
    /**
     * Used only to scroll back to the first row in updateGoods; a null list view just skips that
     * scroll.
     */
    private ListView mListView;
    /**
     * 商品点击状态监听
     */
    private OnMenuSelectListener mListener;

    public SetMenuAdapter(Context context, ListView listView) {
        this.mContext = context;
        mListView = listView;
    }

    public void setOnMenuSelectedListener(OnMenuSelectListener listener) {
        this.mListener = listener;
    }

    public List<GoodsResponseDto> getAllGoods() {
        return mAllGoods;
    }

    /**
     * 设置商品数据
     *
     * @param allGoods    全部商品
     * @param goods       当前商品
     * @param scrollToTop 是否滚动到顶部
     */
    public void updateGoods(List<GoodsResponseDto> allGoods, List<GoodsResponseDto> goods, boolean scrollToTop) {
        // The selection is reset before notifyDataSetChanged, so the redraw already highlights row
        // 0; setSelection(0) runs only when asked for and when there is at least one row to scroll
        // to.
        this.mAllGoods = allGoods;
        this.mGoods = goods;
        mSelectedPosition = 0;
        notifyDataSetChanged();
        if (scrollToTop && mListView != null && mGoods != null && mGoods.size() > 0) {
            mListView.setSelection(0);
        }
    }

    /**
     * 计算每项的宽度
     */
    private void calcItemWidth() {
        // The usable width is the screen minus two dividers and the start and end padding, and it
        // is then divided by one card plus one divider to get how many cards fit.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // 一个竖线Divider宽度
        float dividerWidth = mContext.getResources().getDimension(R.dimen.transaction_height_set_menu_list_divider);
        // 一张卡片宽度
        float itemWidth = mContext.getResources().getDimension(R.dimen.transaction_width_set_menu_card);
        // 横向可用总空间
        float availableWidth = screenWidth -
                (2 * dividerWidth + mContext.getResources().getDimension(R.dimen.transaction_padding_common_start_end) * 2);
        // 横向最多显示个数
        float maxSizeWithQuickSizeItem = availableWidth / (itemWidth + dividerWidth);
        // The fractional part of the fit count is the share of a further card that would be cut
        // off at the screen edge.
        float fraction = maxSizeWithQuickSizeItem % 1;
        // 存在卡片需要scale间距，重新确定卡片宽度，以保证占满屏幕
        if (fraction < 0.4F || fraction > 0.6F) {
            mItemWidth = (int) (availableWidth / ((int) maxSizeWithQuickSizeItem + 0.5F));
        } else {
            mItemWidth = (int) mContext.getResources().getDimension(R.dimen.transaction_width_set_menu_card);
        }
    }

    @Override
    public int getCount() {
        return mGoods == null ? 0 : mGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id points at a different goods after updateGoods
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SetMenuViewHolder holder;
        // A fresh row is inflated and its holder is stored as the tag, while a recycled
        // convertView reuses the holder from its tag. Because of this reuse, every piece of
        // per-row state has to be set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_item_set_menu, parent, false);
            holder = new SetMenuViewHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SetMenuViewHolder) convertView.getTag();
        }

        holder.bind(mGoods.get(position));

        // A new listener is attached on each call because a recycled row may now stand for another
        // position; the captured position decides what gets selected.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the index and then redrawing all rows lets the previously selected card
                // fall back to the unselected style before the listener hears of the new choice.
                mSelectedPosition = position;
                notifyDataSetChanged();
                if (mListener != null && mGoods != null && position < mGoods.size()) {
                    mListener.onMenuSelected(mGoods.get(position));
                }
            }
        });
        // The selected styling and welfare icons are applied only while a listener is registered
        // and the position lies inside mGoods.
        if (mSelectedPosition == position) {
            if (mListener != null && mGoods != null && position < mGoods.size()) {
                // 推荐标签
                String goodRecommend = mGoods.get(position).getGoodRecommend();
                // Only a recommend value of exactly "1" keeps the top and bottom spacer views
                // taking up space; any other value, null included, collapses them.
                boolean leftOutspace = "1".equals(goodRecommend);
                holder.applySelectedState(leftOutspace);
                Welfare welfare = mGoods.get(position).getWelfare();
                bindWelfare(holder,welfare);
            }
        } else {
            // Unselected rows always hide the welfare block, so a recycled row that last showed
            // the selected card does not keep it.
            holder.applyUnselectedState();
            holder.mLayoutWelfare.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fills the three welfare text views in order with whichever benefits are present. Each
     * present benefit takes the next free slot through currentPos, while its icon is picked from
     * array by benefit type. For example, with no red bean but a time value and a coupon, the time
     * goes to mTvWelfare1 with the time icon and the coupon goes to mTvWelfareTime2.
     */
    private void bindWelfare(SetMenuViewHolder holder, Welfare welfare) {
        // A null welfare returns before any view is touched.
        if(welfare == null){
            return;
        }
        int[] array = new int[3];
        array[0] = R.drawable.transaction_icon_welfare_redbean;
        array[1] = R.drawable.transaction_icon_welfare_time;
        array[2] = R.drawable.transaction_icon_welfare_coupon;
        TextView[] textViews = new TextView[3];
        textViews[0] = holder.mTvWelfare1;
        textViews[1] = holder.mTvWelfareTime2;
        textViews[2] = holder.mTvWelfare3;
        int currentPos = 0;
        // 1.设置红豆文案
        if(welfare.getAddRedBean() !=0){
            setIconText(mContext, array[0],textViews[currentPos],""+welfare.getAddRedBean()+"");
            currentPos++;
        }
        // 2.设置时长
        if(welfare.getAddTime() !=0){
            int i = welfare.getAddTime();
            // The value is split by 24. Below 24 the label is "+" and the value itself; otherwise
            // it is "+" and the whole number of 24s, and the remainder is dropped. So 5 gives "+5"
            // and 50 gives "+2".
            int days = i/24;
            int hours = i%24;
            String leftTime = days == 0 ? "+"+hours+"" : "+"+days+"";
            setIconText(mContext, array[1],textViews[currentPos],leftTime);
            currentPos ++;
        }
        // 3.设置优惠券
        if(!TextUtils.isEmpty(welfare.getAddCoupon())){
            setIconText(mContext, array[2],textViews[currentPos],welfare.getAddCoupon());
        }
        holder.mLayoutWelfare.setVisibility(View.GONE);
    }

    private void setIconText(Context context,int id, TextView textView, String text) {
        Drawable drawable = null;
        // An id of -1 means no icon, which clears the top drawable.
        if (id == -1) {
            drawable = null;
        } else {
            drawable = ContextCompat.getDrawable(context, id);
        }

        textView.setText(text);

        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, which start out empty, so
            // they are set to its minimum size here or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The icon goes above the text, and the left, right and bottom drawables are cleared.
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 点击回调
     */
    public interface OnMenuSelectListener {
        void onMenuSelected(GoodsResponseDto goods);
    }

    /**
     * Extends RecyclerView.ViewHolder but is used here as a ListView tag holder, created in
     * getView and looked up once per inflated row.
     */
    static class SetMenuViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        View mRootView;
        RelativeLayout mCardLayout;
        RelativeLayout mItemLayout;
        View mLine;
        TextView mTvName;
        TextView mTvPricePerDay;
        TextView mTvPriceActual;
        TextView mTvOriginal;
        TextView mTvYuan;
        ImageView mIvBadge;
        /**
         * These spacer views above and below the card are switched between INVISIBLE and GONE to
         * change the card's height.
         */
        View mTopIncreaseView;
        View mBottomIncreaseView;

        /**
         * The welfare views are filled and hidden by the adapter's bindWelfare and getView.
         */
        public  LinearLayout mLayoutWelfare;
        public TextView mTvWelfare1;
        public TextView mTvWelfareTime2;
        public TextView mTvWelfare3;

        SetMenuViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.mContext = context;
            mRootView = itemView;
            mCardLayout = (RelativeLayout) itemView.findViewById(R.id.layout_set_menu_card);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_menu_item);
            mLine = itemView.findViewById(R.id.viewLine);
            mTvName = (TextView) itemView.findViewById(R.id.tvSealMenuName);
            mTvPricePerDay = (TextView) itemView.findViewById(R.id.tvPricePerDay);
            mTvPriceActual = (TextView) itemView.findViewById(R.id.tvPriceActual);
            mTvOriginal = (TextView) itemView.findViewById(R.id.tvOriginal);
            mTvYuan = (TextView) itemView.findViewById(R.id.tvYuan);
            mIvBadge = (ImageView) itemView.findViewById(R.id.tvBadge);
            mTopIncreaseView = itemView.findViewById(R.id.menuTopIncreaseView);
            mBottomIncreaseView = itemView.findViewById(R.id.menuBottomIncreaseView);

            mLayoutWelfare = (LinearLayout) itemView.findViewById(R.id.layout_welfare);
           mTvWelfare1 = (TextView) itemView.findViewById(R.id.tv_welfare_1);
           mTvWelfareTime2 = (TextView) itemView.findViewById(R.id.tv_welfare_time_2);
           mTvWelfare3 = (TextView) itemView.findViewById(R.id.tv_welfare_3);
        }

        void bind(GoodsResponseDto good) {
            // A null goods returns early and leaves every view showing the previous binding.
            if (good == null) {
                return;
            }
            String name = good.getGoodsName();
            int sdkInt = Build.VERSION.SDK_INT;
            // 兼容5.0以下手机文字显示...的问题
            if (sdkInt < 21) {
                name = TextViewUtil.getStringNotTooLong(mTvName, name);
            }
            mTvName.setText(name);
            String onlyGoodDailyPrice = good.getGoodsDailyPrice();
            // 1.每日价格
            if (!TextUtils.isEmpty(onlyGoodDailyPrice) && !"".equals(onlyGoodDailyPrice)) {
                mTvPricePerDay.setText(("" + good.getGoodsDailyPrice() + ""));
            } else {
                mTvPricePerDay.setText("");
            }
            // 2.如果不在活动中
            if (!good.getInActivity()) {
                mTvOriginal.setText("");
                mTvOriginal.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                // Amounts of 100 or more, unless the goods id is -100, are shown as the value
                // divided by 100 through String.valueOf. Smaller amounts, and every amount for id
                // -100, go through AmountUtils.fen2yuan.
                String actual = good.getGoodsOrgPrice() >= 100 && good.getId() != -100 ? String.valueOf(good.getGoodsOrgPrice() / 100) : AmountUtils.fen2yuan(good.getGoodsOrgPrice());
                mTvPriceActual.setText(actual);
            } else {
                // 3.如果在活动中
                String original = good.getGoodsOrgPrice() >= 100 && good.getId() != -100 ? String.valueOf(good.getGoodsOrgPrice() / 100) : AmountUtils.fen2yuan(good.getGoodsOrgPrice());
                String actual = good.getGoodsRealPrice() >= 100 && good.getId() != -100 ? String.valueOf(good.getGoodsRealPrice() / 100) : AmountUtils.fen2yuan(good.getGoodsRealPrice());
                // 3.1,如果活动价不低于原价
                if (Double.valueOf(actual) >= Double.valueOf(original)) {
                    mLine.setVisibility(View.GONE);
                    original = actual;
                } else {// 3.2,如果活动价低于原价
                    mLine.setVisibility(View.VISIBLE);
                }
                mTvOriginal.setText("" + original);
                mTvOriginal.setVisibility(View.VISIBLE);
                mTvPriceActual.setText(actual);
            }

            // 推荐icon
            String icon = good.getGoodsIcon();
            // A non-empty icon string is parsed as a Uri for the badge; an empty or null one hides
            // the badge.
            if (!TextUtils.isEmpty(icon)) {
                Uri uri = Uri.parse(icon);
                mIvBadge.setImageURI(uri);
                mIvBadge.setVisibility(View.VISIBLE);
            } else {
                mIvBadge.setVisibility(View.GONE);
            }
        }

        /**
         *
         * @param leftOutspace 在上下增加间距
         */
        void applySelectedState(boolean leftOutspace) {
            mItemLayout.setBackgroundResource(R.drawable.transaction_shape_seal_menu_item_selected);
            mLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.basic_white));
            mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.basic_white));
            mTvPricePerDay.setTextColor(ContextCompat.getColor(mContext, R.color.basic_white));
            mTvPriceActual.setTextColor(ContextCompat.getColor(mContext, R.color.basic_white));
            mTvOriginal.setTextColor(ContextCompat.getColor(mContext, R.color.basic_white));
            mTvYuan.setTextColor(ContextCompat.getColor(mContext, R.color.basic_white));
            if (leftOutspace) {
                mTopIncreaseView.setVisibility(View.INVISIBLE);
                mBottomIncreaseView.setVisibility(View.INVISIBLE);
            } else {
                mTopIncreaseView.setVisibility(View.GONE);
                mBottomIncreaseView.setVisibility(View.GONE);
            }
        }

        /**
         * Restores the default colours and always collapses both spacers, undoing
         * applySelectedState on a recycled row.
         */
        void applyUnselectedState() {
            mItemLayout.setBackgroundResource(R.drawable.transaction_shape_seal_menu_item_unselected);
            mLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transaction_text_color_set_menu_unchecked_price_original));
            mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_text_color_set_menu_unchecked_name));
            mTvPricePerDay.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_text_color_set_menu_unchecked_price_per_day));
            mTvPriceActual.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_text_color_set_menu_unchecked_price_actual));
            mTvOriginal.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_text_color_set_menu_unchecked_price_original));
            mTvYuan.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_text_color_set_menu_unchecked_price_original));
            mTopIncreaseView.setVisibility(View.GONE);
            mBottomIncreaseView.setVisibility(View.GONE);
        }
    }
}
