package com.brivitor.libcommon;

import android.content.Context;
import android.widget.TextView;

import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings keep their type and beans come back as saved (patch MD5, user id, cached statistics);
 * the send-code button stays locked for the whole count-down.
 */
@RunWith(RobolectricTestRunner.class)
public class LibcommonAndroidRulesTest {

    /**
     * The bean is stored through saveBeanToPrefences, so it implements Serializable. online starts
     * at 3 so a read-back value differs from the int default 0.
     */
    static class CountBean implements Serializable {
        int online = 3;
    }

    @Test
    public void settingsAndBeansRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "LocalPatchMD5Code", "abc");
        SPUtils.put(context, "userId", 42);
        SPUtils.put(context, "net_delay_statistics_time", 7L);
        assertEquals("abc", SPUtils.get(context, "LocalPatchMD5Code", ""));
        assertEquals(42, SPUtils.get(context, "userId", 0));
        assertEquals(7L, SPUtils.get(context, "net_delay_statistics_time", 0L));
        // A key that was never written gives back the default passed in, here 5.
        assertEquals(5, SPUtils.get(context, "missing", 5));

        SPUtils.remove(context, "userId");
        // After remove the key counts as missing, so the default 0 comes back, not 42.
        assertEquals(0, SPUtils.get(context, "userId", 0));

        SPUtils.saveBeanToPrefences(context, "1_all_dev_status_count_bean", new CountBean());
        assertEquals(3, ((CountBean) SPUtils.getBeanFromPrefences(context, "1_all_dev_status_count_bean")).online);
        // A key with no saved bean reads as null.
        assertNull(SPUtils.getBeanFromPrefences(context, "none"));
    }

    @Test
    public void sendCodeButtonLockedDuringCountDown() {
        Context context = RuntimeEnvironment.getApplication();
        TextView button = new TextView(context);
        TextView label = new TextView(context);
        final boolean[] finished = {false};
        // 60000 ms in 1000 ms ticks, so the first label shows 60 ahead of the suffix. afFinish is
        // overridden only to record that the count-down ended.
        BaseTimeCountUtil timer = new BaseTimeCountUtil(BaseTimeCountUtil.SECOND, "秒后可重新获取", button, label, 60000, 1000) {
            @Override
            protected void afFinish() {
                finished[0] = true;
            }
        };
        timer.setText("获取语音验证码");
        timer.start();
        // Runs what start posted to the main looper, so the first tick's label and the locked
        // button can be checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("60秒后可重新获取", label.getText().toString());
        assertFalse(button.isClickable());

        // 61 s on the looper clock covers the whole 60 s count-down and its final tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(finished[0]);
        assertTrue(timer.isFinished());
        assertTrue(button.isClickable());
        // When the count-down ends, the button gets back the text given to setText before start.
        assertEquals("获取语音验证码", button.getText().toString());
    }
}
