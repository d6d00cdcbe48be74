/*
 * Tests uploading a saved image reply. setUp adds a user with one image reply to the StubServer,
 * and open loads that user into RuntimeData and builds the activity from the navigator's intent.
 * The picker is not run. Instead, its result is delivered straight to onActivityResult with the
 * request code the upload click recorded, which triggers the upload to the server and finishes the
 * screen. Reopening then checks the review layout.
 */
package com.bratetra.respond_chat.image_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.bratetra.editinfo.R;
import com.bravatro.assemble.activity.ImageChatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** A saved image reply (ImageChatWidget in ImageChatActivity, openImageChat(index)). */
@RunWith(RobolectricTestRunner.class)
public class ImageChatWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();
    private int userId;

    @Before
    public void setUp() {
        userId = server.addUser(0, "小美");
        server.addRespond(userId, "image", "自拍", 0);
    }

    /**
     * Each call reloads the session user from the server, which is how the second open sees the
     * uploaded reply in review.
     */
    private ImageChatActivity open(String index) {
        RuntimeData.getInstance().setUser(new Gson().fromJson(server.user(userId), User.class));
        RuntimeData.getInstance().getNavigator().openImageChat(index);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ImageChatActivity.class, intent).setup().get();
    }

    @Test
    public void pickedImageIsUploadedForReview() throws IOException {
        ImageChatActivity activity = open("1");
        // rl_edit is the layout for a reply with nothing uploaded yet; after upload, rl_complete
        // and tv_audit appear instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit).getVisibility());
        Spanned tip = (Spanned) ((TextView) activity.findViewById(R.id.tv_tip)).getText();
        // The tip's first character carries an opaque grey foreground span of 0xFF666666.
        ForegroundColorSpan grey = tip.getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals(0xFF666666, grey.getForegroundColor());

        activity.findViewById(R.id.tv_upload).performClick();
        // The upload click records its request code in PictureSelectUtil.lastRequestCode. The
        // result below must carry the same code to reach the widget.
        assertEquals(188, PictureSelectUtil.lastRequestCode);
        // A real three-byte file in the cache dir gives the upload something to read.
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked list under EXTRA_RESULT stands in for the picker's reply.
        shadowOf(activity).callOnActivityResult(188, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelectUtil.EXTRA_RESULT, picked));
        waitFor(activity::isFinishing);
        assertEquals("提交成功! 正在审核中", ShadowToast.getTextOfLatestToast());
        JsonObject respond = server.user(userId).getAsJsonArray("respond_message").get(0).getAsJsonObject();
        assertEquals(1, respond.get("status").getAsInt());
        // The server stores the picked path as the reply content, so it ends with the file name.
        assertTrue(respond.getAsJsonObject("detail").get("content").getAsString().endsWith("picked.jpg"));

        ImageChatActivity review = open("1");
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_complete).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_audit).getVisibility());
        assertEquals("重新上传", ((TextView) review.findViewById(R.id.tv_top_right)).getText().toString());
        // During review, the upload button only toasts instead of reopening the picker.
        review.findViewById(R.id.tv_upload).performClick();
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
    }
}
