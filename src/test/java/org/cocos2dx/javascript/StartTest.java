/*
 * Follows the app's real start path: the launcher is looked up from the manifest's launch intent
 * rather than named, then run through setup. It must then have started AppActivity and be
 * finishing, and the started AppActivity must register itself as InterUtil.context.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherSplashOpensAppActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		// Runs delayed main-thread work posted during the launcher's setup, such as a timed splash
		// end.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity game = Robolectric.buildActivity(AppActivity.class, started).setup().get();
		assertSame(game, InterUtil.context);
		System.out.println("Launched " + launcher.getSimpleName() + ", which opened "
				+ game.getClass().getSimpleName());
	}
}
