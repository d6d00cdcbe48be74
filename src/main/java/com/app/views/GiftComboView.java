/*
 * Runs a repeat-send button for one chosen gift. showCombo stores the gift and the receiver, shows
 * the view and sends once; each later tap sends again and raises the "xN" counter. Every send
 * restarts a timer whose runnable hides the view, clears the gift and reports onComboFinish, so
 * the combo ends three seconds after the last send. Sends go to the Callback when one is set,
 * otherwise straight to the gift API.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Gift;

import app.Api;

/**
 * The combo button after a gift was chosen: the gift is sent to the user at once, each tap sends it
 * again, and 3 s without a tap end the combo.
 */
public class GiftComboView extends TextView {
    /** Sends a gift of the combo; told when the combo ends. */
    public interface Callback {
        void onComboSend(Gift gift);

        default void onComboFinish() {
        }
    }

    /**
     * Milliseconds of quiet after the last send before finish runs.
     */
    private static final long COMBO_TIME = 3000;

    private Callback callback;
    private Gift gift;
    private int count;
    private String giftType;
    private String extra;
    private int userId;
    /**
     * Clearing gift here is what makes later taps do nothing until showCombo starts a new combo.
     */
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            gift = null;
            if (callback != null) {
                callback.onComboFinish();
            }
        }
    };

    public GiftComboView(Context context) {
        this(context, null);
    }

    public GiftComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gift != null) {
                    send();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Starts the combo of this gift for the user userId and sends it once. Without a callback the
     * view sends each gift to userId itself: a refusal that needs a recharge opens the recharge,
     * and the diamonds left are kept on the session user.
     */
    public void showCombo(Gift gift, String giftType, String extra, int userId) {
        this.gift = gift;
        this.giftType = giftType;
        this.extra = extra;
        this.userId = userId;
        // Reset so the first send of a new combo shows "x1", even when an earlier combo was still
        // running.
        count = 0;
        setVisibility(VISIBLE);
        send();
    }

    /** The same as showCombo. */
    public void sendGift(Gift gift, String giftType, String extra, int userId) {
        showCombo(gift, giftType, extra, userId);
    }

    private void send() {
        count++;
        setText("x" + count);
        if (callback != null) {
            callback.onComboSend(gift);
        } else {
            // Each tap sends a quantity of 1; the server answer either opens a recharge or updates
            // the session user's diamond amount.
            Api.getGiftApi().sendGiftToUser(gift.getId(), String.valueOf(userId), giftType, 1, extra, new RequestDataCallback<Gift>() {
                @Override
                public void dataCallback(Gift result) {
                    if (result != null && result.getRecharge() != null) {
                        RuntimeData.getInstance().getNavigator().handleRecharge(result.getRecharge());
                    } else if (result != null && result.getDiamond_info() != null
                            && RuntimeData.getInstance().getUser() != null) {
                        RuntimeData.getInstance().getUser().getDiamond_info()
                                .setAmount(result.getDiamond_info().getAmount());
                    }
                }
            });
        }
        // Dropping the pending finish before posting it again moves the end of the combo forward;
        // without this the first timer would hide the view in the middle of a combo.
        removeCallbacks(finish);
        postDelayed(finish, COMBO_TIME);
    }
}
