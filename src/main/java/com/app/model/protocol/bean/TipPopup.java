/*
 * Describes a popup by type, title, content, icon, a close-button flag and a list of Button
 * objects. Every field has a setter, so a screen can build a popup itself as well as receive one
 * inside User or GroupAbilitie. show_close is false unless it is set. buttons stays null until
 * set, so readers must handle a null list.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A popup sent by the server or built by a screen: title, html content and buttons.
 */
public class TipPopup implements Serializable {
    protected String type;
    protected String title;
    protected String content;
    protected String icon;
    protected boolean show_close;
    protected List<Button> buttons;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isShow_close() {
        return show_close;
    }

    public void setShow_close(boolean show_close) {
        this.show_close = show_close;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }
}
