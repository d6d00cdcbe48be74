/*
 * Drives a phone-binding screen. It first requests an SMS verification code and keeps the returned
 * token, then sends the phone, token and entered code to bind the number. Results go back through
 * BindPhoneView callbacks. Outside debug config, sendVerificationCode must succeed before
 * bindPhone, because bindPhone checks and sends the stored smsToken.
 */
package app.bindphone;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.bean.SmsToken;
import com.bratetra.bindphonenumber.R;

import app.Api;
import app.UserApi;

import mvp.IView;

import presenter.BasePresenter;

public class BindPhonePresenter extends BasePresenter {

    public BindPhoneView view;
    /**
     * Set only by a successful code request and null until then; bindPhone reads it.
     */
    public SmsToken smsToken;
    public UserApi api;

    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;

        api = Api.getUserApi();
    }

    @Override
    public IView getIView() {
        return view;
    }

    public void sendVerificationCode(String phone) {
        api.loadSmsToken("login", phone, "86", new RequestDataCallback<SmsToken>() {
            @Override
            public void dataCallback(SmsToken smsToken) {

                if (checkCallbackData(smsToken, true)) {
                    // The server's reason text is toasted on both success and error replies.
                    view.showToast(smsToken.getError_reason());
                    if (smsToken.getError() == BaseProtocol.ERROR_NONE) {
                        BindPhonePresenter.this.smsToken = smsToken;
                        view.onVerificationSent();
                    } else {
                        view.onVerificationFailed();
                    }
                } else {
                    view.showToast(R.string.get_verification_code_fail);
                    view.onVerificationFailed();
                }
            }
        });
    }

    public void bindPhone(String phone, String verificationCode) {

        // In debug config the token check is skipped, and an empty string is sent as the token if
        // none was received.
        if (!RuntimeData.getInstance().getAppConfig().getDebug() && smsToken == null) {
            view.showToast(R.string.please_send_verification_code);
            return;
        }

        view.showProgress(R.string.binding_phone, false, true);
        api.fetchAccosting(phone, smsToken == null ? "" : smsToken.getSms_token(), verificationCode, new RequestDataCallback<AccosstingP>() {
            @Override
            public void dataCallback(AccosstingP accosstingP) {
                // Progress is dismissed before the reply is checked, so it closes on every
                // delivered response. An error reply only toasts and triggers no failure callback
                // on the view.
                view.requestDataFinish();

                if (checkCallbackData(accosstingP, true)) {
                    if (accosstingP.isErrorNone()) {
                        view.onBindSucceeded(accosstingP);
                    } else {
                        view.showToast(accosstingP.getError_reason());
                    }
                }

            }
        });
    }

}
