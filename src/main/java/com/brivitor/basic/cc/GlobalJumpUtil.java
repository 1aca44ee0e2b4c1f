/*
 * Opens pages and dialogs that live in other app components through the CC component-call
 * framework, so callers never reference those components' classes. Most methods hand a component
 * name, an activity name and a Bundle of extras built with BundleBuilder to CCJumper, using its
 * plain, async or for-result launch. The key strings and value types each method writes form the
 * contract with the target page. Dialog methods instead build a CC call with an action name, a
 * purpose name, the caller's FragmentManager and a parameter bundle, and run it synchronously.
 * Sharing is the one two-way path: launchShare with a callback waits for the result that
 * sendShareResult produces. The class keeps no fields, and many overloads fill in defaults and
 * delegate to a fuller variant.
 */
package com.brivitor.basic.cc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.brivitor.basic.BundleBuilder;
import com.brivitor.basic.MapBuilder;
import com.brivitor.basic.bean.CloudGameBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GrantListBean;
import com.brivitor.basic.bean.GroupPadDetailBean;
import com.brivitor.basic.bean.OrderConfirm;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.listener.AbsShareCallback;
import com.brivitor.basic.listener.SignInTaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalJumpUtil {

    /**
     * 启动主页面
     */
    public static void launchMain(Context mContext) {
        // Passes no Bundle, so MainActivity gets no opt, index or defaultPadCode extras; launchAds
        // makes the identical call.
        CCJumper.launchActivity(mContext, "AppComponent", "MainActivity");
    }

    /**
     * 启动主页面并传入操作参数
     */
    public static void launchMain(Context mContext, String opt) {
        // The opt string goes under "opt"; launchMainServiceCenter and launchMainPurchaseCenter
        // are this same call with fixed values, so MainActivity's handling of opt serves all
        // three.
        CCJumper.launchActivity(mContext, "AppComponent", "MainActivity", new BundleBuilder()
                .param("opt", opt)
                .build());
    }

    /**
     * 启动主页面并指定页签
     */
    public static void launchMain(Context mContext, int index) {
        // The tab index is stored as an int under "index", so it must be read back with an int
        // getter to be seen.
        CCJumper.launchActivity(mContext, "AppComponent", "MainActivity", new BundleBuilder()
                .param("index", index)
                .build());
    }

    /**
     * 启动主页面并指定默认设备
     */
    public static void launchMain(Context mContext, String defaultPadCode, boolean isNeedRefreshPadList) {
        // Both extras always travel together; a caller that only wants to preselect a device still
        // has to choose whether the pad list is refreshed.
        CCJumper.launchActivity(mContext, "AppComponent", "MainActivity", new BundleBuilder()
                .param("defaultPadCode", defaultPadCode)
                .param("isNeedRefreshPadList", isNeedRefreshPadList)
                .build());
    }



    /**
     * 启动Welcome页面
     */
    public static void launchWelcome(Context mContext) {
        // Unlike launchMain(Context), this passes an explicitly built empty Bundle rather than
        // none.
        CCJumper.launchActivity(mContext, "AppComponent", "WelcomeActivity", new BundleBuilder().build());
    }


    /**
     * 启动服务中心页面
     */
    public static void launchMainServiceCenter(Context mContext) {
        // Equivalent to launchMain(mContext, "jump_service_center"); the literal has to match the
        // opt value MainActivity checks.
        CCJumper.launchActivity(mContext, "AppComponent", "MainActivity", new BundleBuilder()
                .param("opt", "jump_service_center")
                .build());
    }

    /**
     * 启动购买页面
     */
    public static void launchMainPurchaseCenter(Context mContext) {
        // Equivalent to launchMain(mContext, "jump_purchase_center"), with the same rule for the
        // literal.
        CCJumper.launchActivity(mContext, "AppComponent", "MainActivity", new BundleBuilder()
                .param("opt", "jump_purchase_center")
                .build());
    }

    /**
     * 广告入口，启动主页面
     *
     * @param context
     */
    public static void launchAds(Context context) {
        // Same target and arguments as launchMain(Context): the ad entry starts the main page with
        // no extras.
        CCJumper.launchActivity(context, "AppComponent", "MainActivity");
    }


    /**
     * The Intent travels as a Bundle value under "share_activity_intent"; nothing comes back to
     * the caller, unlike the overload that takes a callback.
     */
    public static void launchShare(Context context, Intent intent) {
        CCJumper.launchActivity(context, "CommonComponent", "ShareActivity", new BundleBuilder()
                .param("share_activity_intent", intent)
                .build());
    }

    /**
     * Same extras as launchShare(Context, Intent) but started through
     * CCJumper.launchActivityAsync.
     */
    public static void launchShareAsyc(Context context, Intent intent) {
        CCJumper.launchActivityAsync(context, "CommonComponent", "ShareActivity", new BundleBuilder()
                .param("share_activity_intent", intent)
                .build());
    }

    /**
     * Builds the CC call by hand instead of going through CCJumper so that a result callback can
     * be attached: action_jump_into_component with activity_path "ShareActivity" asks
     * CommonComponent to open that page, and the answer arrives asynchronously.
     */
    public static void launchShare(Context context, Intent intent, AbsShareCallback callback) {
        CC.obtainBuilder("CommonComponent")
                .setActionName("action_jump_into_component")
                .setContext(context)
                .addParam("activity_path", "ShareActivity")
                .addParam("share_activity_intent", intent)
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    // Runs on the main thread, as callAsyncCallbackOnMainThread requests, so the
                    // callback may touch views directly.
                    @Override
                    public void onResult(CC caller, CCResult result) {
                        // A null callback is allowed: the page still opens and the result is
                        // discarded.
                        if (callback != null) {
                            Object data1 = result.getDataItem("action");
                            Object data2 = result.getDataItem("params");
                            // Both type checks must pass or the callback is skipped without
                            // notice. Example: action "done" with a HashMap of params reaches
                            // onCallback, while a missing action, a result with no data, or params
                            // held in another Map type such as a TreeMap do not.
                            if (data1 instanceof String && data2 instanceof HashMap) {
                                // The raw HashMap cast is unchecked; entries keep whatever types
                                // the sender put in.
                                callback.onCallback((String) data1, (HashMap) data2);
                            }
                        }
                    }
                });
    }


    /**
     * Reports a success CCResult whose data carries "action" and "params", the two keys the
     * callback in launchShare reads, so both sides must change together. Pass a HashMap as params
     * if the waiting callback is meant to fire, since it tests for that type.
     */
    public static void sendShareResult(String componentName, String action, Map<String, Object> params) {
        CC.sendCCResult(componentName, CCResult.success(new MapBuilder()
                .param("action", action)
                .param("params", params)
                .build()));
    }


    /**
     * 启动登陆页面并且收到带有qqOut状态返回
     *
     * @param mContext
     * @param resultCode
     * @param qqOutRequestCode
     */
    public static void launchLoginResultWithQqOut(Context mContext, boolean resultCode, int qqOutRequestCode) {
        // Here "resultCode" holds a boolean, while launchLogin and the resultCode-string methods
        // put a String under the same key, so LoginActivity has to read the type matching the
        // method that opened it. qqOutRequestCode tags the returning result.
        CCJumper.launchActivityForResult(mContext, "UserComponent", "LoginActivity", new BundleBuilder()
                .param("resultCode", resultCode)
                .build(), qqOutRequestCode);
    }

    /**
     * 启动登陆页并且收到带有qqOut状态返回
     *
     * @param mContext
     * @param ps
     * @param resultCode
     * @param qqOutRequestCode
     */
    public static void launchLoginResultWithQqOut(Context mContext, boolean ps, boolean resultCode, int qqOutRequestCode) {
        // Adds the boolean "ps" on top of the previous overload's extras.
        CCJumper.launchActivityForResult(mContext, "UserComponent", "LoginActivity", new BundleBuilder()
                .param("resultCode", resultCode)
                .param("ps", ps)
                .build(), qqOutRequestCode);
    }

    /**
     * Started with no request code, so no result returns; resultCode is a String here, and
     * "source" is an extra the result-based login launchers do not send.
     */
    public static void launchLogin(Context mContext, boolean ps, String resultCode, String source) {
        CCJumper.launchActivity(mContext, "UserComponent", "LoginActivity", new BundleBuilder()
                .param("resultCode", resultCode)
                .param("ps", ps)
                .param("source", source)
                .build());
    }


    /**
     * 登陆页面
     */
    public static void launchLoginWithResultCode(Context context, String ResultCode) {
        // Same extra as launchLoginResultWithResultCode, but the caller does not wait for a
        // result.
        CCJumper.launchActivity(context, "UserComponent", "LoginActivity", new BundleBuilder()
                .param("resultCode", ResultCode)
                .build());
    }

    /**
     * requestCode tags the result LoginActivity sends back to the caller.
     */
    public static void launchLoginResultWithResultCode(Context context, String ResultCode, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", "LoginActivity", new BundleBuilder()
                .param("resultCode", ResultCode)
                .build(), requestCode);
    }

    /**
     * 启动RF登录页面
     *
     * @param context
     */
    public static void launchRFAccountLogin(Context context) {
        // Goes through launchuUserActivity, so the page gets no extras.
        launchuUserActivity(context, "RFAccountLoginActivity");
    }

    /**
     * 进入登陆界面
     */
    public static void launchLoginWithQqOutForResult(Context context, boolean isPs, boolean isQqOut, int requestCode) {
        // Uses the keys "passwordState" and "qqOut" instead of the "ps" and "resultCode" keys of
        // the other login launchers, so LoginActivity receives different extras depending on which
        // method opened it.
        CCJumper.launchActivityForResult(context, "UserComponent", "LoginActivity", new BundleBuilder()
                .param("passwordState", isPs)
                .param("qqOut", isQqOut)
                .build(), requestCode);

    }

    /**
     * 启动个人信息页面 f->个人信息是否修改
     */
    public static void launchPersonalInfoForResult(Context context, boolean f, int requestCode) {
        // f travels under key "f"; the result returns tagged with requestCode.
        CCJumper.launchActivityForResult(context, "UserComponent", "PersonalInfoActivity", new BundleBuilder()
                .param("f", f)
                .build(), requestCode);
    }

    /**
     * 启动个人中心信息页面
     * @param context
     */
    public static void launchPersonalData(Context context) {
        CCJumper.launchActivity(context, "UserComponent", "PersonalDataActivity");
    }


    /**
     * 启动福利礼包页面
     *
     * @param context
     */
    public static void launchMyGiftBag(Context context) {
        // This activity name string and the one in launchMyGiftBagForResult must stay identical,
        // as both have to name the same registered page.
        launchuUserActivity(context, "MyGiftBagActivty");
    }

    /**
     * 启动个人中心等级页面
     *
     * @param context
     */
    public static void launchMyLevel(Context context) {
        launchuUserActivity(context, "MyLevelActivity");
    }

    /**
     * 启动礼包列表页面
     *
     * @param context
     * @param requestCode
     */
    public static void launchMyGiftBagForResult(Context context, int requestCode) {
        // Uses the CCJumper for-result overload without a Bundle, whereas the private helper's
        // for-result form passes an empty one.
        CCJumper.launchActivityForResult(context, "UserComponent", "MyGiftBagActivty", requestCode);
    }

    /**
     * 启动绑定手机号页面
     */
    public static void launchBindPhone(Context context) {
        launchuUserActivity(context, "BindPhoneActivity");
    }


    /**
     * 启动绑定手机号页面
     */
    public static void launchBindPhoneForResult(Context context, int requestCode) {
        // Routes through the private helper that pairs an empty Bundle with the request code.
        launchuUserActivity(context, "BindPhoneActivity", requestCode);
    }

    /**
     * 启动个人信息修改页面
     */
    public static void launchModifyForResult(Context context, String type, String nickName, String involutionCode, int requestCode) {
        // Bundle keys differ from the parameter names: nickName goes under "nick" and
        // involutionCode under "pad_code", so the page must read these keys, not the Java names.
        CCJumper.launchActivityForResult(context, "UserComponent", "ModifyActivity"
                , new BundleBuilder().param("type", type).param("nick", nickName).param("pad_code", involutionCode)
                        .build(), requestCode);
    }

    /**
     * 启动注册界面
     *
     * @param context
     * @param requestCode
     */
    public static void launchRegisterForResult(Context context, String requestCode) {
        // The String argument is passed only as the "source" extra, and the page starts through
        // launchActivity without any request code.
        CCJumper.launchActivity(context, "UserComponent", "RegisterActivity"
                , new BundleBuilder().param("source", requestCode).build());
    }

    /**
     * Shared by UserComponent launches that need no extras; componentName is an activity name
     * inside UserComponent, not a component.
     */
    private static void launchuUserActivity(Context context, String componentName) {
        CCJumper.launchActivity(context, "UserComponent", componentName);
    }

    /**
     * For-result variant; supplies an empty Bundle because this CCJumper overload takes one
     * alongside the request code.
     */
    private static void launchuUserActivity(Context context, String componentName, int requestCode) {
        CCJumper.launchActivityForResult(context, "UserComponent", componentName, new BundleBuilder().build(), requestCode);
    }

    /**
     * 启动设备渲染页
     *
     * @param context
     * @param cloudPagerContent
     * @param requestCode
     */
    public static void launchDevicePlayActivity(Context context, CloudGameBean cloudPagerContent, int requestCode) {
        // The CloudGameBean goes under "cloud_phone_bean"; PlayActivity's result returns tagged
        // with requestCode.
        CCJumper.launchActivityForResult(context, "DeviceComponent", "PlayActivity", new BundleBuilder()
                .param("cloud_phone_bean", cloudPagerContent)
                .build(), requestCode);
    }

    public static void launchDeviceShareScreen(Context context, PadBean padBean) {
        CCJumper.launchActivity(context, "DeviceComponent", "WeChatShareProgramActivity", new BundleBuilder()
                .param("pad_bean", padBean)
                .build());
    }

    public static void launchDeviceGroupManageActivity(Context context) {
        CCJumper.launchActivity(context, "DeviceComponent", "GroupManageActivity");
    }



    /**
     * 启动批量重启机器界面
     */
    public static void launchBatchRebootActivity(Context context) {
        // Each public batch launcher only picks a functionType: 1 here, 2 for file upload, 3 for
        // new machine, 4 for factory reset; that int is the only extra that differs between them.
        launchBatchOpSelectPadsActivity(context, 1);
    }

    /**
     * 批量上传文件
     * @param context
     */
    public static void launchBatchUploadFileActivity(Context context) {
        launchBatchOpSelectPadsActivity(context, 2);
    }

    /**
     * 批量步换新机（设备换新机）
     */
    public static void launchBatchNewMachineActivity(Context context) {
        launchBatchOpSelectPadsActivity(context, 3);
    }

    /**
     * 批量恢复出厂
     */
    public static void launchBatchResumeFactoryActivity(Context context) {
        launchBatchOpSelectPadsActivity(context, 4);
    }

    /**
     * 批量操作：选择设备列表
     * @param context
     * @param functionType
     */
    private static void launchBatchOpSelectPadsActivity(Context context, int functionType) {
        // functionType is sent as an int under "functionType"; the launchers above use the values
        // 1 to 4.
        CCJumper.launchActivity(context, "DeviceComponent", "BatchOpSelectPadsActivity", new BundleBuilder()
                .param("functionType", functionType)
                .build());
    }

    /**
     * 打开已选云手机列表 dialog
     * @param context
     * @param supportFragmentManager
     * @param padBeans
     */
    public static void openDevSelectListDialog(Context context, FragmentManager supportFragmentManager, List<GroupPadDetailBean> padBeans) {
        // Starts from an empty Bundle and adds the title to it directly.
        Bundle paramsBundle = new BundleBuilder().build();
        // Fixed title text stored under "title".
        paramsBundle.putString("title", "\u5df2\u9009\u4e91\u624b\u673a");
        // Copying into a fresh list turns a null padBeans into an empty list and keeps later
        // additions or removals on the caller's list from changing what the dialog gets; the beans
        // themselves are shared, not copied.
        List<GroupPadDetailBean> temp = new ArrayList<>();
        if (padBeans != null) {
            temp.addAll(padBeans);
        }
        // The list goes through CCSharedData under "dev_select_list" rather than as a CC param, so
        // it has to be stored before the call below runs.
        CCSharedData.setDeviceData("dev_select_list", temp);
        // purpose_name "dev_select_show", the FragmentManager and the title bundle go as params of
        // the DevSelectDialog action; call() runs synchronously on the calling thread.
        CC.obtainBuilder("DeviceComponent").setActionName("DevSelectDialog")
                .setContext(context)
                .addParam("purpose_name", "dev_select_show")
                .addParam("key_dev_select_dialog_fragment_value", supportFragmentManager)
                .addParam("key_param_bundle", paramsBundle)
                .build().call();
    }

    /**
     * 启动游戏详情页面
     */
    public static void launchGameDetail(Context context, String title, int apkId, String from) {
        CCJumper.launchActivity(context, "DiscoverComponent", "GameDetailActivity", new BundleBuilder()
                .param("title", title)
                .param("apk_id", apkId)
                .param("from", from)
                .build());
    }

    /**
     * 启动游戏详情页面
     */
    public static void launchGameDetail(Context context, String title, int apkId,int task_id, String from) {
        // Same as the four-argument form plus an int "task_id".
        CCJumper.launchActivity(context, "DiscoverComponent", "GameDetailActivity", new BundleBuilder()
                .param("title", title)
                .param("apk_id", apkId)
                .param("task_id", task_id)
                .param("from", from)
                .build());
    }

    /**
     * 启动任务界面
     *
     * @param context
     * @param o
     * @param requestCode
     */
    public static void launchDailyTaskResultBeanForResult(Context context, Object o, int requestCode) {
        // Any object is accepted as the task bean and sent under "taskBean"; the result returns
        // tagged with requestCode.
        CCJumper.launchActivityForResult(context, "TaskComponent", "DailyTaskActivity", new BundleBuilder()
                .param("taskBean", o)
                .build(), requestCode);
    }

    /**
     * 启动红豆排行榜
     *
     * @param context
     */
    public static void launchRedBeanRank(Context context) {
        CCJumper.launchActivity(context, "TaskComponent", "RedBeanRankActivity");
    }

    /**
     * 启动红豆记录
     *
     * @param context
     */
    public static void launchRedBeanRecord(Context context) {
        CCJumper.launchActivity(context, "TaskComponent", "RedBeanRecordActivity");
    }

    /**
     * 启动签到页面
     *
     * @param context
     * @param callBackValue
     */
    public static void launchSignIn(Context context, SignInTaskCallback callBackValue, boolean isToast) {
        // No "signInStatus" extra is set here, so the page sees that key only when the
        // four-argument overload is used.
        CCJumper.launchActivity(context, "TaskComponent", "TaskSignInActivity", new BundleBuilder()
                .param("callBackValue", callBackValue)
                .param("isToast", isToast)
                .build());
    }

    /**
     * 启动签到页面
     *
     * @param context
     * @param signInStatus
     * @param callBackValue
     */
    public static void launchSignIn(Context context, boolean signInStatus, SignInTaskCallback callBackValue, boolean isToast) {
        // Same as the three-argument launchSignIn plus the boolean "signInStatus".
        CCJumper.launchActivity(context, "TaskComponent", "TaskSignInActivity", new BundleBuilder()
                .param("callBackValue", callBackValue)
                .param("signInStatus", signInStatus)
                .param("isToast", isToast)
                .build());
    }

    public static void launchPurchase(Context context, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity", new BundleBuilder()
                .param("from", from)
                .build());
    }

    /**
     * Adds only "in_pad_type"; no "in_type" is set, unlike the two pad-specific overloads below.
     */
    public static void launchPurchase(Context context,String inPadType, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity", new BundleBuilder()
                .param("in_pad_type",inPadType)
                .param("from", from)
                .build());
    }

    /**
     * Same extras as launchPurchase(Context, String), but the caller waits for a result tagged
     * with requestCode.
     */
    public static void launchPurchaseForResult(Context context, int requestCode, String from) {
        CCJumper.launchActivityForResult(context, "TransactionComponent", "PurchaseActivity", new BundleBuilder()
                .param("from", from)
                .build(), requestCode);
    }

    /**
     * "in_type" is 1 here and 2 in the overload taking padLevel; besides "in_pad_level" it is the
     * only extra that differs. Example: type "A", code "P1", name "N" yields in_type 1 with no
     * in_pad_level.
     */
    public static void launchPurchase(Context context, String inPadType, String inPadCode, String inPadName, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity", new BundleBuilder()
                .param("in_pad_code", inPadCode)
                .param("in_pad_type", inPadType)
                .param("in_pad_name", inPadName)
                .param("in_type", 1)
                .param("from", from)
                .build());
    }

    /**
     * Adds "in_pad_level" and sets in_type to 2.
     */
    public static void launchPurchase(Context context, String inPadType, String inPadCode, String inPadName, String padLevel, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "PurchaseActivity", new BundleBuilder()
                .param("in_pad_code", inPadCode)
                .param("in_pad_name", inPadName)
                .param("in_pad_type", inPadType)
                .param("in_pad_level", padLevel)
                .param("in_type", 2)
                .param("from", from)
                .build());
    }

    /**
     * padType is sent here but not by launchDevRenewForResult.
     */
    public static void launchDevRenew(Context context, String padType, String from) {
        CCJumper.launchActivity(context, "TransactionComponent", "DevRenewActivity", new BundleBuilder()
                .param("padType", padType)
                .param("from", from)
                .build());
    }

    public static void launchDevRenewForResult(Context context, String from, int requestCode) {
        CCJumper.launchActivityForResult(context, "TransactionComponent", "DevRenewActivity", new BundleBuilder()
                .param("from", from)
                .build(), requestCode);
    }

    @Deprecated
    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, String from) {
        // Both deprecated overloads pass a null device, and -1 fills in when no request code is
        // given.
        openDevRenewDialog(context, fragmentManager, null, -1, from);
    }

    @Deprecated
    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, int requestCode, String from) {
        openDevRenewDialog(context, fragmentManager, null, requestCode, from);
    }

    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, PadBean dev, String from) {
        // -1 is the request code used whenever the caller supplies none.
        openDevRenewDialog(context, fragmentManager, dev, -1, from);
    }

    public static void openDevUpgradeDialog(Context context, FragmentManager fragmentManager, String from) {
        // Makes exactly the same call as openDevRenewDialog with no device and request code -1, so
        // the purpose name is still show_dev_renew_Upgrade_select.
        openDevRenewDialog(context, fragmentManager, null, -1, from);
    }

    public static void openDevRenewDialog(Context context, FragmentManager fragmentManager, PadBean dev, int requestCode, String from) {
        // All dialog inputs ride in one Bundle sent as key_param_bundle.
        Bundle param = new BundleBuilder().build();
        // A null dev is stored as a null Serializable, so the key is present even when no device
        // was given.
        param.putSerializable("key_dev_renew_dev_data_value", dev);
        param.putInt("request_code", requestCode);
        param.putString("from", from);
        // The purpose name show_dev_renew_Upgrade_select separates this from
        // openNewDevRenewDialog, which calls the same DevRenew action with show_dev_renew_select;
        // call() is synchronous.
        CC.obtainBuilder("TransactionComponent").setActionName("DevRenew")
                .setContext(context)
                .addParam("purpose_name", "show_dev_renew_Upgrade_select")
                .addParam("key_dev_renew_dialog_fragment_manger_value", fragmentManager)
                .addParam("key_param_bundle", param)
                .build().call();
    }

    /**
     * Sends no device entry at all, whereas openDevRenewDialog always puts the device key even
     * when it is null.
     */
    public static void openNewDevRenewDialog(Context context, FragmentManager fragmentManager, int requestCode, String from) {
        Bundle params = new BundleBuilder().build();
        params.putString("from", from);
        params.putInt("request_code", requestCode);
        CC.obtainBuilder("TransactionComponent").setActionName("DevRenew")
                .setContext(context)
                .addParam("purpose_name", "show_dev_renew_select")
                .addParam("key_dev_renew_dialog_fragment_manger_value", fragmentManager)
                .addParam("key_param_bundle", params)
                .build().call();
    }

    public static void launchOrderList(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "OrderListActivity");
    }

    public static void launchWallet(Context context, String orderType, String orderId) {
        // orderType goes under "type", not "orderType".
        CCJumper.launchActivity(context, "TransactionComponent", "WalletActivity", new BundleBuilder()
                .param("type", orderType)
                .param("orderId", orderId)
                .build());
    }

    public static void launchAddAuthorizationPadActivity(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "AddAuthorizationPadActivity");
    }

    public static void launchAddAuthorizationPad(Context context) {
        // Opens AddActivationPadActivity, while launchAddAuthorizationPadActivity opens
        // AddAuthorizationPadActivity.
        CCJumper.launchActivity(context, "TransactionComponent", "AddActivationPadActivity");
    }

    public static void launchFlowRecharge(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "FlowRechargeActivity");
    }

    public static void launchRedCoinRecharge(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "RedCoinRechargeActivity");
    }

    public static void launchAuthorizationManage(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationManageActivity");
    }

    /**
     * backState is the only extra; the one-argument overload sends none.
     */
    public static void launchAuthorizationManage(Context context, boolean backState) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationManageActivity", new BundleBuilder()
                .param("backState", backState)
                .build());
    }

    public static void launchPayOrder(Context context, @NonNull String orderId, String padcode) {
        CCJumper.launchActivity(context, "TransactionComponent", "PayOrderActivity", new BundleBuilder()
                .param("orderId", orderId)
                .param("padcode", padcode)
                .build());
    }

    /**
     * Both PadAuthorGuideActivity overloads put "flag"; this one adds a PadBean under "pad", the
     * other a GrantListBean plus "back" and "cancel_back", so the page receives one shape or the
     * other.
     */
    public static void launchPadAuthGuide(Context context, int flag, PadBean pad) {
        CCJumper.launchActivity(context, "TransactionComponent", "PadAuthorGuideActivity", new BundleBuilder()
                .param("flag", flag)
                .param("pad", pad)
                .build());
    }

    public static void launchPadAuthGuide(Context context, int flag, GrantListBean grantList, boolean back, boolean cancel_back) {
        CCJumper.launchActivity(context, "TransactionComponent", "PadAuthorGuideActivity", new BundleBuilder()
                .param("flag", flag)
                .param("grantList", grantList)
                .param("back", back)
                .param("cancel_back", cancel_back)
                .build());
    }

    public static void launchAuthorization(Context context, PadBean pad) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationActivity", new BundleBuilder()
                .param("pad", pad)
                .build());
    }

    /**
     * The back flags are boxed Booleans here and may be null, unlike the primitive flags in
     * launchPadAuthGuide.
     */
    public static void launchAuthorizationInfo(Context context, GrantListBean grantList, Boolean back, Boolean cancel_back) {
        CCJumper.launchActivity(context, "TransactionComponent", "AuthorizationInfoActivity", new BundleBuilder()
                .param("grantList", grantList)
                .param("back", back)
                .param("cancel_back", cancel_back)
                .build());
    }

    public static void launchSuperVipRefund(Context context, String padCode, Boolean isRefund) {
        CCJumper.launchActivity(context, "TransactionComponent", "SuperVipRefundActivity", new BundleBuilder()
                .param("padCode", padCode)
                .param("isRefund", isRefund)
                .build());
    }

    /**
     * Same extras as launchSuperVipRefund, with the result returning tagged with requestCode.
     */
    public static void launchSuperVipRefundForResult(Context context, String padCode, Boolean isRefund, int requestCode) {
        CCJumper.launchActivityForResult(context, "TransactionComponent", "SuperVipRefundActivity", new BundleBuilder()
                .param("padCode", padCode)
                .param("isRefund", isRefund)
                .build(), requestCode);
    }

    /**
     * => padCode: 当前渲染设备的 padCode
     * => padCategory: 当前渲染设备的 padCategory
     * => padType: 当前渲染设备的 padType
     *
     * @param context
     */
    public static void launchPadExchange(Context context,
                                         @NonNull String padCode,
                                         @NonNull String padCategory,
                                         @NonNull String padType) {
        // The @NonNull marks only inform lint; no check runs here.
        CCJumper.launchActivity(context, "TransactionComponent", "PadExchangeActivity", new BundleBuilder()
                .param("padCode", padCode)
                .param("padCategory", padCategory)
                .param("padType", padType)
                .build());
    }

    public static void launchPayOrderSuperVip(Context context, int goodId, float goodPrice, String orderId) {
        // Extras use snake_case keys (goods_id, goods_price, order_id) and goodPrice is a float,
        // so readers need those exact keys and a float getter.
        CCJumper.launchActivity(context, "TransactionComponent", "PayOrderSuperVipActivity", new BundleBuilder()
                .param("goods_id", goodId)
                .param("goods_price", goodPrice)
                .param("order_id", orderId)
                .build());
    }

    public static void launchMyMsgForResult(Context context) {
        // Started with launchActivity, so no result returns to the caller.
        CCJumper.launchActivity(context, "MessageComponent", "MyMessageActivity");
    }

    public static void launchCustomService(Context context) {
        CCJumper.launchActivity(context, "MessageComponent", "CustomerServiceActivity");
    }

    public static void launchServiceCenter(Context context) {
        CCJumper.launchActivity(context, "MessageComponent", "ServiceCenterActivity");
    }

    public static void launchVedio(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "VideoActivity");
    }

    public static void launchSettings(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "SettingsActivity");
    }

    public static void launchNetworkSpeed(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "NetworkSpeedActivity");
    }

    public static void launchNetworkSpeed(Context context, int streamValue, DeviceBean dev_bean) {
        // streamValue goes under "type" and the DeviceBean under "bean".
        CCJumper.launchActivity(context, "CommonComponent", "NetworkSpeedActivity", new BundleBuilder()
                .param("type", streamValue)
                .param("bean", dev_bean)
                .build());
    }

    public static void launchOffLineRemindController(Context context, String checkedStatus) {
        CCJumper.launchActivity(context, "CommonComponent", "OffLineRemindControllerActivity", new BundleBuilder()
                .param("checkedStatus", checkedStatus)
                .build());
    }

    public static void launchOfflineBindActivity(Context context) {
        CCJumper.launchActivity(context, "CommonComponent", "OfflineBindActivity");
    }

    public static void launchWeb(Context context, String type) {
        // Delegates with tag, url and aliPayObject null and the title shown.
        launchWeb(context, type, null, null, null, true);
    }

    public static void launchAliPayWeb(Context context, String tag, String urlAliPay, String aliPayObject) {
        // Fixes the type to "ali_pay_page" and passes the pay payload as aliPayObject.
        launchWeb(context, "ali_pay_page", tag, urlAliPay, aliPayObject, true);
    }

    public static void launchWeb(Context context, String type, boolean isFromThirdClientAuthLogin) {
        // Here aliPayObject is an empty string rather than null, unlike the other short overloads.
        launchWeb(context, type, null, null, "", true, isFromThirdClientAuthLogin);
    }

    public static void launchWeb(Context context, String type, String tag, String url) {
        launchWeb(context, type, tag, url, null, true);
    }

    public static void launchNewCustomerService(Context context, boolean jumpCsIsOnline) {
        // The boolean goes under "jump_CS_is_main", a key whose name differs from the parameter's.
        CCJumper.launchActivity(context, "WebViewComponent", "CustomerServiceActivity", new BundleBuilder()
                .param("jump_CS_is_main", jumpCsIsOnline)
                .build());
    }

    public static void launchHelp(Context context) {
        CCJumper.launchActivity(context, "WebViewComponent", "HelpActivity");
    }

    public static void launchHelpForResult(Context context, int requestCode) {
        CCJumper.launchActivityForResult(context, "WebViewComponent", "HelpActivity", requestCode);
    }

    public static void launchWeb(Context context, String type, String tag, String url, boolean showTitle) {
        // Passes a null aliPayObject and sets isFromThirdClientAuthLogin to false.
        launchWeb(context, type, tag, url, null, showTitle, false);
    }

    public static void launchWeb(Context context, String type, String tag, String url, String aliPayObject, boolean showTitle) {
        launchWeb(context, type, tag, url, aliPayObject, showTitle, false);
    }

    public static void launchWeb(Context context, String type, String tag, String url, String aliPayObject, boolean showTitle, boolean isFromThirdClientAuthLogin) {
        // Full form that every launchWeb overload ends in; for example launchWeb(ctx, "help")
        // sends type "help", null tag, url and aliPayObject, titleState true and
        // isFromThirdClientAuthLogin false. showTitle is stored under "titleState".
        CCJumper.launchActivity(context, "WebViewComponent", "WebActivity", new BundleBuilder()
                .param("type", type)
                .param("tag", tag)
                .param("url", url)
                .param("aliPayObject", aliPayObject)
                .param("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin)
                .param("titleState", showTitle)
                .build());
    }

    public static void launchWebForResult(Context context, String type, String tag, String url, boolean showTitle, int showSourceType, int requestCode) {
        // Sends only type, tag, url and titleState; no aliPayObject or third-client flag is
        // included, and the result returns tagged with requestCode.
        CCJumper.launchActivityForResult(context, "WebViewComponent", "WebActivity", new BundleBuilder()
                .param("type", type)
                .param("tag", tag)
                .param("url", url)
                .param("titleState", showTitle)
                .build(), requestCode);
    }

    public static void launchWebTaoGameActivity(Context context) {
        CCJumper.launchActivity(context, "WebViewComponent", "WebTaoGameActivity");
    }

    public static void launchWebTaoGameActivityWithTransition(Context context, int inAnim, int outAnim) {
        // The two ints go to the CCJumper overload that takes them after the activity name; no
        // Bundle is passed.
        CCJumper.launchActivity(context, "WebViewComponent", "WebTaoGameActivity", inAnim, outAnim);
    }

    public static void launchManageAutoRenewal(Context context) {
        CCJumper.launchActivity(context, "TransactionComponent", "AutoRenewalPadListActivity", new BundleBuilder().build());
    }

    /**
     * 支付结果页面跳转
     */
    public static void launchPayResultActivity(Context context, String padCode, String pay_mode_code, int pay_status, int order_price, OrderConfirm order_detail) {
        // pay_status and order_price are ints and order_detail an OrderConfirm; the snake_case
        // keys mirror the parameter names.
        CCJumper.launchActivity(context, "TransactionComponent", "PayResultActivity", new BundleBuilder()
                .param("padCode", padCode)
                .param("pay_mode_code", pay_mode_code)
                .param("pay_status", pay_status)
                .param("order_price", order_price)
                .param("order_detail", order_detail)
                .build());
    }
}
