/*
 * Wraps the menu entries in the common envelope; the list is null when the answer has no menus.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.YuanFenViewsBean;

import java.util.List;

/**
 * A server answer: a list of menu entries (type, title).
 */
public class MenuListP extends BaseProtocol {
    protected List<YuanFenViewsBean> menus;

    public List<YuanFenViewsBean> getMenus() {
        return menus;
    }
}
