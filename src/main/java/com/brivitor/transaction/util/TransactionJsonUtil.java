/*
 * Converts fastjson response objects from the transaction endpoints into the app's bean types for
 * grants, coupons, orders, packages, wallet goods, pay modes and related screens. Most methods
 * read the "resultInfo" key. They either walk its array field by field or hand its JSON text to
 * fastjson or Gson for typed binding. List parsers fill a list the caller owns, so the caller
 * keeps the same reference and sees the new contents. Single-object parsers return a bean or null,
 * and the switch parser returns -1. Nearly every method catches Exception, so a malformed response
 * leaves a list unchanged, empty or partly filled, or gives a null result, rather than throwing.
 */
package com.brivitor.transaction.util;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.brivitor.basic.bean.ExchangeRedBean;
import com.brivitor.basic.bean.GrantBean;
import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PayMode;
import com.brivitor.basic.global.ApiParseException;
import com.brivitor.basic.gson.GsonFactory;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.brivitor.transaction.add.model.BankAccountInfo;
import com.brivitor.transaction.add.model.RequestItem;
import com.brivitor.transaction.bean.TariffPackageInfo;
import com.brivitor.transaction.bean.TransactionRecordBean;
import com.brivitor.transaction.bean.WalletGoodsBean;
import com.brivitor.transaction.bean.WalletRechargeOrderStateBean;
import com.brivitor.transaction.purchase.bean.AutoRenewalPadBean;
import com.brivitor.transaction.purchase.bean.CommodityFunctionBean;
import com.brivitor.transaction.purchase.bean.CommodityTypeBean;
import com.brivitor.transaction.purchase.bean.CouponBean;
import com.brivitor.transaction.purchase.bean.FlowBean;
import com.brivitor.transaction.purchase.bean.OrderBean;
import com.brivitor.transaction.purchase.bean.OrderConfirmBean;
import com.brivitor.transaction.purchase.bean.PayPackage;
import com.brivitor.transaction.purchase.bean.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so the parsers share no state and may be called in any
 * order; each one works only on the JSONObject it is given and the output list passed in.
 */
public class TransactionJsonUtil {

    //解析赠送设备列表
    public static void parseGrantList(JSONObject response, List<GrantListBean> beans) {
        // Each array element must carry a nested "grantInfo" object. Its fields become a
        // GrantBean, which is wrapped with the pad-level fields into one GrantListBean per
        // element. Every failure is swallowed here without logging.
        try {
            JSONArray arrays = response.getJSONArray("resultInfo");
            // fastjson returns null for a missing key, and the exception thrown here is caught
            // below. Because this happens before clear(), the caller's list keeps its old
            // contents.
            if (arrays == null) {
                throw new ApiParseException("parse pad list error with KEY padList");
            } else {
                // The list is cleared only once the array is known to exist, so a later failure
                // leaves it holding just the elements parsed before that point.
                beans.clear();
                for (int i = 0; i < arrays.size(); i++) {
                    JSONObject object = arrays.getJSONObject(i);
                    // getLong and getInteger give null for absent keys, and these nulls are passed
                    // into the bean unchanged.
                    Long expireTime = object.getLong("expireTime");
                    Integer leftRecoveryDays = object.getInteger("leftRecoveryDays");
                    Integer leftOnlineTime = object.getInteger("leftOnlineTime");
                    Integer leftControlTime = object.getInteger("leftControlTime");
                    Integer leftTimeInHour = object.getInteger("leftTimeInHour");
                    Integer leftTimeInMinute = object.getInteger("leftTimeInMinute");
                    String padCode = object.getString("padCode");
                    String padName = object.getString("padName");
                    String recoveryStatus = object.getString("recoveryStatus");
                    // A missing "grantInfo" makes the next line throw NullPointerException. That
                    // ends the loop early, with earlier elements already added.
                    JSONObject grantInfo = object.getJSONObject("grantInfo");
                    String grantCode = grantInfo.getString("grantCode");
                    String grantAccount = grantInfo.getString("grantAccount");
                    String grantCodeExpireStatus = grantInfo.getString("grantCodeExpireStatus");
                    String grantCodeExpireTime = grantInfo.getString("grantCodeExpireTime");
                    String grantExpireTime = grantInfo.getString("grantExpireTime");
                    String grantCodeStatus = grantInfo.getString("grantCodeStatus");
                    String grantMode = grantInfo.getString("grantMode");
                    String grantOperate = grantInfo.getString("grantOperate");
                    String grantStatus = grantInfo.getString("grantStatus");
                    String grantPadType = grantInfo.getString("grantPadType");
                    GrantBean grantBean = new GrantBean(grantCode, grantAccount, grantCodeExpireStatus,
                            grantCodeExpireTime, grantCodeStatus, grantMode, grantOperate, grantStatus,
                            grantExpireTime, grantPadType);
                    GrantListBean bean = new GrantListBean(expireTime, leftRecoveryDays, leftOnlineTime,
                            leftControlTime, leftTimeInHour, leftTimeInMinute, padCode, padName, recoveryStatus,
                            grantBean);
                    beans.add(bean);
                }
            }
        } catch (Exception e) {
        }
    }

    //解析优惠券列表
    public static void parseCouponList(JSONObject response, @NonNull List<CouponBean> beans) {
        try {
            // The list is cleared before the lookup. A missing "resultInfo" then leaves the list
            // empty rather than stale, because the null array throws at size().
            beans.clear();
            JSONArray array = response.getJSONArray("resultInfo");
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                String couponCode = object.getString("couponCode");
                String couponCondition = object.getString("couponCondition");
                String couponEndTime = object.getString("couponEndTime");
                String couponName = object.getString("couponName");
                String couponStartTime = object.getString("couponStartTime");
                String couponType = object.getString("couponType");
                String couponMoney =object.getString("couponMoney");
                // The constructor takes start time before name, which is not the order of the
                // reads above, so match new fields against the CouponBean parameter list.
                CouponBean bean = new CouponBean(couponCode, couponCondition, couponEndTime,
                        couponStartTime, couponName, couponType, couponMoney);
                beans.add(bean);
            }
        } catch (Exception e) {

        }
    }

    //解析提现用户配置接口，返回银行账号信息
    public static BankAccountInfo parseBankAccount(JSONObject response) {
        BankAccountInfo resultInfo;
        try {
            // A missing "resultInfo" gives null here and makes the first getString throw, so the
            // method returns null. A missing inner key only becomes a null field.
            JSONObject object = response.getJSONObject("resultInfo");
            String bankName = object.getString("bankName");
            String bankUsername = object.getString("bankUsername");
            String bankCard = object.getString("bankCard");
            String contactPhone = object.getString("contactPhone");
            String securePwd = object.getString("securePwd");
            resultInfo = new BankAccountInfo(bankName, bankUsername, bankCard, contactPhone, securePwd);
        } catch (Exception e) {
            // Every parse failure is reported only as null, so callers must null-check before
            // using the account data.
            return null;
        }
        return resultInfo;
    }

    /**
     * Builds one OrderConfirm from the "resultInfo" object, passing most reads through JsonParser
     * helpers with "" or 0 as the fallback argument. On any failure, including an absent
     * "resultInfo", it logs the exception message and returns null.
     */
    public static OrderConfirm parseOrderConfirm(JSONObject response) {
        OrderConfirm resultInfo;
        try {
            JSONObject responseElement = response.getJSONObject("resultInfo");
            if (responseElement == null) {
                throw new ApiParseException("parse order list error with KEY resultInfo");
            } else {
                String orderId = JsonParser.parserString(responseElement.getString("orderId"), "");
                String goodsName = JsonParser.parserString(responseElement.getString("goodsName"), "");
                String orderBizType = JsonParser.parserString(responseElement.getString("orderBizType"), "");
                String klDefaultCouponCode = JsonParser.parserString(responseElement.getString("defaultCouponCode"), "");
                int goodsId = JsonParser.parserInteger(responseElement.getInteger("goodsId"), 0);
                int orderPrice = JsonParser.parserInteger(responseElement.getInteger("orderPrice"), 0);
                int favourableFee = JsonParser.parserInteger(responseElement.getInteger("favourableFee"), 0);
                int expiredTime = JsonParser.parserInteger(responseElement.getInteger("expiredTime"), 0);
                String favourableType = JsonParser.parserString(responseElement.getString("favourableType"), "");
                String orderCreateTime = JsonParser.parserString(responseElement.getString("orderCreateTime"), "");
                String padCode = JsonParser.parserString(responseElement.getString("padCode"), "");
                int couponNum = JsonParser.parserInteger(responseElement.getInteger("couponNum"), 0);
                int walletAmount = JsonParser.parserInteger(responseElement.getInteger("walletAmount"), 0);
                int realFee = JsonParser.parserInteger(responseElement.getInteger("realFee"), 0);
                int autoRenewal = JsonParser.parserInteger(responseElement.getInteger("autoRenewal"), 0);
                int renewalPrice = JsonParser.parserInteger(responseElement.getInteger("renewalPrice"), 0);
                // getIntValue yields 0 for a missing key, so an absent status reads the same as a
                // status of 0; "shareStatus" below behaves the same way.
                int orderStatus = responseElement.getIntValue("orderStatus");
                String statusStr = JsonParser.parserString(responseElement.getString("orderStatusStr"), "");

                int shareStatus = responseElement.getIntValue("shareStatus");
                String shareCode = JsonParser.parserString(responseElement.getString("shareCode"), "");

                // The argument order differs from the read order; padCode, for example, is second
                // here. New fields must be matched against the OrderConfirm parameter list, not
                // against this block.
                resultInfo = new OrderConfirm(orderBizType, padCode, goodsName, orderPrice, orderId,
                        orderCreateTime, couponNum, goodsId, klDefaultCouponCode, favourableFee, favourableType,
                        expiredTime, walletAmount, realFee, autoRenewal, renewalPrice, shareStatus, shareCode,
                        orderStatus, statusStr);
                return resultInfo;
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return null;
    }


    //解析商品列表
    public static void parseCommodityTypes(JSONObject response, List<CommodityTypeBean> typeBeans,
                                           boolean isOffSwitch) {
        // The list is cleared outside the try, so a failure at any later point leaves only the
        // types parsed before it.
        typeBeans.clear();
        try {
            JSONArray array = response.getJSONArray("resultInfo");
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Unboxing into int throws NullPointerException when "typeId" is absent, which
                // aborts all remaining types. "reorder" and the per-info "infoId" and "reorder"
                // behave the same way.
                int typeId = object.getInteger("typeId");
                String typeName = object.getString("typeName");
                String typeDesc = object.getString("typeDesc");
                String btnTitle = object.getString("btnTitle");
                int reorder = object.getInteger("reorder");
                String isDefaultChoice = object.getString("isDefaultChoice");
                // Each type gets a fresh list, so every CommodityTypeBean owns its own function
                // entries.
                List<CommodityFunctionBean> functionBeans = new ArrayList<>();
                functionBeans.clear();
                // A missing "infos" array makes infos.size() throw, which ends the whole parse at
                // this type.
                JSONArray infos = object.getJSONArray("infos");
                for (int j = 0; j < infos.size(); j++) {
                    JSONObject infoObj = infos.getJSONObject(j);
                    int infoId = infoObj.getInteger("infoId");
                    String infoName = infoObj.getString("infoName");
                    String infoContent = infoObj.getString("infoContent");
                    String infoIcon = infoObj.getString("infoIcon");
                    String infoColor = infoObj.getString("infoColor");
                    int infoReorder = infoObj.getInteger("reorder");
                    Integer freeUseLimit = JsonParser.parserInteger(infoObj.getInteger("freeUseLimit"), 0);
                    CommodityFunctionBean commodityFunctionBean = new CommodityFunctionBean(infoId, infoName,
                            infoContent, infoIcon, infoColor, infoReorder, freeUseLimit);
                    functionBeans.add(commodityFunctionBean);

                }
                // With the switch on, only type ids 0, 1, 3 and 5 are kept. For example, ids 0, 2
                // and 5 yield two beans, for 0 and 5. With the switch off, every type is kept.
                // Functions are still parsed for filtered-out types and then dropped.
                if (isOffSwitch) {
                    if (typeId == 0 || typeId == 3 || typeId == 1 || typeId == 5) {
                        CommodityTypeBean commodityTypeBean = new CommodityTypeBean(typeId, typeName,
                                typeDesc, btnTitle, reorder, isDefaultChoice, functionBeans);
                        typeBeans.add(commodityTypeBean);
                    }
                } else {
                    CommodityTypeBean commodityTypeBean = new CommodityTypeBean(typeId, typeName,
                            typeDesc, btnTitle, reorder, isDefaultChoice, functionBeans);
                    typeBeans.add(commodityTypeBean);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null for a null response, for a missing "resultInfo" (the first getString then
     * throws) or for any other failure. orderPrice reads as 0 when absent, because getIntValue
     * returns a primitive.
     */
    public static WalletRechargeOrderStateBean parseWalletRechargeOrderState(JSONObject response) {
        if (response == null) {
            return null;
        }
        WalletRechargeOrderStateBean walletRechargeOrderStateBean;
        try {
            JSONObject resultInfo = response.getJSONObject("resultInfo");
            String createTime = resultInfo.getString("createTime");
            String finishTime = resultInfo.getString("finishTime");
            String orderStatus = resultInfo.getString("orderStatus");
            String orderStatusStr = resultInfo.getString("orderStatusStr");
            int orderPrice = resultInfo.getIntValue("orderPrice");
            walletRechargeOrderStateBean = new WalletRechargeOrderStateBean(createTime, finishTime,
                    orderPrice, orderStatusStr, orderStatus);
        } catch (Exception e) {
            return null;
        }
        return walletRechargeOrderStateBean;
    }


    //获取套餐信息
    public static void parsePayPackages(JSONObject result, @NonNull List<PayPackage> vips,
                                        @NonNull List<PayPackage> gvips, @NonNull List<PayPackage> svips) {
        try {
            // Despite the @NonNull annotations, each list is null-checked. A null list is neither
            // cleared nor filled, so a caller can pass null for a tier it does not need.
            if (vips != null) {
                vips.clear();
            }
            if (svips != null) {
                svips.clear();
            }
            if (gvips != null) {
                gvips.clear();
            }
            JSONArray arrays = result.getJSONArray("resultInfo");
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                Integer goodsId = object.getInteger("goodsId");
                String goodsName = object.getString("goodsName");
                String goodsPriceShow = object.getString("goodsPriceShow");
                // getFloatValue gives 0 when the key is absent, while getInteger leaves goodsId
                // and rbcAmount null.
                float goodsPrice = object.getFloatValue("goodsPrice");
                Integer originalGoodsPrice =
                        JsonParser.parserInteger(object.getInteger("originalGoodsPrice"), 0);
                String activityImg =
                        JsonParser.parserString(object.getString("activityImg"), "");
                String goodsDesc = object.getString("goodsDesc");
                String goodsType = object.getString("goodsType");
                Integer rbcAmount = object.getInteger("rbcAmount");
                String goodsDetail = JsonParser.parserString(object.getString("goodsDetail"), "");
                String goodsOriginalMonthFee =
                        JsonParser.parserString(object.getString("goodsOriginalMonthFee"), "");
                String goodsMonthFee =
                        JsonParser.parserString(object.getString("goodsMonthFee"), "");
                String activityPriceShow =
                        JsonParser.parserString(object.getString("activityPriceShow"), "");
                String padTime = JsonParser.parserString(object.getString("padTime"), "");
                String onlineTime = JsonParser.parserString(object.getString("onlineTime"), "");
                // A missing "goodsType" makes the switch on a null String throw
                // NullPointerException, which stops the loop. The lists keep whatever was added
                // before that point. Codes other than "0", "2" and "4" are skipped.
                switch (goodsType) {
                    case "0"://vip
                        if (vips != null) {
                            Rlog.d("payPackage", "vip");
                            vips.add(new PayPackage(goodsId, goodsName, goodsPriceShow,
                                    goodsPrice, originalGoodsPrice, goodsDesc, rbcAmount, activityImg,
                                    goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                    activityPriceShow, padTime, onlineTime));
                        }
                        break;
                    // Type "2" goes to svips, the fourth parameter, and type "4" goes to gvips,
                    // the third. The parameter order therefore does not follow the type codes.
                    case "2"://svip
                        if (svips != null) {
                            Rlog.d("payPackage", "svip");
                            svips.add(new PayPackage(goodsId, goodsName, goodsPriceShow,
                                    goodsPrice, originalGoodsPrice, goodsDesc, rbcAmount, activityImg,
                                    goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                    activityPriceShow, padTime, onlineTime));
                        }
                        break;
                    case "4"://gvip
                        if (gvips != null) {
                            Rlog.d("payPackage", "gvip");
                            gvips.add(new PayPackage(goodsId, goodsName, goodsPriceShow,
                                    goodsPrice, originalGoodsPrice, goodsDesc, rbcAmount, activityImg,
                                    goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                    activityPriceShow, padTime, onlineTime));
                        }
                        break;
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Binds resultInfo.data to a list of OrderBean through Gson. The array is written back to JSON
     * text and parsed with a TypeToken, whose anonymous subclass keeps the List<OrderBean> element
     * type that erasure would otherwise lose.
     */
    public static List<OrderBean> parseOrderList(JSONObject response) {
        List<OrderBean> orderBeans;
        try {
            JSONObject responseElement = response.getJSONObject("resultInfo");
            if (responseElement == null) {
                throw new ApiParseException("parse order list error with KEY resultInfo");
            } else {
                JSONArray detailedItemArray = responseElement.getJSONArray("data");
                if (detailedItemArray == null) {
                    throw new ApiParseException("parse order list error with KEY data");
                } else {
                    // Serializing back to text lets Gson, rather than fastjson, apply the field
                    // mapping that GsonFactory configures.
                    String orderJson = detailedItemArray.toJSONString();
                    orderBeans = GsonFactory.getGson().fromJson(orderJson,
                            new TypeToken<List<OrderBean>>() {
                            }.getType());
                    return orderBeans;
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            // On failure the method returns a fresh empty list, so callers can iterate the result
            // without a null check on this path.
            orderBeans = new ArrayList<>();
        }
        return orderBeans;
    }

    //获取用红豆兑换的天数列表
    public static void parseExchangeRedList(JSONObject response, List<ExchangeRedBean> redBeans,
                                            String padGradeFilter) {
        try {
            // Reads the top-level "response" key, not "resultInfo". Without that key the method
            // does nothing and the list keeps its old contents.
            if (response.containsKey("response")) {
                JSONArray array = response.getJSONArray("response");
                if (array == null) {
                    throw new ApiParseException("parse task error with KEY response");
                } else {
                    redBeans.clear();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Integer days =
                                JsonParser.parserInteger(jsonObject.getInteger("days"), 0);
                        Integer rbcAmount =
                                JsonParser.parserInteger(jsonObject.getInteger("rbcAmount"), 0);
                        String padGrade =
                                JsonParser.parserString(jsonObject.getString("padGrade"), "");
                        // Only entries whose padGrade equals the filter are kept. With filter "A"
                        // and entries graded A, B and A, two beans result. Only days and rbcAmount
                        // are stored in each bean.
                        if (padGrade.equals(padGradeFilter)) {
                            ExchangeRedBean task = new ExchangeRedBean(days, rbcAmount);
                            redBeans.add(task);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    //解析交易记录
    public static void parseTransactionRecords(JSONObject response,
                                               @NonNull List<TransactionRecordBean> recordBeans) {
        try {
            JSONObject jsonObject = response.getJSONObject("resultInfo");
            JSONArray array = jsonObject.getJSONArray("walletRecordList");
            // The list is cleared after both lookups. A missing "resultInfo" throws at
            // getJSONArray before the clear and leaves the list unchanged. A missing
            // "walletRecordList" throws at size() after the clear and leaves the list empty.
            recordBeans.clear();
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                String recordType = object.getString("recordType");
                String recordTypeStr = object.getString("recordTypeStr");
                // getInteger leaves changeAmount null when absent, and that null is passed into
                // the bean as is.
                Integer changeAmount = object.getInteger("changeAmount");
                String createTime = object.getString("createTime");
                TransactionRecordBean bean = new TransactionRecordBean(recordType, recordTypeStr,
                        changeAmount, createTime);
                recordBeans.add(bean);
            }
        } catch (Exception e) {

        }
    }

    //支付渠道
    public static void parsePayModes(JSONObject response, @NonNull List<PayMode> payModes) {
        // Does nothing for a null response or one without "resultInfo", so the list stays as it
        // was.
        if (response != null) {
            if (response.containsKey("resultInfo")) {
                try {
                    payModes.clear();
                    // getString turns the stored value back into JSON text, and parseArray binds
                    // it to PayMode by field name. Because the list is already cleared, a binding
                    // failure leaves it empty.
                    payModes.addAll(JSONObject.parseArray(response.getString
                            ("resultInfo"), PayMode.class));
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
    }

    //解析提现红币商品
    public static void parseWalletGoodsList(JSONObject response, @NonNull List<WalletGoodsBean> list) {
        try {
            JSONArray arrays = response.getJSONArray("resultInfo");
            // The list is cleared before size() is called, so a missing "resultInfo" leaves it
            // empty and without the trailing entry.
            list.clear();
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                // getIntValue already returns a primitive, 0 for a missing key, before the value
                // reaches the JsonParser helper.
                Integer goodsId = JsonParser.parserInteger(object.getIntValue("goodsId"), 0);
                String goodsName = JsonParser.parserString(object.getString("goodsName"), "");
                String goodsPriceShow = JsonParser.parserString(object.getString("goodsPriceShow"), "");
                Integer goodsPrice = JsonParser.parserInteger(object.getIntValue("goodsPrice"), 0);
                Integer rbcAmount = JsonParser.parserInteger(object.getIntValue("rbcAmount"), 0);
                String activityImg = JsonParser.parserString(object.getString("activityImg"), "");
                String couponName = JsonParser.parserString(object.getString("couponName"), "");
                String walletAccount = JsonParser.parserString(object.getString("walletAccount"), "");
                WalletGoodsBean bean = new WalletGoodsBean(goodsId, goodsName, goodsPriceShow,
                        goodsPrice, rbcAmount, couponName, activityImg, walletAccount);
                list.add(bean);
            }
            // Once the loop completes, one extra entry with id 0, name "0" and zero amounts is
            // appended after the real goods. Three goods therefore give a list of four. A failure
            // midway skips this entry.
            list.add(new WalletGoodsBean(0, "0", "", 0, 0,
                    "", "", ""));
        } catch (Exception e) {

        }
    }

    //获取资费套餐信息
    public static void parseTariffPackages(JSONObject result, List<TariffPackageInfo> vips,
                                           List<TariffPackageInfo> gvips, List<TariffPackageInfo> svips) {
        // Unlike parsePayPackages, this method neither clears nor null-checks the lists, so
        // results are appended to whatever the caller passed. Repeated calls duplicate entries
        // unless the caller clears the lists first. A null list throws when a matching type
        // arrives, and that ends the parse.
        try {
            JSONArray arrays = result.getJSONArray("resultInfo");
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                Integer goodsId = object.getInteger("goodsId");
                String goodsName = object.getString("goodsName");
                String goodsPriceShow = object.getString("goodsPriceShow");
                float goodsPrice = object.getFloatValue("goodsPrice");
                Integer originalGoodsPrice =
                        JsonParser.parserInteger(object.getInteger("originalGoodsPrice"), 0);
                String activityImg =
                        JsonParser.parserString(object.getString("activityImg"), "");
                String goodsDesc = object.getString("goodsDesc");
                String goodsType = object.getString("goodsType");
                Integer rbcAmount = object.getInteger("rbcAmount");
                String goodsDetail = JsonParser.parserString(object.getString("goodsDetail"), "");
                String goodsOriginalMonthFee =
                        JsonParser.parserString(object.getString("goodsOriginalMonthFee"), "");
                String goodsMonthFee =
                        JsonParser.parserString(object.getString("goodsMonthFee"), "");
                String activityPriceShow =
                        JsonParser.parserString(object.getString("activityPriceShow"), "");
                String padTime = JsonParser.parserString(object.getString("padTime"), "");
                String onlineTime = JsonParser.parserString(object.getString("onlineTime"), "");
                // Both "originalGoodsPrice" (an integer, passed through JsonParser) and
                // "goodOriginalPrice" (a double, 0 when absent) are read and go to separate
                // constructor parameters.
                double goodOriginalPrice = object.getDoubleValue("goodOriginalPrice");
                String goodIcon = object.getString("goodIcon");
                String goodRecommend = object.getString("goodRecommend");
                // Uses the same routing as parsePayPackages: "0" goes to vips, "2" to svips and
                // "4" to gvips, and other codes are ignored. A null goodsType throws and stops the
                // loop.
                switch (goodsType) {
                    case "0":
                        vips.add(new TariffPackageInfo(goodsId, goodsName, goodsPriceShow, goodsPrice,
                                originalGoodsPrice, goodsDesc, rbcAmount, activityImg, goodsType,
                                goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                activityPriceShow, padTime, onlineTime, goodOriginalPrice, goodIcon, goodRecommend));
                        break;
                    case "2":
                        svips.add(new TariffPackageInfo(goodsId, goodsName, goodsPriceShow,
                                goodsPrice, originalGoodsPrice, goodsDesc, rbcAmount, activityImg,
                                goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                activityPriceShow, padTime, onlineTime, goodOriginalPrice, goodIcon, goodRecommend));
                        break;
                    case "4":
                        gvips.add(new TariffPackageInfo(goodsId, goodsName, goodsPriceShow,
                                goodsPrice, originalGoodsPrice, goodsDesc, rbcAmount, activityImg,
                                goodsType, goodsDetail, goodsOriginalMonthFee, goodsMonthFee,
                                activityPriceShow, padTime, onlineTime, goodOriginalPrice, goodIcon, goodRecommend));
                        break;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Binds the "resultInfo" value, read as JSON text, to a list of FlowBean by field name.
     * Failures are logged. If the key is absent, the list stays as it was, because the exception
     * is thrown before the clear.
     */
    public static void parseFlowList(JSONObject response, @NonNull List<FlowBean> flowBeans) {
        try {
            String resultInfo = response.getString("resultInfo");
            if (resultInfo == null) {
                throw new ApiParseException("parse FlowBean error with KEY resultInfo");
            } else {
                flowBeans.clear();
                flowBeans.addAll(JSONObject.parseArray(resultInfo, FlowBean.class));
            }
        } catch (Exception e) {
            // Prefixing "" turns a null exception message into the text "null", so the log call
            // always receives a string.
            Rlog.e("TransactionJsonUtil", "" + e.getMessage());
        }
    }

    //获取用户手机号
    public static PhoneInfo parsePhoneInfo(JSONObject response) {
        // Returns null for a null response or any failure; otherwise fastjson maps the
        // "resultInfo" fields onto PhoneInfo by name.
        if (response != null) {
            try {
                JSONObject jsonObject = response.getJSONObject("resultInfo");
                return JSONObject.toJavaObject(jsonObject, PhoneInfo.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    //获取开关状态，解析失败返回-1
    public static int parseOnOffStatus(JSONObject response) {
        if (response != null) {
            try {
                JSONObject jsonObject = response.getJSONObject("resultInfo");
                // A missing "resultInfo" throws here and yields -1, but a missing "onOff" key
                // yields 0 from getIntValue. Only -1 therefore marks an unreadable response.
                return jsonObject.getIntValue("onOff");
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 获取订单确认界面列表
     */
    public static void parseOrderConfirmList(JSONObject result, @NonNull List<OrderConfirmBean> orderConfirmBeans) {
        try {
            JSONObject jsonObject = result.getJSONObject("resultInfo");
            if (jsonObject == null) {
                throw new ApiParseException("parse order list error with KEY resultInfo");
            } else {
                // "data" is read as JSON text and bound to OrderConfirmBean. Because the clear
                // comes before the binding, a binding failure leaves the list empty, while a
                // missing "resultInfo" throws earlier and leaves it untouched.
                String data = jsonObject.getString("data");
                orderConfirmBeans.clear();
                orderConfirmBeans.addAll(JSONObject.parseArray(data, OrderConfirmBean.class));
            }
        } catch (Exception e) {
            Rlog.e("TransactionJsonUtil", "" + e.getMessage());
        }
    }

    /**
     * 获取自动续费设备列表界面列表
     */
    public static void parseAutoRenewalPads(JSONObject result, @NonNull List<AutoRenewalPadBean> autoRenewalPadBeans) {
        try {
            JSONArray jsonArray = result.getJSONArray("resultInfo");
            if (jsonArray == null) {
                throw new ApiParseException("parse auto renewal pad list error with KEY resultInfo");
            } else {
                // The array is written back to text and parsed again so fastjson can bind each
                // element to AutoRenewalPadBean. The list is cleared only after the array is
                // found.
                String data = jsonArray.toJSONString();
                autoRenewalPadBeans.clear();
                autoRenewalPadBeans.addAll(JSONObject.parseArray(data, AutoRenewalPadBean.class));
            }
        } catch (Exception e) {
            Rlog.e("TransactionJsonUtil", "" + e.getMessage());
        }
    }

    //解析提红币商品
    public static void parseRedCurrencyGoods(JSONObject response, @NonNull List<RequestItem> list) {
        try {
            // Reads the top-level "redCurrencyGoods" key rather than "resultInfo".
            JSONArray arrays = response.getJSONArray("redCurrencyGoods");
            // The list is cleared before size() is called, so a missing key leaves it empty and
            // without the trailing placeholder.
            list.clear();
            for (int i = 0; i < arrays.size(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                // goodsId and goodsPrice come from getIntValue, so absent keys already read as 0.
                Integer goodsId = JsonParser.parserInteger(object.getIntValue("goodsId"), 0);
                String goodsName = JsonParser.parserString(object.getString("goodsName"), "");
                String goodsPriceShow = JsonParser.parserString(object.getString("goodsPriceShow"), "");
                Integer goodsPrice = JsonParser.parserInteger(object.getIntValue("goodsPrice"), 0);
                RequestItem requestItem = new RequestItem(goodsId, goodsName, goodsPrice, goodsPriceShow);
                list.add(requestItem);
            }
            // A placeholder item with id 0, name "0" and price 0 is added after the real goods, so
            // two goods give three items; a failure in the loop skips it.
            list.add(new RequestItem(0, "0", 0, ""));
        } catch (Exception e) {

        }
    }

}
