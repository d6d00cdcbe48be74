/*
 * Offers a video or an audio call for a list of abilities, and shows the tip entry only when at
 * least one ability carries a tip popup. The constructor builds the view and wires the three taps.
 * Callers then set the listener and choose the preselected call and the tip style. Video and audio
 * taps close the dialog before reporting, while a tip tap reports and leaves the dialog open.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.GroupAbilitie;
import com.bravatro.assemble.R;

import java.util.List;

/**
 * The choice of a call: video, audio, and the tip of the abilities that carry one. selectVideo /
 * selectAudio mark the preselected choice; the VIP style marks the tip entry.
 */
public class CallAbilityDialog extends Dialog {
    /** The choice made. */
    public interface Listener {
        void onTipClick();

        void onVideoCall();

        void onAudioCall();
    }

    private Listener listener;
    private final TextView video;
    private final TextView audio;
    private final TextView tip;

    public CallAbilityDialog(Context context, List<GroupAbilitie> abilities) {
        super(context);
        setContentView(R.layout.dialog_call_ability);
        video = findViewById(R.id.tv_video_call);
        audio = findViewById(R.id.tv_audio_call);
        tip = findViewById(R.id.tv_call_tip);
        // One ability with a non-null tip popup is enough to show the tip; an empty list leaves it
        // hidden.
        boolean hasTip = false;
        for (GroupAbilitie ability : abilities) {
            hasTip |= ability.getTip_popup() != null;
        }
        tip.setVisibility(hasTip ? View.VISIBLE : View.GONE);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener hears the choice, and with no listener a
                // tap still closes it.
                dismiss();
                if (listener != null) {
                    listener.onVideoCall();
                }
            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAudioCall();
                }
            }
        });
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the call choices, a tip tap does not dismiss, so the dialog stays showing
                // after the listener is told.
                if (listener != null) {
                    listener.onTipClick();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The two choices exclude each other: selecting one clears the other's selected state.
     */
    public void selectVideo() {
        video.setSelected(true);
        audio.setSelected(false);
    }

    public void selectAudio() {
        audio.setSelected(true);
        video.setSelected(false);
    }

    /** The tip entry as the VIP offer. */
    public void showVipStyle() {
        // The tip's selected state marks it as the VIP offer; showNormalStyle clears it again.
        tip.setSelected(true);
    }

    public void showNormalStyle() {
        tip.setSelected(false);
    }
}
