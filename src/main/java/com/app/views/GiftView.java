/*
 * Shows a server-loaded gift list as rows and keeps one gift selected. The send button hands that
 * gift to the Callback, which decides whether and how to send it; sendGift then posts a single
 * gift to receiverId and routes the answer to onRecharge, a toast or onGiftAnswer. reset reloads
 * the list for giftType, receiverId and giftId, so those setters and bind should run before it.
 * The diamond label is filled from the session user on bind and reset, and through setDiamonds.
 */
package com.app.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

import app.Api;

/**
 * The gift panel: the gifts from the server, one row each; tapping one selects it, send hands the
 * selected gift to the callback (which plays the combo and sends it through sendGift). A gift id
 * given before bind is preselected. It shows the session user's diamonds; after a gift, the
 * callback's onGiftAnswer hands on those left (the chat sets them here through onDiamondChanged).
 */
public class GiftView extends FrameLayout {
    /** What the panel's owner does with a gift. */
    public interface Callback {
        /** The gift was chosen to send. */
        void onGiftSent(Gift gift);

        /** Sending needs a recharge first: by default the recharge opens. */
        default void onRecharge(Recharge recharge) {
            RuntimeData.getInstance().getNavigator().handleRecharge(recharge);
        }

        /** The server took a gift of sendGift: its answer, with the diamonds left to show. */
        default void onGiftAnswer(Gift answer) {
        }

        /** Gifts may be sent. */
        default boolean isGiftEnabled() {
            return true;
        }

        default void onGiftClosed() {
        }

        /** A tapped gift is only selected. */
        default void onGiftTapped(Gift gift) {
        }

        default void onGiftReset() {
        }
    }

    private Callback callback;
    /**
     * The user every request from this panel goes to; set by bind or setReceiver.
     */
    private int receiverId;
    /**
     * Sent with the list request and compared with each loaded gift's id to preselect it.
     */
    private String giftId;
    private String giftType;
    /**
     * The gift the send button passes on. It is null until a row is tapped or a preselected id
     * matches, and it is cleared again on every rebuild.
     */
    private Gift selected;
    /**
     * Kept in the same order as the rows in list, because select maps child index i to
     * gifts.get(i).
     */
    private final List<Gift> gifts = new ArrayList<>();
    private final LinearLayout list;
    private final TextView diamonds;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift, this, true);
        list = findViewById(R.id.ll_gifts);
        diamonds = findViewById(R.id.tv_diamonds);
        setVisibility(GONE);
        findViewById(R.id.tv_send_gift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, no callback, or isGiftEnabled returning false, the button
                // does nothing; it never sends by itself.
                if (selected != null && callback != null && callback.isGiftEnabled()) {
                    callback.onGiftSent(selected);
                }
            }
        });
        findViewById(R.id.iv_close_gift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (callback != null) {
                    callback.onGiftClosed();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /** The panel sends to this user. */
    public void bind(Activity activity, int receiverId, String from, boolean group) {
        this.receiverId = receiverId;
        showOwnDiamonds();
    }

    /** The panel now sends to another user. */
    public void setReceiver(int receiverId, int groupId, String from) {
        this.receiverId = receiverId;
    }

    /** Loads the gifts again. */
    public void reset() {
        showOwnDiamonds();
        Api.getGiftApi().loadGiftList(giftType, String.valueOf(receiverId), giftId, new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP giftListP) {
                // A failed or empty answer leaves the previous gifts and rows untouched.
                if (giftListP == null || !giftListP.isErrorNone() || giftListP.getGifts() == null) {
                    return;
                }
                gifts.clear();
                gifts.addAll(giftListP.getGifts());
                showGifts();
            }
        });
    }

    private void showGifts() {
        // Rebuilding drops the old selection, so a gift picked before a reload is selected again
        // only when its id equals giftId.
        list.removeAllViews();
        selected = null;
        for (final Gift gift : gifts) {
            final TextView row = new TextView(getContext());
            row.setText(gift.getName());
            row.setTextColor(Color.WHITE);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(gift);
                    if (callback != null) {
                        callback.onGiftTapped(gift);
                    }
                }
            });
            list.addView(row);
            // Preselection runs as each row is added, and select marks only the rows already in
            // list; later rows are created unselected anyway. If several gifts share giftId, the
            // last one stays selected.
            if (TextUtils.equals(gift.getId(), giftId)) {
                select(gift);
            }
        }
    }

    private void select(Gift gift) {
        selected = gift;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Identity comparison, so only the exact Gift object held in gifts is marked, not an
            // equal copy.
            list.getChildAt(i).setSelected(gifts.get(i) == gift);
        }
    }

    public void showPanel() {
        setVisibility(VISIBLE);
    }

    /** Opens the panel when it is closed, closes it when it is open. */
    public void toggle() {
        // Any state other than VISIBLE, including INVISIBLE, counts as closed and opens the panel.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setDiamonds(int amount) {
        diamonds.setText(String.valueOf(amount));
    }

    private void showOwnDiamonds() {
        User self = RuntimeData.getInstance().getUser();
        // Without a session user or diamond info, the label keeps whatever it showed before.
        if (self != null && self.getDiamond_info() != null) {
            setDiamonds(self.getDiamond_info().getAmount());
        }
    }

    /** Sends the gift to the user; a refusal that needs a recharge goes to the callback. */
    public void sendGift(final Gift gift) {
        // Quantity 1 and an empty extra. receiverId and giftType are read when the request is
        // built, so a later setReceiver does not change a gift already sent.
        Api.getGiftApi().sendGiftToUser(gift.getId(), String.valueOf(receiverId), giftType, 1, "", new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift result) {
                // A null answer is dropped silently. The recharge is checked before the error
                // flag, so it wins even when the answer also reports an error.
                if (result == null) {
                    return;
                }
                if (result.getRecharge() != null) {
                    if (callback != null) {
                        callback.onRecharge(result.getRecharge());
                    }
                } else if (!result.isErrorNone()) {
                    // Only a successful answer reaches onGiftAnswer; with no callback it is
                    // discarded.
                    Toast.makeText(getContext(), result.getError_reason(), Toast.LENGTH_SHORT).show();
                } else if (callback != null) {
                    callback.onGiftAnswer(result);
                }
            }
        });
    }
}
