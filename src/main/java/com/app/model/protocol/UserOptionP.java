/*
 * Holds profile-editor options: two tag groups, the editable rows, and a map from each row key to
 * the choices for that row.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.UserTag;

import java.util.List;
import java.util.Map;

/**
 * Options for the profile editor: personality tags and hobbies, the editor's rows (items) and
 * the choices of each pickable row by key (options).
 */
public class UserOptionP extends BaseProtocol {
    protected UserTag personal_tags;
    protected UserTag tours;
    protected List<EditInfoB> items;
    protected Map<String, List<String>> options;

    public List<EditInfoB> getItems() {
        return items;
    }

    /** The choices of the row with this key, or null. */
    public List<String> getOptions(String key) {
        // Null both when the map is missing and when the key has no entry; an empty list means the
        // key is present with no choices.
        return options == null ? null : options.get(key);
    }

    public UserTag getPersonal_tags() {
        return personal_tags;
    }

    public UserTag getTours() {
        return tours;
    }
}
