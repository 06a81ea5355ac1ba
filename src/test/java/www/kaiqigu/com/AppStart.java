/*
 * Runs the splash-to-game hand-off as a device would. It builds SplashActivity, advances the main
 * looper by the splash delay so that onSplashStop runs, then builds whichever activity class the
 * splash's intent names. The engine is read from the game's private gameEngine field. After the
 * calls, the looper is drained and the thread sleeps, so that replies and BI requests can land
 * before the replies and logs are printed.
 */
package www.kaiqigu.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import bi.BiServer;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

import java.time.Duration;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric as a phone would, with the BI stand-in on 127.0.0.1, then
 * plays the game's side: the engine calls of the "calls" property ("name json;name json"), and
 * prints the replies and the app's log. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		BiServer bi = new BiServer(0);
		// The property is set before any activity is built, so the app's first BI request already
		// goes to this local server.
		System.setProperty("bi.host", bi.address());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
		System.out.println("splash finished: " + splash.isFinishing());
		Intent intent = shadowOf(splash).getNextStartedActivity();
		System.out.println("started: " + intent);
		Activity game = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

		EgretGameEngine engine = ReflectionHelpers.getField(game, "gameEngine");
		// Without a calls property, one getPlatFormInfo call is made. For example, "sdkInit
		// {};logOut {}" gives two calls, and each is split only at its first space, so the JSON
		// may contain spaces.
		for (String call : System.getProperty("calls", "getPlatFormInfo null").split(";")) {
			String[] nameAndJson = call.trim().split(" ", 2);
			System.out.println("call " + call.trim());
			// A call written without JSON gets "null", as the engine would pass it.
			engine.callRuntimeInterface(nameAndJson[0], nameAndJson.length > 1 ? nameAndJson[1] : "null");
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep gives requests sent on other threads time to reach the BI server before it
		// stops.
		Thread.sleep(1000);
		for (String[] reply : engine.getReplies()) {
			System.out.println("reply " + reply[0] + " " + reply[1]);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println("log " + item.tag + ": " + item.msg);
		}
		bi.stop();
	}
}
