package com.brivitor.libcommon;

import com.brivitor.libcommon.aesc.TripleDesUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import android.view.View;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the login, account, upload and "once a day" jobs rest on.
 */
public class LibcommonRulesTest {

    @Test
    public void loginPasswordSignature() {
        // signPwd = MD5(MD5(userId + "##" + password) + challengeCode), lower-case hex
        String inner = TripleDesUtil.stringToMD5("1001##abc123");
        // Both expected values are fixed lower-case hex digests. A change in charset or hex case
        // breaks them.
        assertEquals("82a29f05af377393fedbd575e5aabed9", inner);
        // The challenge code is appended to the inner hex digest before hashing a second time.
        assertEquals("608fd1ac2abf1aca7642b15fffd1e75c", TripleDesUtil.stringToMD5(inner + "XyZ9"));
        // StringHelper and TripleDesUtil must give the same digest for the same input.
        assertEquals(inner, StringHelper.stringToMD5("1001##abc123"));
    }

    @Test
    public void storedPasswordEncodingRoundTrips() {
        String stored = StringHelper.convertMD5("abc123");
        assertNotEquals("abc123", stored);
        // convertMD5 applied twice gives back its input, so the same call encodes and decodes a
        // stored password.
        assertEquals("abc123", StringHelper.convertMD5(stored));
    }

    @Test
    public void accountTextRules() {
        // Eleven digits starting with 1 pass. Ten digits, or a leading 2, fail.
        assertTrue(StringHelper.isMobileNO("13812345678"));
        assertFalse(StringHelper.isMobileNO("1381234567"));
        assertFalse(StringHelper.isMobileNO("23812345678"));
        assertTrue(StringHelper.checkPassWordNO("abc123"));
        // Five characters are rejected and six accepted.
        assertFalse(StringHelper.checkPassWordNO("abc12"));
        assertTrue(StringHelper.emailFormat("user.name@example.com"));
        assertFalse(StringHelper.emailFormat("user@"));
        assertTrue(StringHelper.punctuationFormat(","));
        assertFalse(StringHelper.punctuationFormat("a"));
    }

    @Test
    public void versionCodesCompareAsNumbers() {
        // Dotted version strings compare as numbers after stringToInt. null maps to 0, not an
        // exception.
        assertTrue(StringHelper.stringToInt("5.1.1") > StringHelper.stringToInt("5.1.0"));
        assertEquals(0, StringHelper.stringToInt(null));
        assertEquals(FileSizeUtil.StringToInt("512"), 512);
    }

    @Test
    public void dayKeysAndRemainingTime() {
        Calendar morning = Calendar.getInstance();
        // 00:10 and 23:50 on one day must give the same day key.
        morning.set(2024, Calendar.MARCH, 5, 0, 10, 0);
        Calendar evening = Calendar.getInstance();
        evening.set(2024, Calendar.MARCH, 5, 23, 50, 0);
        assertEquals("2024-03-05", TimeUtil.LongToDate(morning.getTimeInMillis()));
        assertEquals(TimeUtil.LongToDate(morning.getTimeInMillis()), TimeUtil.LongToDate(evening.getTimeInMillis()));
        // 23:50 plus 20 minutes is 00:10 on the next day, so the key changes.
        evening.add(Calendar.MINUTE, 20);
        assertNotEquals(TimeUtil.LongToDate(morning.getTimeInMillis()), TimeUtil.LongToDate(evening.getTimeInMillis()));

        long hour = 3600 * 1000L;
        // 51 h plus 1 min is 2 × 24 h + 3 h. The leftover minute is not shown once days are shown.
        assertEquals("2天3小时", TimeUtil.getShowData(51 * hour + 60 * 1000L));
        // A negative remaining time shows as zero minutes.
        assertEquals("0分钟", TimeUtil.getShowData(-1));
        // 899 s is 14 min 59 s, shown as minutes:seconds.
        assertEquals("14:59", TimeUtil.getDate(899));
    }

    @Test
    public void uploadSizeLimitIsInMegabytes() {
        long limit = 1024L * 1024L * 1024L;
        // The limit is given in MB: 1024 MB is exactly 1024³ bytes, which is not large. One byte
        // more is.
        assertFalse(FileSizeUtil.isLargeFile(limit, 1024));
        assertTrue(FileSizeUtil.isLargeFile(limit + 1, 1024));
    }

    @Test
    public void fastRepeatTapsAreDropped() throws InterruptedException {
        // The first call must count as a fresh tap. The sleep puts any earlier call in this JVM
        // far enough behind.
        Thread.sleep(900);
        assertFalse(ClickUtil.isFastDoubleClick());
        assertTrue(ClickUtil.isFastDoubleClick());
        // 120 ms is past the 100 ms window given here, so the tap counts again.
        Thread.sleep(120);
        assertFalse(ClickUtil.isFastDoubleClick(100));

        final int[] clicks = {0};
        OnNotDoubleClickListener listener = new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                clicks[0]++;
            }
        };
        // Two taps back to back: only the first reaches onNotDoubleClick.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
    }
}
