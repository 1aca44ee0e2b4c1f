package com.brivitor.webview;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.business.BuildConfig;
import com.brivitor.message.activity.ServiceCenterActivity;
import com.brivitor.webview.activity.CustomerServiceActivity;
import com.brivitor.webview.activity.CustomerServiceUtilsActivity;
import com.brivitor.webview.activity.WebActivity;
import com.brivitor.webview.activity.WebImageActivity;
import com.brivitor.webview.activity.WebTaoGameActivity;
import com.brivitor.webview.view.impl.CustomerServiceFragment;
import com.brivitor.webview.view.impl.WebRfFragment;
import com.brivitor.webview.view.impl.WebTaoGameHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.brivitor.common.JobTestSupport.app;
import static com.brivitor.common.JobTestSupport.await;
import static com.brivitor.common.JobTestSupport.lastLoaded;
import static com.brivitor.common.JobTestSupport.nextScreen;
import static com.brivitor.common.JobTestSupport.screenName;
import static com.brivitor.common.JobTestSupport.signIn;
import static com.brivitor.common.JobTestSupport.standInHook;
import static com.brivitor.common.JobTestSupport.startBackend;
import static com.brivitor.common.JobTestSupport.tap;
import static com.brivitor.common.JobTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W1 an app web page and its JS bridge, W2 H5 customer service with a picture upload, W3 the game
 * store's sign-in and sign-out; a bridge call for a job that needs login.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private static final String LOGIN_SCREEN = "com.brivitor.user.activity.LoginActivity";

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    /** Opens the web screen of the type; the page url is checked before the screen resumes. */
    private WebView openWeb(String type, String expectedPage) {
        GlobalJumpUtil.launchWeb(app(), type);
        Intent intent = nextScreen();
        assertEquals(WebActivity.class.getName(), screenName(intent));
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, intent).create().start();
        WebView page = webViewOf(screen.get());
        assertEquals(expectedPage, lastLoaded(page));
        screen.postCreate(null).resume().visible();
        return page;
    }

    @Test
    public void agreementLoadsFromTheHostSettingAndTheBridgeShowsAnImage() {
        WebView page = openWeb("agreement", BuildConfig.HOST_ADDRESS + "/agreement/brivitor-service-agreement.html");

        WebRfFragment.JsInterface bridge = (WebRfFragment.JsInterface) shadowOf(page).getJavascriptInterface("Android");
        bridge.showImage(BuildConfig.HOST_ADDRESS + "/img/a.png");
        Intent image = nextScreen();
        assertEquals(WebImageActivity.class.getName(), screenName(image));
        assertEquals(BuildConfig.HOST_ADDRESS + "/img/a.png", image.getStringExtra("webimageurl"));
    }

    @Test
    public void bridgeCallThatNeedsLoginOpensLoginWhenSignedOut() {
        WebView page = openWeb("statement", BuildConfig.HOST_ADDRESS + "/agreement/brivitor-disclaimer-asserts.html");
        WebRfFragment.JsInterface bridge = (WebRfFragment.JsInterface) shadowOf(page).getJavascriptInterface("Android");
        bridge.launchFunction("{\"type\":\"sgin_in\"}");
        assertEquals(LOGIN_SCREEN, screenName(nextScreen()));
    }

    @Test
    public void customerServicePageUploadsThePickedPicture() throws Exception {
        int userId = signIn();
        // the service centre's contact button opens the H5 service when the backend names version 2
        standInHook("customerServiceVersion", 2);
        GlobalJumpUtil.launchServiceCenter(app());
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class, nextScreen()).setup().visible().get();
        assertTrue(await(() -> (int) CCSPUtil.get(app(), "config_customer_ver", 1) == 2));
        android.widget.TextView contact = centre.findViewById(com.brivitor.message.R.id.tv_contact_service);
        assertTrue("the contact button shows its label before the first tap", await(() -> "联系人工客服".contentEquals(contact.getText()) && contact.isShown() && contact.getWidth() > 0));
        tap(contact);
        Intent intent = nextScreen();
        assertEquals(CustomerServiceActivity.class.getName(), screenName(intent));
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().visible().get();
        WebView page = webViewOf(activity);
        assertTrue(lastLoaded(page).startsWith(BuildConfig.HOST_ADDRESS + "/kefu.html?userId=" + userId + "&"));

        CustomerServiceFragment.JsBridge bridge = (CustomerServiceFragment.JsBridge) shadowOf(page).getJavascriptInterface("Android");
        bridge.rfCallNativePicture("{\"url\":\"" + BuildConfig.HOST_ADDRESS + "/kefu/upload\",\"config\":{\"maxSize\":\"200\"}}");
        File picture = new File(app().getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        app().sendBroadcast(new Intent("android.baidu.cloud.BR_PICK_ACTION").putExtra("request_file_path", picture.getPath()));
        boolean offered = await(() -> lastLoaded(page).startsWith("javascript:contactClient.offerImg('picImage', '"));
        assertTrue(lastLoaded(page), offered);
    }

    /** A photos app whose pictures have no file path (no _data column). */
    public static class PhotosWithoutPath extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name"});
            cursor.addRow(new Object[]{1, "picked.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    @Test
    public void customerServiceAlbumTakesAPictureWithoutAFilePath() throws Exception {
        Robolectric.setupContentProvider(PhotosWithoutPath.class, "photos.example");
        signIn();
        standInHook("customerServiceVersion", 2);
        GlobalJumpUtil.launchServiceCenter(app());
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class, nextScreen()).setup().visible().get();
        android.widget.TextView contact = centre.findViewById(com.brivitor.message.R.id.tv_contact_service);
        assertTrue(await(() -> contact.isShown() && contact.getWidth() > 0 && (int) CCSPUtil.get(app(), "config_customer_ver", 1) == 2));
        tap(contact);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, nextScreen()).setup().visible().get();
        WebView page = webViewOf(service);
        ((CustomerServiceFragment.JsBridge) shadowOf(page).getJavascriptInterface("Android"))
                .rfCallNativePicture("{\"url\":\"" + BuildConfig.HOST_ADDRESS + "/kefu/upload\",\"config\":{\"maxSize\":\"200\"}}");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_album_tv));

        Intent helper = nextScreen();
        assertEquals(CustomerServiceUtilsActivity.class.getName(), screenName(helper));
        CustomerServiceUtilsActivity album = Robolectric.buildActivity(CustomerServiceUtilsActivity.class, helper).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.example/images/1")));
        assertTrue(album.isFinishing());
    }

    @Test
    public void gameStoreSignsInRefreshesTokensAndSignsOut() throws Exception {
        signIn();
        GlobalJumpUtil.launchWebTaoGameActivity(app());
        Intent intent = nextScreen();
        assertEquals(WebTaoGameActivity.class.getName(), screenName(intent));
        WebTaoGameActivity activity = Robolectric.buildActivity(WebTaoGameActivity.class, intent).setup().visible().get();
        WebView page = webViewOf(activity);
        assertEquals(BuildConfig.HOST_ADDRESS + "/", lastLoaded(page));
        WebTaoGameHomeFragment.TaoGameJsInterface store =
                (WebTaoGameHomeFragment.TaoGameJsInterface) shadowOf(page).getJavascriptInterface("Android");

        store.login();
        assertTrue(await(() -> lastLoaded(page).startsWith("javascript:loginSuccess(")));
        assertEquals(CCSPUtil.get(app(), "access_token", ""),
                JSONObject.parseObject(lastLoaded(page).replaceAll("^javascript:loginSuccess\\((.*)\\)$", "$1")).getString("accessToken"));

        store.refreshToken();
        assertTrue(await(() -> lastLoaded(page).startsWith("javascript:onRefreshToken({")));

        store.logout();
        assertTrue(await(() -> (BuildConfig.HOST_ADDRESS + "/").equals(lastLoaded(page))));
        assertTrue(DataManager.instance().getSpFetcher().isUserNotLogin());
        store.login();
        assertEquals(LOGIN_SCREEN, screenName(nextScreen()));
    }
}
