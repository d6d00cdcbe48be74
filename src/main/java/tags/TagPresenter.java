/*
 * Holds the tag editor's state. setEditInfo seeds the chosen tag names from the row's saved list,
 * and the other setters store the offered options for the view to read back. The selection is a
 * plain list of strings owned here. getMaxCount only reports the cap of 10.
 */
package tags;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.UserTag;

import java.util.ArrayList;
import java.util.List;

import editinfo.InfoStore;
import mvp.IView;
import presenter.BasePresenter;

/**
 * Holds the chosen tags of the tag row being edited (at most 10) and the offered options.
 */
public class TagPresenter extends BasePresenter {
    private final TagView view;
    private final InfoStore cache = new InfoStore();
    private final List<String> selectedTags = new ArrayList<>();
    private EditInfoB editInfo;
    private UserOptionP userOption;
    private ArrayList<TagItem> personalityItems;
    private ArrayList<TagItem> hobbyItems;

    public TagPresenter(TagView view) {
        this.view = view;
    }

    @Override
    public IView getIView() {
        return view;
    }

    public InfoStore getCache() {
        return cache;
    }

    /** The chosen tags start as the row's saved tags. */
    public void setEditInfo(EditInfoB editInfo) {
        this.editInfo = editInfo;
        // Cleared first, so a second setEditInfo replaces the selection rather than adding to it.
        // A row with no tag data or no list starts with none; editInfo itself must not be null.
        selectedTags.clear();
        if (editInfo.getTagData() != null && editInfo.getTagData().getList() != null) {
            selectedTags.addAll(editInfo.getTagData().getList());
        }
    }

    public void setUserOption(UserOptionP userOption) {
        this.userOption = userOption;
    }

    /**
     * The live list, not a copy: whatever a caller adds or removes is the selection.
     */
    public List<String> getSelectedTags() {
        return selectedTags;
    }

    public int getMaxCount() {
        return 10;
    }

    public UserTag getTagInfo() {
        return editInfo == null ? null : editInfo.getTagData();
    }

    public void setPersonalityItems(ArrayList<TagItem> items) {
        this.personalityItems = items;
    }

    public void setHobbyItems(ArrayList<TagItem> items) {
        this.hobbyItems = items;
    }
}
