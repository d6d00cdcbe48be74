/*
 * Exercises phone login against the StubServer from AppTestSupport. start builds
 * PhoneLoginActivity with the sex string in its "param" extra. sendCode enters a number, requests
 * a code and waits for the success toast. Each test then enters a code and consent and checks the
 * resulting toast, session user or next screen. Server replies arrive asynchronously, so outcomes
 * are awaited with waitFor rather than checked straight after a click.
 */
package com.bratetra.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;

import com.app.model.RuntimeData;
import com.bratetra.login.R;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestSupport;

/** Phone login (PhoneLoginActivity + PhoneLoginWidget) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * sex is the same "0"/"1" string LoginWidget puts in the extra. It ends up as the session
     * user's sex after a successful code login.
     */
    private PhoneLoginWidget start(String sex) {
        Intent intent = new Intent(app, PhoneLoginActivity.class).putExtra("param", sex);
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        return (PhoneLoginWidget) activity.findViewById(com.bravatro.assemble.R.id.widget);
    }

    /**
     * Requires a number the widget accepts, since the button must already be selected. After the
     * click, the button is disabled and its text ends in "s" while the countdown runs.
     */
    private void sendCode(PhoneLoginWidget widget, String phone) {
        widget.phoneInput.setText(phone);
        assertTrue(widget.sendCodeButton.isSelected());
        widget.sendCodeButton.performClick();
        assertFalse(widget.sendCodeButton.isEnabled());
        waitFor(() -> app.getString(R.string.send_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(widget.sendCodeButton.getText().toString().endsWith("s"));
    }

    @Test
    public void codeLoginMakesSessionUserAndOpensCompleteProfile() {
        PhoneLoginWidget widget = start("0");
        String phone = "13800000201";
        sendCode(widget, phone);
        // lastCode returns the code the server issued for this number, so the test never
        // hard-codes one.
        widget.codeInput.setText(AppTestSupport.server().lastCode(phone));
        // Typing the code keeps the send button locked during the countdown.
        assertFalse(widget.sendCodeButton.isEnabled());
        assertTrue(widget.loginButton.isSelected());
        // Consent is required even with a valid number and code; without it, login only toasts.
        widget.agreementCheck.performClick();
        widget.loginButton.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PerfectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The "0" passed to start reaches the session user as sex 0.
        assertEquals(0, RuntimeData.getInstance().getUser().getSex());
        assertTrue(widget.mActivity.isFinishing());
    }

    @Test
    public void wrongCodeShowsServerReason() {
        PhoneLoginWidget widget = start("1");
        sendCode(widget, "13800000202");
        // A wrong code must surface the server's own error text as a toast, with no navigation.
        widget.codeInput.setText("0000000");
        widget.agreementCheck.performClick();
        widget.loginButton.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void phoneLengthAndConsentChecks() {
        PhoneLoginWidget widget = start("1");
        // Seven digits leave the button unselected. Clicking it toasts a length error and leaves
        // it enabled, so no code is requested.
        widget.phoneInput.setText("1380000");
        assertFalse(widget.sendCodeButton.isSelected());
        widget.sendCodeButton.performClick();
        assertEquals(app.getString(R.string.phone_number_length_error), ShadowToast.getTextOfLatestToast());
        assertTrue(widget.sendCodeButton.isEnabled());

        widget.phoneInput.setText("13800000203");
        // Consent is checked before the number. A valid number without consent gives the agreement
        // toast, and with consent a 10-digit number still gives the length error at login.
        widget.codeInput.setText("1234");
        widget.loginButton.performClick();
        assertEquals(app.getString(R.string.please_select_agreement), ShadowToast.getTextOfLatestToast());
        widget.agreementCheck.performClick();
        widget.phoneInput.setText("1380000203");
        widget.loginButton.performClick();
        assertEquals(app.getString(R.string.phone_number_length_error), ShadowToast.getTextOfLatestToast());
    }
}
