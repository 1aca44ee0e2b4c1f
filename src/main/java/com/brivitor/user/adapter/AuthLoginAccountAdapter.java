package com.brivitor.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.user.R;

import java.util.List;

/**
 * The account menu of the authorization screen. After a WeChat (1) or QQ (2) login the rows are:
 * that account, the saved password accounts, then the other sign-in; otherwise: the saved accounts,
 * WeChat, QQ. The selected row's position goes to the callback.
 */
public class AuthLoginAccountAdapter extends RecyclerView.Adapter<AuthLoginAccountAdapter.AccountHolder> {

    private final Context context;
    private final List<UserEntity> users;
    private final AccountSelectCallback callback;
    private int loginType;
    private String currentName;
    private String currentAvatar;

    public AuthLoginAccountAdapter(Context context, List<UserEntity> users, AccountSelectCallback callback) {
        this.context = context;
        this.users = users;
        this.callback = callback;
    }

    public void setCurrentAccount(int loginType, String name, String avatar) {
        this.loginType = loginType;
        this.currentName = name;
        this.currentAvatar = avatar;
    }

    private boolean thirdPartyFirst() {
        return loginType == 1 || loginType == 2;
    }

    @Override
    public int getItemCount() {
        return users.size() + 2;
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(context).inflate(R.layout.user_item_auth_login_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        int userIndex = thirdPartyFirst() ? position - 1 : position;
        if (thirdPartyFirst() && position == 0) {
            bind(holder, currentName, currentAvatar, loginType == 1 ? R.drawable.user_icon_tip_wx : R.drawable.user_icon_tip_qq);
        } else if (userIndex >= 0 && userIndex < users.size()) {
            UserEntity user = users.get(userIndex);
            bind(holder, user.getUsername(), user.getIconurl(), R.drawable.user_icon_tip_brivitor);
        } else {
            boolean weChat = loginType == 2 || (!thirdPartyFirst() && userIndex == users.size());
            bind(holder, weChat ? "微信登录" : "QQ登录", null, weChat ? R.drawable.user_icon_tip_wx : R.drawable.user_icon_tip_qq);
        }
        final int selected = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAccountSelected(selected);
            }
        });
    }

    private void bind(AccountHolder holder, String name, String avatar, int tipIcon) {
        holder.name.setText(name);
        holder.icon.setImageURI(Uri.parse(avatar == null ? "" : avatar));
        holder.tip.setImageResource(tipIcon);
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final ImageView tip;
        final TextView name;

        AccountHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgv_account_icon);
            tip = itemView.findViewById(R.id.imgv_account_tip);
            name = itemView.findViewById(R.id.tv_account_name);
        }
    }

    public interface AccountSelectCallback {
        void onAccountSelected(int position);
    }
}
