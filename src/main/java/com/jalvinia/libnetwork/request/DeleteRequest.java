package com.jalvinia.libnetwork.request;

/**
 * Carries only the BaseRequest fields; its builder has no execute.
 */
public class DeleteRequest extends BaseRequest {

    /**
     * Handed out by NetworkManager.newDeleteBuilder; nothing builds a DELETE yet.
     */
    public static class DeleteBuilder extends BaseBuilder<DeleteBuilder> {
    }
}
