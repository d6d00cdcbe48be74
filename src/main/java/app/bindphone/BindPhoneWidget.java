/*
 * Wires two buttons to a BindPhonePresenter that getPresenter creates lazily. onCreateContent
 * inflates the layout and looks up the inputs, addViewAction routes both taps to one listener, and
 * the presenter answers through the BindPhoneView callbacks. Both taps first require an
 * 11-character trimmed phone number. The send button stays disabled from the tap until
 * onVerificationSent or onVerificationFailed re-enables it, and a successful bind shows a toast
 * and closes the screen.
 */
package app.bindphone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.AccosstingP;
import com.bratetra.bindphonenumber.R;

import presenter.BasePresenter;
import ui.ViewClickListener;

/**
 * Binding a phone number: send a code to the phone, then bind it with that code.
 */
public class BindPhoneWidget extends BaseWidget implements BindPhoneView {
    public BindPhonePresenter presenter;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;

    public BindPhoneWidget(Context context) {
        super(context);
    }

    public BindPhoneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindPhoneWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new BindPhonePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_bind_phone);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_verifiycode);
        sendCodeButton = findViewById(R.id.tv_send_verifycode);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_send_verifycode, clickListener);
        setViewOnClick(R.id.tv_bind, clickListener);
    }

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            String phone = phoneInput.getText().toString().trim();
            // Counts characters, not digits, so any 11-character trimmed input passes; a shorter
            // or longer value stops both send and bind.
            if (phone.length() != 11) {
                showToast(R.string.phone_number_length_error);
                return;
            }
            if (view.getId() == R.id.tv_send_verifycode) {
                // Disabled until the server has answered, so one tap sends one code.
                sendCodeButton.setEnabled(false);
                presenter.sendVerificationCode(phone);
            } else if (view.getId() == R.id.tv_bind) {
                // No check of the code happens here; an empty code is passed on as it is.
                presenter.bindPhone(phone, codeInput.getText().toString().trim());
            }
        }
    };

    @Override
    public void onVerificationSent() {
        sendCodeButton.setEnabled(true);
        // Focus moves to the code field so the received code can be typed next.
        codeInput.requestFocus();
    }

    @Override
    public void onVerificationFailed() {
        sendCodeButton.setEnabled(true);
    }

    @Override
    public void onBindSucceeded(AccosstingP accosstingP) {
        showToast(R.string.bind_phone_success);
        finish();
    }
}
