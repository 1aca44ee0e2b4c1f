package com.brivitor.task;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.dialog.ReceiveRedBeanDialog;
import com.brivitor.common.JobTestSupport;
import com.brivitor.task.activity.RedBeanRecordActivity;
import com.brivitor.task.dialog.RedBeanExchangeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.task.TaskTestSupport.callSignedIn;
import static com.brivitor.task.TaskTestSupport.startRouted;
import static com.brivitor.task.TaskTestSupport.tap;
import static com.brivitor.task.TaskTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * K5 red-bean record and exchange: the record screen (Me tab's route) shows the balance and the
 * red beans waiting to be claimed; claiming them adds a record line and raises the balance; the
 * custom days entry takes digits only; one day of cloud-phone time is then exchanged for red beans.
 */
@RunWith(RobolectricTestRunner.class)
public class RedBeanRecordTest {

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T shown(RedBeanRecordActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }

    @Test
    public void claimsWaitingRedBeansThenExchangesOneDay() throws Exception {
        TaskTestSupport.signInDemoAccount();
        GlobalJumpUtil.launchRedBeanRecord(TaskTestSupport.app());
        final RedBeanRecordActivity activity = startRouted(RedBeanRecordActivity.class).get();
        final View banner = activity.findViewById(R.id.rlayout_mTipTitle_title);
        // The starting state: 50 red beans waiting on the banner, a balance of 100 and four
        // packages.
        waitUntil(activity, "balance, waiting red beans, packages", () -> banner.getVisibility() == View.VISIBLE
                && "您有50红豆暂时未领取哦".equals(text(activity, R.id.mTvRedBeanTip))
                && "100".equals(text(activity, R.id.tv_red_bean_num))
                && activity.<android.widget.GridView>findViewById(R.id.list_packages).getCount() == 4);

        // The claim reloads the page, and its phone list, at times the last answer in, selects the
        // first phone again and clears a package picked before it. Nothing on the page tells that
        // it has landed unless the phone has changed, so its time left is cut to an hour: a user
        // picks once the page shows it (剩余时间：0天).
        String firstPad = callSignedIn("/hsz/pad/post/allPadList").getJSONArray("padList").getJSONObject(0).getString("padCode");
        BackendStandIn.padExpiresIn(firstPad, 60);
        tap(activity, "您有50红豆暂时未领取哦");
        waitUntil(activity, "claim dialog", () -> shown(activity, ReceiveRedBeanDialog.class) != null);
        tap(shown(activity, ReceiveRedBeanDialog.class).getView().findViewById(R.id.basic_tv_red_bean_receive));
        // Claiming the 50 gives 100 + 50 = 150, adds a "+50" record line and hides the banner. The
        // phone's "0天" shows that the reload has landed.
        waitUntil(activity, "claimed and reloaded", () -> "150".equals(text(activity, R.id.tv_red_bean_num))
                && "新用户奖励".equals(text(activity, R.id.tv_record_type))
                && "+50".equals(text(activity, R.id.tv_record_amount))
                && banner.getVisibility() == View.GONE
                && "剩余时间：0天".equals(text(activity, R.id.tv_pad_left_time)));

        final android.widget.GridView packages = activity.findViewById(R.id.list_packages);
        // getCount alone is not enough; performItemClick below needs the laid-out child views.
        waitUntil(activity, "packages laid out", () -> packages.getChildCount() == 4);
        // 自定义 asks for the days; a letter typed there (as the keyboard commits it) is refused
        // by the field, which takes digits only, and nothing throws. 取消 closes it.
        packages.performItemClick(packages.getChildAt(3), 3, 3);
        waitUntil(activity, "days dialog", () -> shown(activity, RedBeanExchangeDialog.class) != null);
        View days = shown(activity, RedBeanExchangeDialog.class).getView();
        EditText field = days.findViewById(R.id.et_input);
        // The text is committed through an input connection, the way a keyboard sends it, so the
        // field's digits-only rule applies.
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("2", 1);
        keyboard.commitText("a", 1);
        // Only the digit stays; the letter is dropped without an exception.
        assertEquals("2", field.getText().toString());
        JobTestSupport.touch(JobTestSupport.labelled(days.getRootView(), "取消", true));
        waitUntil(activity, "days dialog closed", () -> shown(activity, RedBeanExchangeDialog.class) == null);
        // The first package costs 100 red beans, as its price label must show.
        packages.performItemClick(packages.getChildAt(0), 0, 0);
        assertEquals("100 红豆", text(activity, R.id.text_mRedbean));
        tap(activity.findViewById(R.id.to_pay));
        waitUntil(activity, "confirm dialog", () -> shown(activity, NewCommonDialog.class) != null);
        tap(shown(activity, NewCommonDialog.class).getView().findViewById(R.id.ok));
        // The balance is read from the backend: 150 - 100 = 50 once the exchange has gone through.
        waitUntil(activity, "exchanged", () -> callSignedIn("/hsz/user/post/findUserInfo").getIntValue("rbcAmount") == 50);
    }

    /**
     * Gives null when the view is not on screen, so a wait keeps polling instead of throwing.
     */
    private static String text(RedBeanRecordActivity activity, int id) {
        android.widget.TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
