/*
 * Keeps three lists: fragments and titles run in parallel and feed getItem, getCount and
 * getPageTitle, while tabs keeps the last server tab list so findFragment can hand back a fragment
 * made earlier. Callers bind the pager and tab row once with bindViews, then fill the pages with
 * addFragment or setTabs. notifyTabsChanged refreshes the pager and re-attaches the tab row so its
 * titles follow the new pages.
 */
package adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a title each. Only the current page is resumed, so a fragment's
 * onResume means it is shown. Pages come from addFragment or from server tabs (setTabs).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<TabMenu> tabs = new ArrayList<>();
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Does not notify: after a run of additions the caller calls notifyTabsChanged. fragments and
     * titles stay the same length only while every page is added through here.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /** The pager shows these pages; the tab row follows the pager from notifyTabsChanged on. */
    public void bindViews(ViewPager viewPager, SlidingTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        viewPager.setAdapter(this);
    }

    public void notifyTabsChanged() {
        notifyDataSetChanged();
        if (tabLayout != null && viewPager != null) {
            // Runs after notifyDataSetChanged so the tab row rebuilds from the refreshed pages;
            // before bindViews both views are null and only the adapter refreshes.
            tabLayout.setViewPager(viewPager);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /** The fragment already made for a tab of the same style and title, or null. */
    public Fragment findFragment(TabMenu tab) {
        // Matches style and title together, each compared null-safely by TextUtils.equals. The
        // first match wins, and a matching old tab that has no fragment still yields null.
        for (TabMenu old : tabs) {
            if (TextUtils.equals(old.getStyle(), tab.getStyle()) && TextUtils.equals(old.getTitle(), tab.getTitle())) {
                return old.getFragment();
            }
        }
        return null;
    }

    /** The pages become the tabs that carry a fragment. */
    public void setTabs(List<TabMenu> tabs) {
        // The copy keeps findFragment's lookup apart from later edits to the caller's list. Tabs
        // without a fragment stay in tabs but get no page, so a page's position can differ from
        // its tab's index.
        this.tabs = new ArrayList<>(tabs);
        fragments.clear();
        titles.clear();
        for (TabMenu tab : tabs) {
            if (tab.getFragment() != null) {
                addFragment(tab.getFragment(), tab.getTitle());
            }
        }
        notifyTabsChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
