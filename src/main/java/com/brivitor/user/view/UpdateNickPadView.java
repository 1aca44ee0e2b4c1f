package com.brivitor.user.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.user.presenter.ModifyPresenter;

//更新昵称、Pad 统一视图接口
public interface UpdateNickPadView extends IBaseView<ModifyPresenter> {
    /**
     * 更新昵称成功后的回调
     *
     * @param updateNickSuccess 成功后返回的msg
     */
    void updateNickSuccess(String updateNickSuccess);

    /**
     * 更新昵称失败后的回调
     *
     * @param updateNickFail 失败后后返回的msg
     */
    void updateNickFail(String updateNickFail);

    /**
     * 更新昵称错误回调
     *
     * @param object 请求错误信息
     */
    void updateNickErrorCode(JSONObject object);


    /**
     * 更新Pad成功后的回调
     *
     * @param updatePadSuccess 成功后返回的msg
     */
    void updatePadSuccess(String updatePadSuccess);

    /**
     * 更新Pad失败后的回调
     *
     * @param updatePadSuccess 失败后后返回的msg
     */
    void updatePadFail(String updatePadSuccess);

    /**
     * 更新Pad错误回调
     *
     * @param object 请求错误信息
     */
    void updatePadErrorCode(JSONObject object);


}
