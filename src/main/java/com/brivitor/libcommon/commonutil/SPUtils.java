package com.brivitor.libcommon.commonutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * Key/value settings of the app kept in one SharedPreferences file. Values are stored with the
 * type they are put with (String, Integer, Boolean, Float, Long, Set of String; anything else as
 * its toString) and read back with the type of the default value. Beans go in as Java
 * serialization in Base64 text, so they must implement java.io.Serializable.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // Always through the application context, so every caller gets the same "share_data" file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            // Any other type, a Double included, comes back only as a String.
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes the file in the background; a get right after
        // sees the new value.
        editor.apply();
    }

    /**
     * The stored value read with the type of defaultObject; the default when the key is absent.
     * With a null default the stored value is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        try {
            // The default's type picks the getter. A value stored under another type throws
            // ClassCastException and the default is returned: an Integer 5 read with default 0L
            // gives 0L, not 5.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject instanceof Set) {
                // Android's rule: the returned set must not be changed; copy it first.
                return sp.getStringSet(key, (Set<String>) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        // A null default, or one of another type, reaches here; the stored value of whatever type
        // is returned.
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }

    /**
     * The string set stored under key, or null.
     */
    public static Set<String> get(Context context, String key) {
        try {
            // A key holding a value that is not a set gives null, not an exception.
            return sp(context).getStringSet(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void saveBeanToPrefences(Context context, String key, Object bean) {
        if (bean == null) {
            remove(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A bean that is not Serializable throws NotSerializableException, which is logged and
            // leaves the key unchanged.
            out.writeObject(bean);
            out.close();
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            Rlog.e("SPUtils", "saveBeanToPrefences " + key + ": " + e);
        }
    }

    /**
     * The bean saved under key, or null when there is none or it cannot be read back.
     */
    public static Object getBeanFromPrefences(Context context, String key) {
        String text;
        try {
            // Beans share the key space with put; a key holding a non-string makes this null.
            text = sp(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        if (text == null) {
            return null;
        }
        try {
            // A plain string stored with put under this key fails to decode and gives null. A
            // changed bean class can also fail to read back (InvalidClassException), giving null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Rlog.e("SPUtils", "getBeanFromPrefences " + key + ": " + e);
            return null;
        }
    }
}
