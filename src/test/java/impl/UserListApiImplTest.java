/*
 * Tests the list calls: paging of a user's fans, a visitor being recorded when a profile is
 * viewed, and the group list and group info. Each test chooses which user the requests are made as
 * by setting RuntimeData's user, and switches that user to read the other side.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.await;

import com.app.model.RuntimeData;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Api;
import stubserver.StubServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class UserListApiImplTest {
    @Test
    public void fansComePageByPageUntilTheLastPage() {
        StubServer server = AppTestSupport.server();
        int me = server.addUser(1, "我");
        // There are 12 followers and pages of 10, so page 1 holds 10 and is not the last page, and
        // page 2 holds the remaining 2 and is the last.
        for (int i = 0; i < 12; i++) {
            server.follow(server.addUser(1, "粉丝" + i), me);
        }
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));

        UserListP first = await(cb -> Api.getUserListApi().loadUserFans(new UserListP(), cb));
        assertEquals(1, first.getCurrent_page());
        assertEquals(10, first.getUsers().size());
        assertFalse(first.isLastPaged());
        // Passing back the first result asks for the page after it.
        UserListP second = await(cb -> Api.getUserListApi().loadUserFans(first, cb));
        assertEquals(2, second.getCurrent_page());
        assertEquals(2, second.getUsers().size());
        assertTrue(second.isLastPaged());
    }

    @Test
    public void viewingAProfileMakesAVisitor() {
        StubServer server = AppTestSupport.server();
        int him = server.addUser(1, "他");
        int me = server.addUser(1, "我");
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(me), User.class));
        // Viewing his profile records me as his visitor; the result is ignored, and the type
        // argument is given explicitly.
        AppTestSupport.<User>await(cb -> Api.getUserApi().loadUserDetail(String.valueOf(him), cb));

        // Switching to him makes the visitor list below his.
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(him), User.class));
        UserListP visitors = await(cb -> Api.getUserListApi().loadUserVisitors(new UserListP(), cb));
        assertEquals(me, visitors.getUsers().get(0).getId());
    }

    @Test
    public void groupsAreListedAndOpeningOneJoinsIt() {
        StubServer server = AppTestSupport.server();
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(server.addUser(1, "我")), User.class));
        // The test adds no groups, so the list comes from groups the server starts with.
        GroupChatListP groups = await(cb -> Api.getGroupChatApi().loadGroupChatList(new GroupChatListP(), cb));
        GroupChat first = groups.getGroups().get(0);
        GroupChat info = await(cb -> Api.getGroupChatApi().loadGroupInfo(String.valueOf(first.getId()), cb));
        assertEquals(first.getName(), info.getName());
        // Opening the group's info makes me a member.
        assertEquals("member", info.getRole());
        GroupChat missing = await(cb -> Api.getGroupChatApi().loadGroupInfo("9999", cb));
        // An unknown id such as 9999 is answered with the server's reason text.
        assertEquals("群聊不存在", missing.getError_reason());
    }
}
