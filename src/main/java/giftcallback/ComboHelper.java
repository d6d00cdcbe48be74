package giftcallback;

import com.app.views.GiftComboView;

/**
 * What GiftComboView.Callback does by default when a combo ends: nothing.
 */
public class ComboHelper {
    public static void onComboFinish(GiftComboView.Callback callback) {
    }
}
