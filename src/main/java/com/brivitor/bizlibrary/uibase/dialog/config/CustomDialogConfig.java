package com.brivitor.bizlibrary.uibase.dialog.config;

/**
 * Dialog config whose content is a view of the caller's (see CustomTemplate).
 */
public class CustomDialogConfig extends BaseDialogConfig<CustomDialogConfig> {
}
