/*
 * Tests sign-in by SMS code and the profile update through UserApi, each test using its own phone
 * number. The login helper requests an SMS token, reads the code the StubServer issued for that
 * number with lastCode, and logs in with both. A new account is sent to the profile-completion
 * page until updateUserInfo fills in the profile, which also uploads the avatar to the server.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.await;

import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.Api;
import stubserver.StubServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class UserApiImplTest {
    private User login(String phone, String sex) {
        // The token is requested with purpose "login" and country code "86", and its sms_token is
        // passed on to loginByCode.
        SmsToken sms = await(cb -> Api.getUserApi().loadSmsToken("login", phone, "86", cb));
        assertTrue(sms.isErrorNone());
        // The server exposes the last code it issued for the number, so no real SMS is read.
        String code = AppTestSupport.server().lastCode(phone);
        return await(cb -> Api.getUserApi().loginByCode(phone, sex, code, sms.getSms_token(), "", cb));
    }

    @Test
    public void issuedCodeLogsInANewUserWhoMustCompleteTheProfile() {
        User user = login("13800000001", "0");
        assertTrue(user.isErrorNone());
        assertTrue(user.getId() > 0);
        assertEquals(0, user.getSex());
        // A new account is redirected to StubServer.COMPLETE_PROFILE.
        assertEquals(StubServer.COMPLETE_PROFILE, user.getRedirect_url());
        // The code is used up; a new code logs in the same account.
        assertEquals(user.getId(), login("13800000001", "0").getId());
        // The second code is consumed by that login, so none is left for the number.
        assertNull(AppTestSupport.server().lastCode("13800000001"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersReason() {
        String phone = "13800000002";
        AppTestSupport.<BaseProtocol>await(cb -> Api.getUserApi().sendVerifyCode(phone, cb));
        // Appending a digit makes the code one digit too long, so it cannot match.
        String wrong = AppTestSupport.server().lastCode(phone) + "9";
        User user = await(cb -> Api.getUserApi().loginByCode(phone, "1", wrong, "", "", cb));
        // A refused login still returns a User bean, carrying a nonzero error and the server's
        // reason text.
        assertNotEquals(0, user.getError());
        assertEquals("验证码错误", user.getError_reason());
    }

    @Test
    public void shortPhoneGetsNoCode() {
        // A 7-digit number is refused with error 1 before any code is issued.
        SmsToken sms = await(cb -> Api.getUserApi().loadSmsToken("login", "1380000", "86", cb));
        assertEquals(1, sms.getError());
        assertEquals("请输入正确的手机号", sms.getError_reason());
    }

    @Test
    public void profileUpdateCompletesTheProfileAndUploadsTheAvatar() throws Exception {
        User user = login("13800000003", "1");
        // The update must be made as this user.
        RuntimeData.getInstance().setUser(user);
        // Three bytes are enough for an upload, and the avatar is passed as a local file path
        // inside the field map.
        File avatar = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[]{1, 2, 3});
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("nickname", "晴天的小鹿");
        fields.put("age", "27");
        fields.put("avatar", avatar.getPath());
        User updated = await(cb -> Api.getUserApi().updateUserInfo("perfect", fields, cb));
        assertTrue(updated.isErrorNone());
        assertEquals("晴天的小鹿", updated.getNickname());
        // Completing the profile in "perfect" mode clears the redirect.
        assertNull(updated.getRedirect_url());
        // The uploaded avatar is served from the server's uploads/ path.
        assertTrue(updated.getAvatar_url().startsWith(AppTestSupport.server().url() + "uploads/"));
    }
}
