/*
 * Shows a copy of the presenter's messages as item_chat_msg rows, aligning each row by sender and
 * picking an image, a duration, an address or text as its content. The list is copied only in
 * updateMessages, so presenter changes appear only after that call and a notify. Taps go back
 * through the presenter's view, cast to ChatView, with the row's current adapter position.
 */
package chat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.dao.bean.ChatMsgDM;
import com.bratetra.chat.R;

import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer;
import impl.ImageLoaderImpl;

/**
 * The rows of a chat: one per message, the other user's on the left and the session user's on
 * the right. A tap on a row or on its avatar goes to the chat screen.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    private final Context context;
    private final ChatPresenter presenter;
    /**
     * Own copy of the messages; its indexes match the presenter's list only right after
     * updateMessages.
     */
    private final List<ChatMsgDM> messages = new ArrayList<>();
    private String address;

    public ChatAdapter(Context context, ChatPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // Fills the copy at once so the first layout pass already has rows.
        updateMessages();
    }

    /** Takes the presenter's current messages; a notify call then shows them. */
    public void updateMessages() {
        messages.clear();
        messages.addAll(presenter.getMessages());
    }

    /** The session user's address, shown on location messages without one. */
    public void setAddress(String address) {
        this.address = address;
    }

    /** Stops the voice message that is playing. */
    public void stopPlaying() {
        AudioPlayer.getInstance().stop();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ChatMsgDM msg = messages.get(position);
        // Gravity END pushes the session user's messages to the right; rows are recycled, so every
        // view state below is set again on each bind.
        boolean self = msg.isSelfSend();
        ((LinearLayout) holder.itemView).setGravity(self ? Gravity.END : Gravity.START);
        holder.avatar.setVisibility(self ? View.GONE : View.VISIBLE);
        // The avatar is loaded whenever a sender is present, even for own messages whose avatar is
        // hidden.
        if (msg.getSender() != null) {
            ImageLoaderImpl.getInstance().displayAvatar(msg.getSender().getAvatar_url(), holder.avatar);
        }
        holder.image.setVisibility(msg.isImage() ? View.VISIBLE : View.GONE);
        holder.content.setVisibility(msg.isImage() ? View.GONE : View.VISIBLE);
        holder.progress.setVisibility(View.GONE);
        if (msg.isImage()) {
            ImageLoaderImpl.getInstance().displayImage(msg.getImage().getBig_url(), holder.image);
        } else if (msg.isAudio()) {
            // Duration is stored in milliseconds and integer division drops the rest, so 4500 ms
            // shows as 4".
            holder.content.setText(msg.getAudio_duration() / 1000 + "\"");
        } else if (msg.isLocation() && msg.getContent() == null) {
            holder.content.setText(address);
        } else {
            holder.content.setText(msg.getContent());
        }
        // Status -1 is the failed state that ChatPresenter.send writes when the server refuses the
        // message or gives no answer.
        holder.failed.setVisibility(msg.getStatus() == -1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so inserts
                // after binding don't shift the target; NO_POSITION means the row is being
                // removed.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    ((ChatView) presenter.getIView()).onItemClick(v, index);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    ((ChatView) presenter.getIView()).onOpenProfile(index);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView content;
        final ImageView image;
        final View progress;
        final View failed;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            content = itemView.findViewById(R.id.tv_content);
            image = itemView.findViewById(R.id.iv_image);
            progress = itemView.findViewById(R.id.progress_status);
            failed = itemView.findViewById(R.id.iv_failed);
        }
    }
}
