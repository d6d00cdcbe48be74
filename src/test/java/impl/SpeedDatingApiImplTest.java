package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.await;
import static testsupport.AppTestSupport.waitFor;

import com.app.model.RuntimeData;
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
    public void threeFreeMatchesWithTheOtherSexThenRechargeIsAskedFor() {
        StubServer server = AppTestSupport.server();
        server.addUser(0, "她");
        RuntimeData.getInstance().setUser(HttpClient.GSON.fromJson(server.user(server.addUser(1, "我")), User.class));

        SpeedDating config = await(cb -> Api.getSpeedDatingApi().loadSpeedDating("video", "", cb));
        assertFalse(config.getUsers().isEmpty());
        for (User planet : config.getUsers()) {
            assertEquals(0, planet.getSex());
        }
        for (int i = 0; i < 3; i++) {
            AgoraDialog match = await(cb -> Api.getSpeedDatingApi().loadAgoraDialog("video", "", cb));
            assertEquals(0, match.getReceiver().getSex());
        }
        AgoraDialog fourth = await(cb -> Api.getSpeedDatingApi().loadAgoraDialog("video", "", cb));
        assertTrue(fourth.getRecharge().isRechargeAndroidDiamond());
    }

    @Test
    public void billingAnswersUnpaid() {
        AppTestSupport.server();
        AtomicReference<String> status = new AtomicReference<>();
        Api.getPaymentApi().pay("vip_1", "alipay", (uri, event) -> status.set(uri), null);
        waitFor(() -> status.get() != null);
        assertEquals("unpaid", status.get());
    }
}
