/*
 * A one-field text editor: the field starts from getInitialText, the title comes from
 * getTitleText, and commit passes the field's text to setResult. Subclasses such as
 * OccupationActivity change only the two hooks.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

import ui.ViewClickListener;

/**
 * Edits the nickname (opened for result 17 with the current one): saving answers the text as "str".
 */
public class NickNameActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_text);
        super.onCreateContent(savedInstanceState);
        ((EditText) findViewById(R.id.et_content)).setText(getInitialText());
    }

    /** The text the field starts with. */
    protected String getInitialText() {
        // By default the field starts with the parameter string the screen was opened with.
        return getParamStr();
    }

    /** The screen's title. */
    protected String getTitleText() {
        return "昵称";
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The title comes from the hook, so a subclass's own title is used.
        setTitle(getTitleText());
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The text is read when commit is tapped, not at creation, so an empty field gives
                // an empty string.
                setResult(((EditText) findViewById(R.id.et_content)).getText().toString());
            }
        });
    }
}
