package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.R;

import app.ServiceLocator;

import ui.ViewClickListener;

/**
 * Edits the occupation (opened for result 19; the editor stores the user as
 * "edituser_occupation_tmp"): saving answers the text as "str".
 */
public class OccupationActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_text);
        super.onCreateContent(savedInstanceState);
        User user = ServiceLocator.getAppContext().getCachedValue("edituser_occupation_tmp", true);
        if (user != null) {
            ((EditText) findViewById(R.id.et_content)).setText(user.getOccupation());
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("职业");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                setResult(((EditText) findViewById(R.id.et_content)).getText().toString());
            }
        });
    }
}
