/*
 * Loads the profile editor's rows and options from the server, and keeps the edits the screen
 * records in the changes map, by key, until one save sends them all. Selecting a row through
 * getItem makes it the current item, which editing screens read back. saveData sends the changes
 * as an "info" update and upload sends them as an "avatar" update. Either way, a successful answer
 * replaces the session user, empties the changes and closes the screen with a result.
 */
package editinfo;

import android.text.TextUtils;

import app.Api;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mvp.IView;
import presenter.BasePresenter;

/**
 * The rows of the profile editor (from the server's editor options) and the changes made to
 * them, by key, until they are saved. The avatar row's change is a local picture, uploaded with
 * the save.
 */
public class EditInfoPresenter extends BasePresenter {
    public static final String KEY_AVATAR = "avatar";

    private final EditInfoView view;
    private final InfoStore store = new InfoStore();
    /**
     * The map keeps insertion order, so a save sends the edits in the order they were first made.
     */
    private final Map<String, String> changes = new LinkedHashMap<>();
    private final List<EditInfoB> dataList = new ArrayList<>();
    private UserOptionP userOption;
    /**
     * Set only by getItem, so it stays null until a row is selected, and an out-of-range call
     * keeps the last valid selection.
     */
    private EditInfoB currentItem;

    public EditInfoPresenter(EditInfoView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public InfoStore getStore() {
        return store;
    }

    /** The session user, whose profile this is. */
    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    public User getUser() {
        return getCurrentUser();
    }

    /** The options the editor rows were loaded with (tag lists...), null before they arrive. */
    public UserOptionP getUserOption() {
        return userOption;
    }

    public Map<String, String> getChanges() {
        return changes;
    }

    public boolean hasChangesToConfirm() {
        return !changes.isEmpty();
    }

    /** True when the changes hold no picture to send, so a plain save does. */
    public boolean isEdited() {
        // Gives true when the avatar key is missing or empty: changes holding only a nickname give
        // true, while a picture path under avatar gives false.
        return TextUtils.isEmpty(changes.get(KEY_AVATAR));
    }

    public List<EditInfoB> getDataList() {
        return dataList;
    }

    /** The row at position, which becomes the row being edited; null when out of range. */
    public EditInfoB getItem(int position) {
        // An out-of-range position returns null and leaves the current item unchanged.
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        currentItem = dataList.get(position);
        return currentItem;
    }

    public EditInfoB getCurrentItem() {
        return currentItem;
    }

    public List<String> getOptions(String key) {
        return userOption == null ? null : userOption.getOptions(key);
    }

    public int getScrollPosition() {
        return 0;
    }

    /** Rows edited in place on this screen (the hometown) open their picker. */
    public void applyItem(int position, EditInfoB item) {
        // Only the hometown row opens a picker here; other rows are left to the view.
        if (item.isHomeTown()) {
            view.showAddressPicker(position, item);
        }
    }

    /** Loads the editor's rows and options. */
    public void init() {
        view.showProgress();
        Api.getUserApi().loadUserOption("", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP p) {
                // The progress indicator is ended before any check, so a failed or empty answer
                // does not leave it showing.
                view.requestDataFinish();
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (!p.isErrorNone()) {
                    view.showToast(p.getError_reason());
                    return;
                }
                userOption = p;
                // The rows are replaced rather than appended, so a second init does not duplicate
                // them; a null item list leaves the editor empty.
                dataList.clear();
                if (p.getItems() != null) {
                    dataList.addAll(p.getItems());
                }
                view.refreshList();
            }
        });
    }

    /** Shows the rows again; edits not yet saved stay. */
    public void reload() {
        // Before the first successful load there is nothing to show, so the call does nothing.
        if (userOption != null) {
            view.refreshList();
        }
    }

    /** Saves the changes that hold no picture. */
    public void saveData() {
        save("info");
    }

    /** Saves the changes; the avatar's local picture is uploaded with them. */
    public void upload() {
        save(KEY_AVATAR);
    }

    private void save(String type) {
        // The request gets a copy of the changes, so edits made while it runs do not alter what is
        // sent.
        Api.getUserApi().updateUserInfo(type, new LinkedHashMap<>(changes), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User p) {
                view.requestDataFinish();
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (!p.isErrorNone()) {
                    view.showToast(p.getError_reason());
                    return;
                }
                // The saved user replaces the session user, so getCurrentUser and other readers of
                // the runtime data see the new profile.
                RuntimeData.getInstance().setUser(p);
                // The edits are cleared only on success, so a failed save keeps them for another
                // attempt.
                changes.clear();
                view.finishWithResult();
            }
        });
    }
}
