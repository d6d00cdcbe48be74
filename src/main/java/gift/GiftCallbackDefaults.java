package gift;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Recharge;
import com.app.views.GiftView;

/**
 * What GiftView.Callback does by default: gifts may be sent, a tapped gift is only selected, and
 * a recharge opens the recharge.
 */
public class GiftCallbackDefaults {
    public static boolean isGiftEnabled(GiftView.Callback callback) {
        return true;
    }

    public static void onGiftClosed(GiftView.Callback callback) {
    }

    public static void onGiftTapped(GiftView.Callback callback, Gift gift) {
    }

    public static void onRecharge(GiftView.Callback callback, Recharge recharge) {
        RuntimeData.getInstance().getNavigator().handleRecharge(recharge);
    }
}
