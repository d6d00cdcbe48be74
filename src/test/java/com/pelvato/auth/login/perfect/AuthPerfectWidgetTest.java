/*
 * Robolectric tests for the profile-completion screen. setUp adds a user to the stub server and
 * makes it the current user. It then calls the navigator's openPerfect and builds PerfectActivity
 * from the intent that call recorded, so the screen starts with the same extras the app gives it.
 * The tests fill the fields through pickers and taps, then check the next screen, the record the
 * stub server stored and the runtime user.
 */
package com.pelvato.auth.login.perfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activityA.AuthUpAvatarActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvato.auth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** Completing the profile (PerfectActivity + AuthPerfectWidget), reached by openPerfect. */
@RunWith(RobolectricTestRunner.class)
public class AuthPerfectWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();
    private AuthPerfectWidget widget;
    private int userId;

    @Before
    public void setUp() {
        // addUser returns the new record's id; the same id links the runtime user below to that
        // record.
        userId = server.addUser(0, "小红");
        // The current user carries only an id and a nickname, so any other field the screen shows
        // is supplied by the screen itself.
        RuntimeData.getInstance().setUser(new Gson().fromJson("{\"id\":" + userId + ",\"nickname\":\"小红\"}", User.class));
        RuntimeData.getInstance().getNavigator().openPerfect();
        // Pops the intent openPerfect recorded; building from it passes its extras to the
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        PerfectActivity activity = Robolectric.buildActivity(PerfectActivity.class, intent).setup().get();
        widget = activity.findViewById(R.id.widget);
    }

    /** Presses the shown picker's submit button. */
    private void submitPicker() {
        // Presses the third child of the first child of the dialog's content root, so this depends
        // on the picker's layout order and breaks if that order changes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void pickRandomNicknameAndSubmitToServer() {
        assertEquals("小红", widget.nicknameEdit.getText().toString());
        int age = Integer.parseInt(widget.ageEdit.getText().toString());
        // Age starts preset within [26, 39) and its field is disabled, so the only way to change
        // it is the age picker.
        assertTrue(age >= 26 && age < 39);
        assertFalse(widget.ageEdit.isEnabled());

        widget.findViewById(R.id.ll_constellation).performClick();
        // Submitting without scrolling keeps the picker's first item, which must be the first
        // constellation.
        submitPicker();
        assertEquals("白羊座", widget.constellationEdit.getText().toString());
        widget.ageLayout.performClick();
        // Submitting the age picker unchanged must leave the preset age as it was.
        submitPicker();
        assertEquals(String.valueOf(age), widget.ageEdit.getText().toString());

        widget.findViewById(R.id.tv_change_another_one).performClick();
        // The replacement nickname arrives asynchronously, so the test waits until the text
        // differs from the seeded one and then captures it.
        waitFor(() -> !"小红".equals(widget.nicknameEdit.getText().toString()));
        String nickname = widget.nicknameEdit.getText().toString();

        // Choosing female is what the saved sex value of 0 below is checked against.
        widget.femaleImage.performClick();
        widget.findViewById(R.id.tv_next).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AuthUpAvatarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each saved field is checked on the server's record. getAsString accepts a JSON number or
        // a string, so the age check holds either way.
        JsonObject saved = server.user(userId);
        assertEquals(nickname, saved.get("nickname").getAsString());
        assertEquals(String.valueOf(age), saved.get("age").getAsString());
        assertEquals(0, saved.get("sex").getAsInt());
        assertEquals("白羊座", saved.get("constellation").getAsString());
        // The runtime user must be updated to the new nickname as well as the server record.
        assertEquals(nickname, RuntimeData.getInstance().getUser().getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() {
        // A single space must be refused the same as an empty name.
        widget.nicknameEdit.setText(" ");
        widget.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        // The refusal must not start any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
