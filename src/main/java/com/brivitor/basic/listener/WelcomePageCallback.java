/*
 * Single callback asking for a login check with a third-party request bean.
 */
package com.brivitor.basic.listener;

import com.brivitor.basic.bean.CheckLoginRequestBean;

public interface WelcomePageCallback {
    void checkLoginForThirdParty(CheckLoginRequestBean requestBean);
}
