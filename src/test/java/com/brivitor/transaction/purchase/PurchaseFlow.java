package com.brivitor.transaction.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.transaction.add.TxFlow;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the purchase tests drive the program: the device-code tests' flow (backend stand-in, session,
 * taps past the tap debounce, toasts, the stand-in's answers over HTTP) plus the buy tab, installed
 * pay apps, dialogs and list rows as the purchase screens show them.
 */
final class PurchaseFlow extends TxFlow {

    /** The backend stand-in, fresh, with the demo account signed in. */
    static void startSignedIn() throws Exception {
        startBackend();
        signIn(DEMO_USER);
        CCSPUtil.put(app(), "Auto_login", true);
    }

    /** Makes an app "installed" (the pay code picks SDK or web pay by it). */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Builds and shows the screen the program started, which must be of that class. */
    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, nextScreen());
    }

    /** Without the Alipay app the order is paid on Alipay's web page, which the program opens next. */
    static void alipayWebPageOpens() {
        Intent web = nextScreen();
        assertNotNull("the Alipay web page was not opened", web);
        assertEquals("com.brivitor.webview.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("ali_pay_page", web.getStringExtra("type"));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The buy tab as the main screen gets it from the transaction component, shown in a screen; the
     * device list has counted the account's three VIP phones, which enables renew and upgrade.
     */
    static FragmentActivity buyTab() {
        CCSPUtil.put(app(), CCSPUtil.get(app(), "userId", 0) + "_user_all_vip_number", 3);
        Fragment tab = com.billy.cc.core.component.CC.obtainBuilder("TransactionComponent")
                .setActionName("select_purchase_pad_fragment")
                .addParam("purpose_name", "get_select_purchase_pad_fragment")
                .build().call().getDataItem("key_get_select_purchase_pad_result");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static <T extends DialogFragment> T awaitDialog(FragmentActivity screen, Class<T> type) {
        await(() -> find(screen.getSupportFragmentManager(), type) != null);
        T found = find(screen.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /** A row of the list as its adapter makes and fills it (with its tap listeners). */
    @SuppressWarnings("unchecked")
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder =
                adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The view of the screen showing exactly this text, after a layout pass; or null. */
    static View withText(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        layout(decor);
        return find(decor, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private PurchaseFlow() {
    }
}
