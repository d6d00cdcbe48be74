/*
 * Builds the home screen: a ViewPager of four fragments and a TabLayout that takes its tabs from
 * the pager.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;
import com.google.android.material.tabs.TabLayout;

import adapter.TabPagerAdapter;
import app.chat.list.RecommendFragment;
import call.CallManager;
import yuanfen.YuanFenTabFragment;

/**
 * The home: the recommend, near and group lists and the yuanfen tab, one page each under a tab row.
 */
public class MainActivity extends BaseActivity {
    /**
     * Public, so other code can switch pages or reach the fragments.
     */
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreateContent(savedInstanceState);
        viewPager = findViewById(R.id.viewpager_main);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Pages are indexed in the order they are added: recommend 0, near 1, group 2, the yuanfen
        // tab 3; the tab titles follow the same order.
        pagerAdapter.addFragment(new RecommendFragment("recommend"), getString(R.string.home_tab_recommend));
        pagerAdapter.addFragment(new RecommendFragment("near"), getString(R.string.home_tab_near));
        pagerAdapter.addFragment(new RecommendFragment("group"), getString(R.string.home_tab_group));
        pagerAdapter.addFragment(new YuanFenTabFragment(), getString(R.string.home_tab_yuanfen));
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tab_main)).setupWithViewPager(viewPager);
    }

    /** The incoming-chat banner stays hidden while a call is on, so it does not cover the call. */
    public static boolean shouldHideTopTip() {
        // Static, so callers need no instance; the answer comes only from CallManager.
        return CallManager.getInstance().isInCall();
    }
}
