/*
 * Displays a web page in a WebView and closes on the back icon. The screen's string parameter is
 * loaded only when it starts with "http"; any other value leaves the page blank.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * A web page (agreements, a server's url): its param is the page's http(s) url.
 */
public class UserPolicyActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_policy);
        super.onCreateContent(savedInstanceState);
        String url = getParamStr();
        // A null or non-http parameter is skipped without an error; "https" addresses pass because
        // they also begin with "http".
        if (url != null && url.startsWith("http")) {
            ((WebView) findViewById(R.id.web_view)).loadUrl(url);
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The back icon finishes the activity at once; it does not step back through the web
        // view's history.
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }
}
