package com.brivitor.transaction.add;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.AutoRenewalPadDetailActivity;
import com.brivitor.transaction.purchase.activity.AutoRenewalPadListActivity;
import com.brivitor.transaction.purchase.adapter.AutoRenewalPadItemAdapter;
import com.brivitor.transaction.purchase.dialog.CancelAutoRenewalDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T10: Settings › auto-renewal lists the phones with their contract; a phone's detail turns its
 * auto-renewal on, and off again after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRenewalTest {

    /**
     * Each test starts from reset backend data, signed in as the demo account.
     */
    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.signIn(TxFlow.DEMO_USER);
    }

    @Test
    public void turnsAPhonesAutoRenewalOnAndOff() throws Exception {
        GlobalJumpUtil.launchManageAutoRenewal(TxFlow.app());
        AutoRenewalPadListActivity list = TxFlow.open(AutoRenewalPadListActivity.class);
        // The list loads asynchronously; row 0 is read only after all three rows are bound.
        assertTrue(TxFlow.await(() -> {
            RecyclerView rows = TxFlow.list(list, AutoRenewalPadItemAdapter.class);
            return rows != null && rows.getAdapter().getItemCount() == 3;
        }));
        // Looked up again because the lambda's local is out of scope here.
        RecyclerView rows = TxFlow.list(list, AutoRenewalPadItemAdapter.class);
        assertEquals("未开通", ((TextView) TxFlow.row(rows, 0).findViewById(R.id.tv_renewal_state)).getText().toString());
        TxFlow.tap(TxFlow.row(rows, 0));

        AutoRenewalPadDetailActivity detail = TxFlow.open(AutoRenewalPadDetailActivity.class);
        // The switch is tapped only once the screen has enabled it.
        assertTrue(TxFlow.await(() -> detail.findViewById(R.id.switch_auto_renewal).isEnabled()));
        TxFlow.tap(detail.findViewById(R.id.switch_auto_renewal));
        assertTrue(TxFlow.toastShows("已开通自动续费"));
        assertTrue(TxFlow.await(() -> detail.findViewById(R.id.switch_auto_renewal).isSelected()));
        // The turn-on is also checked on the backend: the first contract's status reads "1".
        assertEquals("1", TxFlow.postWithSession("/fingerauth/contractpad/userpadcontracts.html")
                .getJSONArray("resultInfo").getJSONObject(0).getString("status"));

        // Turning it off goes through the cancel dialog, and nothing changes until its confirm
        // button.
        TxFlow.tap(detail.findViewById(R.id.switch_auto_renewal));
        CancelAutoRenewalDialog confirm = TxFlow.awaitDialog(detail, CancelAutoRenewalDialog.class);
        TxFlow.tap(confirm.getView().findViewById(R.id.tv_confirm_cancel));

        assertTrue(TxFlow.toastShows("已取消自动续费"));
        assertTrue(TxFlow.await(() -> !detail.findViewById(R.id.switch_auto_renewal).isSelected()));
    }
}
