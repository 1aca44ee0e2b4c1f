/*
 * Binds one saved account (avatar, username, nickname) in a list whose selected account is held by
 * a UserSelectionCallback; the item only reads the selection and reports clicks. The view fields
 * are filled by RFAccountItem_ViewBinding, and initItemViews must run before bindUser, which uses
 * itemView.
 */
package com.brivitor.user.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.user.R;
import com.brivitor.user.R2;

public class RFAccountItem implements AdapterItem {

    @BindView(R2.id.sdv_user_icon)
    SimpleDraweeView sdvUserIcon;
    @BindView(R2.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.iv_check)
    ImageView ivCheck;

    View itemView;
    private UserSelectionCallback callback;

    public RFAccountItem(UserSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_item_rf_account;
    }

    @Override
    public void initItemViews(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindUser((UserEntity) model, position);
    }

    @Override
    public void onSetViews() {

    }

    public void bindUser(final UserEntity user, int position) {
        // Without a callback, the selected state and the check icon are left as they were.
        if (callback != null) {
            UserEntity currentUser = callback.getSelectedUser();
            // A row counts as selected when its user id equals the selected user's id, not when
            // the objects are the same.
            if (currentUser != null && TextUtils.equals(currentUser.getUserid(), user.getUserid())) {
                itemView.setSelected(true);
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                itemView.setSelected(false);
                ivCheck.setVisibility(View.GONE);
            }
        }
        String iconurl = user.getIconurl();
        if (StringUtil.isEmpty(iconurl)) {
            sdvUserIcon.setImageURI(Uri.parse("res://com.brivitor.business/" + R.drawable.basic_icon_avatar_login));
        } else {
            sdvUserIcon.setImageURI(Uri.parse(iconurl));
        }
        tvUserName.setText(user.getUsername());
        tvUserNick.setText(user.getNickname());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a selected row reports null, which lets the callback treat it as
                // deselection; clicking any other row reports that user.
                boolean selected = itemView.isSelected();
                if (callback != null) {
                    callback.onUserClicked((selected ? null : user));
                }
            }
        });
    }

    /**
     * Supplies the current selection to each row and receives its clicks.
     */
    public interface UserSelectionCallback {
        UserEntity getSelectedUser();

        void onUserClicked(UserEntity item);
    }

}
