/*
 * Declares ordering, payment, refund, red packet, invite-share and account-binding operations. All
 * but two methods return void and report through RequestDataCallback. getPayUrl answers directly
 * with a String, and pay reports through a ResultCallback, with a CustomerProgress passed
 * alongside.
 */
package app;

import com.app.model.CustomerProgress;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.RedPacket;

import callback.ResultCallback;

public interface PaymentApi {
    /**
     * sortedJsonObject and jsonObject are plain Strings, so the signature checks nothing about
     * their structure.
     */
    void submitOrder(String productId, String sortedJsonObject, String jsonObject,String extra, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadProductChannels(final RequestDataCallback<ProductChannels> requestDataCallback);

    /**
     * loadRedPacketInfo and openRedPacketById answer with RedPacket, not the RedBaoInfo that
     * GroupChatApi's red packet methods use.
     */
    void loadRedPacketInfo(String apiUrl, RequestDataCallback<RedPacket> requestDataCallback);

    void openRedPacketById(String str, RequestDataCallback<RedPacket> requestDataCallback);

    /**
     * createPayment and loadPaymentDetail both answer with PaymentsP, the same type that
     * SystemService.loadPayments returns.
     */
    void createPayment(String id, String str, String title, RequestDataCallback<PaymentsP> requestDataCallback);

    void verifyPayment(String contentType, String install, RequestDataCallback<BaseProtocol> requestDataCallback);

    void cancelOrder(String str, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadPaymentDetail(String str, RequestDataCallback<PaymentsP> requestDataCallback);

    /**
     * Passes the password as a plain String argument. The result is a GeneralResultP rather than
     * the BaseProtocol that cancelOrder and refundOrder return.
     */
    void payByBalance(String orderId, String password, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * The one synchronous method here: it returns a String from channel and goodsId with no
     * callback. Note that it takes channel first, the reverse of pay.
     */
    String getPayUrl(String channel, String goodsId);

    void refundOrder(String apiUrl, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadInviteShare(String str, String image, String keyword, RequestDataCallback<InviteShareP> requestDataCallback);

    void bindPayAccount(String device, String str, String account,RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadClientConfig(RequestDataCallback<ClientConfigP> requestDataCallback);

    /**
     * Takes goodsId before channel, the reverse of getPayUrl. Both are Strings, so swapping them
     * still compiles.
     */
    void pay(String goodsId,String channel, ResultCallback resultCallback, CustomerProgress progress);
}
