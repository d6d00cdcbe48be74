/*
 * Tests how a recharge request chooses what to show. A Recharge parsed from JSON flags goes to the
 * navigator, either directly or through the RTC API. The test then checks the class of the latest
 * dialog or the activity that was started. It also covers startChatWithPermission: with
 * permissions granted it bumps a per-type counter in SPManager and opens the video screen, and
 * after a denial it opens nothing. setUp builds a host activity and closes any call, so call state
 * from another test cannot carry over.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Recharge;
import com.app.util.SPManager;
import com.bravatro.assemble.activity.UserPolicyActivity;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.bravatro.assemble.activity.VideoSpeedActivity;
import com.bravatro.bratetra.dialog.RechargeDialog;
import com.bravatro.bratetra.dialog.RechargeVipDialog;
import com.bravatro.bratetra.dialog.WebRechargeDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.Api;
import call.CallManager;
import permission.PermissionManager;
import testsupport.AppTestSupport;

/** AppNavigator.handleRecharge (reached as RtcApiImpl.recharge); startChatWithPermission. */
@RunWith(RobolectricTestRunner.class)
public class HandleRechargeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BaseActivity activity;

    @Before
    public void setUp() {
        // The returned server is not kept; these tests only need the call made before the activity
        // is built.
        AppTestSupport.server();
        activity = Robolectric.buildActivity(SpeedDatingHistoryActivity.class).setup().get();
        // CallManager is reached through getInstance and shared across tests, so any call left
        // from a previous test is closed here.
        CallManager.getInstance().closeCall();
    }

    /**
     * Only the flags named in the JSON are set, and absent fields are left unset, so each case
     * sees just the flags it lists.
     */
    private static Recharge recharge(String json) {
        return new Gson().fromJson(json, Recharge.class);
    }

    @Test
    public void diamondDialogPaysUnpaidAndBackCancelsTheCall() {
        // A call is started first so the test can see the back key end it.
        CallManager.getInstance().startCall(new AgoraDialog());
        Api.getRtcApi().recharge(recharge("{\"rechargeAndroidDiamond\":true,\"fee_fr\":\"60钻石\"}"));
        RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
        // Comparing classes exactly, rather than using instanceof, rules out any subclass of
        // RechargeDialog.
        assertEquals(RechargeDialog.class, dialog.getClass());
        // Showing the diamond dialog also records a diamond_recharge statistical event.
        assertTrue(RuntimeData.getInstance().statisticalEvents.toString().contains("diamond_recharge"));

        dialog.payButton.performClick();
        // An unpaid purchase shows the not-completed toast but leaves the dialog open.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // Pressing back on this dialog both dismisses it and ends the call started above.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertFalse(CallManager.getInstance().isInCall());
    }

    @Test
    public void flagsPickWebDialogUrlAndVipDialog() {
        // With both the normal-web and VIP flags set, the web dialog is the one shown, so the web
        // flag takes precedence.
        RuntimeData.getInstance().getNavigator().handleRecharge(recharge("{\"rechargeNormalWeb\":true,\"rechargeAndroidVip\":true}"));
        assertEquals(WebRechargeDialog.class, ShadowDialog.getLatestDialog().getClass());

        RuntimeData.getInstance().getNavigator().handleRecharge(recharge("{\"rechargeAndroidVip\":true}"));
        assertEquals(RechargeVipDialog.class, ShadowDialog.getLatestDialog().getClass());

        // rechargeWeb opens no dialog. It starts UserPolicyActivity with recharge_url as its PARAM
        // extra.
        RuntimeData.getInstance().getNavigator().handleRecharge(recharge("{\"rechargeWeb\":true,\"recharge_url\":\"https://pay.example/r\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserPolicyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pay.example/r", next.getStringExtra(BaseActivity.PARAM));
    }

    @Test
    public void startChatWithPermissionCountsAndOpensTheVideoScreen() {
        // With both permissions already granted, no request is made and the chat starts at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Each chat type keeps its own counter; the video start must raise it by exactly one.
        int before = SPManager.getInstance().getInt("videonumber", 0);
        RuntimeData.getInstance().getNavigator().startChatWithPermission("change", "video");
        assertEquals(before + 1, SPManager.getInstance().getInt("videonumber", 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoSpeedActivity.class.getName(), next.getComponent().getClassName());
        VideoSpeedActivity screen = Robolectric.buildActivity(VideoSpeedActivity.class, next).setup().get();
        // The second argument of startChatWithPermission reaches the video screen as its string
        // param.
        assertEquals("video", screen.getParamStr());
    }

    @Test
    public void deniedPermissionOpensNothing() {
        int before = SPManager.getInstance().getInt("audionumber", 0);
        RuntimeData.getInstance().getNavigator().startChatWithPermission("change", "audio");
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // The denial is simulated by answering the call-permission request with -1, Android's
        // PERMISSION_DENIED, for both permissions.
        PermissionManager.getInstance().onRequestPermissionsResult(activity, PermissionManager.REQUEST_CALL, asked, new int[]{-1, -1});
        // A denied start leaves the audio counter unchanged.
        assertEquals(before, SPManager.getInstance().getInt("audionumber", 0));
        // Every queued start is drained until getNextStartedActivity returns null, and none of
        // them may be a Speed screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().contains("Speed"));
        }
    }
}
