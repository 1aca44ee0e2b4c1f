/*
 * Pairs a user-info presenter, whose one call requests the info, with a view. The view accepts the
 * UserInfo on success, a message on failure, or a message for the logged-out case.
 */
package com.brivitor.user.presenter;

import com.brivitor.basic.bean.UserInfo;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;

public interface UserInfoContract {
    interface UserInfoView extends IBaseView<UserInfoPresenter>{

        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg);
        void getUserInfoLoginOut(String msg);

    }

    abstract class UserInfoPresenter extends AbsPresenter<UserInfoView>{
        public abstract void requestUserInfo();
    }
}
