package com.brivitor.transaction.add;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.add.activity.AddNormalPadActivity;
import com.brivitor.transaction.add.activity.ApplyTryPlayPadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T17: the free phone and game trial screens (nothing in the app opens them) tell whether a free
 * phone can be claimed; the image captcha sends a voice code, and the code claims the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePhoneTest {

    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.signIn(TxFlow.DEMO_USER);
    }

    /** Status shown, image captcha passed, voice code sent and entered, phone claimed. */
    private void claim(FragmentActivity screen, int sendCode, int apply) throws Exception {
        // Counted first so the end can check that exactly one phone was added.
        int before = TxFlow.pads().size();
        TextView status = screen.findViewById(R.id.status);
        // Claiming starts only once the status says the phone can be claimed.
        assertTrue(TxFlow.await(() -> status.getText().toString().contains("免费领取")));

        TxFlow.tap(screen.findViewById(sendCode));
        CommValidCodeDialog captcha = TxFlow.awaitDialog(screen, CommValidCodeDialog.class);
        // The backend has a captcha code only after the dialog has fetched its image. Reading it
        // earlier gives null.
        assertTrue(TxFlow.await(() -> BackendStandIn.captchaCode() != null));
        ((EditText) captcha.getView().findViewById(R.id.et_image_code)).setText(BackendStandIn.captchaCode());
        TxFlow.tap(captcha.getView().findViewById(R.id.ok));
        assertTrue(TxFlow.toastShows("验证码已发送"));

        ((EditText) screen.findViewById(R.id.et_sms_code)).setText(BackendStandIn.smsCode(TxFlow.DEMO_USER));
        // The code typed in above is the one the backend keeps for the demo account.
        TxFlow.tap(screen.findViewById(apply));
        // Without "armeabi" in the CPU ABI, a warning comes before the claim and must be
        // confirmed.
        TxFlow.passCpuWarning(screen);

        assertTrue(TxFlow.toastShows("领取成功"));
        assertTrue(screen.isFinishing());
        // One claim adds exactly one phone to the account.
        assertEquals(before + 1, TxFlow.pads().size());
    }

    @Test
    public void claimsAFreePhoneWithTheVoiceCode() throws Exception {
        // The two screens use different button ids, which is why claim takes them as parameters.
        claim(Robolectric.buildActivity(AddNormalPadActivity.class).setup().visible().get(), R.id.send_sms_code, R.id.apply);
    }

    @Test
    public void claimsAGameTrialPhone() throws Exception {
        ApplyTryPlayPadActivity screen = Robolectric.buildActivity(ApplyTryPlayPadActivity.class).setup().visible().get();
        // The game trial screen shows its game note before the shared claim steps run.
        assertTrue(TxFlow.await(() -> screen.findViewById(R.id.tv_game_toast).getVisibility() == View.VISIBLE));

        claim(screen, R.id.send_sms_code_game, R.id.apply_game);
    }
}
