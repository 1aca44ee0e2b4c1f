package com.brivitor.bizlibrary.uibase.dialog.config;

/**
 * Dialog config with a text message as its content.
 */
public class MessageDialogConfig extends BaseDialogConfig<MessageDialogConfig> {
    private String content;

    /**
     * Returns MessageDialogConfig, as the inherited setters do here, so setters chain in any
     * order.
     */
    public MessageDialogConfig setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
