/*
 * Shows a user's facts as one line of text joined by " | ". The user and the views can arrive in
 * either order, so bindUser and onViewCreated both call show. show does nothing until both exist,
 * and the second arrival fills the text.
 */
package profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.pelvato.auth.R;

/**
 * The "profile" tab of a user's page: the user's facts (age, constellation, occupation,
 * hometown, location). The user may arrive before the tab's views exist.
 */
public class ProfileFragment extends Fragment {
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_auth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    /**
     * Can be called again for another user; the text is rebuilt from scratch each time.
     */
    public void bindUser(User user, UserForm userForm) {
        this.user = user;
        show();
    }

    /**
     * Both getView and user are checked because either can be missing when this runs.
     */
    private void show() {
        View view = getView();
        if (view == null || user == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, user.getAge_text());
        append(text, user.getConstellation());
        append(text, user.getOccupation());
        append(text, user.getHometown());
        append(text, user.getLocation_text());
        ((TextView) view.findViewById(R.id.tv_profile_info)).setText(text.toString());
    }

    /**
     * Empty or null values are skipped, and the separator goes only between kept values: age "25",
     * an empty constellation and occupation "Teacher" give "25 | Teacher".
     */
    private static void append(StringBuilder text, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (text.length() > 0) {
                text.append(" | ");
            }
            text.append(value);
        }
    }
}
