/*
 * Describes one home tab by its style and title, and lets a screen attach the Fragment it built
 * for that tab. fragment is transient, so serializing a TabMenu drops it and a copy read back has
 * it null.
 */
package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * One tab of the home list (style "recommend", "near", "like", "video").
 */
public class TabMenu implements Serializable {
    protected String style;
    protected String title;
    protected transient Fragment fragment;

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
