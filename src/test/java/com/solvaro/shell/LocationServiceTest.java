/*
 * Checks that the app reports the device location at start-up and that the server keeps it against
 * the logged-in user's uid.
 */
package com.solvaro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvaro.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Nav nav = new Nav();

    private static Map<String, Object> kept() {
        // The stored location row for user 1, or null if there is none.
        return Nav.server.store.find("locations", "uid", 1);
    }

    @Test
    public void eachStartReportsWhereTheLoggedInUserIs() {
        // The fake position is set before any start so the reports carry it.
        Nav.locate(23.1291, 113.2644);
        nav.login("13800000001", "123456"); // the guest's start posted no uid: nothing kept
        assertNull(kept());

        // A restart with the login kept sends the report with uid 1, and the server then stores
        // it.
        nav.restart();
        assertTrue(nav.waitFor(() -> kept() != null));
        assertEquals(23.1291, (Double) kept().get("latitude"), 1e-9);
        assertEquals(113.2644, (Double) kept().get("longitude"), 1e-9);
    }
}
