/*
 * Fluent wrapper that fills a Bundle, dispatching each value on its runtime type to the matching
 * typed put method. build returns the same Bundle instance, so later param calls still change it.
 */
package com.brivitor.basic;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivitor.libcommon.commonutil.Rlog;

import java.io.Serializable;

public class BundleBuilder {
    private Bundle params;

    public BundleBuilder() {
        params = new Bundle();
    }

    public BundleBuilder param(String key, Object value) {
        // Null or empty keys are ignored and the value is not stored.
        if (TextUtils.isEmpty(key))
            return this;
        // Order matters: a String matches before CharSequence, and an object that is both
        // Parcelable and Serializable goes to putParcelable. A Short or Character matches none of
        // the earlier checks and is stored through putSerializable.
        if (value instanceof Integer)
            params.putInt(key, (Integer) value);
        else if (value instanceof String)
            params.putString(key, (String) value);
        else if (value instanceof Double)
            params.putDouble(key, (Double) value);
        else if (value instanceof Float)
            params.putFloat(key, (Float) value);
        else if (value instanceof Long)
            params.putLong(key, (Long) value);
        else if (value instanceof Boolean)
            params.putBoolean(key, (Boolean) value);
        else if (value instanceof Byte)
            params.putByte(key, (Byte) value);
        else if (value instanceof CharSequence)
            params.putCharSequence(key, (CharSequence) value);
        else if (value instanceof Parcelable)
            params.putParcelable(key, (Parcelable) value);
        else if (value instanceof Serializable)
            params.putSerializable(key, (Serializable) value);
        else if (value != null) {
            // A null value is skipped silently; any other unmatched type is logged and not stored.
            Rlog.e("BundleBuilder", "BundleBuilder No defined data types : " + value.toString());
        }
        return this;
    }

    /**
     * Returns the internal Bundle itself, not a copy.
     */
    public Bundle build() {
        return this.params;
    }
}
