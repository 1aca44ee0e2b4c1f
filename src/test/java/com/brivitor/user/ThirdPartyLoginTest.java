package com.brivitor.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.baidu.oauth.sdk.auth.OauthActivity;
import com.billy.cc.core.component.CC;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.listener.ThirdPartySelectCallback;
import com.brivitor.basic.listener.WelcomePageCallback;
import com.brivitor.user.activity.LoginNewUserActivity;
import com.brivitor.user.activity.ModifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U4 and L4: third-party sign-in. The welcome page's choice dialog hands a Baidu sign-in to the
 * welcome page's login check; the add-account screen signs in with the WeChat code (as the WeChat
 * entry screen broadcasts it), with QQ (the open id and token its SDK gets from the backend) and with
 * Baidu, whose sign-in page talks through the OAuth handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    /** The Baidu page authorizes: its script sends the "authorized_login" prompt with the code. */
    static Intent authorizeOnBaiduPage(Intent pageIntent, String code) {
        // setup() runs create through resume, so the page's WebView and its chrome client exist
        // before the prompt is sent.
        OauthActivity page = Robolectric.buildActivity(OauthActivity.class, pageIntent).setup().get();
        // The sign-in WebView is the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // This calls onJsPrompt the way the page script would. The code is the only entry in
        // "params", and the prompt result callback is ignored.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://openapi.baidu.com",
                "{\"name\":\"authorized_login\",\"params\":[\"" + code + "\"]}", "", new JsPromptResult(result -> {
                }));
        // The handler finishes the page asynchronously. RESULT_OK and the result intent are what
        // the caller then receives.
        assertTrue(UserFlow.await(page::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    private static LoginNewUserActivity openAddAccount() {
        // The add-account screen is reached through the account list opened by the modify route,
        // then its "add new account" entry.
        GlobalJumpUtil.launchModifyForResult(app(), "userName", null, null, 1);
        ModifyActivity accounts = UserFlow.open(ModifyActivity.class, 3000);
        UserFlow.tap(accounts, "添加新账户");
        return UserFlow.open(LoginNewUserActivity.class, 3000);
    }

    @Test
    public void welcomeDialogHandsBaiduSignInToTheWelcomePage() {
        // A bare FragmentActivity hosts the dialog. visible() is needed so the dialog window can
        // show.
        FragmentActivity welcome = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        List<CheckLoginRequestBean> checks = new ArrayList<>();
        // The component call hands the dialog back under "key_third_party_select_dialog". The
        // welcome callback collects each login check the dialog produces.
        ThirdPartySelectCallback dialog = CC.obtainBuilder("UserComponent").setActionName("UserThirdPartyDialog")
                .setContext(welcome)
                .addParam("purpose_name", "third_party_show")
                .addParam("key_user_dialog_fragment_value", welcome.getSupportFragmentManager())
                .addParam("key_welcome_page_callback", (WelcomePageCallback) checks::add)
                .build().call().getDataItem("key_third_party_select_dialog");
        // The wait's result is not asserted. If no dialog appears, the next line fails on a null
        // dialog.
        UserFlow.await(() -> ((DialogFragment) dialog).getDialog() != null, 1000);

        UserFlow.click(((DialogFragment) dialog).getDialog().findViewById(R.id.tv_baidu));
        // The dialog starts the sign-in page for a result from its host activity, so the intent
        // and request code come from the host's shadow.
        ShadowActivity.IntentForResult page = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(OauthActivity.class.getName(), UserFlow.screenName(page.intent));
        Intent answer = authorizeOnBaiduPage(page.intent, "bd-code-1");
        // The welcome page forwards its activity results to the dialog.
        dialog.onActivityResultForDialog(page.requestCode, Activity.RESULT_OK, answer);

        assertEquals(1, checks.size());
        // Third type 4 is the same number as the "4" login_type stored by the add-account Baidu
        // test. The authorization code travels as the opid.
        assertEquals(4, checks.get(0).getThirdType());
        assertEquals("bd-code-1", checks.get(0).getOpid());
    }

    @Test
    public void addAccountWithWeChatSignsIn() {
        openAddAccount();
        // This uses the action and extra the WeChat entry screen broadcasts. The add screen must
        // already be open so its receiver is registered.
        app().sendBroadcast(new Intent("authlogin").putExtra("weixin_code", "wx-code-1"));

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        assertNotEquals(0, UserFlow.userId());
        // The stored login_type is "1" for WeChat, "2" for QQ and "4" for Baidu in these tests.
        assertEquals("1", CCSPUtil.get(app(), "login_type", ""));
    }

    @Test
    public void addAccountWithQqSignsIn() {
        UserFlow.tap(openAddAccount(), "QQ登录");

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        assertNotEquals(0, UserFlow.userId());
        assertEquals("2", CCSPUtil.get(app(), "login_type", ""));
    }

    @Test
    public void addAccountWithBaiduGoesThroughTheSignInPage() {
        LoginNewUserActivity add = openAddAccount();
        UserFlow.tap(add, "百度登录");
        ShadowActivity.IntentForResult page = shadowOf(add).getNextStartedActivityForResult();
        // nextScreen takes the started intent off the application's queue. `page` keeps the add
        // screen's copy, which still carries the request code.
        assertEquals(OauthActivity.class.getName(), UserFlow.screenName(UserFlow.nextScreen(1000)));

        // The page's result is handed back to the add screen by hand, through its shadow.
        shadowOf(add).receiveResult(page.intent, Activity.RESULT_OK, authorizeOnBaiduPage(page.intent, "bd-code-2"));

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        assertNotEquals(0, UserFlow.userId());
        assertEquals("4", CCSPUtil.get(app(), "login_type", ""));
    }
}
