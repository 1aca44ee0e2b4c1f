package com.brivitor.share;

/**
 * Holds the callback of the next share for callers that cannot pass it with the intent; the share
 * screen takes it once.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();
    /**
     * Only one callback is held; setting another before the share screen opens replaces it.
     */
    private ShareCallback callback;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the callback and forgets it.
     */
    ShareCallback takeCallback() {
        // Take-once semantics: a callback reaches at most one share screen.
        ShareCallback current = callback;
        callback = null;
        return current;
    }
}
