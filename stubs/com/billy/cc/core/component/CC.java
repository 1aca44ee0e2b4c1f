// Working replacement for the CC component router (com.billy.cc.core.component.CC), in-process only:
// components are registered by name (registerComponent, called by the Application), a call runs the
// named component's onCall and ends when the component sends its result through sendCCResult.
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {

    /**
     * How long a synchronous call waits for a component that answers later (onCall returned true).
     */
    static final long SYNC_TIMEOUT_MS = 2000;

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static Context application;
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger CALL_INDEX = new AtomicInteger();

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;
    private CCResult result;
    private IComponentCallback callback;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        callId = componentName + ":" + CALL_INDEX.incrementAndGet();
    }

    /**
     * The application context that a call made without one runs with.
     */
    public static void init(Context app) {
        application = app.getApplicationContext();
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /**
     * Ends the running call with this id; a result for a call that already ended is dropped.
     */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : RUNNING.remove(callId);
        if (cc != null) {
            cc.finish(result == null ? CCResult.error("null result") : result);
        }
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    public String getActionName() {
        return actionName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /**
     * Runs the component on this thread and returns its result.
     */
    public CCResult call() {
        start();
        synchronized (this) {
            // The wait is always SYNC_TIMEOUT_MS, because this Builder has no setTimeout. The CC
            // library lets each call set its own timeout.
            long end = System.currentTimeMillis() + SYNC_TIMEOUT_MS;
            long left;
            while (result == null && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        sendCCResult(callId, CCResult.error("timeout waiting for component:" + componentName));
        return result;
    }

    /**
     * Runs the component later on the main thread; the caller does not wait.
     */
    public void callAsync() {
        new Handler(Looper.getMainLooper()).post(this::start);
    }

    public void callAsyncCallbackOnMainThread(IComponentCallback callback) {
        this.callback = callback;
        callAsync();
    }

    private void start() {
        RUNNING.put(callId, this);
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            sendCCResult(callId, CCResult.error("has not support for component:" + componentName));
            return;
        }
        if (!component.onCall(this)) {
            // A component answering synchronously has sent its result by now.
            sendCCResult(callId, CCResult.error("component did not send a result:" + componentName));
        }
    }

    private void finish(CCResult ccResult) {
        synchronized (this) {
            result = ccResult;
            notifyAll();
        }
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onResult(this, ccResult);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(this, ccResult));
            }
        }
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
