/*
 * Works on the PlatformProxy singleton that the harness's game activity registered, calling its
 * methods directly with JSON or null. Results are read the same ways as for engine calls (replies,
 * the umeng log, BI requests), plus the activities that were started. Passing null shows which
 * calls need no argument.
 */
package www.kaiqigu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The proxy's calls that Java callers make, on the proxy the game activity set up. */
@RunWith(RobolectricTestRunner.class)
public class ProxyCallsTest {
	private GameHarness app;
	private PlatformProxy proxy;

	@Before
	public void start() throws Exception {
		app = new GameHarness();
		proxy = PlatformProxy.getInstance();
	}

	@After
	public void stop() {
		app.bi.stop();
	}

	@Test
	public void accountAndNetworkCallsReply() throws Exception {
		proxy.checkLogin(new JSONObject("{\"uid\":\"7\"}"));
		// checkLogin sends its argument back unchanged as the reply.
		assertEquals("{\"uid\":\"7\"}", app.reply("checkLogin"));
		proxy.isLogined(null);
		// The login state is a string "1", not a number.
		assertEquals("{\"state\":\"1\"}", app.reply("isLogined"));
		proxy.switchAccount(null);
		assertEquals("{}", app.reply("switchAccount"));
		proxy.showGameCenter(null);
		assertTrue(app.umeng().contains("onEvent showGameCenter"));

		ConnectivityManager connectivity = (ConnectivityManager) app.game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		proxy.getDeviceNetwork(null);
		// An active, connected wifi network gives networkStatus 1.
		assertEquals("{\"networkStatus\":1}", app.reply("getDeviceNetwork"));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		proxy.getDeviceNetwork(null);
		// With no active network, networkStatus is -1.
		assertEquals("{\"networkStatus\":-1}", app.reply("getDeviceNetwork"));
	}

	@Test
	public void openUrlOpensTheLinkAndNothingWithoutOne() throws Exception {
		proxy.openUrl(new JSONObject("{\"link\":\"http://example.com/news\"}"));
		Intent view = shadowOf(app.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());
		proxy.openUrl(new JSONObject());
		// JSON without a link starts no activity at all.
		assertNull(shadowOf(app.game).getNextStartedActivity());
	}

	@Test
	public void logToBIReportsLevelsAndEvents() throws Exception {
		// Status 0, 1 and -1 map to startLevel, finishLevel and failLevel, each with recordType
		// "3" as the level.
		for (String status : new String[] { "0", "1", "-1" }) {
			proxy.logToBI(new JSONObject("{\"logName\":\"RECORDLEVEL\",\"recordType\":\"3\",\"status\":" + status + "}"));
		}
		proxy.logToBI(new JSONObject("{\"logName\":\"share\",\"recordType\":\"weixin\"}"));
		// With a recordType, share is sent to umeng as the event's label ("onEvent share weixin");
		// without one, it is sent as a plain event.
		proxy.logToBI(new JSONObject("{\"logName\":\"share\"}"));
		assertTrue(app.umeng().containsAll(Arrays.asList("startLevel 3", "finishLevel 3", "failLevel 3",
				"onEvent share weixin", "onEvent share")));
		// The BI request keeps recordType as its own query field.
		assertTrue(app.biRequest("RECORDLEVEL").contains("&recordType=3&"));
		assertTrue(app.biRequest("share").contains("&channel=snowfish&"));
	}
}
