/*
 * Checks that phoneCall starts a call activity for a tel: URI and that acquireWakeLock and
 * releaseWakeLock manage a wake lock kept between calls.
 */
package com.jalvetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {
	@Test
	public void phoneCallStartsCallIntent() {
		Application app = RuntimeEnvironment.getApplication();
		PhoneUtil.phoneCall(app, "10086");
		// Robolectric records started activities, so the intent is read back instead of launched.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:10086", intent.getData().toString());
	}

	@Test
	public void wakeLockIsHeldReleasedAndMadeAnew() {
		Application app = RuntimeEnvironment.getApplication();
		// With 0 the lock stays held until released here.
		PhoneUtil.acquireWakeLock(app, 0);
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());
		PhoneUtil.releaseWakeLock();
		assertFalse(first.isHeld());

		PhoneUtil.acquireWakeLock(app, 1000);
		PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
		// After a release, acquiring makes a fresh lock instead of reusing the old one.
		assertNotSame(first, second);
		assertTrue(second.isHeld());
		// Robolectric's SystemClock.sleep moves the emulated clock past the 1000 ms timeout, so
		// the lock lapses without a release.
		SystemClock.sleep(2000);
		assertFalse(second.isHeld());
		// A lock that timed out is made anew.
		PhoneUtil.acquireWakeLock(app, 0);
		PowerManager.WakeLock third = ShadowPowerManager.getLatestWakeLock();
		assertTrue(third.isHeld());
		PhoneUtil.releaseWakeLock();
		assertFalse(third.isHeld());
	}
}
