package com.brivitor.libcommon.uiutil.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes its messages to an owner (screen, presenter, adapter) held
 * only weakly, so pending messages do not keep a closed screen alive; once the owner is gone the
 * messages are dropped. The owner implements IMsgCallback; T is the type the owner is kept as.
 */
public class BaseOuterHandler<T> extends Handler {

    public interface IMsgCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<T> owner;

    public BaseOuterHandler(T owner) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // creates the handler or sends to it.
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T callback = owner.get();
        // A message is dropped without notice when the owner has been collected or does not
        // implement IMsgCallback.
        if (callback instanceof IMsgCallback) {
            ((IMsgCallback) callback).handleMessage(msg);
        }
    }
}
