/*
 * Lets a pad helper ask its host to load or refresh pad data, check whether the host is alive,
 * reach its fragment or share a pad screen.
 */
package com.brivitor.device.helper;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;

public interface PadCallback {

    void getPadInfoByUserPadId(String userPadId);

    void padRefresh();

    boolean isHostSurvival();

    BaseFragment getFragment();

    void padScreenShare(PadBean pad);
}
