package com.brivitor.basic.helper.pay;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Money amounts come from the server in fen (1/100 yuan); these turn them into yuan text, and
 * byte counts into size text.
 */
public class AmountUtils {

    /**
     * Yuan with two decimals, e.g. 1250 -> "12.50".
     */
    public static String changeF2Y(Long amount) {
        // The amount must not be null. The scale is already 2, so ROUND_UNNECESSARY never has to
        // round, e.g. 5 -> "0.05".
        return BigDecimal.valueOf(amount, 2).setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }

    /**
     * Yuan without trailing zeros, e.g. 1250 -> "12.5", 1200 -> "12".
     */
    public static String fen2yuan(long fen) {
        // Zero is answered directly so it always reads "0", never "0.00".
        if (fen == 0) {
            return "0";
        }
        // Negative amounts keep their sign, e.g. -150 -> "-1.5".
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * Size in B, KB, MB or GB with one decimal above bytes.
     */
    public static String convertFileSize(long size) {
        // Units step by 1024, so 1536 -> "1.5 KB" and 1048576 -> "1.0 MB".
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            // Locale.US keeps the dot as the decimal separator on every device language.
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        } else {
            return String.format(Locale.US, "%d B", size);
        }
    }
}
