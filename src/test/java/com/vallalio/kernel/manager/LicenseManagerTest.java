/*
 * Checks how the licence manager reads its settings and derives dates, and resets its cached
 * singleton by reflection so each test starts from the shipped settings. Expiry counts 30 days,
 * and support 90 plus 365 days, from an install date taken from the 31st task's date, or from the
 * current time while only 30 tasks exist.
 */
package com.vallalio.kernel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gran.Fixture;
import gran.exception.GranException;
import gran.exception.LicenseException;
import gran.model.Task;

import java.lang.reflect.Field;
import java.sql.Timestamp;

import org.junit.After;
import org.junit.Test;

public class LicenseManagerTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** the next getLicense() reads the settings anew */
    private static void newLicense() throws Exception {
        Field instance = LicenseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance field makes the next getLicense build a new LicenseManager.
        instance.set(null, null);
    }

    @After
    public void shippedSettings() throws Exception {
        System.clearProperty("vallalio.license.format");
        // Resetting after each test keeps a format property set by one test from reaching the
        // next.
        newLicense();
    }

    @Test
    public void shippedSettingsAreRefused() throws Exception {
        try {
            KernelManager.getLicense().expireTest();
            fail("no licence ships");
        } catch (LicenseException e) {
            assertEquals("Invalid license file 0", e.getMessage());
        }
        assertTrue(KernelManager.getLicense().calculateVersionDescription().contains("30-Day Trial"));
    }

    @Test
    public void unknownFormatIsAnError() throws Exception {
        System.setProperty("vallalio.license.format", "2");
        newLicense();
        try {
            KernelManager.getLicense().expireTest();
            fail();
        } catch (GranException e) {
            assertFalse(e instanceof LicenseException);
            assertEquals("Invalid license file", e.getMessage());
        }
    }

    @Test
    public void installDateIsThatOfThe31stTask() throws Exception {
        Task root = Fixture.task("root", null);
        for (int i = 1; i < 30; i++)
            KernelManager.save(new Task(i, "old " + i, null, root, null, null, null, new Timestamp(i * DAY)));
        long now = System.currentTimeMillis();
        long expire = KernelManager.getLicense().calculateExpireDate();
        // root and the 29 dated tasks make 30, so the install counts as now; the bounds take the
        // clock before and after the call.
        assertTrue("30 tasks: installed now", expire >= now + 30 * DAY && expire <= System.currentTimeMillis() + 30 * DAY);

        KernelManager.save(new Task(30, "30th", null, root, null, null, null, new Timestamp(100 * DAY)));
        KernelManager.save(new Task(31, "31st", null, root, null, null, null, new Timestamp(200 * DAY)));
        newLicense();
        // The 31st task is dated day 200, so expiry is 200 + 30 = 230 days from the epoch.
        assertEquals(230 * DAY, KernelManager.getLicense().calculateExpireDate());
        assertEquals((200 + 90 + 365) * DAY, KernelManager.getLicense().calculateSupportExpireDate());
    }
}
