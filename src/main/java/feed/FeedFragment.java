/*
 * A fragment that inflates its layout and, once loadFeed gives it a user id and a listener,
 * requests that user's posts. A successful answer reports a size of zero to the listener. refresh
 * repeats the request for the same user.
 */
package feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.Api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.pelvato.auth.R;

/**
 * The "posts" tab of a user's page. It asks the server for the user's posts; the answer here
 * carries no post items, so the tab shows its empty text.
 */
public class FeedFragment extends Fragment {
    public interface OnFeedLoadedListener {
        void onFeedLoaded(int size);
    }

    private int userId;
    private OnFeedLoadedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_auth, container, false);
    }

    public void loadFeed(int userId, OnFeedLoadedListener listener) {
        this.userId = userId;
        this.listener = listener;
        refresh();
    }

    public void refresh() {
        // A user id of zero means loadFeed has not run yet, so a refresh before it sends nothing.
        if (userId == 0) {
            return;
        }
        Api.getUserApi().loadDynamicPage(null, String.valueOf(userId), new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP p) {
                // A null or failed answer, or a missing listener, produces no callback at all.
                if (p != null && p.isErrorNone() && listener != null) {
                    listener.onFeedLoaded(0);
                }
            }
        });
    }
}
