/*
 * Robolectric tests for the avatar step. setUp registers a user on the stub server and makes it
 * the current user. It then calls openAuthUpAvatar and builds the activity from the recorded
 * intent. No real picture picker runs, so the upload test hands the picker's result straight to
 * the widget. Both paths must end on the home screen, checked by assertHomeOpened.
 */
package com.pelvato.auth.login.perfect.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activityA.AuthUpAvatarActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvato.auth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** The avatar step (AuthUpAvatarActivity + AuthUpAvatarWidget), reached by openAuthUpAvatar. */
@RunWith(RobolectricTestRunner.class)
public class AuthUpAvatarWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();
    private AuthUpAvatarActivity activity;
    private AuthUpAvatarWidget widget;
    private int userId;

    @Before
    public void setUp() {
        // Only the id is put on the runtime user; the avatar field starts empty.
        userId = server.addUser(1, "阿杰");
        User user = new Gson().fromJson("{\"id\":" + userId + "}", User.class);
        RuntimeData.getInstance().setUser(user);
        RuntimeData.getInstance().getNavigator().openAuthUpAvatar(user);
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(AuthUpAvatarActivity.class, intent).setup().get();
        widget = activity.findViewById(R.id.widget);
    }

    /**
     * Pops the started intent and requires MainActivity with both task flags, and requires that
     * the avatar screen is finishing.
     */
    private void assertHomeOpened() {
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with flags keeps just those two bits, so other flags on the intent do not fail
        // the check, while a missing NEW_TASK or CLEAR_TASK does.
        assertEquals(flags, home.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageIsUploadedThenHomeOpens() throws Exception {
        widget.avatarView.performClick();
        // Tapping the avatar asks the picture selector for request code 15, and that same code is
        // passed to onActivityResult below.
        assertEquals(15, PictureSelectUtil.lastRequestCode);
        // A real temporary file with four bytes gives the upload something to read.
        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Imitates the picker's reply: a list of LocalMedia under EXTRA_RESULT, with RESULT_OK.
        widget.onActivityResult(15, Activity.RESULT_OK, new Intent().putExtra(PictureSelectUtil.EXTRA_RESULT, picked));
        // Before submitting, the presenter's user holds the local file path.
        assertEquals(image.getPath(), widget.presenter.getUser().getAvatar_url());

        widget.findViewById(R.id.tv_submit).performClick();
        // The upload and the save run asynchronously, so the test waits for the home screen to be
        // started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertHomeOpened();
        String url = server.user(userId).get("avatar_url").getAsString();
        // After the upload, the server holds an http URL instead of the local path, and the
        // runtime user holds the same URL.
        assertTrue(url.startsWith("http"));
        assertEquals(url, RuntimeData.getInstance().getUser().getAvatar_url());
    }

    @Test
    public void skipWithoutImageOpensHome() {
        // Skipping starts home at once, so no waiting is needed before the check.
        widget.findViewById(R.id.tv_skip).performClick();
        assertHomeOpened();
    }
}
