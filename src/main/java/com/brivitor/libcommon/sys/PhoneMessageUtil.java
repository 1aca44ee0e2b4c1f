package com.brivitor.libcommon.sys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivitor.libcommon.aesc.TripleDesUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Facts about the phone sent in request headers and statistics. Every method answers with text
 * ("" when a fact cannot be read, e.g. without a context or permission) and never throws.
 */
public class PhoneMessageUtil {

    /**
     * getPhoneMobileMAC answers with this, not "", when no wlan0 address can be read.
     */
    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    private PhoneMessageUtil() {
    }

    /** Android release, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Answers "" when the setting is unset or the lookup throws.
     */
    private static String androidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The phone's IMEI where the app may read it (before Android 10, with READ_PHONE_STATE);
     * otherwise the Android ID.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getPhoneImei(Context context) {
        if (context == null) {
            return "";
        }
        // getDeviceId needs READ_PHONE_STATE, and from Android 10 (Q) ordinary apps cannot use it,
        // so both are checked first. An empty or failed read falls through to the Android ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = manager != null ? manager.getDeviceId() : null;
                if (imei != null && imei.length() > 0) {
                    return imei;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return androidId(context);
    }

    /** MAC address of the Wi-Fi interface, or "02:00:00:00:00:00" when hidden. */
    public static String getPhoneMobileMAC(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Any exception while listing interfaces or reading an address ends in UNKNOWN_MAC.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 without a readable address ends the search, and other interfaces are
                    // not tried.
                    break;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // Two upper-case hex digits per byte. Negative bytes print unsigned, e.g.
                    // (byte) -85 gives "AB".
                    text.append(String.format("%02X", b));
                }
                return text.toString();
            }
        } catch (Exception ignored) {
        }
        return UNKNOWN_MAC;
    }

    /**
     * A stable id of this phone for this app: MD5 of IMEI (or Android ID), brand and model.
     */
    public static String getUniqueCUID(Context context) {
        if (context == null) {
            return "";
        }
        // The id stays the same only while the hashed IMEI or Android ID does. Once the IMEI can
        // no longer be read (permission revoked, Android 10), the Android ID is hashed and the id
        // changes.
        return TripleDesUtil.stringToMD5(getPhoneImei(context) + Build.BRAND + Build.MODEL);
    }

    /** Name of the SIM's operator, e.g. "中国移动"; "" without a SIM. */
    public static String getPhoneSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager != null ? manager.getSimOperatorName() : null;
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The phone's first non-loopback IPv4 address; "" when offline. */
    public static String getIPAddress(Context context) {
        // context is not used. Interfaces are taken in the order the system lists them, and any
        // exception answers "".
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
