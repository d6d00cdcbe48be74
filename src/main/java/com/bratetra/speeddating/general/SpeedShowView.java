/*
 * Inflates the speed-dating start panel, wires the two match buttons and fills the texts and the
 * row of users in setData. A button tap goes through changeType, which stores the type and then
 * tells the callback. Each user item reads the stored type when it is tapped, so user taps follow
 * the latest button choice.
 */
package com.bratetra.speeddating.general;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.User;
import com.bimoliao.speeddating.R;

import java.util.List;

/**
 * The start panel of speed dating: the online text, the free-match text, the floating users
 * (a tap calls that user) and the video / audio match buttons (a tap starts a match of that type).
 */
public class SpeedShowView extends LinearLayout {
    /**
     * The match type reported with user taps, "video" by default; setType and changeType change
     * it.
     */
    private String type = "video";
    /**
     * May be null; every call to it checks for null first.
     */
    private SpeedShowCallback callBack;
    private final TextView contentText;
    private final TextView freeText;
    private final LinearLayout floatingUsers;

    public SpeedShowView(Context context) {
        this(context, null);
    }

    public SpeedShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_speed_show, this, true);
        contentText = findViewById(R.id.tv_speed_content);
        freeText = findViewById(R.id.tv_free_text);
        floatingUsers = findViewById(R.id.ll_floating_users);
        findViewById(R.id.tv_video_match).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType("video");
            }
        });
        findViewById(R.id.tv_audio_match).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType("audio");
            }
        });
    }

    private void changeType(String newType) {
        // The type is stored before the callback runs, so getType and later user taps already see
        // it inside onTypeChanged.
        setType(newType);
        if (callBack != null) {
            callBack.onTypeChanged(newType);
        }
    }

    public String getType() {
        return type;
    }

    /** "video" or "audio"; the button of that type shows selected. */
    public void setType(String type) {
        this.type = type;
        // TextUtils.equals accepts null; any value other than "video" or "audio" leaves both
        // buttons unselected.
        findViewById(R.id.tv_video_match).setSelected(TextUtils.equals(type, "video"));
        findViewById(R.id.tv_audio_match).setSelected(TextUtils.equals(type, "audio"));
    }

    public void setCallBack(SpeedShowCallback callBack) {
        this.callBack = callBack;
    }

    public void setData(String content, String freeFastText, List<User> users) {
        contentText.setText(content);
        freeText.setText(freeFastText);
        // The free text is hidden when it is null or empty.
        freeText.setVisibility(TextUtils.isEmpty(freeFastText) ? GONE : VISIBLE);
        // Old items are removed before the null check, so passing null users empties the row
        // rather than keeping the old one.
        floatingUsers.removeAllViews();
        if (users == null) {
            return;
        }
        for (final User user : users) {
            // Each item is inflated with attachToRoot false and then added by hand below, in list
            // order.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_speed_floating_user, floatingUsers, false);
            item.setText(user.getNickname());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // The type is read at tap time: after setData, a tap on the audio button
                        // and then on a user reports "audio".
                        callBack.onUserSelected(user, type);
                    }
                }
            });
            floatingUsers.addView(item);
        }
    }

    public interface SpeedShowCallback {
        void onUserSelected(User user, String type);

        void onTypeChanged(String type);
    }
}
