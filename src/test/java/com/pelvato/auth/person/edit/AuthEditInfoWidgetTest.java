/*
 * Robolectric tests for the profile editor. setUp seeds a server user and makes it the runtime
 * user. It opens the editor through the navigator and waits for all eight rows to load. The
 * helpers lay out the list so row views exist, tap rows, start the sub-screen a row asks for, and
 * pass that screen's result back to the editor. Edits are held until the user leaves: back shows a
 * CommonDialog, confirm saves to the server and cancel leaves without saving, so tests read the
 * server record only after exiting.
 */
package com.pelvato.auth.person.edit;

import static com.bratetra.subinfo.audiotag.AudioTagWidgetTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.google.gson.JsonObject;
import com.bravatro.assemble.activity.MonologueActivity;
import com.bravatro.assemble.activity.NickNameActivity;
import com.bravatro.assemble.activity.OccupationActivity;
import com.bravatro.assemble.activityA.AuthEditInfoActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvato.auth.R;
import com.pelvato.auth.person.dialog.AuthAvatarDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import dialog.CommonDialog;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.TestViews;

/** The profile editor (AuthEditInfoActivity) takes the editors' results and saves them. */
@RunWith(RobolectricTestRunner.class)
public class AuthEditInfoWidgetTest {
    /**
     * Adapter positions of the rows used here; they must match the editor's row order.
     */
    static final int AVATAR = 0, NICKNAME = 1, MONOLOGUE = 4, OCCUPATION = 5, HOMETOWN = 6;

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private int me;
    AuthEditInfoActivity activity;
    AuthEditInfoWidget widget;
    /**
     * The last for-result request made by openFromRow. answer delivers to its intent, so it must
     * follow the openFromRow call it belongs to.
     */
    ShadowActivity.IntentForResult request;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = server.addUser(0, "小雨");
        // The runtime user is parsed from the server's own record, so both start with the same
        // fields.
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));
        RuntimeData.getInstance().getNavigator().openAuthEditInfo("");
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(AuthEditInfoActivity.class, intent).setup().get();
        widget = activity.findViewById(R.id.widget);
        // Rows load asynchronously; eight is the full row count.
        waitFor(() -> widget.adapter.getItemCount() == 8);
    }

    /** Taps the row at position as a user would. */
    void tapRow(int position) {
        RecyclerView list = widget.recyclerView;
        // Robolectric does not lay the list out on its own. Without this measure and layout,
        // findViewHolderForAdapterPosition returns null for the row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads the row's tv_content text after the same forced layout as tapRow.
     */
    String rowText(int position) {
        RecyclerView list = widget.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    void pressBack() {
        // Calls onKeyDown directly with a BACK down event so the activity's own back handling
        // runs, including its save prompt.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Taps the row and starts the screen it asks for; answer hands that screen's result back. */
    <T extends Activity> T openFromRow(int position, Class<T> screen) {
        tapRow(position);
        // The tap must start an activity for result; this pops it into request for answer to use.
        request = shadowOf(activity).getNextStartedActivityForResult();
        // Building the sub-screen from the request intent passes it the extras the editor put
        // there, such as the current value.
        return Robolectric.buildActivity(screen, request.intent).setup().get();
    }

    void answer(Activity screen) {
        // The sub-screen sets its result and then finishes, so the test waits for finishing and
        // then delivers that code and intent to the editor.
        waitFor(screen::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A one-field editor shows shown; typed is saved. */
    void typeOnItsScreen(int position, Class<? extends Activity> screen, String shown, String typed) {
        Activity editor = openFromRow(position, screen);
        EditText field = editor.findViewById(R.id.et_content);
        // The editor screen must open prefilled with the row's current value.
        assertEquals(shown, field.getText().toString());
        field.setText(typed);
        editor.findViewById(R.id.tv_commit).performClick();
        answer(editor);
    }

    void saveOnExit() {
        // Back after edits must show the CommonDialog; confirm saves, and the editor finishes once
        // the save completes.
        pressBack();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void nicknameAndOccupationAreEditedOnTheirScreens() {
        JsonObject user = server.user(me);
        // Occupation is set only on the runtime user, after the editor is built, and the
        // occupation screen must still open with it.
        user.addProperty("occupation", "教师");
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(user, User.class));
        typeOnItsScreen(NICKNAME, NickNameActivity.class, "小雨", "雨后彩虹");
        typeOnItsScreen(OCCUPATION, OccupationActivity.class, "教师", "医生");
        // The row shows the new value before anything is saved.
        assertEquals("医生", rowText(OCCUPATION));
        saveOnExit();
        // The server holds the new values only after saveOnExit.
        assertEquals("雨后彩虹", server.user(me).get("nickname").getAsString());
        assertEquals("医生", server.user(me).get("occupation").getAsString());
    }

    @Test
    public void monologueRowTakesAndShowsTheRecordedMonologuesId() {
        // Recording needs RECORD_AUDIO, so it is granted on the shadow application first.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MonologueActivity screen = openFromRow(MONOLOGUE, MonologueActivity.class);
        // No monologue exists yet, so the screen is opened with an empty param.
        assertEquals("", screen.getParamStr());
        record(screen.findViewById(R.id.iv_upload_talk), 5);
        answer(screen);
        // The recording is stored on the server while on its own screen, and the editor row must
        // show the id the server gave it.
        String id = server.user(me).get("monologue_id").getAsString();
        assertEquals(id, rowText(MONOLOGUE));
        tapRow(MONOLOGUE);
        // Tapping the row again passes the existing id as the param extra.
        assertEquals(id, shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("param"));
    }

    @Test
    public void nicknameFromItsEditorIsSavedOnExit() {
        tapRow(NICKNAME);
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        // The nickname row uses request code 17, and its editor answers with the text under the
        // "str" extra.
        assertEquals(17, editor.requestCode);
        assertEquals(NickNameActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The result is delivered straight away, without running the nickname screen.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("str", "雨后彩虹"));
        assertEquals("雨后彩虹", rowText(NICKNAME));

        pressBack();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.confirmButton.performClick();
        waitFor(() -> activity.isFinishing());
        // Confirming the prompt also sets RESULT_OK on the editor for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("雨后彩虹", server.user(me).get("nickname").getAsString());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        tapRow(AVATAR);
        // The avatar row opens AuthAvatarDialog in place instead of starting a screen.
        AuthAvatarDialog dialog = (AuthAvatarDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_album).performClick();
        // The album choice must call the picture selector with code 15, the code used for the
        // result below.
        assertEquals(15, PictureSelectUtil.lastRequestCode);

        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The pick goes to the activity, not the widget, under the same request code 15.
        shadowOf(activity).callOnActivityResult(15, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelectUtil.EXTRA_RESULT, picked));

        pressBack();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> activity.isFinishing());
        // The stored URL points at the stub server's uploads, not the local file path.
        assertTrue(server.user(me).get("avatar_url").getAsString().contains("uploads/"));
    }

    @Test
    public void hometownIsPickedInPlace() {
        tapRow(HOMETOWN);
        // The hometown picker is a dialog inside the editor; OK accepts its initial choice.
        TestViews.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(android.R.string.ok));
        // The row shows province and city joined by a space, while the changes map keeps the city
        // under city_name.
        assertEquals("北京 北京", rowText(HOMETOWN));
        assertEquals("北京", widget.presenter.getChanges().get("city_name"));
    }

    @Test
    public void leavingWithoutChangesAsksNothing() {
        // Without changes, back finishes the editor at once with no prompt.
        pressBack();
        assertTrue(activity.isFinishing());
        // instanceof is false for null too, so this passes whether or not another dialog exists.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void cancellingTheSavePromptLeavesWithoutSaving() {
        tapRow(NICKNAME);
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("str", "不要保存"));
        pressBack();
        ((CommonDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        assertTrue(activity.isFinishing());
        // The server keeps the seeded nickname.
        assertEquals("小雨", server.user(me).get("nickname").getAsString());
    }
}
