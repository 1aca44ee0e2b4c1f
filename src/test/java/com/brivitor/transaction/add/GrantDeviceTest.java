package com.brivitor.transaction.add;

import android.content.Intent;
import android.widget.EditText;

import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AuthorizationActivity;
import com.brivitor.transaction.add.activity.AuthorizationInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T15: the device menu's "authorize" opens the grant screen for a phone; it is lent to another
 * account, or a grant code is made for it, and the grant's details open.
 */
@RunWith(RobolectricTestRunner.class)
public class GrantDeviceTest {

    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.registerOther();
        TxFlow.signIn(TxFlow.DEMO_USER);
    }

    private AuthorizationActivity openGrantScreen(int padIndex) throws Exception {
        GlobalJumpUtil.launchAuthorization(TxFlow.app(), TxFlow.pad(padIndex));
        AuthorizationActivity screen = TxFlow.open(AuthorizationActivity.class);
        // Waits until the grant screen has its confirm button before anything is typed.
        assertTrue(TxFlow.await(() -> screen.findViewById(R.id.confirm_authorization) != null));
        return screen;
    }

    /**
     * After confirming, the grant screen starts the details and finishes itself. The grant travels
     * in the intent extra.
     */
    private GrantListBean grantShown(AuthorizationActivity screen) {
        Intent info = TxFlow.nextScreen();
        assertEquals(AuthorizationInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return (GrantListBean) info.getSerializableExtra(AuthorizationInfoActivity.GRANT_LIST);
    }

    @Test
    public void lendsPhonesToAnAccountAndByCode() throws Exception {
        AuthorizationActivity toAccount = openGrantScreen(0);
        ((EditText) toAccount.findViewById(R.id.et_authorization_account)).setText(TxFlow.OTHER_USER);
        ((EditText) toAccount.findViewById(R.id.authorization_day)).setText("3");
        TxFlow.tap("确认授权");

        GrantListBean lent = grantShown(toAccount);
        assertEquals(TxFlow.OTHER_USER, lent.getGrantBean().getmGrantAccount());
        assertEquals("1", lent.getGrantBean().getmGrantMode());
        // Expiry day is today plus the 3 days entered: 3 × 86,400,000 = 259,200,000 ms added. Only
        // the date part is compared.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 3 * 24L * 3600 * 1000),
                lent.getGrantBean().getmGrantExpireTime().substring(0, 10));

        AuthorizationActivity byCode = openGrantScreen(1);
        // In code mode no account is typed, only the number of days.
        TxFlow.tap("授权码授权");
        ((EditText) byCode.findViewById(R.id.authorization_day)).setText("1");
        TxFlow.tap("确认授权");

        GrantListBean coded = grantShown(byCode);
        assertEquals("2", coded.getGrantBean().getmGrantMode());
        // A grant code has 8 characters.
        assertEquals(8, coded.getGrantBean().getmGrantCode().length());

        TxFlow.signIn(TxFlow.OTHER_USER);
        // Only the grant to the account reaches it: two own phones plus one lent. The code is
        // never redeemed.
        assertEquals(3, TxFlow.pads().size());
    }
}
