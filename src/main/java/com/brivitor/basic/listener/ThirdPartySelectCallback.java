/*
 * Holds the entered-Wx flag and the third-party login click state, and forwards activity results
 * to a dialog.
 */
package com.brivitor.basic.listener;

import android.content.Intent;

public interface ThirdPartySelectCallback {
    void setEnteredWx(boolean isWx);

    boolean isEnteredWx();

    void setThirdLoginClicked(boolean isClick);

    void onActivityResultForDialog(int requestCode, int resultCode, Intent data);
}
