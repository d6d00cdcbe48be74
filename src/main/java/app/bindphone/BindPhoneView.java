/*
 * Callbacks the binding presenter uses to report code and bind outcomes.
 */
package app.bindphone;

import com.app.model.protocol.AccosstingP;

import mvp.IView;

public interface BindPhoneView extends IView {

    void onVerificationSent();

    void onVerificationFailed();

    void onBindSucceeded(AccosstingP accosstingP);
}
