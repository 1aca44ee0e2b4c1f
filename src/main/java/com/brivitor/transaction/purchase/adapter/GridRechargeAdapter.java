package com.brivitor.transaction.purchase.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.bean.WalletGoodsBean;

import java.util.List;

/**
 * 钱包充值金额网格：固定金额商品，最后一格为自定义金额输入
 */
public class GridRechargeAdapter extends BaseAdapter {
    private Activity activity;
    private List<WalletGoodsBean> goods;
    /**
     * -1 表示未选中
     */
    private int selectedIndex = -1;
    private AmountTextChangeListener textChangeListener;

    public GridRechargeAdapter(Activity activity, List<WalletGoodsBean> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    /**
     * This only stores the index. The grid redraws the highlight only after the caller notifies
     * the adapter of a data change.
     */
    public void setSeclection(int index) {
        selectedIndex = index;
    }

    public void setTextChangeListener(AmountTextChangeListener listener) {
        textChangeListener = listener;
    }

    @Override
    public int getCount() {
        // goods must not be null here.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.transaction_item_red_coin_charge_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last goods entry is always the custom-amount cell, and its own goods name is never
        // shown. With 4 entries, position 3 is the input cell.
        boolean customCell = position == goods.size() - 1;
        if (customCell) {
            // The "other amount" label is restored only while the input is empty. Otherwise text
            // already holds the typed amount plus 元, set by the watcher.
            if (TextUtils.isEmpty(holder.otherAmount.getText().toString().trim())) {
                holder.text.setText(R.string.basic_other_count);
            }
        } else {
            holder.text.setText(goods.get(position).getGoodsName());
        }
        // Views are recycled, so both branches must set the background and the visibility of text
        // and otherAmount.
        if (selectedIndex == position) {
            holder.itemView.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
            if (customCell) {
                holder.text.setVisibility(View.GONE);
                holder.otherAmount.setVisibility(View.VISIBLE);
                // Selecting the custom cell swaps the label for the input and focuses it.
                holder.otherAmount.requestFocus();
            } else {
                // Picking a fixed amount hides the keyboard the custom input may have opened.
                InputMethodUtil.hideActivitySoftInput(activity);
                holder.text.setVisibility(View.VISIBLE);
                holder.otherAmount.setVisibility(View.GONE);
                holder.text.setTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
            holder.text.setVisibility(View.VISIBLE);
            holder.otherAmount.setVisibility(View.GONE);
            holder.text.setTextColor(activity.getResources().getColor(R.color.basic_color_484848));
        }
        return convertView;
    }

    public interface AmountTextChangeListener {
        void onTextChanged(String text);
    }

    private class ViewHolder {
        TextView text;
        EditText otherAmount;
        RelativeLayout itemView;

        ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.package_name);
            otherAmount = (EditText) view.findViewById(R.id.other_amount);
            itemView = (RelativeLayout) view.findViewById(R.id.item_view);
            // 一个格子只挂一个监听，输入的金额（元）交给页面
            otherAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The trimmed text may be empty. In that case the label becomes "元" alone and
                    // an empty string is passed on.
                    String num = editable.toString().trim();
                    text.setText(num + "元");
                    // The field is read on every change, so a listener set after the views exist
                    // still receives input.
                    if (textChangeListener != null) {
                        textChangeListener.onTextChanged(num);
                    }
                }
            });
        }
    }
}
