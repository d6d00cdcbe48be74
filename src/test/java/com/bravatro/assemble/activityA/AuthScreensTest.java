/*
 * Each auth screen is opened by its navigator call and built from the intent that call started.
 * The test then checks its title, that its widget is bound to that same Activity, and that the
 * top-left back control finishes it. open returns the typed Activity, so the create-dynamic screen
 * can be checked further.
 */
package com.bravatro.assemble.activityA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.bravatro.assemble.R;
import com.pelvato.auth.dynamic.createdynamic.AuthCreateDynamicWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.BaseNavigator;

/** The plain auth screens open from the navigator with their title, widget and back button. */
@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private <A extends BaseActivity> A open(Runnable call, Class<A> type, String title) {
        // getNextStartedActivity consumes one intent, so each open must follow its own navigator
        // call; otherwise the wrong intent, or none, would be read.
        call.run();
        A activity = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
        // The widget keeps a reference to its host Activity, which must be this exact instance
        // rather than an earlier screen's.
        assertSame(activity, ((BaseWidget) activity.widget).mActivity);
        activity.findViewById(R.id.view_top_left).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void eachScreenOpensWithTitleWidgetAndBack() {
        BaseNavigator navigator = RuntimeData.getInstance().getNavigator();
        open(navigator::openAuthAuthentication, AuthAuthenticationActivity.class, "我的认证");
        open(navigator::openAuthFriend, AuthFriendActivity.class, "我的好友");
        open(navigator::openAuthMeFollow, AuthMeFollowActivity.class, "我的关注");
        open(navigator::openAuthSetting, AuthSettingActivity.class, "设置");
        AuthCreateDynamicActivity create = open(navigator::openAuthCreateDynamic, AuthCreateDynamicActivity.class, "发动态");
        // The Activity's field must be the very view inflated under create_widget, not a second
        // instance.
        assertSame(create.findViewById(R.id.create_widget), create.createDynamicWidget);
        assertTrue(create.createDynamicWidget instanceof AuthCreateDynamicWidget);
    }
}
