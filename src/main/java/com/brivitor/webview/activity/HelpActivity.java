package com.brivitor.webview.activity;

import android.os.Bundle;

import com.brivitor.basic.global.BriviTorURL;

/**
 * The help centre: WebActivity showing the H5 help page as an app page (with the session).
 */
public class HelpActivity extends WebActivity {

    public static final String HELP_URL = BriviTorURL.URL_H5_HOSE + "/h5app/help/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are put in the intent before super.onCreate, so they are there when
        // WebActivity's setup runs. "tag" carries the title.
        getIntent().putExtra("type", "red_finger_web")
                .putExtra("tag", "帮助中心")
                .putExtra("url", HELP_URL);
        super.onCreate(savedInstanceState);
    }
}
