package com.bravatro.assemble.activity;

import com.app.activity.BaseActivity;

/**
 * A plain host of the base screen.
 */
public class GiftWallActivity extends BaseActivity {
}
