/*
 * Screen callbacks for chat-up results and empty-list state.
 */
package app.chat.list;

import mvp.IView;

public interface ChatListView extends IView {

    void onChatupResult(boolean success, int position);

    void setEmptyState(boolean empty);
}
