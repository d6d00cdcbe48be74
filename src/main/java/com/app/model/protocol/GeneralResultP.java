package com.app.model.protocol;

import com.app.model.protocol.bean.YuanFenViewsBean;

import java.util.List;

/**
 * A server answer: its envelope, and for the home title row (loadBanner) the menu entries.
 */
public class GeneralResultP extends BaseProtocol {
    protected List<YuanFenViewsBean> menus;

    public List<YuanFenViewsBean> getMenus() {
        return menus;
    }
}
