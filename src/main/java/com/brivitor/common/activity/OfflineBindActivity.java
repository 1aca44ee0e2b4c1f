package com.brivitor.common.activity;

import android.os.Bundle;
import android.view.View;

import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.common.R;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Offline reminders are sent through WeChat: this screen tells the user to bind WeChat (in the
 * official account) and opens the WeChat app.
 */
public class OfflineBindActivity extends BaseLayoutActivity {

    /**
     * The content layout is the outer frame; getMainViewLayoutId below supplies the offline-bind
     * body placed into it.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.common_activity_offline_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "绑定微信");
        findViewById(R.id.tv_open_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means WeChat could not be opened, and the toast then tells the
                // user that no WeChat client is installed.
                if (!GlobalDataHolder.instance().getWxapi().openWXApp()) {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }
        });
    }
}
