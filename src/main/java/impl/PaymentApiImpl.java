/*
 * Maps each PaymentApi method onto one HttpClient.post, naming the JSON fields after the method's
 * parameters. HttpClient delivers the parsed protocol object, or null, on the main thread.
 * getPayUrl makes no request; it builds a page address from the configured server url. pay wraps
 * its own RequestDataCallback to turn the server's answer into a string for a ResultCallback. The
 * single instance has no fields beyond itself, so overlapping calls share nothing here.
 */
package impl;

import com.app.model.CustomerProgress;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.RedPacket;

import app.PaymentApi;
import callback.ResultCallback;

/**
 * PaymentApi over HttpClient: each call POSTs to "payments/<method name>". The billing side answers
 * unpaid.
 */
public class PaymentApiImpl implements PaymentApi {
    private static PaymentApiImpl instance;

    /**
     * Created on first use under the class lock; the object holds no state.
     */
    public static synchronized PaymentApiImpl getInstance() {
        if (instance == null) {
            instance = new PaymentApiImpl();
        }
        return instance;
    }

    @Override
    public void submitOrder(String productId, String sortedJsonObject, String jsonObject, String extra, RequestDataCallback<GeneralResultP> callback) {
        // The four strings are sent as they are given, under the parameter names used as JSON
        // keys.
        HttpClient.post("payments/submitOrder", GeneralResultP.class, callback, "productId", productId,
                "sortedJsonObject", sortedJsonObject, "jsonObject", jsonObject, "extra", extra);
    }

    @Override
    public void loadProductChannels(RequestDataCallback<ProductChannels> callback) {
        // With no parameters the request body is the empty object {}.
        HttpClient.post("payments/loadProductChannels", ProductChannels.class, callback);
    }

    @Override
    public void loadRedPacketInfo(String apiUrl, RequestDataCallback<RedPacket> callback) {
        HttpClient.post("payments/loadRedPacketInfo", RedPacket.class, callback, "apiUrl", apiUrl);
    }

    @Override
    public void openRedPacketById(String str, RequestDataCallback<RedPacket> callback) {
        HttpClient.post("payments/openRedPacketById", RedPacket.class, callback, "str", str);
    }

    @Override
    public void createPayment(String id, String str, String title, RequestDataCallback<PaymentsP> callback) {
        // Keys are the literal parameter names, such as "str" and "title", so renaming an argument
        // here changes what the server receives.
        HttpClient.post("payments/createPayment", PaymentsP.class, callback, "id", id, "str", str,
                "title", title);
    }

    @Override
    public void verifyPayment(String contentType, String install, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("payments/verifyPayment", BaseProtocol.class, callback,
                "contentType", contentType, "install", install);
    }

    @Override
    public void cancelOrder(String str, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("payments/cancelOrder", BaseProtocol.class, callback, "str", str);
    }

    @Override
    public void loadPaymentDetail(String str, RequestDataCallback<PaymentsP> callback) {
        HttpClient.post("payments/loadPaymentDetail", PaymentsP.class, callback, "str", str);
    }

    @Override
    public void payByBalance(String orderId, String password, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("payments/payByBalance", GeneralResultP.class, callback, "orderId", orderId,
                "password", password);
    }

    @Override
    public String getPayUrl(String channel, String goodsId) {
        String base = RuntimeData.getInstance().getAppConfig().serverUrl;
        return base + (base.endsWith("/") ? "" : "/") + "payments/page?goods_id=" + goodsId + "&channel=" + channel;
    }

    @Override
    public void refundOrder(String apiUrl, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("payments/refundOrder", BaseProtocol.class, callback, "apiUrl", apiUrl);
    }

    @Override
    public void loadInviteShare(String str, String image, String keyword, RequestDataCallback<InviteShareP> callback) {
        HttpClient.post("payments/loadInviteShare", InviteShareP.class, callback, "str", str,
                "image", image, "keyword", keyword);
    }

    @Override
    public void bindPayAccount(String device, String str, String account, RequestDataCallback<BaseProtocol> callback) {
        HttpClient.post("payments/bindPayAccount", BaseProtocol.class, callback, "device", device,
                "str", str, "account", account);
    }

    @Override
    public void loadClientConfig(RequestDataCallback<ClientConfigP> callback) {
        HttpClient.post("payments/loadClientConfig", ClientConfigP.class, callback);
    }

    @Override
    /** The result callback hears "paid" or "unpaid" (no answer counts as unpaid). */
    public void pay(String goodsId, String channel, final ResultCallback resultCallback, CustomerProgress progress) {
        // The wrapper callback runs on the main thread like any HttpClient callback, so
        // resultCallback does too.
        HttpClient.post("payments/pay", BaseProtocol.class, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol answer) {
                if (resultCallback != null) {
                    // Only a parsed answer whose isErrorNone holds counts as paid; a server
                    // refusal and a null answer both give "unpaid". The second argument passed on
                    // is always null.
                    resultCallback.weexCallback(answer != null && answer.isErrorNone() ? "paid" : "unpaid", null);
                }
            }
        }, "goods_id", goodsId, "channel", channel);
    }
}
