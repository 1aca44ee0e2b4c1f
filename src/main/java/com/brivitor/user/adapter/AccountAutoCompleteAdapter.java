/*
 * Backs the drop-down of saved accounts under a login username field and lets each saved account
 * be deleted from it. Three lists are kept in step. users holds the entities, while usernames (the
 * list given to ArrayAdapter) and passwords are rebuilt from users by index, so position i in each
 * list refers to the same account. moveCurrentUserToFront moves the typed account to index 0 and
 * refreshes both lists. Deleting a row updates the display lists, removes the matching database
 * row, reloads users and then calls the subclass hook onAccountsChanged.
 */
package com.brivitor.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.user.R;
import com.brivitor.user.view.impl.LoginFragment;

import java.util.List;

/**
 * 帐号自动填充列表的适配器，可删除已保存的帐号
 */
public abstract class AccountAutoCompleteAdapter extends ArrayAdapter {

    private Context context;
    /**
     * usernames and passwords are index-aligned: a row removed from one must be removed at the
     * same index from the other, as the delete handler does.
     */
    private List<String> usernames, passwords;
    private List<UserEntity> users;
    private int layoutResId;
    private DbFetcher dbFetcher;

    private AutoCompleteTextView usernameInput, passwordInput;
    private LoginFragment loginFragment;
    /**
     * Read again from usernameInput both when reordering and on every getView, so it reflects the
     * text at the moment of use.
     */
    private String currentUsername = "";

    private OnAccountsClearedListener clearListener;

    public AccountAutoCompleteAdapter(Context context, int layoutResId, List<String> usernames,
                                      List<String> passwords, AutoCompleteTextView usernameInput,
                                      AutoCompleteTextView passwordInput, LoginFragment loginFragment,
                                      List<UserEntity> users) {
        // usernames becomes ArrayAdapter's backing list, and getCount and getItem read the same
        // list, so in-place edits show after notifyDataSetChanged.
        super(context, layoutResId, usernames);
        this.context = context;
        this.layoutResId = layoutResId;
        this.usernames = usernames;
        this.passwords = passwords;
        this.users = users;
        this.usernameInput = usernameInput;
        this.loginFragment = loginFragment;
        this.passwordInput = passwordInput;
        dbFetcher = DataManager.instance().dbFetcher();
    }

    /**
     * 把当前输入的用户放置到显示列表的0位置
     */
    public void moveCurrentUserToFront() {
        if (users == null || users.size() == 0) {
            return;
        }
        if (usernameInput == null) {
            return;
        }
        // Linear search for the first entity whose username equals the typed text exactly. For
        // example, with users [a, b, c] and input "c", position becomes 2 and the list turns into
        // [c, a, b]. If nothing matches, the order is kept.
        currentUsername = usernameInput.getText().toString();
        UserEntity userEntity = null;
        int position = -1;
        for (int i = 0; i < users.size(); i++) {
            userEntity = users.get(i);
            if (currentUsername.equals(userEntity.getUsername())) {
                position = i;
                break;
            }
        }

        // position is the deciding check, because userEntity still holds the last element visited
        // even when no match was found.
        if (position != -1 && userEntity != null) {
            users.remove(position);
            users.add(0, userEntity);
        }

        // Both display lists are rebuilt even when nothing moved, then the drop-down is reopened
        // to show the new order.
        refreshUsernames();
        refreshPasswords();
        usernameInput.showDropDown();
    }

    /***
     * 根据users 的index更新usernames
     */
    private void refreshUsernames() {
        if (usernames == null || users == null || users.size() == 0) {
            return;
        }
        // The list is cleared and refilled in place rather than replaced, because the same object
        // is the adapter's data; an empty users list returns early and leaves the old names
        // untouched.
        usernames.clear();
        for (UserEntity entity : users) {
            usernames.add(entity.getUsername());
        }
    }

    private void refreshPasswords() {
        if (passwords == null || users == null || users.size() == 0) {
            return;
        }
        passwords.clear();
        for (UserEntity entity : users) {
            // Each stored password goes through StringHelper.convertMD5 before it is kept, so
            // passwords holds that converted form, which is what fillAccount later receives.
            passwords.add(StringHelper.convertMD5(entity.getPassword()));
        }
    }

    @Override
    public int getCount() {
        return usernames.size();
    }

    @Override
    public Object getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        AccountItemHolder holder;
        // Child views are looked up once when a row is inflated, then reused through the view tag
        // on recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            holder = new AccountItemHolder();
            holder.selectIcon = convertView.findViewById(R.id.iv_user_select);
            holder.deleteIcon = convertView.findViewById(R.id.delete_img);
            holder.checkedText = convertView.findViewById(R.id.checkedTv);
            convertView.setTag(holder);
        } else {
            holder = (AccountItemHolder) convertView.getTag();
        }
        holder.checkedText.setText(usernames.get(position));
        if (usernameInput != null) {
            currentUsername = usernameInput.getText().toString();
            // The row matching the typed username gets the highlight colour and a visible select
            // icon; other rows get the hint colour with the icon hidden, which resets any state a
            // recycled row carried.
            if (currentUsername.equals(usernames.get(position))) {
                holder.checkedText.setTextColor(context.getResources().
                        getColor(R.color.basic_brivitor_text_level_growth));
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedText.setTextColor(context.getResources()
                        .getColor(R.color.user_login_username_hint_text));
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind, and it captures this row's position for the removal
        // below.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (usernames.size() == 0) return;
                // Deleting the last remaining account empties both input fields and notifies
                // clearListener before the list shrinks to zero.
                if (usernames.size() == 1) {//list size是从1到0，要把密码与用户名清空
                    passwordInput.setText("");
                    usernameInput.setText("");
                    Rlog.d("BugCXH", "user name cleared by clicking auto-complete-list-item");
                    Rlog.d("BugCXH", "user password cleared by clicking auto-complete-list-item");
                    clearListener.onClear();
                }
                // Removing at the same index from both display lists keeps them aligned.
                String removedName = usernames.remove(position);
                passwords.remove(position);
                notifyDataSetChanged();
                usernameInput.showDropDown();
                // The row to delete is found by the removed username in a fresh database query,
                // so it does not depend on the database order.
                users = dbFetcher.queryUserInfoFromDatabase(context);
                if (users != null && users.size() > 0 && removedName != null) {
                    for (UserEntity entity : users) {
                        if (entity != null && removedName.equals(entity.getUsername())
                                && entity.getUserid() != null) {
                            dbFetcher.deleteUserInfoFromDatabase(context, entity.getUserid());
                            break;
                        }
                    }
                }
                // users is reloaded after the delete, so later reordering works on the rows the
                // database currently holds.
                users = dbFetcher.queryUserInfoFromDatabase(context);
                onAccountsChanged();
                // The first remaining account is put back into the login fields; when none remain,
                // nothing is filled.
                if (usernames.size() != 0) {//把可显示列表的index[0]填入登录框
                    loginFragment.fillAccount(usernames.get(0), passwords.get(0));
                }
            }
        });
        return convertView;
    }

    /**
     * 删除帐号后执行
     */
    public abstract void onAccountsChanged();

    public void setClearListener(OnAccountsClearedListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Notified when the last saved account is deleted from the drop-down.
     */
    public interface OnAccountsClearedListener {
        void onClear();
    }

    public class AccountItemHolder {
        CheckedTextView checkedText;
        ImageView selectIcon;
        ImageView deleteIcon;
    }

}
