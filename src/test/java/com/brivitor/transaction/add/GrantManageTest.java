package com.brivitor.transaction.add;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AddAuthorizationPadActivity;
import com.brivitor.transaction.add.activity.AuthorizationInfoActivity;
import com.brivitor.transaction.add.activity.AuthorizationManageActivity;
import com.brivitor.transaction.add.adapter.AuthorizationManageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T16: Settings › authorization management lists the grants; a grant opens in its details and is
 * cancelled there. A cancelled grant no longer reaches the other account.
 */
@RunWith(RobolectricTestRunner.class)
public class GrantManageTest {
    private String padCode;
    private String grantCode;

    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.registerOther();
        TxFlow.signIn(TxFlow.DEMO_USER);
        padCode = TxFlow.pads().getJSONObject(0).getString("padCode");
        // This code is the account's only grant, so the management list below has exactly one row.
        grantCode = TxFlow.postWithSession("/fingerauth/grant/generateGrantCode.html",
                "padCode", padCode, "grantOperate", "2", "grantDays", "2")
                .getJSONObject("resultInfo").getString("grantCode");
    }

    /** Opens the management screen, the first grant's row, and cancels it in the details by the button's word. */
    private AuthorizationInfoActivity cancelFirstGrant(String rowState, String button) throws Exception {
        GlobalJumpUtil.launchAuthorizationManage(TxFlow.app());
        AuthorizationManageActivity manage = TxFlow.open(AuthorizationManageActivity.class);
        // The list loads asynchronously; the row is read only once it is bound.
        assertTrue(TxFlow.await(() -> {
            RecyclerView list = TxFlow.list(manage, AuthorizationManageAdapter.class);
            return list != null && list.getAdapter().getItemCount() == 1;
        }));
        RecyclerView list = TxFlow.list(manage, AuthorizationManageAdapter.class);
        TextView state = TxFlow.row(list, 0).findViewById(R.id.authorization_state);
        // The row state depends on whether the code was redeemed; each test passes the state it
        // expects.
        assertEquals(rowState, state.getText().toString());
        TxFlow.tap(TxFlow.row(list, 0));

        AuthorizationInfoActivity info = TxFlow.open(AuthorizationInfoActivity.class);
        assertTrue(TxFlow.await(() -> info.findViewById(R.id.confirm_authorization) != null));
        // The button's text differs between a redeemed grant and an unused code, so callers name
        // it.
        TxFlow.tap(button);
        // Cancelling asks for confirmation first.
        TxFlow.confirm(info);
        assertTrue(TxFlow.toastShows("已取消授权"));
        return info;
    }

    @Test
    public void reviewsAndCancelsAGrant() throws Exception {
        // The other account redeems the code first, so the grant is in use: its phones go from 2
        // to 3.
        TxFlow.signIn(TxFlow.OTHER_USER);
        TxFlow.postWithSession("/fingerauth/grant/bindPadByGrantCodeRs.html", "grantCode", grantCode);
        assertEquals(3, TxFlow.pads().size());
        TxFlow.signIn(TxFlow.DEMO_USER);

        AuthorizationInfoActivity info = cancelFirstGrant("已授权", "取消授权");
        // Expiry is shown to the second, as yyyy-MM-dd HH:mm:ss.
        assertTrue(((TextView) info.findViewById(R.id.tv_grant_code_expire_time)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // After cancelling, the details return to the management screen.
        assertEquals(AuthorizationManageActivity.class.getName(), TxFlow.nextScreen().getComponent().getClassName());
        // With grantType "1" the backend now lists no grants.
        assertEquals(0, TxFlow.postWithSession("/fingerauth/grant/getPadList.html", "grantType", "1")
                .getJSONArray("resultInfo").size());
        TxFlow.signIn(TxFlow.OTHER_USER);
        // The cancelled grant takes the phone away again: back to the account's own two.
        assertEquals(2, TxFlow.pads().size());
    }

    @Test
    public void cancelledGrantCodeIsRefused() throws Exception {
        // The code was never redeemed. Clearing it must still make it unusable.
        cancelFirstGrant("未使用", "清除授权码");

        TxFlow.signIn(TxFlow.OTHER_USER);
        GlobalJumpUtil.launchAddAuthorizationPadActivity(TxFlow.app());
        AddAuthorizationPadActivity screen = TxFlow.open(AddAuthorizationPadActivity.class);
        TxFlow.tap("我已阅读并同意");
        ((EditText) screen.findViewById(R.id.authorization_code)).setText(grantCode);
        TxFlow.tap(screen.findViewById(R.id.apply));

        assertTrue(TxFlow.toastShows("授权码无效或已被使用"));
        // A refused code adds nothing: the other account keeps its two phones.
        assertEquals(2, TxFlow.pads().size());
    }
}
