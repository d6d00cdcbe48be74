/*
 * Makes a new centered TextView for a user on every getView call; nothing is recycled or cached.
 */
package speedchat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.protocol.bean.User;

import java.util.ArrayList;

/**
 * The users on the speed-dating planets: one view per user, the avatar bitmap when it is loaded,
 * else the nickname.
 */
public class PlanetAdapter {
    /**
     * Held as given, not copied. A null list counts as empty in getCount, but getView indexes it
     * directly.
     */
    private final ArrayList<User> users;

    public PlanetAdapter(ArrayList<User> users) {
        this.users = users;
    }

    public int getCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * position must be below getCount(). The bitmap is checked at each call, so a view made before
     * the avatar loaded keeps showing the nickname.
     */
    public View getView(Context context, int position, ViewGroup parent) {
        User user = users.get(position);
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        if (user.getPlanetBitmap() != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), user.getPlanetBitmap()));
        } else {
            view.setText(user.getNickname());
            // Readable on the screen's dark background.
            view.setTextColor(Color.WHITE);
        }
        return view;
    }
}
