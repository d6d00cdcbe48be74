/*
 * Drives the login screen under Robolectric. Each test builds a fresh LoginActivity, reaches into
 * the LoginWidget's view fields, clicks them, and checks selection state, toasts, dialogs and the
 * next Intent the application shadow recorded. The agreement checkbox gates every login path. The
 * chosen gender is what reaches the next screen or cache, as "1" for male and "0" for female.
 * After a login result, the widget routes either to profile completion or to the home screen.
 */
package com.bratetra.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PerfectActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.assemble.activity.UserPolicyActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ServiceLocator;
import dialog.GuideDialog;

/** The launcher's login screen (LoginActivity + LoginWidget). */
@RunWith(RobolectricTestRunner.class)
public class LoginWidgetTest {
    /**
     * Rebuilt by setUp before every test, so no widget state carries over between tests.
     */
    private Application app;
    private LoginActivity activity;
    private LoginWidget widget;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so the layout is inflated
        // and click listeners are attached before any test clicks.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // The widget id comes from the assemble module's R, while the other ids in this class come
        // from the login module's R.
        widget = activity.findViewById(com.bravatro.assemble.R.id.widget);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue. Each call
     * therefore yields the next unseen start, or null once none is left, which is what the
     * assertNull after the refused login relies on.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void genderGuideConsentAndPhoneLogin() {
        assertTrue(widget.maleIcon.isSelected());
        assertFalse(widget.femaleIcon.isSelected());
        // The online count shown in phoneNumberText must parse as a whole number in [5000, 10000).
        // For example, 7342 passes, while 10000 or any non-numeric text fails.
        int online = Integer.parseInt(widget.phoneNumberText.getText().toString());
        assertTrue(online >= 5000 && online < 10000);

        // Female opens the guide; its cancel goes back to male.
        widget.femaleIcon.performClick();
        assertTrue(widget.femaleIcon.isSelected());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        // Cancel on the guide reverts the choice to male; confirm, used in the next test, keeps
        // female.
        guide.findViewById(R.id.tv_cancel).performClick();
        assertTrue(widget.maleIcon.isSelected());
        assertFalse(widget.femaleIcon.isSelected());

        // No consent: toast and nothing opens.
        assertFalse(widget.agreementCheck.isSelected());
        // The agreement is still unticked here, so the click only toasts and must not start any
        // activity.
        widget.phoneLoginIcon.performClick();
        assertEquals(app.getString(R.string.please_select_agreement), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        widget.agreementLayout.performClick();
        assertTrue(widget.agreementCheck.isSelected());
        widget.phoneLoginIcon.performClick();
        Intent next = nextStarted();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // Male is sent to PhoneLoginActivity as "1"; the fallback test shows female arriving as
        // "0".
        assertEquals("1", next.getStringExtra("param"));
    }

    @Test
    public void oneTapWithoutCarrierTokenFallsBackToPhoneLoginWithGender() {
        widget.femaleIcon.performClick();
        // Confirming the guide keeps female selected, so the fallback below carries "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        widget.agreementLayout.performClick();
        widget.phoneLoginText.performClick();
        // Draining the main looper runs work the one-tap attempt posted. Without it, the fallback
        // start may not have happened yet and nextStarted would return null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("param"));
    }

    @Test
    public void wechatNotInstalledAndAgreementLink() {
        widget.agreementLayout.performClick();
        widget.wechatLoginIcon.performClick();
        assertEquals(app.getString(R.string.wechat_no_installed), ShadowToast.getTextOfLatestToast());
        // The sex choice is cached under weixin_login_sex before the install check fails; male is
        // stored as "1".
        assertEquals("1", ServiceLocator.getAppContext().getCachedValue("weixin_login_sex", false));

        Spanned text = (Spanned) widget.agreementText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans: the first opens the user agreement, the second the privacy
        // page.
        assertEquals(2, links.length);
        // The expected URLs are this property's value with the path appended directly, with no
        // separator added.
        String server = System.getProperty("app.server_url");
        links[0].onClick(widget.agreementText);
        Intent page = nextStarted();
        assertEquals(UserPolicyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server + "m/agreements", page.getStringExtra("param"));
        links[1].onClick(widget.agreementText);
        assertEquals(server + "m/agreements/privacy", nextStarted().getStringExtra("param"));

        // The page screen shows that url.
        UserPolicyActivity shown = Robolectric.buildActivity(UserPolicyActivity.class, page).setup().get();
        assertEquals(server + "m/agreements",
                shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginResultOpensCompleteProfileOrHomeWithClearedStack() {
        widget.onLoginResult(new Gson().fromJson("{\"redirect_url\":\"app://users/complete_profile\"}", User.class));
        assertEquals(PerfectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A User with no redirect goes to MainActivity instead.
        widget.onLoginResult(new User());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking isolates the two flags while allowing any others. If only NEW_TASK were set, the
        // masked value would be NEW_TASK alone and the check would fail.
        assertEquals(flags, home.getFlags() & flags);
    }
}
