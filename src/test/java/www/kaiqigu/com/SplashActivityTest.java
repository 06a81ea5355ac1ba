/*
 * Runs SplashActivity and checks three things: the back key is ignored during the splash, the
 * splash delay finishes the activity, and where it goes next. The next activity is expected to
 * come from a "type" meta-data entry on the manifest's activities. With that entry, the game
 * starts in a fresh task; with every type entry removed, nothing starts, yet the splash still
 * finishes.
 */
package www.kaiqigu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

import java.time.Duration;

import org.egret.java.wuniang_Android.wuniang_Android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private SplashActivity runSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The splash view's background is the colour that getBackgroundColor returns, white here.
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		splash.onBackPressed();
		// Back does not finish the splash before its delay has run.
		assertFalse(splash.isFinishing());
		// Advancing the looper by the splash delay runs the posted onSplashStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void splashStartsTheGameInANewClearedTaskAndFinishes() {
		Intent next = shadowOf(runSplash()).getNextStartedActivity();
		assertEquals(wuniang_Android.class.getName(), next.getComponent().getClassName());
		// The flags are compared for equality, so any extra flag on the intent fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
	}

	@Test
	public void withoutATypeActivityTheSplashStillFinishes() {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// Editing the package manager's mutable package info makes the app read no type entry; the
		// change stays within this test's Robolectric environment.
		for (ActivityInfo activity : shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(packageName).activities) {
			if (activity.metaData != null) {
				activity.metaData.remove("type");
			}
		}
		assertNull(shadowOf(runSplash()).getNextStartedActivity());
	}
}
