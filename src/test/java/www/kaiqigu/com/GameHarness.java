/*
 * Each instance starts its own BiServer on a free port and points the bi.host property at it
 * before building the activity, so every harness must be followed by bi.stop(). setup() takes the
 * activity through create, start and resume, and the engine is then read from the activity's
 * private gameEngine field. The three readers look at what has been recorded: the engine's
 * replies, ShadowLog's UMGameAgent entries, and the server's request list.
 */
package www.kaiqigu.com;

import static org.junit.Assert.fail;

import bi.BiServer;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.java.wuniang_Android.wuniang_Android;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game activity with the BI stand-in on 127.0.0.1, and reads what the app sent: the
 * engine's replies, umeng's log and the BI requests.
 */
public class GameHarness {
	public final BiServer bi;
	public final ActivityController<wuniang_Android> controller;
	public final wuniang_Android game;
	public final EgretGameEngine engine;

	public GameHarness() throws Exception {
		bi = new BiServer(0);
		System.setProperty("bi.host", bi.address());
		controller = Robolectric.buildActivity(wuniang_Android.class).setup();
		game = controller.get();
		engine = ReflectionHelpers.getField(game, "gameEngine");
	}

	/** The JSON of the last reply under name, or null. */
	public String reply(String name) {
		String json = null;
		for (String[] reply : engine.getReplies()) {
			// Later matches overwrite earlier ones, so after two getPlatFormInfo replies this
			// returns the second reply's JSON.
			if (reply[0].equals(name)) {
				json = reply[1];
			}
		}
		return json;
	}

	public List<String> umeng() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMGameAgent")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Waits for the BI request with logName and returns its path and query. */
	public String biRequest(String logName) throws InterruptedException {
		// The loop makes 100 tries 50 ms apart, so it waits about five seconds in all before
		// failing.
		for (int i = 0; i < 100; i++) {
			// The list is copied before iterating, so a request that the server thread adds
			// meanwhile cannot break the loop.
			for (String request : new ArrayList<String>(bi.getRequests())) {
				// The ampersands on both sides stop "share" from matching a longer name. This
				// needs logName not to be the last query field.
				if (request.contains("&logName=" + logName + "&")) {
					return request;
				}
			}
			Thread.sleep(50);
		}
		fail("no BI request " + logName + " in " + bi.getRequests());
		// fail throws, so this return exists only because Java requires every path of the method
		// to return a value.
		return null;
	}
}
