/*
 * Dialog with one text field and a confirm button; confirm closes it and hands the entered id to
 * the listener.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravatro.assemble.R;

/**
 * Asks for one's WeChat id to exchange it in a chat; confirm hands a non-empty id to the listener.
 */
public class ExchangeWechatDialog extends Dialog {
    /** The WeChat id entered. */
    public interface Listener {
        void onConfirm(String wechat);
    }

    private Listener listener;

    public ExchangeWechatDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exchange_wechat);
        final EditText input = findViewById(R.id.et_wechat);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty; the dialog then stays open and
                // nothing is reported.
                String wechat = input.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    return;
                }
                // Closed before the listener runs; without a listener the entry is dropped.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(wechat);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
