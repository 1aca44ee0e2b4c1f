package com.brivitor.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.business.BuildConfig;
import com.brivitor.common.JobTestSupport;
import com.brivitor.message.activity.MessageListActivity;
import com.brivitor.message.activity.MyMessageActivity;
import com.brivitor.message.activity.ServiceCenterActivity;
import com.brivitor.message.activity.XiaoNengTransitionActivity;
import com.brivitor.webview.activity.WebActivity;

import cn.xiaoneng.uiapi.Ntalker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.brivitor.common.JobTestSupport.DEMO_USER;
import static com.brivitor.common.JobTestSupport.app;
import static com.brivitor.common.JobTestSupport.await;
import static com.brivitor.common.JobTestSupport.download;
import static com.brivitor.common.JobTestSupport.lastLoaded;
import static com.brivitor.common.JobTestSupport.nextScreen;
import static com.brivitor.common.JobTestSupport.postWithSession;
import static com.brivitor.common.JobTestSupport.screenName;
import static com.brivitor.common.JobTestSupport.showsText;
import static com.brivitor.common.JobTestSupport.signIn;
import static com.brivitor.common.JobTestSupport.standInHook;
import static com.brivitor.common.JobTestSupport.startBackend;
import static com.brivitor.common.JobTestSupport.tap;
import static com.brivitor.common.JobTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1 my messages (centre, a list, read state, an event's page), M2 the service centre, M3 the chat hand-off; the
 * empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the backend and signs in afresh.
        startBackend();
        signIn();
    }

    private MessageListActivity openAnnouncementsFromTheMessageCentre() {
        return openListFromTheMessageCentre("系统提示");
    }

    private MessageListActivity openListFromTheMessageCentre(String entry) {
        GlobalJumpUtil.launchMyMsgForResult(app());
        Intent centre = nextScreen();
        assertEquals(MyMessageActivity.class.getName(), screenName(centre));
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class, centre).setup().visible().get();
        View[] row = new View[1];
        // The row goes into an array because the lambda can only write through an effectively
        // final variable.
        assertTrue("the centre shows " + entry, await(() -> (row[0] = JobTestSupport.labelled(activity.getWindow().getDecorView(), entry, true)) != null));
        // The label found may not take taps itself; climb to the first clickable ancestor,
        // stopping at the root.
        while (!row[0].isClickable() && row[0].getParent() instanceof View) {
            row[0] = (View) row[0].getParent();
        }
        tap(row[0]);
        Intent list = nextScreen();
        assertEquals(MessageListActivity.class.getName(), screenName(list));
        return Robolectric.buildActivity(MessageListActivity.class, list).setup().visible().get();
    }


    @Test
    public void announcementsAreMarkedReadAndAnEventOpensItsPage() throws Exception {
        MessageListActivity list = openAnnouncementsFromTheMessageCentre();
        assertTrue(await(() -> showsText(list, "服务公告")));
        // Exceptions count as not yet, so await keeps polling.
        assertTrue("the listed announcements are read on the server", await(() -> {
            try {
                JSONArray notices = postWithSession("/fingerauth/userNotice/getUserNoticePageRs.html")
                        .getJSONArray("resultInfo");
                for (int i = 0; i < notices.size(); i++) {
                    if (!"1".equals(notices.getJSONObject(i).getString("isRead"))) {
                        return false;
                    }
                }
                // An empty list must not pass, or nothing would have been checked.
                return !notices.isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));

        // An event of the events list opens its page.
        MessageListActivity events = openListFromTheMessageCentre("活动资讯");
        assertTrue(await(() -> showsText(events, "签到有礼")));
        View row = withText(events.getWindow().getDecorView(), "签到有礼");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        tap(row);
        Intent intent = nextScreen();
        assertEquals(WebActivity.class.getName(), screenName(intent));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).create().start().get();
        String url = lastLoaded(webViewOf(web));
        assertTrue("the event's page loads: " + url, url != null && url.startsWith(BuildConfig.HOST_ADDRESS + "/information/detail.html?"));
        // download takes a path relative to the host, so the host prefix checked above is cut off.
        String page = new String(download(url.substring(BuildConfig.HOST_ADDRESS.length())), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("每日签到可领取红豆奖励"));
    }

    /** The view showing exactly this text, or null. */
    private static View withText(View view, String text) {
        // contentEquals compares CharSequence content, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noMessagesShowsTheEmptyNotice() throws Exception {
        // Empties the demo user's notes before the list opens, so the list loads nothing.
        standInHook("clearNotes", DEMO_USER);
        MessageListActivity list = openAnnouncementsFromTheMessageCentre();
        assertTrue(await(() -> showsText(list, "暂无消息")));
    }

    /** Waits for the tap's cooldown (3 s) on the screen's clock, then taps. */
    private static void tapAfterCooldown(View button) {
        // 3100 ms is just past the 3 s cooldown. Only the main looper clock moves, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(button.isEnabled());
        tap(button);
    }

    private static boolean toastShown(String text) {
        return await(() -> {
            for (Toast toast : shadowOf(app()).getShownToasts()) {
                // Toasts without a tv_toast view are skipped.
                TextView message = toast.getView() == null ? null : toast.getView().findViewById(com.brivitor.libcommon.R.id.tv_toast);
                if (message != null && text.contentEquals(message.getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void serviceCentreShowsTheNoticeAndHandsTheQueueToTheChat() throws Exception {
        GlobalJumpUtil.launchServiceCenter(app());
        Intent intent = nextScreen();
        assertEquals(ServiceCenterActivity.class.getName(), screenName(intent));
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class, intent).setup().visible().get();
        JSONObject note = postWithSession("/hsz/csqueue/post/note").getJSONObject("response");
        assertTrue(await(() -> showsText(centre, note.getString("content"))));

        // another customer's ticket is ahead: busy; once it has left, the queue hands this one to the chat
        View contact = centre.findViewById(R.id.tv_contact_service);
        // Waits until the button shows its label, is shown and is laid out with a width before the
        // first tap.
        assertTrue("the contact button shows its label before the first tap", await(() -> "联系人工客服".contentEquals(((TextView) contact).getText()) && contact.isShown() && contact.getWidth() > 0));
        // The Thread.sleep(3000) below is matched to this 3000.
        standInHook("queueServiceTicket", 3000L);
        tap(contact);
        assertTrue(toastShown("客服系统繁忙，请稍后重试！"));
        // Thread.sleep passes real time, while tapAfterCooldown advances only the looper clock, so
        // both are needed.
        Thread.sleep(3000);
        tapAfterCooldown(contact);
        Intent chat = nextScreen();
        assertEquals(XiaoNengTransitionActivity.class.getName(), screenName(chat));
        Robolectric.buildActivity(XiaoNengTransitionActivity.class, chat).setup();
        assertEquals(Integer.valueOf(Ntalker.SERVICE_UNAVAILABLE), CCSharedData.<Integer>getDeviceData("start_chat"));

        // the served ticket has left the queue: the next contact is handed over too
        tapAfterCooldown(contact);
        assertEquals(XiaoNengTransitionActivity.class.getName(), screenName(nextScreen()));
    }
}
