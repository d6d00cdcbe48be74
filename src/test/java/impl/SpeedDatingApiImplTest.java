/*
 * Covers the speed-dating and payment calls against StubServer. The first test signs up a new user
 * by SMS code, reading the issued code back with lastCode. It then checks that every offered user
 * and the first three matches have sex 1, and that the fourth match answer asks for a recharge.
 * The second test calls pay and waits until its listener receives a status string.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.await;
import static testsupport.AppTestSupport.waitFor;

import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.Api;
import stubserver.StubServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpeedDatingApiImplTest {
    @Test
    public void threeFreeMatchesWithAManThenRechargeIsAskedFor() {
        // She signs up with a code (her profile stays incomplete, so she is no one else's match).
        StubServer server = AppTestSupport.server();
        // This is the only other user, with sex 1, so every match can only be him.
        server.addUser(1, "他");
        String phone = "13900000001";
        // sendVerifyCode makes the server issue a code for lastCode to read, and the type argument
        // is given because the lambda alone does not fix T.
        AppTestSupport.<BaseProtocol>await(cb -> Api.getUserApi().sendVerifyCode(phone, cb));
        // The "0" is the sex argument of loginByCode.
        User me = await(cb -> Api.getUserApi().loginByCode(phone, "0", server.lastCode(phone), "", "", cb));
        RuntimeData.getInstance().setUser(me);

        SpeedDating config = await(cb -> Api.getSpeedDatingApi().loadSpeedDating("video", "", cb));
        assertFalse(config.getUsers().isEmpty());
        for (User planet : config.getUsers()) {
            assertEquals(1, planet.getSex());
        }
        // Three matches are answered normally; the fourth, checked below, must ask for a recharge
        // instead.
        for (int i = 0; i < 3; i++) {
            AgoraDialog match = await(cb -> Api.getSpeedDatingApi().loadAgoraDialog("video", "", cb));
            assertEquals(1, match.getReceiver().getSex());
        }
        AgoraDialog fourth = await(cb -> Api.getSpeedDatingApi().loadAgoraDialog("video", "", cb));
        assertTrue(fourth.getRecharge().isRechargeAndroidDiamond());
    }

    @Test
    public void billingAnswersUnpaid() {
        AppTestSupport.server();
        AtomicReference<String> status = new AtomicReference<>();
        // The listener's first argument carries the status, and waitFor is needed because it
        // arrives later on the main looper.
        Api.getPaymentApi().pay("vip_1", "alipay", (uri, event) -> status.set(uri), null);
        waitFor(() -> status.get() != null);
        assertEquals("unpaid", status.get());
    }
}
