/*
 * Passes the interface name and result class unchanged to ObjectObserver and adds no behavior.
 */
package com.brivitor.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

public abstract class HuoshuObserver<T> extends ObjectObserver<T> {

    public HuoshuObserver(@Nullable String interfaceName, Class<T> type) {
        super(interfaceName, type);
    }


}
