/*
 * Checks that launching the app lands on UserMainActivity and that its home tab fills from the
 * stub backend. The test waits until a seeded lawyer name appears anywhere in the window, then
 * confirms that the lawyer list request and an advert request were sent.
 */
package com.qm.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qm.fw.ui.activity.user.UserMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The launcher opens the user main screen, whose home tab lists the backend's lawyers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        Launcher.close();
    }

    @Test
    public void launcherShowsHomeTabLawyersFromTheBackend() throws Exception {
        Activity activity = Launcher.launch();
        assertTrue(activity instanceof UserMainActivity);
        assertTrue("lawyers shown", Launcher.waitFor(() ->
                Launcher.texts(activity.getWindow().getDecorView()).contains("张伟")));
        assertNotNull(backend.last("law/user/api/self/choose"));
        // The user side asks for adverts with status 2; the lawyer dashboard in LawyerSideTest
        // asks with status 1.
        assertEquals("2", backend.last("home/api/advert").query.get("status"));
    }
}
