/*
 * Shows recharge amount options in an AdapterView, where the last item acts as a custom amount
 * entry that turns into a text field when selected. setSelection records the chosen index, and
 * getView styles each row from it, highlighting the selected row and giving the others a plain
 * look. On the last row a TextWatcher caps typed whole numbers at 1000, echoes the amount into the
 * label and passes the text to the OnTextChangeListener.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.add.model.RequestItem;

import java.math.BigInteger;
import java.util.List;

public class RedCoinRechargeAdapter extends BaseAdapter {

    private Activity activity;
    private List<RequestItem> rechargeItems= null;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setSelection.
     */
    private int selectedIndex = -1;
    /**
     * Gets the trimmed custom amount on each edit of the last row's field, including an empty
     * string when it is cleared.
     */
    public OnTextChangeListener onTextChangeListener;
    public RedCoinRechargeAdapter(Activity activity, List<RequestItem> rechargeItems){
        this.activity = activity;
        // Kept by reference; it must be non-null, since getCount and getView use it without a
        // check.
        this.rechargeItems = rechargeItems;
    }

    /**
     * Only stores the index, and rows change their look the next time getView runs for them, so
     * the caller must redraw the list.
     */
    public void setSelection(int index) {
        selectedIndex = index;
    }

    public void setTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    /**
     * Swaps the list without notifying the AdapterView, so a redraw must follow.
     */
    public void setList(List<RequestItem> list) {
        rechargeItems = list;
    }

    @Override
    public int getCount() {
        return rechargeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder amountHolder = null;
        // Builds a holder only for a fresh row; a recycled row brings its holder back through the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.transaction_item_red_coin_charge_view, null);
            amountHolder = new ViewHolder(convertView);
            convertView.setTag(amountHolder);
        } else {
            amountHolder = (ViewHolder) convertView.getTag();
        }

        // The last item is the custom amount entry. Its label is reset to the fixed prompt only
        // while the field is empty, so a typed amount such as "25元" survives rebinding.
        if (position == rechargeItems.size() - 1) {
            if ("".equals(amountHolder.other_amount.getText().toString().trim()))
                amountHolder.text.setText(R.string.basic_other_count);
        } else {
            amountHolder.text.setText(rechargeItems.get(position).getItemName());
        }

        if (this.selectedIndex == position) {
            // Selecting the last row hides the label, shows the field in red and gives it focus so
            // the user can type at once.
            if (position == rechargeItems.size() - 1) {
                amountHolder.text.setVisibility(View.GONE);
                amountHolder.other_amount.setVisibility(View.VISIBLE);
                amountHolder.other_amount.setTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                amountHolder.other_amount.setHintTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                amountHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
                amountHolder.other_amount.setFocusable(true);
                amountHolder.other_amount.setFocusableInTouchMode(true);
                amountHolder.other_amount.requestFocus();

                // Final copy that the anonymous watcher can capture.
                final ViewHolder finalAmountHolder = amountHolder;
                // The watcher from an earlier bind is removed before a new one is added, so only
                // one watcher runs on each keystroke.
                if (amountHolder.watcher != null)
                    amountHolder.other_amount.removeTextChangedListener(amountHolder.watcher);
                // Stored in the holder so that the next bind can remove it.
                amountHolder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Reads the field itself, trimmed, so " 25 " becomes "25".
                        final String num = finalAmountHolder.other_amount.getText().toString().trim();
                        // Non-empty text that is not all digits, such as "1.5", skips the cap and
                        // goes straight to the listener. BigInteger lets digit runs of any length
                        // be compared without overflow.
                        if (!TextUtils.isEmpty(num)){
                            // Whole numbers over 1000 are clamped to "1000", and the cursor is
                            // placed after its 4 characters. Other text is passed on as typed.
                            if (num.matches("\\d+") && new BigInteger(num).compareTo(BigInteger.valueOf(1000)) > 0) {
                                // setText triggers afterTextChanged again with "1000", which is
                                // not over the cap, so that second pass notifies the listener and
                                // sets the label to "1000元". Example: typing 1200 ends as 1000.
                                finalAmountHolder.other_amount.setText("1000");
                                finalAmountHolder.other_amount.setSelection(4);
                                return;
                            }else {
                                if (onTextChangeListener != null)
                                    onTextChangeListener.onTextChange(num);
                                finalAmountHolder.text.setText(num + "元");
                            }
                        }else {
                            // Clearing the field notifies the listener with an empty string and
                            // leaves the label as just the unit.
                            if (onTextChangeListener != null)
                                onTextChangeListener.onTextChange(num);
                            finalAmountHolder.text.setText(num + "元");
                        }
                    }
                };
                amountHolder.other_amount.addTextChangedListener(amountHolder.watcher);
            } else {
                // Selecting any other row shows its label, hides the field and closes the soft
                // keyboard.
                amountHolder.text.setVisibility(View.VISIBLE);
                amountHolder.other_amount.setVisibility(View.GONE);

                InputMethodUtil.hideActivitySoftInput(activity);
                amountHolder.text.setTextColor(activity.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                amountHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
            }
        } else {
            // Unselected rows get the grey-bordered background and the plain text colour.
            amountHolder.item_view.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
            amountHolder.text.setVisibility(View.VISIBLE);
            amountHolder.other_amount.setVisibility(View.GONE);
            amountHolder.text.setTextColor(activity.getResources().getColor(R.color.basic_color_484848));
        }
        return convertView;
    }

    public interface OnTextChangeListener {
        void onTextChange(String textStr);
    }

    /**
     * Stored in each row's tag and filled by ButterKnife when it is built.
     */
    class ViewHolder {
        @BindView(R2.id.package_name)
        TextView text;
        @BindView(R2.id.other_amount)
        EditText other_amount;
        @BindView(R2.id.item_view)
        RelativeLayout item_view;
        /**
         * The watcher now attached to other_amount, kept so that getView can detach it before
         * adding a new one.
         */
        TextWatcher watcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
