package inputcallback;

import com.braletia.chatinput.ChatInput2;

/**
 * What ChatInput2.Callback does by default when the "more" panel opens or closes: nothing.
 */
public class InputCallbackDefaults {
    public static void onMoreOpened(ChatInput2.Callback callback) {
    }

    public static void onMoreClosed(ChatInput2.Callback callback) {
    }
}
