/*
 * Describes one editor row; the is* checks test the key against fixed names, and isTagDataEmpty
 * tells whether the row has tags to show.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * One row of the profile editor: key, row type, current content or default value, and for
 * tag rows the chosen tags.
 */
public class EditInfoB implements Serializable {
    protected String key;
    protected String title;
    protected int type;
    protected String content;
    protected String defaultValue;
    protected boolean can_select;
    protected UserTag tagData;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public UserTag getTagData() {
        return tagData;
    }

    public boolean canSelect() {
        return can_select;
    }

    public boolean isNickName() {
        // Compares the constant first, so a null key makes every is* check false.
        return "nickname".equals(key);
    }

    public boolean isMonologue() {
        return "monologue".equals(key);
    }

    public boolean isOccupation() {
        return "occupation".equals(key);
    }

    public boolean isHomeTown() {
        return "hometown".equals(key);
    }

    public boolean isTagDataEmpty() {
        // True when there is no tag object, no list in it, or an empty list, so callers need no
        // null check before reading the tags.
        return tagData == null || tagData.getList() == null || tagData.getList().isEmpty();
    }
}
