/*
 * Holds a titled group of tag strings together with a text colour and a background colour, both
 * given as strings. Only the list can be replaced, and it stays null until it is set or filled.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of tags and their colours.
 */
public class UserTag implements Serializable {
    protected String text_color;
    protected String back_color;
    protected List<String> list;
    protected String tag_title;

    public String getText_color() {
        return text_color;
    }

    public String getBack_color() {
        return back_color;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getTag_title() {
        return tag_title;
    }
}
