/*
 * Callbacks through which the home tab view receives user lists, banner positions, title-strip
 * setup and type choices.
 */
package yuanfen;

import com.app.model.protocol.UserListP;

import mvp.IView;

public interface YuanFenView extends IView {

    void onUserListLoaded(UserListP p);

    void showMessageIndex(int position);

    void switchToVideo();

    void onTypeSelected(String type);

    void onPageSettled();

    void initRecyclerView();
}
