/*
 * Builds a device fingerprint from the Android ID, the hardware serial and a chain of Build
 * fields, then hashes it with MD5 into an uppercase hex ID. It sends that ID, together with most
 * of the raw inputs, as one statistics event named "upCuidRule". The single method keeps no state,
 * so each call recomputes the hash and reports again.
 */
package com.brivitor.business.biz.splash.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 负责上报CUID
 */
public class CuidReporter {

    /**
     * Each identifier starts as a placeholder string, so if a lookup throws, the placeholder text
     * itself goes into the hash and the report, and the method still finishes.
     */
    public void reportCuid(Context context){
        //android_id
        String android_id = "android_id";
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
        }
        Rlog.d("getUniqueCUID", " android_id :" + android_id);
        String serial = "serial";
        // The serial is read by reflection on the Build field. Any failure, such as a missing
        // field or a null value whose toString throws, is swallowed and leaves "serial" in place.
        try {
            // Android 系统的底层标识
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {

        }
        Rlog.d("getUniqueCUID", " serial :" + serial);

        //obtain m_szDevIDShort
        String m_szDevIDShort = "35" + Build.BOARD + Build.BRAND +
                Build.CPU_ABI + Build.DEVICE + Build.DISPLAY +
                Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL +
                Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;

        //obtain key
        String key = serial + m_szDevIDShort + android_id;
        // Trimming and removing every space makes the key independent of spaces inside Build
        // values; for example, a model "AB 12" contributes "AB12".
        key = key.trim().replace(" ", "");
        MessageDigest localMessageDigest;
        try {
            localMessageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            localMessageDigest = null;
        }
        byte[] arrayOfByte = key.getBytes();
        localMessageDigest.update(arrayOfByte, 0, key.length());
        byte[] arrayOfByte2 = localMessageDigest.digest();
        String result = new String();
        // Each digest byte is masked with 0xFF to give 0..255 and padded to two hex digits: 0x0A
        // prints as "a", so a "0" is prepended to get "0a", while 0xFF gives "ff". The 16 MD5
        // bytes thus become a 32-character string.
        for (int i = 0; i < arrayOfByte2.length; i++) {

            if ((0xFF & arrayOfByte2[i]) <= 15) {
                result = result + "0";
            }
            result = result + Integer.toHexString(0xFF & arrayOfByte2[i]);
        }
        String newCUID = result.toUpperCase();

        // BOARD feeds the hash but is not in this JSON; the placeholders, if used, are reported as
        // they stand.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BRAND",Build.BRAND);
        jsonObject.put("CPU_ABI",Build.CPU_ABI);
        jsonObject.put("DEVICE",Build.DEVICE);
        jsonObject.put("DISPLAY",Build.DISPLAY);
        jsonObject.put("HOST",Build.HOST);
        jsonObject.put("ID",Build.ID);
        jsonObject.put("MANUFACTURER",Build.MANUFACTURER);
        jsonObject.put("MODEL",Build.MODEL);
        jsonObject.put("PRODUCT",Build.PRODUCT);
        jsonObject.put("TAGS",Build.TAGS);
        jsonObject.put("TYPE",Build.TYPE);
        jsonObject.put("USER",Build.USER);
        jsonObject.put("ANDROID_ID",android_id);
        jsonObject.put("SERIAL",serial);
        jsonObject.put("NEW_CUID",newCUID);

        StatisticsHelper.statisticsStatInfo("upCuidRule", jsonObject);
    }
}
