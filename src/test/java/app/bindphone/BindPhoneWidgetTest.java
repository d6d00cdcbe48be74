/*
 * Drives the phone-binding screen under Robolectric. setUp registers a user on the shared server,
 * makes that user the current runtime user, opens the screen through the navigator and builds the
 * activity from the intent the navigator started. Each test then types into the widget's phone and
 * code inputs and clicks its buttons. Results are read from the latest toast, from whether the
 * activity is finishing, and from the user record the server stores.
 */
package app.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bratetra.bindphonenumber.R;
import com.bravatro.assemble.activity.BindingPhoneNumberActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** Binding a phone (BindingPhoneNumberActivity + BindPhoneWidget + BindPhonePresenter). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();
    private BindingPhoneNumberActivity activity;
    private BindPhoneWidget widget;
    private int userId;

    @Before
    public void setUp() {
        // The id returned by addUser is reused twice: it builds the runtime user, and
        // bindWithTheSentCode later reads that user's stored phone back from the server.
        userId = server.addUser(1, "阿明");
        // The current user carries only its id, which Gson parses from a one-field JSON object;
        // every other field is left unset.
        RuntimeData.getInstance().setUser(new Gson().fromJson("{\"id\":" + userId + "}", User.class));
        RuntimeData.getInstance().getNavigator().openBindingPhone();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checking the target class first means a wrong route fails with a clear assertion rather
        // than inside buildActivity.
        assertEquals(BindingPhoneNumberActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(BindingPhoneNumberActivity.class, intent).setup().get();
        widget = activity.findViewById(R.id.widget);
    }

    /**
     * Shared first step for the tests that bind. It returns only after the code-sent toast has
     * appeared and the send button is enabled again.
     */
    private void sendCode(String phone) {
        widget.phoneInput.setText(phone);
        widget.sendCodeButton.performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(widget.sendCodeButton.isEnabled());
    }

    @Test
    public void bindWithTheSentCode() {
        String phone = "13800000401";
        sendCode(phone);
        // The code typed in is the one the server recorded for this phone, so the bind must
        // succeed, and the test waits until the activity starts finishing.
        widget.codeInput.setText(server.lastCode(phone));
        widget.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(app.getString(R.string.bind_phone_success), ShadowToast.getTextOfLatestToast());
        // The server's stored record for this user now holds the bound phone, so the request
        // reached the server and was not only shown locally.
        assertEquals(phone, server.user(userId).get("phone").getAsString());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        sendCode("13800000402");
        // This code was never issued for the phone, so the server's error toast is awaited and the
        // screen must stay open.
        widget.codeInput.setText("0000000");
        widget.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneLengthIsChecked() {
        // Six digits fail the length check. The toast is asserted straight after the click without
        // waitFor, so the check must run synchronously on the click.
        widget.phoneInput.setText("138000");
        widget.sendCodeButton.performClick();
        assertEquals(app.getString(R.string.phone_number_length_error), ShadowToast.getTextOfLatestToast());
    }
}
