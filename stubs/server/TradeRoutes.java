/*
 * Part of the backend stand-in (see BackendStandIn): goods, orders and payment (billing stand-in:
 * every order is created unpaid and stays unpaid until a test calls BackendStandIn.markPaid), the
 * wallet and red coins, coupons, auto-renewal, refunds, red-bean exchange, activation codes and
 * trial phones.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.business.BuildConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static server.BackendStandIn.arr;
import static server.BackendStandIn.auth;
import static server.BackendStandIn.fail;
import static server.BackendStandIn.obj;
import static server.BackendStandIn.open;

final class TradeRoutes {

    /** The goods: id, name, days, price in fen. */
    private static final Object[][] GOODS = {
            {101, "VIP月卡", 30, 3900}, {102, "VIP季卡", 90, 9900}, {103, "VIP年卡", 365, 35900}};
    private static final Object[][] WALLET_GOODS = {{201, "充值10元", 1000}, {202, "充值50元", 5000}};
    private static final Object[][] RED_COIN_GOODS = {{301, "100红币", 1000}, {302, "500红币", 5000}};
    /** Seeded activation code (adds one 30-day phone, once). */
    static final String ACTIVATION_CODE = "ACT000001";
    /** Seeded SVIP activation code (adds one 30-day SVIP phone, grade "3", once). */
    static final String SVIP_ACTIVATION_CODE = "SVP000001";
    /** SVIP price in fen and the refund's service fee per day used. */
    private static final int SVIP_PRICE_FEN = 9900;
    private static final int SVIP_FEE_PER_DAY = 330;
    private static final int RBC_PER_DAY = 100;
    private static final int DISCOUNT_COUPON_FEN = 500;

    private TradeRoutes() {
    }

    static int goodsDays(int goodsId) {
        for (Object[] g : GOODS) {
            if ((Integer) g[0] == goodsId) {
                return (Integer) g[2];
            }
        }
        return 0;
    }

    private static Object[] goods(int goodsId) {
        for (Object[] g : GOODS) {
            if ((Integer) g[0] == goodsId) {
                return g;
            }
        }
        throw fail("商品不存在");
    }

    static void register() {
        auth("/fingerauth/goods/bf2/previewPurchase.html", r -> arr(purchasePad(r.p("padType"))));
        auth("/fingerauth/goods/bf2/previewRecharge.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            JSONObject preview = purchasePad(p.type);
            preview.put("padCode", p.padCode);
            preview.put("padName", DeviceRoutes.name(p));
            return preview;
        });
        auth("/hsz/resource/post/previewUp", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            return arr(obj("padCode", p.padCode, "iconIndex", 4, "betweenPrice", upgradePrice(p),
                    "goodsType", obj("typeName", "SVIP", "privilegeIcons", arr())));
        });
        auth("/hsz/config/get/payRules", r -> obj("pay_number_limit", "10"));
        auth("/hsz/activity/post/presaleHoverIcon", r -> obj());
        auth("/fingerauth/order/getPayModesV2.html", r -> payModes(r.user, !"0".equals(r.p("isPayWallet"))));
        auth("/fingerauth/coupon/bf2/getCouponList.html", r -> {
            JSONArray usable = coupons(r.user, "1");
            for (int i = 0; i < usable.size(); i++) {
                Object[] g = goods(r.i("goodsId", 0));
                usable.getJSONObject(i).put("goodsDiscountMoney", (Integer) g[3] >= 4000 ? DISCOUNT_COUPON_FEN : 0);
            }
            return obj("0", arr(), "1", usable, "2", arr());
        });
        auth("/fingerauth/coupon/getCouponList.html", r -> coupons(r.user, r.p("couponStatus")));

        auth("/hsz/pay/post/gateway", r -> {
            String biz = r.p("bizType").isEmpty() ? "0" : r.p("bizType");
            Object[] g = "3".equals(biz) ? new Object[]{0, "补差价", 0, upgradePrice(DeviceRoutes.pads(r.user, r.p("padCodes")).get(0))}
                    : goods(r.i("goodsId", 0));
            int num = Math.max(1, r.i("goodsNum", 1));
            List<Store.Pad> pads = new ArrayList<>();
            if (!"0".equals(biz)) {
                pads = DeviceRoutes.pads(r.user, r.p("padCodes"));
                num = pads.size();
            }
            int price = (Integer) g[3] * num - coupon(r.user, r.p("couponCode"));
            if (!r.p("clientPrice").isEmpty() && r.i("clientPrice", -1) != price) {
                throw fail(1104067, "商品价格已变化，请刷新后重试");
            }
            Store.Order o = Store.newOrder(r.user, biz, (Integer) g[0], (String) g[1], price);
            o.couponCode = r.p("couponCode");
            o.num = num;
            o.payModeCode = r.p("payModeCode");
            StringBuilder codes = new StringBuilder();
            for (Store.Pad p : pads) {
                codes.append(codes.length() == 0 ? "" : ",").append(p.padCode);
            }
            o.padCodes = codes.toString();
            return payInfo(o);
        });
        auth("/fingerauth/user/getBankInfo.html", r -> obj());
        auth("/fingerauth/order/buy.html", r -> {
            Object[] g = goods(r.i("goodsId", 0));
            Store.Order o = Store.newOrder(r.user, "0", (Integer) g[0], (String) g[1], (Integer) g[3]);
            return obj("orderId", o.orderId, "orderPrice", o.priceFen);
        });
        auth("/hsz/pay/post/orderQuery", r -> {
            Store.Order o = Store.ownOrder(r.user, r.need("orderId", "订单"));
            return obj("orderId", o.orderId, "orderPayStatus", o.paid ? 1 : 0, "orderBizType", o.bizType,
                    "totalFee", o.priceFen, "paymentId", o.orderId, "shareStatus", o.paid ? 1 : 0,
                    "shareCode", shareCode(o), "resultInfo", orderDetail(r.user, o));
        });
        auth("/fingerauth/order/bf2/getOrders.html", r -> {
            JSONArray list = new JSONArray();
            List<Store.Order> mine = new ArrayList<>();
            for (Store.Order o : Store.orders.values()) {
                if (o.userId == r.user.id) {
                    mine.add(o);
                }
            }
            Collections.reverse(mine);
            for (Store.Order o : mine) {
                list.add(obj("orderId", o.orderId, "bizType", o.bizType, "goodsName", o.goodsName, "goodsSum", o.num,
                        "orderPrice", o.priceFen, "orderStatus", o.paid ? 1 : 0, "orderStatusStr", o.paid ? "已支付" : "待支付",
                        "orderTime", time(o.createTime), "shareStatus", o.paid ? 1 : 0, "shareCode", shareCode(o)));
            }
            return obj("data", list, "total", list.size());
        });
        auth("/fingerauth/order/getOrderDetail.html", r -> orderDetail(r.user, Store.ownOrder(r.user, r.need("orderId", "订单"))));
        auth("/fingerauth/flow/getOrderDetail.html", r -> orderDetail(r.user, Store.ownOrder(r.user, r.need("orderId", "订单"))));
        auth("/fingerauth/order/getOrderStatus.html", r -> {
            Store.Order o = Store.ownOrder(r.user, r.need("orderId", "订单"));
            return obj("createTime", time(o.createTime), "finishTime", o.paid ? Store.now() : "",
                    "orderStatus", o.paid ? "10" : "1", "orderStatusStr", o.paid ? "已支付" : "待支付", "orderPrice", o.priceFen);
        });
        auth("/fingerauth/order/pricecalculator.html", r -> {
            Store.Order o = unpaid(r);
            o.autoRenewal = offersAutoRenewal(o) && "ALIPAY".equals(o.payModeCode) && r.i("autoRenewal", 0) == 1 ? 1 : 0;
            int off = coupon(r.user, r.p("couponCode"));
            return obj("orderId", o.orderId, "orderPrice", Math.max(0, o.priceFen - off), "favourableFee", off,
                    "favourableType", off > 0 ? "2" : "", "realFee", o.priceFen);
        });
        open("/fingerpay/gateway.html", r -> oldGateway(couponed(r), r.p("os")));
        open("/fingerpay/flow/gateway.html", r -> oldGateway(unpaid(r), r.p("os")));
        open("/fingerpaydl/gateway.html", r -> oldGateway(unpaid(r), r.p("os")));
        auth("/fingerauth/wallet/orderPay.html", TradeRoutes::walletPay);
        auth("/fingerauth/flow/walletPay.html", TradeRoutes::walletPay);
        auth("/hsz/activity/post/getOrderShareInfo", r -> {
            Store.Order o = Store.ownOrder(r.user, r.need("orderId", "订单"));
            return obj("shareStatus", o.paid ? 1 : 0, "shareCode", shareCode(o));
        });
        open("/hsz/resource/get/share", r -> obj("shareTitle", "云手机", "shareContent", "一台24小时在线的云端手机",
                "shareLinkUrl", BuildConfig.HOST_ADDRESS + "/share?type=" + r.p("shareType"), "shareImageUrl", ""));

        auth("/fingerauth/goods/getWalletGoods.html", r -> {
            JSONArray list = new JSONArray();
            for (Object[] g : WALLET_GOODS) {
                list.add(obj("goodsId", g[0], "goodsName", g[1], "goodsPrice", g[2], "goodsPriceShow", yuan((Integer) g[2]),
                        "rbcAmount", 0, "activityImg", "", "couponName", "", "walletAccount", String.valueOf(r.user.walletFen)));
            }
            return new BackendStandIn.Raw(obj("resultCode", 0, "resultInfo", list, "walletAmount", r.user.walletFen,
                    "walletActivityCount", 0));
        });
        auth("/hsz/assets/post/walletAmount", r -> obj("walletAmount", r.user.walletFen, "walletActivityCount", 0));
        auth("/fingerauth/wallet/recharge.html", r -> {
            Object[] g = pick(WALLET_GOODS, r.i("payType", 0));
            Store.Order o = Store.newOrder(r.user, "2", (Integer) g[0], (String) g[1], (Integer) g[2]);
            return obj("orderId", o.orderId, "orderPrice", o.priceFen);
        });
        auth("/fingerauth/wallet/recordList.html", r -> {
            JSONArray list = new JSONArray();
            for (String[] rec : r.user.walletRecords) {
                list.add(obj("recordType", rec[0], "recordTypeStr", rec[1], "changeAmount", Integer.parseInt(rec[2]), "createTime", rec[3]));
            }
            return obj("walletRecordList", list, "walletAmount", r.user.walletFen);
        });
        auth("/hsz/resource/post/redCurrencyGoods", r -> {
            JSONArray list = new JSONArray();
            for (Object[] g : RED_COIN_GOODS) {
                list.add(obj("goodsId", g[0], "goodsName", g[1], "goodsPrice", g[2], "goodsPriceShow", yuan((Integer) g[2])));
            }
            return obj("redCurrencyGoods", list, "redCurrencyAmount", r.user.redCoin);
        });
        auth("/hsz/order/post/redCoinRecharge", r -> {
            Object[] g = pick(RED_COIN_GOODS, r.i("goodsId", 0));
            Store.Order o = Store.newOrder(r.user, "5", (Integer) g[0], (String) g[1], (Integer) g[2]);
            return obj("orderId", o.orderId, "orderPrice", o.priceFen);
        });
        auth("/hsz/assets/post/rcAccountBalance", r -> obj("remain", r.user.redCoin));
        auth("/hsz/assets/post/redCoinRecordList", r -> {
            JSONArray list = new JSONArray();
            for (Store.Order o : Store.orders.values()) {
                if (o.userId == r.user.id && "5".equals(o.bizType) && o.paid) {
                    list.add(obj("tradeType", "1", "tradeTime", o.createTime, "ptbCnt", o.priceFen / 10));
                }
            }
            return obj("tradeRecords", list);
        });

        auth("/fingerauth/contractpad/userpadcontracts.html", r -> {
            JSONArray list = new JSONArray();
            for (Store.Pad p : r.user.pads) {
                list.add(contract(p));
            }
            return list;
        });
        auth("/fingerauth/contractpad/detail.html", r -> contract(Store.ownPad(r.user, r.need("code", "云手机"))));
        auth("/fingerauth/contractpad/activate.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("code", "云手机"));
            if (p.contract) {
                throw fail("该云手机已开通自动续费");
            }
            p.contract = true;
            return "已开通自动续费";
        });
        auth("/fingerauth/contractpad/cancel.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("code", "云手机"));
            if (!p.contract) {
                throw fail("该云手机未开通自动续费");
            }
            p.contract = false;
            return "已取消自动续费";
        });
        auth("/fingerauth/refund/svipRefundProcess.html", r -> {
            Store.Pad p = svipOnly(r);
            if (p.refundStatus == -2) {
                throw fail("该云手机未申请退款");
            }
            return refundInfo(p);
        });
        auth("/fingerauth/refund/svipRefundConfirm.html", r -> {
            Store.Pad p = svipOnly(r);
            if (p.refundStatus != -2) {
                throw fail("该云手机已申请退款");
            }
            return refundInfo(p);
        });
        auth("/fingerauth/refund/svipRefund.html", r -> {
            Store.Pad p = svipOnly(r);
            if (p.refundStatus != -2) {
                throw fail("已提交退款申请，请勿重复提交");
            }
            p.refundStatus = 1;
            p.refundApplyTime = Store.now();
            return "退款申请已提交";
        });
        auth("/fingerauth/refund/svipRefundConfirmAutoRenew.html", r -> {
            Store.Pad p = svipOnly(r);
            p.autoRenew = "1".equals(r.p("autoRenew"));
            return p.autoRenew ? "已开启自动续期" : "已关闭自动续期";
        });

        open("/hsz/pad/get/padRbcStandard", r -> arr(obj("days", 1, "rbcAmount", RBC_PER_DAY, "padGrade", "1"),
                obj("days", 3, "rbcAmount", 3 * RBC_PER_DAY, "padGrade", "1"), obj("days", 7, "rbcAmount", 7 * RBC_PER_DAY, "padGrade", "1")));
        open("/hsz/pad/get/exchangePadTimeRate", r -> obj("rbcRate", RBC_PER_DAY));
        auth("/fingerauth/pad/exChangeRbc.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            int days = r.i("days", 0);
            if (days <= 0) {
                throw fail("请选择兑换天数");
            }
            int cost = days * RBC_PER_DAY;
            if (r.user.rbc < cost) {
                throw fail("红豆不足");
            }
            r.user.rbc -= cost;
            r.user.rbcRecords.add(new String[]{"兑换云手机时长", String.valueOf(-cost), String.valueOf(System.currentTimeMillis())});
            p.expireTime = Math.max(p.expireTime, System.currentTimeMillis()) + days * Store.DAY;
            return "兑换成功，云手机「" + DeviceRoutes.name(p) + "」增加" + days + "天";
        });

        auth("/fingerauth/activation/needValidateCode.html", r -> obj("needValidCode", 0));
        auth("/fingerauth/activation/checkActivationCodeRs.html", r -> {
            Store.Pad p = activate(r.p("code"), r.user);
            return "激活成功，已添加云手机「" + p.padName + "」";
        });
        auth("/fingerauth/activation/activationCodeRenewRs.html", r -> {
            Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
            activation(r.p("code"), r.user);
            Store.activationUsed |= ACTIVATION_CODE.equals(r.p("code"));
            Store.svipActivationUsed |= SVIP_ACTIVATION_CODE.equals(r.p("code"));
            p.expireTime = Math.max(p.expireTime, System.currentTimeMillis()) + 30 * Store.DAY;
            return "续费成功，云手机「" + DeviceRoutes.name(p) + "」增加30天";
        });
        auth("/fingerauth/activation/sendVoiceSms.html", r -> {
            activation(r.p("activationCode"), r.user);
            if (r.user.mobile.isEmpty()) {
                throw fail("请先绑定手机号");
            }
            Store.smsCodes.put(r.user.mobile, "1234");
            return "语音验证码已发送";
        });
        auth("/fingerauth/activation/activationActivationCode.html", r -> {
            String code = r.p("activationCode");
            activation(code, r.user);
            if (!r.p("voiceCode").equals(Store.smsCodes.get(r.user.mobile))) {
                throw fail(1101009, "验证码错误");
            }
            Store.Pad p = activate(code, r.user);
            return "激活成功，已添加云手机「" + p.padName + "」";
        });

        auth("/fingerauth/user/checkPad.html", r -> trialStatus(r.user));
        auth("/fingerauth/user/checkGamePad.html", r -> trialStatus(r.user));
        auth("/fingerauth/game/getGameAppList.html", r -> arr(obj("gameAppName", "示例游戏", "gameDesc", "云手机试玩游戏", "gameImage", "")));
        auth("/fingerauth/bindPadSms/checkValidataRs.html", r -> {
            if (r.user.trialTaken) {
                throw fail("您已领取过体验云手机");
            }
            if ("1".equals(r.p("verifyCodeStyle")) && !r.p("validCode").equals(Store.lastCaptcha)) {
                throw fail("图形验证码错误");
            }
            if (r.user.mobile.isEmpty()) {
                throw fail("请先绑定手机号");
            }
            Store.smsCodes.put(r.user.mobile, String.format("%06d", (int) (Math.random() * 1000000)));
            return "验证码已发送";
        });
        auth("/fingerauth/user/bindPad.html", r -> {
            if (r.user.trialTaken) {
                throw fail("您已领取过体验云手机");
            }
            if (r.p("code").isEmpty() || !r.p("code").equals(Store.smsCodes.get(r.user.mobile))) {
                throw fail(1101009, "验证码错误");
            }
            r.user.trialTaken = true;
            Store.Pad p = Store.addPad(r.user, null);
            p.expireTime = System.currentTimeMillis() + Store.DAY;
            return "领取成功，已添加云手机「" + p.padName + "」";
        });
    }

    /** A phone's auto-renewal contract: on ("1") or off, with the plan renewed and when. */
    private static JSONObject contract(Store.Pad p) {
        Object[] g = GOODS[0];
        long left = Math.max(0, p.expireTime - System.currentTimeMillis());
        return obj("padCode", p.padCode, "padName", DeviceRoutes.name(p), "padType", p.type, "padGrade", p.grade,
                "status", p.contract ? "1" : "0", "leftTime", left / Store.DAY + "天", "goodsName", g[1],
                "nextRenewalPriceString", yuan((Integer) g[3]) + "元", "nextRenewalTime", time(p.expireTime).substring(0, 10),
                "payMode", "ALIPAY");
    }

    /** A paid order's share code (an unpaid one has none). */
    private static String shareCode(Store.Order o) {
        return o.paid ? "SC" + o.orderId : "";
    }

    /** An upgrade to SVIP costs the SVIP plan's price less the VIP plan's, for the phone's days left. */
    private static int upgradePrice(Store.Pad p) {
        long daysLeft = (Math.max(0, p.expireTime - System.currentTimeMillis()) + Store.DAY - 1) / Store.DAY;
        int now = "3".equals(p.grade) ? SVIP_PRICE_FEN : (Integer) GOODS[0][3];
        return (int) ((SVIP_PRICE_FEN - now) * daysLeft / (Integer) GOODS[0][2]);
    }

    /** Whether the account may still claim its one free phone, as the text the claim screens show. */
    private static String trialStatus(Store.User u) {
        if (u.trialTaken) {
            throw fail("您已领取过体验云手机");
        }
        return "您可以免费领取一台云手机";
    }

    private static Object walletPay(BackendStandIn.Req r) {
        Store.Order o = unpaid(r);
        int due = Math.max(0, o.priceFen - coupon(r.user, r.p("couponCode")));
        if (r.user.walletFen < due) {
            return new BackendStandIn.Raw(obj("resultCode", 2, "resultInfo", "钱包余额不足"));
        }
        r.user.walletFen -= due;
        o.couponCode = r.p("couponCode");
        r.user.walletRecords.add(new String[]{"2", "消费", String.valueOf(-due), Store.now()});
        Store.markPaid(o.orderId);
        return new BackendStandIn.Raw(obj("resultCode", 0, "resultInfo", "支付成功", "response", obj("payInfo", "支付成功")));
    }

    static JSONObject purchasePad(String padType) {
        JSONArray goods = new JSONArray();
        for (Object[] g : GOODS) {
            goods.add(obj("id", g[0], "goodsId", g[0], "goodsName", g[1], "days", g[2], "goodsOrgPrice", g[3],
                    "goodsRealPrice", g[3], "goodsDiscountMoney", 0, "autoRenewal", 0, "renewalPrice", g[3],
                    "inActivity", false, "usableCouponList", arr()));
        }
        return obj("iconIndex", 0, "isDefaultChoice", "1", "padGrade", "1", "padType", padType.isEmpty() ? "ANDROID" : padType,
                "typeName", "VIP", "typeIconUrl", "", "privilegeIcons", arr(obj("privilegeName", "24小时在线", "privilegeUrl", "")),
                "goodsResponseDtoList", goods);
    }

    private static JSONArray payModes(Store.User u, boolean wallet) {
        JSONArray list = arr(
                obj("payModeCode", "ALIPAY", "payModeName", "支付宝", "payModeDesc", "", "payModePhoto", "", "payType", "ALIPAY",
                        "payTypeName", "支付宝", "isDefault", "1", "autoRenewal", 1, "tips", "", "balance", 0),
                obj("payModeCode", "TENPAY", "payModeName", "微信支付", "payModeDesc", "", "payModePhoto", "", "payType", "TENPAY",
                        "payTypeName", "微信支付", "isDefault", "0", "autoRenewal", 0, "tips", "", "balance", 0));
        if (wallet) {
            list.add(obj("payModeCode", "RF_WALLET", "payModeName", "钱包", "payModeDesc", "", "payModePhoto", "", "payType", "RF_WALLET",
                    "payTypeName", "钱包", "isDefault", "0", "autoRenewal", 0, "tips", "", "balance", u.walletFen));
        }
        return list;
    }

    /** Every account holds one 5-yuan discount coupon (its couponMoney in yuan, as the lists show it), usable once an order is paid with it. */
    static JSONArray coupons(Store.User u, String status) {
        if (u.couponUsed) {
            return arr();
        }
        return arr(obj("couponCode", "CPN" + u.id, "couponName", "5元抵扣券", "couponType", "1", "couponMoney", String.valueOf(DISCOUNT_COUPON_FEN / 100),
                "couponCondition", "满40元可用", "couponStartTime", Store.today(), "couponEndTime", "2099-12-31"));
    }

    private static int coupon(Store.User u, String code) {
        if (code.isEmpty()) {
            return 0;
        }
        if (!code.equals("CPN" + u.id) || u.couponUsed) {
            throw fail("优惠券不可用");
        }
        return DISCOUNT_COUPON_FEN;
    }

    private static Store.Order unpaid(BackendStandIn.Req r) {
        Store.Order o = r.user == null ? Store.orders.get(r.need("orderId", "订单")) : Store.ownOrder(r.user, r.need("orderId", "订单"));
        if (o == null) {
            throw fail(1104001, "订单不存在");
        }
        if (o.paid) {
            throw fail("订单已支付");
        }
        if (!r.p("payModeCode").isEmpty()) {
            o.payModeCode = r.p("payModeCode");
        }
        return o;
    }

    /** An unpaid order with the coupon sent applied to its price; paying it uses the coupon up. */
    private static Store.Order couponed(BackendStandIn.Req r) {
        Store.Order o = unpaid(r);
        if (o.couponCode.isEmpty()) {
            o.priceFen = Math.max(0, o.priceFen - coupon(Store.users.get(o.userId), r.p("couponCode")));
            o.couponCode = r.p("couponCode");
        }
        return o;
    }

    /** What a pay channel needs to start; the channel answers through the app's pay stand-ins. */
    private static JSONObject payInfo(Store.Order o) {
        Object info = "TENPAY".equals(o.payModeCode)
                ? obj("partnerid", "stand-in", "prepayid", "PRE" + o.orderId, "noncestr", Store.md5(o.orderId).substring(0, 16),
                "timestamp", String.valueOf(o.createTime / 1000), "package", "Sign=WXPay", "sign", Store.md5("sign" + o.orderId))
                : "orderId=" + o.orderId + "&total_fee=" + o.priceFen;
        return obj("orderId", o.orderId, "paymentId", o.orderId, "orderPrice", o.priceFen, "payModeCode", o.payModeCode,
                "payInfo", info, "tradeNo", "T" + o.orderId, "outTradeNo", o.orderId, "bank", "", "clientAction", "pay",
                "submitUrl", BuildConfig.PAY_HOST + "/fingerpay/wap.html?orderId=" + o.orderId);
    }

    /** The older gateway's reply: resultInfo for PayController, response.payInfo for BatchPayController. */
    private static BackendStandIn.Raw oldGateway(Store.Order o, String os) {
        Object info = oldPayInfo(o, os);
        return new BackendStandIn.Raw(obj("resultCode", 0, "resultInfo", info, "response", obj("payInfo", info)));
    }

    /** The older gateway: a WAP page address, WeChat's signed fields, or the order string itself. */
    private static Object oldPayInfo(Store.Order o, String os) {
        if ("wap".equals(os)) {
            return BuildConfig.PAY_HOST + "/fingerpay/wap.html";
        }
        Object info = payInfo(o).get("payInfo");
        return info instanceof JSONObject ? ((JSONObject) info).fluentPut("bank", "") : info;
    }

    private static JSONObject orderDetail(Store.User u, Store.Order o) {
        return obj("orderId", o.orderId, "orderBizType", o.bizType, "padCode", o.padCodes, "goodsName", o.goodsName,
                "orderPrice", o.priceFen, "orderCreateTime", time(o.createTime), "goodsId", o.goodsId,
                "couponNum", u.couponUsed ? 0 : 1, "defaultCouponCode", "", "favourableFee", 0, "favourableType", "",
                "expiredTime", 1800, "walletAmount", u.walletFen, "realFee", o.priceFen,
                "autoRenewal", offersAutoRenewal(o) ? 1 : 0, "renewalPrice", 0,
                "shareStatus", o.paid ? 1 : 0, "shareCode", shareCode(o), "orderStatus", o.paid ? 1 : 0,
                "orderStatusStr", o.paid ? "已支付" : "待支付");
    }

    /**
     * Auto-renewal is offered on the renewal of one phone, and only Alipay (the pay mode that
     * answers autoRenewal 1) signs its contract.
     */
    private static boolean offersAutoRenewal(Store.Order o) {
        return "1".equals(o.bizType) && o.num == 1;
    }

    private static Store.Pad svipOnly(BackendStandIn.Req r) {
        Store.Pad p = Store.ownPad(r.user, r.need("padCode", "云手机"));
        if (!"3".equals(p.grade)) {
            throw fail("云手机「" + DeviceRoutes.name(p) + "」不是SVIP设备，不支持退款");
        }
        return p;
    }

    /** The refund of an SVIP phone: days used, the service fee for them and the rest returned. */
    private static JSONObject refundInfo(Store.Pad p) {
        int useDay = (int) ((System.currentTimeMillis() - p.bindTime) / Store.DAY) + 1;
        int fee = Math.min(SVIP_PRICE_FEN, useDay * SVIP_FEE_PER_DAY);
        return obj("useDay", useDay, "svipRealFee", fee, "returnFee", SVIP_PRICE_FEN - fee,
                "buyTime", time(p.bindTime), "bankName", "示例银行", "bankUsername", "演示用户",
                "bankCard", "6222000000000000", "contactPhone", "13800000000", "securePwd", "",
                "userPadId", p.userPadId, "expire", p.expireTime < System.currentTimeMillis(),
                "autoRenew", p.autoRenew ? "1" : "0", "refundStatus", p.refundStatus, "handleOpinion", "",
                "refundApplyTime", p.refundApplyTime,
                "standardDtos", arr(obj("useDays", "每使用1天", "chargeStandard", yuan(SVIP_FEE_PER_DAY) + "元")));
    }

    private static String activation(String code, Store.User u) {
        if (ACTIVATION_CODE.equals(code) && !Store.activationUsed) {
            return "激活码有效：VIP月卡 30天";
        }
        if (SVIP_ACTIVATION_CODE.equals(code) && !Store.svipActivationUsed) {
            return "激活码有效：SVIP月卡 30天";
        }
        throw fail("激活码无效或已使用");
    }

    /** Uses up a valid activation code: the account gets a new 30-day phone (SVIP for the SVIP code). */
    private static Store.Pad activate(String code, Store.User u) {
        activation(code, u);
        Store.Pad p = Store.addPad(u, null);
        if (SVIP_ACTIVATION_CODE.equals(code)) {
            Store.svipActivationUsed = true;
            p.grade = "3";
        } else {
            Store.activationUsed = true;
        }
        return p;
    }

    private static Object[] pick(Object[][] table, int goodsId) {
        for (Object[] g : table) {
            if ((Integer) g[0] == goodsId) {
                return g;
            }
        }
        throw fail("商品不存在");
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
