/*
 * Declares PersonalDataFragment's presenter: fetching the user data, sending an updated
 * UserDataBean, and cancelling a pending request.
 */
package com.brivitor.user.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.user.bean.UserDataBean;
import com.brivitor.user.view.impl.PersonalDataFragment;

public abstract class PersonalDataPresenter extends AbsPresenter<PersonalDataFragment>{
    public abstract void requestUserData();
    public abstract void updateUserData(UserDataBean userDataBean);
    public abstract void cancelRequest();
}
