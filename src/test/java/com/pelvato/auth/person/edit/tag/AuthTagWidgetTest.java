/*
 * Robolectric tests for the tag picker, reached through the real profile editor. setUp opens the
 * editor, waits for its eight rows and taps the tag row. It then checks request code 18 and builds
 * AuthTagActivity from that request intent. The chosen tags come back comma-joined in the "str"
 * extra, go into the editor's pending changes, and reach the server only when the save prompt is
 * confirmed.
 */
package com.pelvato.auth.person.edit.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activityA.AuthEditInfoActivity;
import com.bravatro.assemble.activityA.AuthTagActivity;
import com.bravatro.bratetra.view.TagGroup;
import com.pelvato.auth.R;
import com.pelvato.auth.person.edit.AuthEditInfoWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ServiceLocator;
import dialog.CommonDialog;
import impl.HttpClient;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.TestViews;

/** The tag row opens AuthTagActivity for a result; the chosen tags ("a,b") come back. */
@RunWith(RobolectricTestRunner.class)
public class AuthTagWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AuthEditInfoActivity editor;
    /**
     * Kept so results can be handed back to the editor for the matching intent, and so a second
     * tag screen can be built from the same intent.
     */
    private ShadowActivity.IntentForResult tagRequest;
    private AuthTagActivity tagActivity;
    private AuthTagWidget widget;
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        me = server.addUser(1, "小林");
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));
        RuntimeData.getInstance().getNavigator().openAuthEditInfo("");
        editor = Robolectric.buildActivity(AuthEditInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AuthEditInfoWidget editWidget = editor.findViewById(R.id.widget);
        waitFor(() -> editWidget.adapter.getItemCount() == 8);
        RecyclerView list = editWidget.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Position 7 is the tag row. The list is laid out first so its view holder exists.
        list.findViewHolderForAdapterPosition(7).itemView.performClick();

        tagRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(18, tagRequest.requestCode);
        tagActivity = Robolectric.buildActivity(AuthTagActivity.class, tagRequest.intent).setup().get();
        widget = tagActivity.findViewById(R.id.widget);
    }

    @Test
    public void chosenTagsGoBackToTheEditor() {
        // The default options offer ten personality tags.
        assertEquals(10, widget.tagPersonality.getChildCount());
        TestViews.clickText(widget.tagPersonality, "开朗");
        TestViews.clickText(widget.tagPersonality, "温柔");
        TestViews.clickText(widget.tagHobby, "旅行");
        // The counter tracks the selection against the limit of ten, so it reads 3 after three
        // taps.
        assertEquals("已选择标签（3/10）", ((TextView) widget.findViewById(R.id.tv_select_number)).getText().toString());
        // Tapping a tag in the selected group removes it, and the others keep their order. Picking
        // A, B, C and removing B leaves "A,C".
        TestViews.clickText(widget.tagSelect, "温柔");
        // Commit, then the top-left close, must set RESULT_OK with the selection.
        widget.findViewById(R.id.tv_commit).performClick();
        tagActivity.findViewById(R.id.view_top_left).performClick();

        Intent result = shadowOf(tagActivity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(tagActivity).getResultCode());
        assertEquals("开朗,旅行", result.getStringExtra("str"));
        // Delivers the tag screen's result to the editor as the system would.
        shadowOf(editor).receiveResult(tagRequest.intent, Activity.RESULT_OK, result);
        AuthEditInfoWidget editWidget = editor.findViewById(R.id.widget);
        // The tags are only pending in the presenter's changes here; nothing is saved yet.
        assertEquals("开朗,旅行", editWidget.presenter.getChanges().get("tags"));
    }

    @Test
    public void backClosesTheTagScreenAndTheTagsAreSaved() {
        TestViews.clickText(widget.tagHobby, "电影");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back on the tag screen must also finish it and leave the current selection as its
        // result.
        tagActivity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(tagActivity.isFinishing());
        shadowOf(editor).receiveResult(tagRequest.intent, shadowOf(tagActivity).getResultCode(), shadowOf(tagActivity).getResultIntent());
        // The editor's back prompt, when confirmed, is what writes the tags to the server.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(editor::isFinishing);
        assertEquals("电影", server.user(me).get("tags").getAsString());
    }

    /** Offered tags without their lists (none of either kind) open an empty choice. */
    @Test
    public void optionsWithoutTagListsShowNoChoices() {
        String colors = "\"text_color\":\"#FF3366\",\"back_color\":\"#FFF0F5\"";
        // These cached templates replace the options for the next tag screen built: the edit
        // template has an empty list, and both option groups have colours but no tag lists. They
        // must be cached before buildActivity.
        ServiceLocator.getAppContext().putCacheValue("edit_info_tmp", HttpClient.GSON.fromJson(
                "{\"key\":\"tags\",\"type\":1,\"tagData\":{" + colors + ",\"list\":[]}}", EditInfoB.class));
        ServiceLocator.getAppContext().putCacheValue("edituser_option_tmp", HttpClient.GSON.fromJson(
                "{\"personal_tags\":{" + colors + "},\"tours\":{" + colors + "}}", UserOptionP.class));
        AuthTagActivity screen = Robolectric.buildActivity(AuthTagActivity.class, tagRequest.intent).setup().get();
        AuthTagWidget empty = screen.findViewById(R.id.widget);
        // Missing lists must give empty groups, not an error, and the screen must stay open.
        assertEquals(0, empty.tagPersonality.getChildCount());
        assertEquals(0, empty.tagHobby.getChildCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noMoreThanTenTags() {
        // Selects all ten personality tags, which fills the limit.
        for (int i = 0; i < 10; i++) {
            ((TextView) widget.tagPersonality.getChildAt(i)).performClick();
        }
        TextView hobby = (TextView) widget.tagHobby.getChildAt(0);
        hobby.performClick();
        // An eleventh tap from the hobby group is refused with a toast.
        assertEquals("选中标签不能超过10个", ShadowToast.getTextOfLatestToast());
        // The refused tag is added neither to the presenter's selection nor to the selected group.
        assertEquals(10, widget.presenter.getSelectedTags().size());
        assertEquals(10, widget.tagSelect.getChildCount());
    }
}
