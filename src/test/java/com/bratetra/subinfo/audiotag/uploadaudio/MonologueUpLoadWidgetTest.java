/*
 * Drives the voice monologue upload screen end to end against the stub server. Each test signs in
 * a fresh user, opens MonologueActivity through the navigator from a real caller Activity, and
 * records audio on the upload button. It then checks the Activity result, the latest toast and the
 * user record the server keeps. The string given to open selects the case: an empty string creates
 * a monologue, the id the server stored for that user updates it, and an id the server does not
 * know is refused.
 */
package com.bratetra.subinfo.audiotag.uploadaudio;

import static com.bratetra.subinfo.audiotag.AudioTagWidgetTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bratetra.editinfo.R;
import com.bravatro.assemble.activity.MonologueActivity;
import com.bravatro.assemble.activity.SpeedDatingHistoryActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** The voice monologue (MonologueUpLoadWidget in MonologueActivity, openMonologue, request 16). */
@RunWith(RobolectricTestRunner.class)
public class MonologueUpLoadWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * TestApp restarts this server each time the Application is created, so users added here
     * belong to this test only.
     */
    private final StubServer server = AppTestSupport.server();
    private int userId;

    @Before
    public void setUp() {
        userId = server.addUser(0, "小美");
        // The signed-in user is parsed from the server's own JSON, so its id is the one the server
        // looks up when the upload arrives.
        RuntimeData.getInstance().setUser(new Gson().fromJson(server.user(userId), User.class));
        // Granted before any screen opens, so the record button can capture audio instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private MonologueActivity open(String from) {
        // openMonologue starts MonologueActivity for result from a current Activity, so a caller
        // must exist first; its shadow then holds the started intent.
        BaseActivity caller = Robolectric.buildActivity(SpeedDatingHistoryActivity.class).setup().get();
        RuntimeData.getInstance().getNavigator().openMonologue(from);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(16, started.requestCode);
        // Building from the navigator's intent carries over the monologue id extra exactly as the
        // navigator set it.
        return Robolectric.buildActivity(MonologueActivity.class, started.intent).setup().get();
    }

    @Test
    public void newMonologueThenItsUpdate() {
        MonologueActivity activity = open("");
        record(activity.findViewById(R.id.iv_upload_talk), 5);
        // The upload answers asynchronously; the Activity finishes only once the server has
        // accepted it.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("上传成功，正在审核中", ShadowToast.getTextOfLatestToast());
        // The id and audio the server stored feed the second half: the id selects the update case,
        // and the audio is the value the update must replace.
        int id = server.user(userId).get("monologue_id").getAsInt();
        String first = server.user(userId).get("monologue_audio").getAsString();

        MonologueActivity update = open(String.valueOf(id));
        record(update.findViewById(R.id.iv_upload_talk), 6);
        waitFor(update::isFinishing);
        // Same user, new recording: the stored audio must differ, which shows the update rewrote
        // the existing monologue.
        assertFalse(first.equals(server.user(userId).get("monologue_audio").getAsString()));
    }

    @Test
    public void updateOfAnUnknownMonologueIsRefused() {
        MonologueActivity activity = open("999");
        record(activity.findViewById(R.id.iv_upload_talk), 5);
        // The refusal also comes back asynchronously, so the test polls for its toast rather than
        // reading it at once.
        waitFor(() -> "语音独白不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the success path, a refused upload leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
