package com.brivitor.libcommon.commonutil;

import com.brivitor.libcommon.aesc.TripleDesUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Text rules of the account screens (phone, password, e-mail formats), the login digests and
 * number-only version codes.
 */
public class StringHelper {

    /** Mainland mobile numbers: 11 digits, starting 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Passwords: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Java's \p{Punct} is ASCII only, so full-width marks such as "，" are not found.
     */
    private static final Pattern PUNCTUATION = Pattern.compile("\\p{Punct}");
    /** Key of the reversible encoding of stored passwords. */
    private static final char CONVERT_KEY = 't';

    private StringHelper() {
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String stringToMD5(String text) {
        return TripleDesUtil.stringToMD5(text);
    }

    /**
     * Reversible encoding of a password kept on the device: every char XOR 't'; applying it twice
     * gives the text back. Null stays null.
     */
    public static String convertMD5(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with the same char is its own inverse; 'a' (0x61) becomes 0x15 and back. The
            // output may hold control chars.
            chars[i] = (char) (chars[i] ^ CONVERT_KEY);
        }
        return new String(chars);
    }

    public static boolean isMobileNO(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean checkPassWordNO(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean emailFormat(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** True when the text holds an ASCII punctuation mark. */
    public static boolean punctuationFormat(String text) {
        return text != null && PUNCTUATION.matcher(text).find();
    }

    /**
     * The digits of text read as one number ("5.1.0" gives 510, "V12" gives 12); 0 when there
     * are none or they do not fit an int.
     */
    public static int stringToInt(String text) {
        if (text == null) {
            return 0;
        }
        // Every non-digit is dropped, so "1.10" and "11.0" both give 110.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            // A value over Integer.MAX_VALUE, such as "2147483648", throws here and gives 0.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Throws UnsupportedEncodingException for an unknown charset name.
     */
    public static String getString(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
        return new String(bytes, charsetName);
    }
}
