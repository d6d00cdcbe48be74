/*
 * Callbacks the profile editor's presenter and adapter use to drive the screen: refreshing rows,
 * opening pickers, handling taps and closing.
 */
package editinfo;

import com.app.model.protocol.bean.EditInfoB;

import mvp.IView;

/**
 * The profile editor screen (AuthEditInfoWidget).
 */
public interface EditInfoView extends IView {
    /** The profile was saved: the screen closes with an OK result. */
    void finishWithResult();

    void showAddressPicker(int position, EditInfoB item);

    void onItemClick(int position);

    void refreshList();

    void finish();
}
