/*
 * Declares ModifyUserFragment's presenter: showing a given Fragment together with a username and
 * password, and checking login from a CheckLoginRequestBean.
 */
package com.brivitor.user.presenter;

import android.support.v4.app.Fragment;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.view.impl.ModifyUserFragment;

public abstract class ModifyUserPresenter extends AbsPresenter<ModifyUserFragment> {
    public abstract void showFragment(Fragment fragment, String userName,String password);
    public abstract void checkLogin(CheckLoginRequestBean checkLoginRequestBean);
}
