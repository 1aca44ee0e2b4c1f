package com.brivitor.transaction.add;

import android.widget.EditText;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AddActivationPadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * T13: Me › activate opens the activation-code screen; a valid code adds a phone or renews the
 * chosen one, a wrong or used one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a started backend and the demo user signed in.
        TxFlow.startBackend();
        TxFlow.signIn(TxFlow.DEMO_USER);
    }

    private AddActivationPadActivity openNewPhoneStep() throws Exception {
        GlobalJumpUtil.launchAddAuthorizationPad(TxFlow.app());
        AddActivationPadActivity screen = TxFlow.open(AddActivationPadActivity.class);
        // Takes the new-phone path, which shows the code field.
        TxFlow.tap("激活码新增云手机");
        assertTrue(TxFlow.await(() -> screen.findViewById(R.id.activation_code) != null));
        return screen;
    }

    private void apply(AddActivationPadActivity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.activation_code)).setText(code);
        TxFlow.tap(screen.findViewById(R.id.apply));
        // After applying, the helper gets past the CPU warning step so the request goes on.
        TxFlow.passCpuWarning(screen);
    }

    @Test
    public void activationCodeAddsAPhone() throws Exception {
        int before = TxFlow.pads().size();
        AddActivationPadActivity screen = openNewPhoneStep();

        apply(screen, "ACT000001");

        assertTrue(TxFlow.toastShows("激活成功"));
        // A successful activation finishes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(before + 1, TxFlow.pads().size());
    }

    @Test
    public void activationCodeRenewsTheChosenPhone() throws Exception {
        // The first pad is the one the renew path preselects, shown as 云手机1.
        long expires = TxFlow.pads().getJSONObject(0).getLongValue("expireTime");
        GlobalJumpUtil.launchAddAuthorizationPad(TxFlow.app());
        AddActivationPadActivity screen = TxFlow.open(AddActivationPadActivity.class);
        TxFlow.tap("激活码续费云手机");
        assertTrue(TxFlow.await(() -> screen.findViewById(R.id.tv_select_device_name) != null
                && "云手机1".equals(((TextView) screen.findViewById(R.id.tv_select_device_name)).getText().toString())));

        apply(screen, "SVP000001");

        assertTrue(TxFlow.toastShows("续费成功"));
        assertTrue(screen.isFinishing());
        // Renewal adds 30 days: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. The 24L keeps the
        // product in long, because it exceeds the int range.
        assertEquals(expires + 30 * 24L * 3600 * 1000, TxFlow.pads().getJSONObject(0).getLongValue("expireTime"));
        // the code given is used up, not another one
        assertEquals(0, TxFlow.postWithSession("/fingerauth/activation/checkActivationCodeRs.html", "code", "ACT000001")
                .getIntValue("resultCode"));
    }

    @Test
    public void wrongOrUsedCodeIsRefused() throws Exception {
        AddActivationPadActivity screen = openNewPhoneStep();
        apply(screen, "ACT999999");
        assertTrue(TxFlow.toastShows("激活码无效或已使用"));

        // ACT000001 is spent directly at the backend, so the screen's attempt meets a used code.
        TxFlow.postWithSession("/fingerauth/activation/checkActivationCodeRs.html", "code", "ACT000001");
        int before = TxFlow.pads().size();
        // Clears the earlier toast, so the refusal checked next comes from this attempt.
        ShadowToast.reset();
        apply(screen, "ACT000001");

        assertTrue(TxFlow.toastShows("激活码无效或已使用"));
        // A refused code leaves the screen open.
        assertFalse(screen.isFinishing());
        assertEquals(before, TxFlow.pads().size());
    }
}
