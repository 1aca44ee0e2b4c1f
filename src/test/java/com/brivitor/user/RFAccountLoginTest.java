package com.brivitor.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.user.activity.RFAccountLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.user.UserFlow.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * U3: one-key login with the account the sibling app offers through its account provider.
 */
@RunWith(RobolectricTestRunner.class)
public class RFAccountLoginTest {

    /** The sibling app's provider: one saved account, its password kept the way that app keeps it. */
    public static class SiblingAccounts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"nickname", "username", "password", "userid", "iconurl"});
            // The userid 1001 in this row is the value userId() must read after the one-tap login.
            cursor.addRow(new Object[]{"演示用户", UserFlow.DEMO_USER, StringHelper.convertMD5(UserFlow.DEMO_PASSWORD), "1001", ""});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        UserFlow.fresh();
        // Registered after fresh() under the authority the login screen queries, so Robolectric's
        // content resolver answers that authority with SiblingAccounts.
        Robolectric.setupContentProvider(SiblingAccounts.class, "com.brivitor.DataContentProvider");
    }

    @Test
    public void siblingAccountLogsInWithOneTap() {
        GlobalJumpUtil.launchRFAccountLogin(app());
        RFAccountLoginActivity screen = UserFlow.open(RFAccountLoginActivity.class, 3000);
        RecyclerView accounts = screen.findViewById(R.id.rv_list);
        // The list fills from the provider after the screen opens. The wait is for exactly one
        // row, because reading the list right after open could still find it empty.
        assertTrue(UserFlow.await(() -> accounts.getChildCount() == 1, 10000));
        assertTrue(UserFlow.showsText(UserFlow.DEMO_USER));

        // A row is picked before the login button is tapped.
        UserFlow.click(accounts.getChildAt(0));
        UserFlow.click(screen, R.id.login);

        assertEquals(UserFlow.MAIN_SCREEN, UserFlow.screenName(UserFlow.nextScreen(10000)));
        // 1001 comes only from the provider row, so it shows the session belongs to the sibling
        // account.
        assertEquals(1001, UserFlow.userId());
    }
}
