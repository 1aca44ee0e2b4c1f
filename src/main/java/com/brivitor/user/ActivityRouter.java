package com.brivitor.user;

import com.brivitor.user.activity.BindPhoneActivity;
import com.brivitor.user.activity.LoginActivity;
import com.brivitor.user.activity.ModifyActivity;
import com.brivitor.user.activity.MyGiftBagActivity;
import com.brivitor.user.activity.MyLevelActivity;
import com.brivitor.user.activity.PersonalDataActivity;
import com.brivitor.user.activity.PersonalInfoActivity;
import com.brivitor.user.activity.RFAccountLoginActivity;
import com.brivitor.user.activity.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the activity names that callers send to UserComponent to the activity classes; the
 * "MyGiftBagActivty" key keeps the spelling the launchers use.
 */
public final class ActivityRouter {

    private static Map<String, Class> routes = new HashMap<>();

    public static final void init() {
        routes.put("LoginActivity", LoginActivity.class);
        routes.put("RegisterActivity", RegisterActivity.class);
        routes.put("RFAccountLoginActivity", RFAccountLoginActivity.class);
        routes.put("PersonalInfoActivity", PersonalInfoActivity.class);
        routes.put("PersonalDataActivity", PersonalDataActivity.class);
        routes.put("MyGiftBagActivty", MyGiftBagActivity.class);
        routes.put("MyLevelActivity", MyLevelActivity.class);
        routes.put("BindPhoneActivity", BindPhoneActivity.class);
        routes.put("ModifyActivity", ModifyActivity.class);
    }

    /**
     * Returns the live map; callers check its size to decide whether to call init.
     */
    public static Map<String, Class> getRoutes() {
        return routes;
    }

    public static Class<?> getActivityClass(String activityName) {
        return routes.get(activityName);
    }
}
