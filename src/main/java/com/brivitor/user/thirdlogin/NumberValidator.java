/*
 * Returns true only for a non-empty string made entirely of the ASCII digits 0 to 9.
 */
package com.brivitor.user.thirdlogin;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class NumberValidator {

    public static boolean isDigitsOnly(String str) {

        if(TextUtils.isEmpty(str)){
            return false;
        }
        // matches() needs the whole string to fit, so "123" passes and "12a" fails.
        final Pattern pattern = Pattern.compile("[0-9]*");
        boolean b = pattern.matcher(str).matches();
        if(!b){
            return false;
        }
        return true;
    }
}
