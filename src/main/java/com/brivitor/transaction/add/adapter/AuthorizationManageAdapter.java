/*
 * Shows one row per GrantListBean: the pad code, a mode label, and a state label chosen from the
 * grant's mode, pad type and code status. Rows report taps through an OnItemClickListener with the
 * row's layout position. The listener is read only when a holder is created, so it must be set
 * before the RecyclerView creates its rows; holders made earlier never get a click handler.
 */
package com.brivitor.transaction.add.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

import java.util.List;

public class AuthorizationManageAdapter extends RecyclerView.Adapter<AuthorizationManageAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list itself is kept rather than copied, so item count and binding follow any
     * later change to it.
     */
    private List<GrantListBean> grantList;
    private OnItemClickListener listener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AuthorizationManageAdapter(Context context, List<GrantListBean> grantList) {
        this.context = context;
        this.grantList = grantList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_authorization_manage, parent, false));
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastDoubleClick()) return;
                    // The position is read at click time instead of being captured at creation,
                    // because a holder is reused for different rows.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.padCode.setText(grantList.get(position).getPadCode());
        // Mode "1" gets the designated-account label and mode "2" the authorization-code label.
        // Any other value calls no setText, so the row keeps whatever texts the recycled holder
        // last had.
        switch (grantList.get(position).getGrantBean().getmGrantMode()) {
            case "1":
                holder.authorizationMode.setText("指定帐号");
                // Pad type "2" shows the "authorized to this account" label before any other check
                // is made.
                if ("2".equals(grantList.get(position).getGrantBean().getGrantPadType())){
                    holder.authorizationState.setText("被授权");
                }else {
                    holder.authorizationState.setText("已授权");
                }
                break;
            case "2":
                holder.authorizationMode.setText("授权码授权");
                if ("2".equals(grantList.get(position).getGrantBean().getGrantPadType())){
                    holder.authorizationState.setText("被授权");
                }else {
                    // For a grant that is not pad type "2", code status "0" shows "unused" and any
                    // other status shows "authorized".
                    if ("0".equals(grantList.get(position).getGrantBean().getmGrantCodeStatus())) {
                        holder.authorizationState.setText("未使用");
                    } else {
                        holder.authorizationState.setText("已授权");
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return grantList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.pad_code)
        TextView padCode;
        @BindView(R2.id.authorization_mode)
        TextView authorizationMode;
        @BindView(R2.id.authorization_state)
        TextView authorizationState;


        /**
         * Binding in the constructor means each holder looks up its views once, not on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
