/*
 * Gives callers one static place to reach each feature API. Seven getters return the interface
 * type from the matching impl class's getInstance(). getRtcApi instead takes the AppContext's
 * SystemService and casts it. Because Api extends ServiceLocator, the inherited static getters
 * such as getAppContext can also be called as Api.getAppContext().
 */
package app;

import impl.ChatApiImpl;
import impl.GiftApiImpl;
import impl.GroupChatApiImpl;
import impl.PaymentApiImpl;
import impl.RtcApiImpl;
import impl.SpeedDatingApiImpl;
import impl.UserApiImpl;
import impl.UserListApiImpl;

public class Api extends ServiceLocator {
    public static UserApi getUserApi() {
        return UserApiImpl.getInstance();
    }

    public static ChatApi getChatApi() {
        return ChatApiImpl.getInstance();
    }

    /**
     * Unlike the other getters, there is no getInstance call here: the object comes from
     * getAppContext().getSystemService(). The AppContext implementation must therefore return an
     * RtcApiImpl there, or this cast throws ClassCastException. The return type is the concrete
     * RtcApiImpl, so callers see its whole public surface rather than an interface.
     */
    public static RtcApiImpl getRtcApi() {
        return (RtcApiImpl) getAppContext().getSystemService();
    }

    public static GiftApi getGiftApi() {
        return GiftApiImpl.getInstance();
    }

    public static GroupChatApi getGroupChatApi() {
        return GroupChatApiImpl.getInstance();
    }

    public static SpeedDatingApi getSpeedDatingApi() {
        return SpeedDatingApiImpl.getInstance();
    }

    public static PaymentApi getPaymentApi() {
        return PaymentApiImpl.getInstance();
    }

    public static UserListApi getUserListApi() {
        return UserListApiImpl.getInstance();
    }
}
