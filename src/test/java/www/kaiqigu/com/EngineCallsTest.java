/*
 * Each test gets a fresh GameHarness in @Before and stops its BI server in @After. A test calls
 * the engine by name with JSON text, then checks the reply recorded under a given name, the umeng
 * log or a BI request. A reply can carry a different name from its call, as with sdkDataVerify and
 * loginResult, and some calls, such as sdkPay, send no reply.
 */
package www.kaiqigu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's calls, made as the game makes them: by name, through the registered interfaces. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
	private GameHarness app;

	@Before
	public void start() throws Exception {
		app = new GameHarness();
	}

	@After
	public void stop() {
		app.bi.stop();
	}

	@Test
	public void getPlatFormInfoRepliesTheDeviceAndChannel() throws Exception {
		app.engine.callRuntimeInterface("getPlatFormInfo", "null");
		JSONObject info = new JSONObject(app.reply("getPlatFormInfo"));
		assertEquals("snowfish", info.getString("platform"));
		assertEquals("snowfish", info.getString("channelid"));
		assertEquals("1.0", info.getString("version"));
		// Only the length of deviceid is checked, not its value.
		assertEquals(36, info.getString("deviceid").length());
		// Spaces in the model name become underscores, so a model of "Pixel 3" would read
		// "Pixel_3".
		assertEquals(android.os.Build.MODEL.replace(' ', '_'), info.getString("device"));
		assertEquals("unknown", info.getString("sysversion"));

		// Without phone-state access the withheld ids read as null, as Robolectric's ids do.
		shadowOf((TelephonyManager) app.game.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// Clearing the replies makes reply() see only the second call's answer. Otherwise a
		// missing second reply would be masked by the first.
		app.engine.getReplies().clear();
		app.engine.callRuntimeInterface("getPlatFormInfo", "null");
		// The reply is identical to the first one, so withholding the phone-state permission
		// changes nothing in it.
		assertEquals(info.toString(), app.reply("getPlatFormInfo"));
	}

	@Test
	public void sdkInitRepliesCustomLoginAndReports() throws Exception {
		app.engine.callRuntimeInterface("sdkInit", "{}");
		assertEquals("{\"isUseCustomLogin\":true}", app.reply("sdkInit"));
		assertTrue(app.umeng().contains("onEvent sdkInit"));
		// biRequest fails the test if no sdkInit request arrives within about five seconds; its
		// arrival is the whole check.
		app.biRequest("sdkInit");
	}

	@Test
	public void checkUpdateWithUnparsableJsonStillReplies() throws Exception {
		// Input that is not JSON still produces a "{}" reply and the umeng event, so a bad
		// argument does not stop the call.
		app.engine.callRuntimeInterface("checkUpdate", "not json");
		assertEquals("{}", app.reply("checkUpdate"));
		assertTrue(app.umeng().contains("onEvent checkUpdate"));
	}

	@Test
	public void sdkLoginRepliesAndReportsStarLogin() throws Exception {
		app.engine.callRuntimeInterface("sdkLogin", "{}");
		assertEquals("{}", app.reply("sdkLogin"));
		// BI records sdkLogin under the name starLogin.
		app.biRequest("starLogin");
	}

	@Test
	public void sdkPayReachesUmengAndRepliesNothing() throws Exception {
		app.engine.callRuntimeInterface("sdkPay", "{\"price\":6}");
		assertTrue(app.umeng().contains("onEvent pay"));
		// null means that no reply named sdkPay was recorded at all.
		assertNull(app.reply("sdkPay"));
	}

	@Test
	public void sdkDataVerifyRepliesLoginResult() throws Exception {
		app.engine.callRuntimeInterface("sdkDataVerify", "{}");
		assertEquals("{}", app.reply("loginResult"));
	}

	@Test
	public void logOutRepliesAndReachesUmeng() throws Exception {
		app.engine.callRuntimeInterface("logOut", "{}");
		assertEquals("{}", app.reply("logOut"));
		assertTrue(app.umeng().contains("onEvent logOut"));
	}

	@Test
	public void onResumeReachesTheResumePath() throws Exception {
		// Start-up has already logged onResume, so the test counts the entries before the call and
		// expects exactly one more.
		int resumes = Collections.frequency(app.umeng(), "onResume");
		app.engine.callRuntimeInterface("onResume", "null");
		assertEquals(resumes + 1, Collections.frequency(app.umeng(), "onResume"));
	}

	@Test
	public void logGuideErrorReportsItsOwnName() throws Exception {
		app.engine.callRuntimeInterface("logGuideError", "{\"logName\":\"other\"}");
		// The BI request is logged as logGuideError, even though the JSON's own logName is
		// "other".
		assertTrue(app.biRequest("logGuideError").contains("&channel=snowfish&"));
	}
}
