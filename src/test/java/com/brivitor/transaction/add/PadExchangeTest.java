package com.brivitor.transaction.add;

import android.widget.GridView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.activity.PadExchangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T12: the device menu's "red beans" opens the exchange for a phone; one day costs 100 red beans,
 * three days are more than the account has.
 */
@RunWith(RobolectricTestRunner.class)
public class PadExchangeTest {

    @Before
    public void setUp() throws Exception {
        TxFlow.startBackend();
        TxFlow.signIn(TxFlow.DEMO_USER);
    }

    private void exchange(PadExchangeActivity screen, GridView days, int position) throws Exception {
        TxFlow.layout(screen.getWindow().getDecorView());
        days.performItemClick(days.getChildAt(position), position, position);
        TxFlow.tap(screen.findViewById(R.id.exchange_btn));
        TxFlow.confirm(screen);
    }

    private PadExchangeActivity openExchange(String padCode) {
        GlobalJumpUtil.launchPadExchange(TxFlow.app(), padCode, "1", "ANDROID");
        PadExchangeActivity screen = TxFlow.open(PadExchangeActivity.class);
        GridView days = screen.findViewById(R.id.list_packages);
        assertTrue(TxFlow.await(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3
                && "100".equals(String.valueOf(((android.widget.TextView) screen.findViewById(R.id.redbean)).getText()))));
        return screen;
    }

    @Test
    public void exchangesRedBeansForOneDay() throws Exception {
        String padCode = TxFlow.pads().getJSONObject(0).getString("padCode");
        long expires = TxFlow.pads().getJSONObject(0).getLongValue("expireTime");
        PadExchangeActivity screen = openExchange(padCode);
        GridView days = screen.findViewById(R.id.list_packages);

        exchange(screen, days, 1);
        assertTrue(TxFlow.toastShows("红豆不足"));

        ShadowToast.reset();
        exchange(screen, days, 0);
        assertTrue(TxFlow.toastShows("兑换成功"));
        assertEquals(expires + 24L * 3600 * 1000, TxFlow.pads().getJSONObject(0).getLongValue("expireTime"));
    }

    @Test
    public void aDayCountBeyondTheNumberRangeAsksForTheDays() throws Exception {
        PadExchangeActivity screen = openExchange(TxFlow.pads().getJSONObject(0).getString("padCode"));
        ((android.widget.EditText) screen.findViewById(R.id.editText_amount)).setText("99999999999");
        TxFlow.tap(screen.findViewById(R.id.exchange_btn));
        assertTrue(TxFlow.toastShows("请选择兑换天数"));
    }
}
