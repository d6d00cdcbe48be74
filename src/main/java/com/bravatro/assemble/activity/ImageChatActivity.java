package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;
import com.bratetra.respond_chat.image_chat.ImageChatWidget;

import bridge.JsEvent;
import callback.ResultCallback;
import ui.ViewClickListener;

/**
 * A saved image reply (the parameter is its 1-based index): hosts ImageChatWidget. The title shows the reply's text; the title button (its text set by the widget) uploads anew.
 */
public class ImageChatActivity extends BaseActivity implements ResultCallback {
    private ImageChatWidget chatWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        chatWidget = (ImageChatWidget) findViewById(R.id.widget);
        chatWidget.setCallBack(this);
        chatWidget.start(this);
        return chatWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_back_black, clickListener);
        findViewById(R.id.tv_top_right).setOnClickListener(clickListener);
    }

    private final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_top_right) {
                chatWidget.reupload();
            }
        }
    };

    @Override
    public void setButtonText(String text) {
        TextView button = (TextView) findViewById(R.id.tv_top_right);
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setContent(String content) {
        setTitle(content);
    }

    @Override
    public void weexCallback(String uri, JsEvent event) {
    }
}
