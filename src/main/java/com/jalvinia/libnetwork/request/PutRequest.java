package com.jalvinia.libnetwork.request;

/**
 * Carries only the BaseRequest fields; its builder has no execute.
 */
public class PutRequest extends BaseRequest {

    /**
     * Handed out by NetworkManager.newPutBuilder; nothing builds a PUT yet.
     */
    public static class PutBuilder extends BaseBuilder<PutBuilder> {
    }
}
