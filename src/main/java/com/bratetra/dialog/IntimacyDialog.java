/*
 * A dialog that shows one line of text fetched for a user: the request starts in the constructor,
 * and on a successful answer its content replaces the layout's text.
 */
package com.bratetra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.IntimacyP;
import com.bratetra.chat.R;

import app.Api;

/**
 * The intimacy with a user, as the server tells it.
 */
public class IntimacyDialog extends Dialog {
    public IntimacyDialog(Context context, String userId) {
        super(context);
        setContentView(R.layout.dialog_intimacy);
        final TextView text = findViewById(R.id.tv_intimacy_info);
        Api.getUserApi().loadIntimacy(userId, new RequestDataCallback<IntimacyP>() {
            @Override
            public void dataCallback(IntimacyP intimacyP) {
                // A null or failed answer leaves the layout's own text in place.
                if (intimacyP != null && intimacyP.isErrorNone()) {
                    text.setText(intimacyP.getContent());
                }
            }
        });
    }
}
