/*
 * Shows a chat-message banner by attaching itself to the top of an Activity's content frame and
 * removing itself later. init must run first to supply the layout and the Activity. setMessage
 * fills in the sender and the text, attaches the view if it is not already attached, and restarts
 * a five-second timer that calls dismiss. Whether the banner shows is the same as whether it has a
 * parent, so isShowing and dismiss both depend on that attachment.
 */
package com.bravatro.bratetra.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.dao.bean.ChatMsgDM;
import com.bravatro.assemble.R;

import impl.ImageLoaderImpl;

/**
 * The banner of a new chat message over the top of an Activity: the sender's avatar and name and
 * the message. It shows from setMessage until dismiss (or 5 s).
 */
public class TopTipView extends FrameLayout {
    private static final long SHOW_TIME = 5000;

    private Activity activity;
    /**
     * Posted on this view, so removeCallbacks can cancel it.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public TopTipView(Context context) {
        super(context);
    }

    /** Builds the banner from this layout for this Activity. */
    public void init(int layoutId, Activity activity) {
        this.activity = activity;
        // Clears any earlier layout so that calling init again does not stack two inflated
        // layouts.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /** Shows the banner with this message. */
    public void setMessage(ChatMsgDM msg) {
        TextView name = findViewById(R.id.tv_tip_nickname);
        TextView content = findViewById(R.id.tv_tip_content);
        ImageView avatar = findViewById(R.id.iv_tip_avatar);
        // A message without a sender keeps the name and avatar that were shown before.
        if (msg.getSender() != null) {
            name.setText(msg.getSender().getNickname());
            ImageLoaderImpl.getInstance().displayAvatar(msg.getSender().getAvatar_url(), avatar);
        }
        content.setText(msg.getContent());
        // The banner is attached only once; a new message while it shows only updates the texts.
        // Without an Activity nothing is attached, but the timer still starts.
        if (getParent() == null && activity != null) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // Cancelling first restarts the countdown, so each new message gets the full 5000 ms.
        removeCallbacks(autoDismiss);
        postDelayed(autoDismiss, SHOW_TIME);
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void dismiss() {
        // Cancels the pending timer so it cannot fire after a manual dismiss.
        removeCallbacks(autoDismiss);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
