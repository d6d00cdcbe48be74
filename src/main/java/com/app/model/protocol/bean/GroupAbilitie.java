/*
 * Pairs an ability type string with the TipPopup to show for it; both fields are read-only and
 * stay null until filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * One ability of a chat (type e.g. "dialog/audio"); tip_popup is shown before it is used.
 */
public class GroupAbilitie extends BaseProtocol {
    protected String type;
    protected TipPopup tip_popup;

    public String getType() {
        return type;
    }

    public TipPopup getTip_popup() {
        return tip_popup;
    }
}
