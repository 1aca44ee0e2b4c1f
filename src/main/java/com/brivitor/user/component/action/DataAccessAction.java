/*
 * Reads and writes fields of the user data kept by UserInfoManager on behalf of other components.
 * purpose_name picks the field. operate_name equal to "put" writes the key_item_request parameter,
 * and any other value, absent included, reads. Reads send the value as a success result under
 * key_get_item_result; writes send an empty success, or an error when the request item is null.
 * The method returns false in every case, including the early exits.
 */
package com.brivitor.user.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.user.manager.UserInfoManager;

public class DataAccessAction implements UserAction {
    @Override
    public boolean handle(CC componentCaller) {
        // Without a purpose the call ends with no result sent.
        String purpose = (String) componentCaller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }
        String operate = (String) componentCaller.getParamItem("operate_name");
        // Calling equals on the literal keeps a null operate from throwing and makes it a read.
        boolean put = "put".equals(operate);
        Object requestItem = componentCaller.getParamItem("key_item_request");
        // Purpose names must match exactly; an unknown one leaves the switch with no result sent.
        switch (purpose) {
            case "user_info": {
                if (put) {
                    // The instanceof test also rules out null, so any item that is not a UserInfo
                    // gets the error result.
                    if (null != requestItem && requestItem instanceof UserInfo) {
                        UserInfoManager.getInstance().setUserInfo((UserInfo) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item userInfo is null"));
                    }
                } else {
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", UserInfoManager.getInstance().getUserInfo()));
                }
            }
            break;
            case "user_bind_phone": {
                if (put) {
                    if (null != requestItem) {
                        // String.valueOf accepts any non-null item, so an Integer 138 is stored as
                        // the text "138".
                        UserInfoManager.getInstance().setBindPhone(String.valueOf(requestItem));
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item bindPhone is null"));
                    }
                } else {
                    String phone = UserInfoManager.getInstance().getBindPhone();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", phone));
                }
            }
            break;
            case "is_fist_login": {
                if (put) {
                    if (null != requestItem) {
                        // The cast unboxes, so the item must be an Integer; a Long or a String
                        // throws here instead of sending an error result.
                        UserInfoManager.getInstance().setFirstLogin((int) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item isFistLogin is null"));
                    }
                } else {
                    int isFistLogin = UserInfoManager.getInstance().getFirstLogin();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", isFistLogin));
                }
            }
            break;
            case "apply_type": {
                if (put) {
                    if (null != requestItem) {
                        // The same Integer unboxing as for the first-login field applies here.
                        UserInfoManager.getInstance().setApplyType((int) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item applyType is null"));
                    }
                } else {
                    int applyType = UserInfoManager.getInstance().getApplyType();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", applyType));
                }
            }
            break;
            case "apply_info": {
                if (put) {
                    if (null != requestItem) {
                        // The item must be a String; any other type throws at the cast.
                        UserInfoManager.getInstance().setApplyInfo((String) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item applyInfo is null"));
                    }
                } else {
                    String applyInfo = UserInfoManager.getInstance().getApplyInfo();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", applyInfo));
                }
            }
            break;
            case "is_third_party": {
                if (put) {
                    if (null != requestItem) {
                        // The unboxing cast accepts only a Boolean item.
                        UserInfoManager.getInstance().setThirdParty((boolean) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item isThirdParty is null"));
                    }
                } else {
                    boolean isThirdParty = UserInfoManager.getInstance().isThirdParty();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", isThirdParty));
                }
            }
            break;
            case "customerBadge": {
                if (put) {
                    if (null != requestItem) {
                        // Like apply_info, this needs a String item.
                        UserInfoManager.getInstance().setCustomerBadge((String) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item customerBadge is null"));
                    }
                } else {
                    String customerBadge = UserInfoManager.getInstance().getCustomerBadge();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", customerBadge));
                }
            }
            break;
            case "is_event_dialog_show": {
                if (put) {
                    if (null != requestItem) {
                        // The unboxing cast accepts only a Boolean item.
                        UserInfoManager.getInstance().setEventDialogShow((boolean) requestItem);
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(componentCaller.getCallId(), CCResult.error("request item thirdOpenId is null"));
                    }
                } else {
                    boolean isEventDialogStatue = UserInfoManager.getInstance().isEventDialogShow();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", isEventDialogStatue));
                }
            }
            break;
            // Only reads are served; a put is acknowledged with success but stores nothing.
            case "user_nick_name":
                if(!put){
                    String nickName = UserInfoManager.getInstance().getNickName();
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success("key_get_item_result", nickName));
                }else{
                    CC.sendCCResult(componentCaller.getCallId(), CCResult.success());
                }
                break;

        }
        // false is returned even when a result was already sent above.
        return false;
    }

    @Override
    public String getName() {
        return "data_access";
    }
}
