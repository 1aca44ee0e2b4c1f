package com.brivitor.transaction.add;

import android.widget.EditText;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AddAuthorizationPadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * T14: Me › authorize opens the grant-code screen; another account's grant code adds its phone;
 * after wrong codes the next one needs the image captcha.
 */
@RunWith(RobolectricTestRunner.class)
public class GrantCodeTest {
    private String grantCode;

    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.registerOther();
        TxFlow.signIn(TxFlow.DEMO_USER);
        // The demo account makes a 3-day code for its first phone. The sign-in after it switches
        // to the account that redeems it.
        grantCode = TxFlow.postWithSession("/fingerauth/grant/generateGrantCode.html",
                "padCode", TxFlow.pads().getJSONObject(0).getString("padCode"), "grantOperate", "1", "grantDays", "3")
                .getJSONObject("resultInfo").getString("grantCode");
        TxFlow.signIn(TxFlow.OTHER_USER);
    }

    private AddAuthorizationPadActivity openGrantCodeScreen() throws Exception {
        GlobalJumpUtil.launchAddAuthorizationPadActivity(TxFlow.app());
        AddAuthorizationPadActivity screen = TxFlow.open(AddAuthorizationPadActivity.class);
        // The agreement is accepted before any code is entered on this screen.
        TxFlow.tap("我已阅读并同意");
        return screen;
    }

    private void enter(AddAuthorizationPadActivity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.authorization_code)).setText(code);
        TxFlow.tap(screen.findViewById(R.id.apply));
    }

    @Test
    public void grantCodeAddsThePhone() throws Exception {
        AddAuthorizationPadActivity screen = openGrantCodeScreen();

        enter(screen, grantCode);

        assertTrue(TxFlow.toastShows("授权成功"));
        assertTrue(screen.isFinishing());
        // Three phones: the other account's two plus the one the code grants.
        assertEquals(3, TxFlow.pads().size());
    }

    @Test
    public void afterWrongCodesACodeNeedsTheImageCaptcha() throws Exception {
        AddAuthorizationPadActivity screen = openGrantCodeScreen();
        enter(screen, "00000000");
        assertTrue(TxFlow.toastShows("授权码无效"));
        // Cleared so the next wait sees the new toast and not the first one still being the
        // latest.
        ShadowToast.reset();
        enter(screen, "00000001");
        assertTrue(TxFlow.toastShows("授权码无效"));

        // After two wrong codes, even the right code waits for the image captcha.
        enter(screen, grantCode);
        CommValidCodeDialog captcha = TxFlow.awaitDialog(screen, CommValidCodeDialog.class);
        assertTrue(TxFlow.await(() -> BackendStandIn.captchaCode() != null));
        // The screen stays open while the captcha is pending. Only passing it grants the phone.
        assertFalse(screen.isFinishing());
        ((EditText) captcha.getView().findViewById(R.id.et_image_code)).setText(BackendStandIn.captchaCode());
        TxFlow.tap(captcha.getView().findViewById(R.id.ok));

        assertTrue(TxFlow.toastShows("授权成功"));
        assertEquals(3, TxFlow.pads().size());
    }
}
