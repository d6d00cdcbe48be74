/*
 * Drives the two real-name verification screens under Robolectric against a stub server. The first
 * screen requires a hold photo and a portrait, each delivered through onActivityResult as the
 * picture picker would. It then starts the number screen with both paths joined by a comma in its
 * param extra, and finishes itself. The number screen checks the name and ID number locally, then
 * uploads. It shows either a TipPopupDialog, with the server's record left under review, or the
 * server's refusal as a toast.
 */
package com.bratetra.cardidauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.bratetra.realnameauth.R;
import com.bravatro.assemble.activity.CardIdAuthActivity;
import com.bravatro.assemble.activity.CardIdNumActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import tip.TipPopupDialog;

/** Real-name verification (CardIdAuthActivity + CardIdAuthWidget, CardIdNumActivity + CardIdNumWidget). */
@RunWith(RobolectricTestRunner.class)
public class CardIdWidgetTest {
    /**
     * Base64 image data that photo() writes out, so that each pick points at a real file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = AppTestSupport.server();

    /**
     * Each call makes a fresh temp file, so the two photos have different paths and the joined
     * param can be checked exactly.
     */
    private String photo() throws Exception {
        File file = File.createTempFile("idcard", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return file.getPath();
    }

    /**
     * Hands a file back as the picker would: a one-item LocalMedia list under EXTRA_RESULT, with
     * RESULT_OK and the given request code.
     */
    private void pick(CardIdAuthWidget widget, int requestCode, String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        widget.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra(PictureSelectUtil.EXTRA_RESULT, picked));
    }

    /**
     * Opens the number screen directly with the comma-joined photo paths, skipping the first
     * screen, and returns its widget.
     */
    private CardIdNumWidget startNum(String param) {
        Intent intent = new Intent(app, CardIdNumActivity.class).putExtra("param", param);
        CardIdNumActivity activity = Robolectric.buildActivity(CardIdNumActivity.class, intent).setup().get();
        return (CardIdNumWidget) activity.findViewById(R.id.widget);
    }

    @Test
    public void bothPhotosRequiredThenNumberScreenGetsThem() throws Exception {
        // Robolectric only records the intent that the navigator starts, so the test reads it back
        // and builds the activity from it by hand.
        RuntimeData.getInstance().getNavigator().openCardIdAuth();
        Intent intent = shadowOf(app).getNextStartedActivity();
        CardIdAuthActivity activity = Robolectric.buildActivity(CardIdAuthActivity.class, intent).setup().get();
        CardIdAuthWidget widget = activity.findViewById(R.id.widget);

        // Committing with nothing picked asks for the hold photo first; once that is in, it asks
        // for the portrait.
        widget.findViewById(R.id.tv_commit).performClick();
        assertEquals(app.getString(R.string.please_select_hold_identity_authentication_avatar), ShadowToast.getTextOfLatestToast());
        widget.holdImageView.performClick();
        // The hold-photo tap opens the picker with request code 23, so a result under 23 fills
        // that slot, and one under 24 fills the portrait slot below.
        assertEquals(23, PictureSelectUtil.lastRequestCode);
        String hold = photo();
        pick(widget, 23, hold);
        widget.findViewById(R.id.tv_commit).performClick();
        assertEquals(app.getString(R.string.please_select_identity_authentication_avatar), ShadowToast.getTextOfLatestToast());
        // The commit button stays unselected until both photos are in, and only then turns
        // selected.
        assertFalse(widget.findViewById(R.id.tv_commit).isSelected());

        String portrait = photo();
        pick(widget, 24, portrait);
        assertTrue(widget.findViewById(R.id.tv_commit).isSelected());
        widget.findViewById(R.id.tv_commit).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CardIdNumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(hold + "," + portrait, next.getStringExtra("param"));
        // The first screen finishes itself after starting the number screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberChecksThenUploadShowsServerResult() throws Exception {
        // The signed-in user is the one created on the stub server, so the upload is filed under
        // that id.
        int userId = server.addUser(0, "小雨");
        RuntimeData.getInstance().setUser(new Gson().fromJson("{\"id\":" + userId + "}", User.class));
        CardIdNumWidget widget = startNum(photo() + "," + photo());
        widget.nameEdit.setText("张三");
        // A 14-digit number is refused locally with a toast; the 18-digit number below passes.
        widget.idCardEdit.setText("11010119900101");
        widget.findViewById(R.id.tv_commit).performClick();
        assertEquals(app.getString(R.string.id_number_is_wrong), ShadowToast.getTextOfLatestToast());

        widget.idCardEdit.setText("110101199001011234");
        widget.findViewById(R.id.tv_commit).performClick();
        // The upload runs asynchronously, so the test polls until the result dialog appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipPopupDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The server now holds the ID card under review, with the hold image stored as an http URL
        // rather than the local path.
        assertEquals("reviewing", server.user(userId).getAsJsonObject("id_card").get("status").getAsString());
        assertTrue(server.user(userId).getAsJsonObject("id_card").get("hold_image").getAsString().startsWith("http"));
    }

    @Test
    public void refusedUploadShowsToast() throws Exception {
        // With no user set, the local checks still run first, so an empty name gives the
        // please-input-name toast.
        RuntimeData.getInstance().setUser(null);
        CardIdNumWidget widget = startNum(photo() + "," + photo());
        widget.findViewById(R.id.tv_commit).performClick();
        assertEquals(app.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());
        widget.nameEdit.setText("张三");
        widget.idCardEdit.setText("110101199001011234");
        widget.findViewById(R.id.tv_commit).performClick();
        // With valid input the request goes out, and the server's refusal text comes back as a
        // toast.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
