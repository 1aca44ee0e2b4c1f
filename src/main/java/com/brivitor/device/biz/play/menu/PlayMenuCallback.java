package com.brivitor.device.biz.play.menu;

/**
 * What the play screen's float menus (the function menu, its "more" menus and the professional
 * "more" menu) ask of the play screen.
 */
public interface PlayMenuCallback {

    /**
     * Centre of the float button on the screen (x, y): the menus grow from it and shrink back to it.
     */
    float[] getFloatPosition();

    /**
     * Called when one of these menus closes.
     */
    void onMenuDismiss();

    void onCustomServiceClick();

    void onClipboardClick();

    void onQualityClick();

    /**
     * Blocks or unblocks what the viewers of a shared screen see.
     */
    void onWatchSwitchClick();

    /**
     * Leaves the float menus for professional mode.
     */
    void onProfessionalModeClick();

    void onUploadClick();

    void onRebootClick();

    void onKeyboardClick();

    void onExitClick();

    void onHomeClick();

    void pressBack();

    void showRecentTasks();

    void showPadInfo();

    void showLineSelector();

    void onScreenShareClick();

    void onLineClick();

    void onPadNameClick();

    void onMoreClick();
}
