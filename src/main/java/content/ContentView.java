/*
 * Lets tab pages ask the host screen for its current fragment index and replace its tabs with a
 * new TabMenu list.
 */
package content;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/**
 * A screen made of tab pages: its pages ask it which page is current and give it new tabs.
 */
public interface ContentView {
    int getCurrentFragmentIndex();

    void reInitFragments(List<TabMenu> tabs);
}
