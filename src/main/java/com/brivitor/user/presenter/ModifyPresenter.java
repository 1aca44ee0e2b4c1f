/*
 * Declares ModifyActivity's presenter. modify takes a type string and its new value, and submit
 * takes a code.
 */
package com.brivitor.user.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.activity.ModifyActivity;

public abstract class ModifyPresenter extends AbsPresenter<ModifyActivity> {

    public abstract void modify(String type, String newValue);
    public abstract void submit(String code);

}
