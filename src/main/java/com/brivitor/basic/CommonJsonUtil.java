/*
 * Converts server JSON responses into beans. Each method reads the "resultInfo" object from the
 * given response and copies its fields into a RefundInfoBean or a GrantBean. Neither method
 * throws: when any step fails, the method returns null, so callers must null-check the result. The
 * two methods share no state.
 */
package com.brivitor.basic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.GrantBean;
import com.brivitor.basic.bean.RefundInfoBean;
import com.brivitor.basic.bean.StandardDto;
import com.brivitor.basic.global.ApiParseException;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;

import java.util.ArrayList;

public class CommonJsonUtil {



    /**
     * 解析超级会员退款
     */
    public static RefundInfoBean parseSuperVipRefund(JSONObject json) {
        // The result stays null unless every read before the constructor succeeds; any exception
        // is swallowed by the empty catch below.
        RefundInfoBean refundInfoBean = null;
        try {
            JSONObject jsonObject = json.getJSONObject("resultInfo");
            // getInteger returns a boxed Integer. A missing key gives null, and unboxing it into
            // int throws, so the whole parse returns null.
            int useDay = jsonObject.getInteger("useDay");    // 可用天数
            int svipRealFee = jsonObject.getInteger("svipRealFee");    // 服务费
            int returnFee = jsonObject.getInteger("returnFee");    // 退款
            String buyTime = jsonObject.getString("buyTime");    // 购买时间
            String bankName = jsonObject.getString("bankName");    // 开户银行
            String bankUsername = jsonObject.getString("bankUsername");  //银行账户姓名
            String bankCard = jsonObject.getString("bankCard");    // 银行卡号
            String contactPhone = jsonObject.getString("contactPhone");  //联系方式
            String securePwd = jsonObject.getString("securePwd");    //个人安全密码
            // getIntValue and getBooleanValue return primitives directly, so a missing userPadId
            // or expire key reads as 0 or false instead of aborting the parse.
            int userPadId = jsonObject.getIntValue("userPadId");
            boolean expire = jsonObject.getBooleanValue("expire");
            String autoRenew = jsonObject.getString("autoRenew");
            JSONArray standardDtos = jsonObject.getJSONArray("standardDtos");
            int refundStatus = JsonParser.parserInteger(jsonObject.getIntValue("refundStatus"), -2);
            String handleOpinion = JsonParser.parserString(jsonObject.getString("handleOpinion"), "");
            String refundApplyTime = JsonParser.parserString(jsonObject.getString("refundApplyTime"), "");
            ArrayList<StandardDto> list = new ArrayList<>();
            // Each standardDtos element becomes one StandardDto, in array order, with useDays and
            // chargeStandard kept as strings. If the array is absent, the call to size throws and
            // the method returns null.
            for (int i = 0; i < standardDtos.size(); i++) {
                JSONObject standardJson = standardDtos.getJSONObject(i);
                String chargeStandard = standardJson.getString("chargeStandard");
                String useDays = standardJson.getString("useDays");
                StandardDto standardDto = new StandardDto(useDays, chargeStandard);
                list.add(standardDto);
            }
            // The arguments are positional and ordered differently from the reads above: expire,
            // userPadId and autoRenew come first. Any change must match RefundInfoBean's
            // constructor exactly.
            refundInfoBean = new RefundInfoBean(expire, userPadId, autoRenew, useDay, svipRealFee, returnFee, buyTime, bankName, bankUsername, bankCard, contactPhone, securePwd, refundStatus, handleOpinion, refundApplyTime, list);
        } catch (Exception e) {

        }

        return refundInfoBean;
    }

    /**
     * 解析grant授权信息
     */
    public static GrantBean grantInfo(JSONObject json) {
        GrantBean grantBean = null;
        try {
            JSONObject jsonObject = json.getJSONObject("resultInfo");
            // A missing resultInfo is raised as ApiParseException, but the catch below absorbs it
            // like any other exception, so the caller still just receives null.
            if (null == jsonObject) {
                throw new ApiParseException("parse task error with KEY resultInfo");
            }
            String grantCode = jsonObject.getString("grantCode");
            String grantAccount = jsonObject.getString("grantAccount");
            String grantCodeExpireStatus = jsonObject.getString("grantCodeExpireStatus");
            String grantCodeExpireTime = jsonObject.getString("grantCodeExpireTime");
            String grantExpireTime = jsonObject.getString("grantExpireTime");
            String grantCodeStatus = jsonObject.getString("grantCodeStatus");
            String grantMode = jsonObject.getString("grantMode");
            String grantOperate = jsonObject.getString("grantOperate");
            String grantStatus = jsonObject.getString("grantStatus");
            String grantPadType = jsonObject.getString("grantPadType");
            // grantExpireTime is passed after grantStatus, not in the order the fields were read,
            // so this order must track GrantBean's constructor.
            grantBean = new GrantBean(grantCode, grantAccount, grantCodeExpireStatus, grantCodeExpireTime, grantCodeStatus, grantMode, grantOperate, grantStatus, grantExpireTime, grantPadType);
        } catch (Exception e) {

        }
        return grantBean;
    }
}
