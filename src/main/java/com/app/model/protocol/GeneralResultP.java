/*
 * Carries fields used by different requests; each one is null when the answer it came from leaves
 * it out.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.YuanFenViewsBean;

import java.util.List;

/**
 * A server answer: its envelope, and for the home title row (loadBanner) the menu entries; for a
 * voice monologue upload or update, that monologue's id.
 */
public class GeneralResultP extends BaseProtocol {
    protected List<YuanFenViewsBean> menus;
    protected String monologue_id;

    public List<YuanFenViewsBean> getMenus() {
        return menus;
    }

    public String getMonologue_id() {
        return monologue_id;
    }
}
