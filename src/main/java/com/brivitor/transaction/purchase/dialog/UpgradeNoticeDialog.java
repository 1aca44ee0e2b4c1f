/*
 * Lists privilege icons with their names in a three-column grid under an upgrade hint. The icon
 * list and upgrade level come from extraArguments in onCreate, and each onStart fills the grid
 * found in the root view. With no icons the dialog dismisses itself in onCreate, and again in
 * onStart if the grid view or the icons are missing.
 */
package com.brivitor.transaction.purchase.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.bean.processnew.PrivilegeIcons;

import java.util.List;

public class UpgradeNoticeDialog extends BaseDialogFragment {
    public static final String KEY_PRIVILEGE_ICON_DATA = "key_privilege_icon_data";
    public static final String KEY_DEVICE_UPGRADE_LEVEL = "key_device_upgrade_level";

    private List<PrivilegeIcons> mPrivilegeIcons;
    private GridLayout mPrivilegesLayout;
    /**
     * Kept when extraArguments is absent or has no level key.
     */
    private String mUpgradeLevel = "5";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (extraArguments != null) {
            mPrivilegeIcons = (List<PrivilegeIcons>) extraArguments.getSerializable(KEY_PRIVILEGE_ICON_DATA);
            mUpgradeLevel = extraArguments.getString(KEY_DEVICE_UPGRADE_LEVEL, "5");
        }
        if (mPrivilegeIcons == null || mPrivilegeIcons.size() == 0) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    private void applyWindowParams() {
        mPrivilegesLayout = (GridLayout) rootView.findViewById(R.id.layout_privileges);
        TextView tvUpgradeHint = (TextView) rootView.findViewById(R.id.tv_upgrade_hint);
        if (mPrivilegesLayout == null || mPrivilegeIcons == null || mPrivilegeIcons.size() == 0) {
            dismiss();
            return;
        }
        if (tvUpgradeHint != null) {
            // Level "6" puts KVIP in the hint; any other value, including the default "5", puts
            // GVIP.
            tvUpgradeHint.setText(String.format("升级%s您将享受以下特权", "6".equals(mUpgradeLevel) ? "KVIP" : "GVIP"));
        }
        for (int i = 0; i < mPrivilegeIcons.size(); i++) {
            // Items fill rows left to right, three per row. Index 4 goes to row 1, column 1, and 7
            // icons need three rows.
            GridLayout.Spec rowSpec = GridLayout.spec(i / 3, 1f);
            GridLayout.Spec columnSpec = GridLayout.spec(i % 3, 1f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            // Width 0 together with weight 1f in the column spec lets the three columns share the
            // grid width equally.
            params.width = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Inflated without attaching, so addView can attach it with the grid params built
            // above.
            LinearLayout privilege = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.transaction_item_privilege, mPrivilegesLayout, false);
            ((ImageView) privilege.findViewById(R.id.img_privilege))
                    .setImageURI(Uri.parse(mPrivilegeIcons.get(i).getPrivilegeUrl()));
            ((TextView) privilege.findViewById(R.id.tv_privilege))
                    .setText(mPrivilegeIcons.get(i).getPrivilegeName());
            mPrivilegesLayout.addView(privilege, params);
        }
    }
}
