/*
 * Checks that launching the app from its manifest launcher lands on LoginActivity, with the login
 * widget and its phone-login view in place. It also checks that creating the Application wired
 * RuntimeData's navigator and app config, and Api's RTC API, to the app's real implementations.
 */
package com.bravatro.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.model.RuntimeData;
import com.bratetra.login.LoginWidget;
import com.bravatro.assemble.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Api;
import app.navigation.AppNavigator;
import impl.AppContextImpl;
import impl.RtcApiImpl;

/**
 * The Application starts the real services and the navigator, and the launcher shows the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof LoginActivity);
        LoginWidget widget = activity.findViewById(R.id.widget);
        assertNotNull(widget);
        assertNotNull(widget.findViewById(com.bratetra.login.R.id.tv_phone_login));
        assertTrue(RuntimeData.getInstance().getNavigator() instanceof AppNavigator);
        // The config RuntimeData hands out must equal the one AppContextImpl holds, so both access
        // paths see the same settings.
        assertEquals(RuntimeData.getInstance().getAppConfig(), AppContextImpl.getInstance().getAppConfig());
        assertTrue(Api.getRtcApi() instanceof RtcApiImpl);
    }
}
