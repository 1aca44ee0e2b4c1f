/*
 * Shows a customer-service screen with two chat entries and a phone number, plus red badges on the
 * first and third entries. onStart reads a shared user flag that can switch off all three
 * FeedbackConfig flags, then shows mBadge1 from the feedback flag and mBadge3 from the remind
 * flag, so the badges are recomputed each time the screen becomes visible. Touch listeners only
 * restyle the two entry cards while they are pressed and leave the touch unconsumed, so the click
 * binding still delivers onViewClicked, which opens the matching chat window or the dialer.
 */
package com.brivitor.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.message.R;
import com.brivitor.message.R2;
import com.brivitor.message.feedback.FeedbackConfig;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "CustomerServiceActivity")
public class CustomerServiceActivity extends BaseLayoutActivity {

    @BindView(R2.id.title_1)
    TextView mTitle1;
    @BindView(R2.id.badge_1)
    ImageView mBadge1;
    @BindView(R2.id.text_1)
    TextView mText1;
    @BindView(R2.id.cs_view)
    RelativeLayout mCsView;
    @BindView(R2.id.feedback_cs_view)
    RelativeLayout mFeedbackCsView;
    @BindView(R2.id.contact_number)
    TextView mContactNumber;
    @BindView(R2.id.title_3)
    TextView mTitle3;
    @BindView(R2.id.badge_3)
    ImageView mBadge3;
    @BindView(R2.id.text_3)
    TextView mText3;

    /**
     * Builds a plain explicit intent with no extras, since the screen needs no input.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CustomerServiceActivity.class);
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.message_fragment_customer_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "客服中心");
        setupTouchListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A stored flag of "1" clears all badge states
        String customerBadge = (String) CCSharedData.getUserData("customerBadge");
        // The notify flag is cleared as well, although this screen shows no badge for it; only the
        // feedback and remind flags drive visibility below.
        if ("1".equals(customerBadge)) {
            FeedbackConfig.getInstance().setFeedbackEnabled(false);
            FeedbackConfig.getInstance().setNotifyEnabled(false);
            FeedbackConfig.getInstance().setRemindEnabled(false);
        }
        // Visibility is set in both branches on every onStart, so a badge shown on an earlier
        // visit is hidden again once its flag has been cleared.
        if (FeedbackConfig.getInstance().getFeedbackEnabled()) {
            mBadge1.setVisibility(View.VISIBLE);
        } else {
            mBadge1.setVisibility(View.GONE);
        }
        if (FeedbackConfig.getInstance().getRemindEnabled()) {
            mBadge3.setVisibility(View.VISIBLE);
        } else {
            mBadge3.setVisibility(View.GONE);
        }
    }

    private void setupTouchListeners() {
        // ACTION_DOWN switches to a red filled background with white text, and ACTION_UP restores
        // the white bordered background and the title and description colours from resources; any
        // other action, such as a move, changes nothing.
        mCsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mCsView.setBackgroundResource(R.drawable.base_bg_fillet_red);
                        mTitle1.setTextColor(Color.WHITE);
                        mText1.setTextColor(Color.WHITE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mCsView.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
                        mTitle1.setTextColor(getResources().getColor(R.color.basic_text_title_general));
                        mText1.setTextColor(getResources().getColor(R.color.basic_text_describe_general));
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still processes it and
                // its click listener fires on release.
                return false;
            }
        });
        // Same pressed styling as the first card, applied to the feedback card and its title_3 and
        // text_3 labels.
        mFeedbackCsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFeedbackCsView.setBackgroundResource(R.drawable.base_bg_fillet_red);
                        mTitle3.setTextColor(Color.WHITE);
                        mText3.setTextColor(Color.WHITE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mFeedbackCsView.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
                        mTitle3.setTextColor(getResources().getColor(R.color.basic_text_title_general));
                        mText3.setTextColor(getResources().getColor(R.color.basic_text_describe_general));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * All three bound views share this handler and are told apart by id; a rapid repeat click
     * returns before any chat or dial is attempted.
     */
    @OnClick({R2.id.cs_view, R2.id.feedback_cs_view, R2.id.contact_number})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.cs_view) {
            // startChat returns an int code: 0 is treated as success, and any other value is shown
            // in a toast and logged. The code is stored under "start_chat" in device data in both
            // cases, so for example a code of 5 is saved and also shown with the failure message.
            int startChat = Ntalker.getBaseInstance().startChat(mContext, "NTALKER_SETTING_ID_CS",
                    "示例应用", null);
            CCSharedData.setDeviceData("start_chat", startChat);
            if (startChat == 0) {
                Rlog.e(".instance().getStartChat()", "打开聊窗成功");
            } else {
                ToastHelper.show("打开聊窗失败，错误码:" + startChat);
                Rlog.e(".instance().getStartChat()", "打开聊窗失败，错误码:" + startChat);
            }
        } else if (id == R.id.feedback_cs_view) {
            // Same flow as the first chat entry but with the feedback setting id; it overwrites
            // the same "start_chat" value.
            int startChat2 = Ntalker.getBaseInstance().startChat(mContext, "NTALKER_SETTING_ID_FEEDBACK",
                    "示例应用", null);
            CCSharedData.setDeviceData("start_chat", startChat2);
            if (startChat2 == 0) {
                Rlog.e(".instance().getStartChat()", "打开聊窗成功");
            } else {
                ToastHelper.show("打开聊窗失败，错误码:" + startChat2);
                Rlog.e(".instance().getStartChat()", "打开聊窗失败，错误码:" + startChat2);
            }
        } else if (id == R.id.contact_number) {
            // The number comes from a string resource and is trimmed; a blank value makes the tap
            // do nothing.
            String service_telephone = getResources().getString(R.string.basic_service_telephone).trim();
            if (!"".equals(service_telephone)) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call; if starting it throws, the exception is caught and a toast
                    // is shown instead.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + service_telephone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.show("无法跳转拨号界面");
                }
            }
        }
    }
}
