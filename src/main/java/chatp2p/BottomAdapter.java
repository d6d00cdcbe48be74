/*
 * Lists the presenter's quick replies as plain padded text rows, reading the list anew for each
 * count and bind.
 */
package chatp2p;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.ChatView;

/**
 * The quick replies under a chat; a tap sends that reply (ChatView.onQuickReply).
 */
public class BottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ChatPresenter presenter;

    public BottomAdapter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getQuickReplies().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding values are pixels, not dp, so the spacing shrinks on denser screens.
        view.setPadding(24, 12, 24, 12);
        // An empty anonymous subclass, because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(presenter.getQuickReplies().get(position));
        // The position is read at tap time, so it follows rows that moved after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatView) presenter.getIView()).onQuickReply(holder.getAdapterPosition());
            }
        });
    }
}
