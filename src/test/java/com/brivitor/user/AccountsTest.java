package com.brivitor.user;

import android.view.View;
import android.view.ViewParent;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;
import com.brivitor.user.activity.ModifyActivity;
import com.brivitor.user.activity.MyGiftBagActivity;
import com.brivitor.user.activity.MyLevelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.user.UserFlow.DEMO_PASSWORD;
import static com.brivitor.user.UserFlow.DEMO_USER;
import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * U12: switching to another saved account; U13: the gift bag; U14: the level and growth record.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String SECOND = "13900000012";

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
    }

    @Test
    public void switchToAnotherSavedAccount() {
        UserFlow.register(SECOND, "abc12345");
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
        int demoId = UserFlow.userId();

        View item = openSavedAccount(SECOND);
        UserFlow.click(item);

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        assertNotEquals(demoId, UserFlow.userId());
        assertEquals(SECOND, CCSPUtil.get(app(), "username", ""));
    }

    @Test
    public void aSecondTapWhileTheSwitchIsPendingIsIgnored() throws Exception {
        UserFlow.register(SECOND, "abc12345");
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);

        View item = openSavedAccount(SECOND);
        UserFlow.click(item);
        // Past the row's 500 ms guard, before the login has answered.
        Thread.sleep(600);
        item.performClick();

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        assertEquals(SECOND, CCSPUtil.get(app(), "username", ""));
    }

    @Test
    public void giftBagListsTheAccountsGifts() {
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
        GlobalJumpUtil.launchMyGiftBagForResult(app(), 1);
        UserFlow.open(MyGiftBagActivity.class, 3000);

        assertTrue(UserFlow.await(() -> UserFlow.showsText("GIFT" + UserFlow.userId()), 10000));
        String day = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
        assertTrue(UserFlow.showsText("使用时间  " + day + "-" + day));
    }

    @Test
    public void levelScreenShowsLevelAndGrowth() {
        UserFlow.signIn(DEMO_USER, DEMO_PASSWORD);
        GlobalJumpUtil.launchMyLevel(app());
        UserFlow.open(MyLevelActivity.class, 3000);

        assertTrue(UserFlow.await(() -> UserFlow.showsText("成长值 0/100"), 10000));
        assertTrue(UserFlow.showsText("LV0"));
    }

    /** The account screen's row of this saved account. */
    private static View openSavedAccount(String name) {
        GlobalJumpUtil.launchModifyForResult(app(), "userName", null, null, 1);
        ModifyActivity accounts = UserFlow.open(ModifyActivity.class, 3000);
        assertTrue(UserFlow.await(() -> UserFlow.withText(accounts.getWindow().getDecorView(), name) != null, 10000));
        ViewParent item = UserFlow.withText(accounts.getWindow().getDecorView(), name).getParent();
        while (!(item instanceof SwipeMenuLayout)) {
            item = item.getParent();
        }
        return (View) item;
    }
}
