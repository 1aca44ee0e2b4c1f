package com.brivitor.transaction.purchase;

import android.widget.GridView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.PayStateActivity;
import com.brivitor.transaction.purchase.activity.TransactionRecordActivity;
import com.brivitor.transaction.purchase.activity.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.transaction.purchase.PurchaseFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T7: Me › wallet shows the balance and the recharge amounts; recharging 10 yuan creates the
 * recharge order, sends it to the pay channel and opens its state (still unpaid); the records
 * screen lists the wallet records.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        startSignedIn();
    }

    @Test
    public void rechargesTheWalletAndShowsTheUnpaidOrder() throws Exception {
        GlobalJumpUtil.launchWallet(app(), WalletActivity.PERSONAL_CENTER, null);
        WalletActivity wallet = open(WalletActivity.class);
        GridView amounts = wallet.findViewById(R.id.list_packages);
        assertTrue(await(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 3));
        assertEquals("0.00", text(wallet, R.id.wallet_balance));

        amounts.performItemClick(null, 0, 0);
        assertEquals("10.00元", text(wallet, R.id.reality_money));
        tap(wallet.findViewById(R.id.to_pay));

        PayStateActivity state = open(PayStateActivity.class);
        assertTrue(toastShows("支付失败"));
        assertTrue(await(() -> "待支付".equals(text(state, R.id.status_text))));
        assertEquals("10元", text(state, R.id.money));
    }

    @Test
    public void listsTheWalletRecords() throws Exception {
        GlobalJumpUtil.launchWallet(app(), WalletActivity.PERSONAL_CENTER, null);
        WalletActivity wallet = open(WalletActivity.class);
        tap(wallet.findViewById(R.id.tv_function));
        TransactionRecordActivity records = open(TransactionRecordActivity.class);
        assertTrue(await(() -> withText(records, "当前没有交易记录") != null));
    }

    private static WalletActivity openWallet() {
        GlobalJumpUtil.launchWallet(app(), WalletActivity.PERSONAL_CENTER, null);
        WalletActivity wallet = open(WalletActivity.class);
        GridView amounts = wallet.findViewById(R.id.list_packages);
        assertTrue(await(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 3));
        return wallet;
    }

    @Test
    public void aPullToRefreshEndsOnceTheWalletIsLoaded() throws Exception {
        com.andview.refreshview.XRefreshView refresh = openWallet().findViewById(R.id.x_refresh_container);
        refresh.startRefresh();
        android.view.View header = refresh.getChildAt(0);
        assertTrue(await(() -> header.getVisibility() == android.view.View.GONE));
    }

    @Test
    public void aCustomAmountBeyondTheNumberRangeIsRefused() throws Exception {
        WalletActivity wallet = openWallet();
        GridView amounts = wallet.findViewById(R.id.list_packages);
        amounts.performItemClick(null, 2, 2);
        layout(wallet.getWindow().getDecorView());
        ((android.widget.EditText) amounts.getChildAt(2).findViewById(R.id.other_amount)).setText("99999999999");
        assertEquals("0.00元", text(wallet, R.id.reality_money));
        tap(wallet.findViewById(R.id.to_pay));
        assertTrue(toastShows("请选择充值金额"));
    }
}
