/*
 * Exercises the three list pages of the home screen: index 0 lists recommended users, 1 lists
 * nearby users and 2 lists groups. Each test opens home through MainActivityTest.openHome, seeding
 * users with the given nicknames, then selects a page by index. It waits for rows to bind, taps
 * them, or calls the refresh layout's listener directly to pull up or down. It then checks started
 * intents, adapter counts, the layout's no-more-data flag, presenter page numbers and what the
 * server recorded.
 */
package app.chat.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestSupport.waitFor;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.svga.SVGAImageView;
import com.bravatro.assemble.activity.GroupChatActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainActivityTest;
import com.bravatro.assemble.activity.UserDetailActivity;
import com.pelvato.auth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dialog.CommonDialog;
import testsupport.AppTestSupport;

/** The recommend / near / group lists of the home (RecommendFragment, ChatListPresenter, ChatListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    /**
     * The pager is moved first, and the fragment for that index is then taken from the pager
     * adapter; all three pages are RecommendFragment instances.
     */
    private static RecommendFragment page(MainActivity activity, int index) {
        activity.viewPager.setCurrentItem(index);
        return (RecommendFragment) activity.pagerAdapter.getItem(index);
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row has been laid out and bound.
     * Reading it only after the wait keeps the second call from dereferencing null.
     */
    private static View item(final RecommendFragment fragment, final int position) {
        waitFor(() -> fragment.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call removes one intent from the application's started queue and returns null once the
     * queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userTapOpensThatUsersDetail() {
        // One seeded user named 小雨 fills row 0 of page 0, so the tap must open that user's detail
        // page.
        RecommendFragment fragment = page(MainActivityTest.openHome("小雨"), 0);
        item(fragment, 0).performClick();

        Intent intent = nextStarted();
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        UserForm form = (UserForm) intent.getSerializableExtra("param");
        // The form in the "param" extra must carry the id of the user the presenter holds at
        // position 0.
        assertEquals(fragment.presenter.getUser(0).getId(), form.getUserid());
        // The screen shows that user's profile.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView nickname = detail.findViewById(R.id.tv_nickname);
        // The detail screen fills the nickname only after its own load, so the text is polled
        // rather than read once.
        waitFor(() -> "小雨".equals(nickname.getText().toString()));
    }

    @Test
    public void loadsMoreUntilTheLastPageAndRefreshStartsOver() {
        // Twelve users give two pages: 10 rows on the first page and 2 on the second, as the
        // counts asserted below show.
        String[] visitors = new String[12];
        for (int i = 0; i < visitors.length; i++) {
            visitors[i] = "访客" + i;
        }
        final RecommendFragment fragment = page(MainActivityTest.openHome(visitors), 0);
        waitFor(() -> fragment.adapter.getItemCount() == 10);
        assertFalse(fragment.smartRefreshLayout.noMoreData);
        // Position 0 restarts the big/small pattern only once the user list is on its last page.
        fragment.adapter.setLayoutCounter(4);
        // The counter is 4 while page 1 of 2 is shown, so getLayoutId(0) advances it to 5 instead
        // of resetting it.
        fragment.adapter.getLayoutId(0);
        assertEquals(5, fragment.adapter.layoutCounter);

        // A pull up loads the next (last) page; then the layout has no more to load.
        fragment.smartRefreshLayout.listener.onLoadMore(fragment.smartRefreshLayout);
        waitFor(() -> fragment.adapter.getItemCount() == 12);
        assertTrue(fragment.smartRefreshLayout.noMoreData);
        // The presenter's response now reports page 2, so the load-more request asked for the
        // second page.
        assertEquals(2, fragment.presenter.getUserListResponse().getCurrent_page());
        // On the last page the same call at position 0 resets the counter: it goes from 5 to 0.
        fragment.adapter.getLayoutId(0);
        assertEquals(0, fragment.adapter.layoutCounter);

        // Past the last page nothing more is asked for.
        fragment.smartRefreshLayout.listener.onLoadMore(fragment.smartRefreshLayout);
        // There is nothing to poll for when no request should happen, so the main looper is idled
        // for a fixed 500 ms and the count must still be 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(12, fragment.adapter.getItemCount());

        // A pull down loads the first page again.
        fragment.smartRefreshLayout.listener.onRefresh(fragment.smartRefreshLayout);
        // A refresh replaces the rows rather than appending them, so the count drops back to 10
        // and the no-more-data flag is cleared.
        waitFor(() -> fragment.adapter.getItemCount() == 10);
        assertFalse(fragment.smartRefreshLayout.noMoreData);
    }

    @Test
    public void emptyListShowsTheEmptyState() {
        // With no seeded users, page 0 gets no rows and the empty-state text becomes visible.
        final RecommendFragment fragment = page(MainActivityTest.openHome(), 0);
        waitFor(() -> fragment.rootView.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void groupTapLoadsTheGroupAndOpensGroupChat() {
        final RecommendFragment fragment = page(MainActivityTest.openHome(), 2);
        waitFor(() -> fragment.adapter.getItemCount() >= 2);
        // The group object is kept so the test can later check that the same instance is handed
        // on.
        GroupChat group = fragment.presenter.getGroup(0);
        // Before the tap, the row shows its join label.
        assertEquals(View.VISIBLE, item(fragment, 0).findViewById(R.id.tv_join).getVisibility());

        item(fragment, 0).performClick();
        // A one-element array lets the lambda store the intent it consumes. nextStarted removes
        // the intent from the queue, so it must be kept the first time it is non-null.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(GroupChatActivity.class.getName(), started[0].getComponent().getClassName());
        // The group info the server sent is on the group handed to the group chat.
        assertSame(group, RuntimeData.getInstance().getNavigator().getDataCache().getData("groupChat"));
        // The role set on this same instance shows that the server's group data was copied onto it
        // before the chat opened.
        assertEquals("member", group.getRole());
    }

    @Test
    public void groupListPagesByItsOwnPage() {
        int total = 0;
        for (int i = 0; i < 9; i++) {
            // addGroup returns a total that the test uses as the group count. The last value after
            // nine additions is the final total.
            total = AppTestSupport.server().addGroup("群" + i, "");
        }
        // The test expects at most two pages of 10. For example, a total of 21 groups gives an
        // expected count of 20 after one load-more, and a total of 15 gives 15.
        final int expected = Math.min(total, 20);
        final RecommendFragment fragment = page(MainActivityTest.openHome(), 2);
        waitFor(() -> fragment.adapter.getItemCount() == 10);
        assertFalse(fragment.smartRefreshLayout.noMoreData);

        fragment.smartRefreshLayout.listener.onLoadMore(fragment.smartRefreshLayout);
        waitFor(() -> fragment.adapter.getItemCount() == expected);
        // The group list's own response reports page 2, separate from the user list's paging.
        assertEquals(2, fragment.presenter.getGroupListResponse().getCurrent_page());
    }

    @Test
    public void chatUpSendsTheGreetingThenPlaysTheSvgaAndTheRing() {
        MainActivity activity = MainActivityTest.openHome("小雨");
        final RecommendFragment fragment = page(activity, 0);
        // The user at row 0 is captured before the tap so the conversation can be looked up by
        // both ids.
        User her = fragment.presenter.getUser(0);
        View item = item(fragment, 0);
        final SVGAImageView svga = item.findViewById(R.id.svga_chatup);
        item.findViewById(R.id.rl_chatup).performClick();

        // The row's own SVGA view starts the chat-up asset once the greeting has been sent.
        waitFor(() -> "chat_up.svga".equals(svga.playingAsset));
        User me = RuntimeData.getInstance().getUser();
        // Exactly one message exists between the current user and her, so the tap sent one
        // greeting and not more.
        assertEquals(1, AppTestSupport.server().conversation(me.getId(), her.getId()).size());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ring is taken as the last child of the activity's content frame, meaning the view
        // added most recently on top of the screen.
        SVGAImageView ring = (SVGAImageView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(ring.playingAsset.endsWith("rings/chatup.svga"));

        // Both play once; then the ring goes and the button shows its icon again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SVGAImageView.LOOP_MILLIS));
        assertNull(svga.playingAsset);
        assertEquals(-1, content.indexOfChild(ring));
    }

    @Test
    public void nearAsksForLocationFirstThenListsAfterAPull() {
        MainActivity activity = MainActivityTest.openHome();
        User me = RuntimeData.getInstance().getUser();
        // A second user is created and linked to the current user through follow, giving the near
        // list exactly one entry once it can load.
        AppTestSupport.server().follow(AppTestSupport.server().addUser(0, "附近的她"), me.getId());
        final RecommendFragment fragment = page(activity, 1);
        // Idling runs the page's first load, which, without location permission, shows the dialog
        // instead of listing.
        shadowOf(Looper.getMainLooper()).idle();

        // Without the permission: the dialog asks for it and the list stays empty.
        CommonDialog dialog = null;
        // The last CommonDialog among those shown is kept. If none was shown, dialog stays null
        // and the next assertion fails with a NullPointerException.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof CommonDialog) {
                dialog = (CommonDialog) shown;
            }
        }
        assertEquals("定位未开启", dialog.titleText.getText().toString());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, fragment.adapter.getItemCount());

        // Both location permissions are granted before the dialog is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        dialog.confirmButton.performClick();
        // The list is then filled by this explicit pull-down, which produces the single row and
        // hides the empty state.
        fragment.smartRefreshLayout.listener.onRefresh(fragment.smartRefreshLayout);
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        assertEquals("附近的她", fragment.presenter.getUser(0).getNickname());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.tv_empty).getVisibility());
    }
}
