/*
 * Callbacks through which main-screen state is pushed to a host: reward tips, renewal button
 * visibility, grid rows, red dot, service navigation, festival icon and list refresh.
 */
package com.brivitor.basic.listener;

public interface MainUpdateBtnInfoCallback {
    void showVideoRewardTip(int sendCount);

    void showOrHideRenewalBtn(boolean show, String payDay, boolean isOftenType,
                              boolean bPermanentOrder);

    void checkAndSetPadGridRow(int rows);

    void hideGameRedDot();

    void jump2Service();

    void setManageBtnCloseState(boolean canRequest);

    void getFestivalIconInfo();

    void padListRefresh();

    void showOrHidePadFiller(boolean show);

}
