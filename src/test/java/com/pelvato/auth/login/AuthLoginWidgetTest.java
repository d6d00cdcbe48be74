/*
 * Robolectric tests that drive the login screen when the cached auth_version flag is true. setUp
 * caches the flag, builds LoginActivity and grabs its widget; tearDown clears the flag. The tests
 * click views the way a user would and poll with waitFor for replies from the stub server. They
 * read the results from Robolectric's shadows: the latest toast and the next started activity.
 */
package com.pelvato.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.os.Looper;

import com.app.model.protocol.bean.AuthVersion;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.google.gson.Gson;
import com.pelvato.auth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ServiceLocator;
import testsupport.AppTestSupport;

/** LoginActivity hosts the review build's login (AuthLoginWidget) when auth_version says so. */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AuthLoginWidget widget;

    @Before
    public void setUp() {
        // The flag has to be cached before buildActivity, so it is already in place when setup()
        // runs the activity's lifecycle and the widget is created.
        ServiceLocator.getAppContext().putCacheValue("auth_version",
                new Gson().fromJson("{\"is_auth_version\":true}", AuthVersion.class));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        widget = activity.findViewById(R.id.widget);
    }

    @After
    public void tearDown() {
        // Clears the cached flag so it cannot carry over into other tests that read the same
        // application cache.
        ServiceLocator.getAppContext().putCacheValue("auth_version", null);
    }

    @Test
    public void smsLoginOpensCompleteProfile() {
        String phone = "13800000301";
        widget.phoneInput.setText(phone);
        // The first send happens before the agreement is ticked, so it must be refused with the
        // agreement toast and not reach the server.
        widget.sendCodeView.performClick();
        assertEquals(app.getString(R.string.please_select_agreement), ShadowToast.getTextOfLatestToast());
        // Tapping the bottom area toggles the agreement, which the next assertion checks.
        widget.findViewById(R.id.view_bottom).performClick();
        assertTrue(widget.agreementView.isSelected());
        widget.sendCodeView.performClick();
        // Sending the code is asynchronous, so the test polls until the success toast replaces the
        // earlier refusal.
        waitFor(() -> app.getString(R.string.send_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the stub server's record of the last code sent to this
        // number, so the test never has to know it.
        widget.codeInput.setText(AppTestSupport.server().lastCode(phone));
        widget.findViewById(R.id.tv_phone_login).performClick();
        // Login finishes asynchronously. peek waits without consuming the recorded intent, so the
        // assertion below can still pop it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PerfectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneTapWithoutCarrierShowsTheFailure() {
        // The agreement is ticked first, as the SMS path showed it must be, so the tap is not
        // stopped by the agreement check.
        widget.findViewById(R.id.view_bottom).performClick();
        widget.findViewById(R.id.tv_login).performClick();
        // Idling the main looper runs the posted work, so the failure toast exists before it is
        // read; the test environment has no mobile network.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("移动网络未开启", ShadowToast.getTextOfLatestToast());
    }
}
