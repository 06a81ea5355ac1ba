/*
 * Tests LogUtil and LogThread on the game activity that GameHarness starts. The first test reads
 * the initApp BI request that start-up sends and checks its fixed prefix and fields. It then shows
 * that a LogThread send sets the enterGame flag only when the send succeeds. The second test
 * covers the state flags, reading systemlog.log from the cache directory, and the fallbacks of
 * getDeviceId.
 */
package com.calsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import org.egret.java.wuniang_Android.wuniang_Android;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import www.kaiqigu.com.GameHarness;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

	@Test
	public void biRequestCarriesTheEventAndDeviceAndEnterGameSetsTheFlag() throws Exception {
		GameHarness app = new GameHarness();
		String initApp = app.biRequest("initApp");
		assertTrue(initApp, initApp.startsWith("/bi_point/bi_point_ok.html?var=1&"));
		// The MAC value is URL-encoded: %3A is ":", so the raw value is the "wifi"-prefixed
		// address that getDeviceId returns at 182.
		for (String field : new String[] { "&recordType=once&", "&channel=snowfish&", "&deviceMac=wifi02%3A00%3A00%3A00%3A00%3A00&",
				"&deviceName=", "&deviceVersion=", "&deviceTime=", "&deviceNet=" }) {
			assertTrue(initApp, initApp.contains(field));
		}

		JSONObject enterGame = new JSONObject("{\"logName\":\"enterGame\"}");
		int closedPort;
		// Binding port 0 and then closing the socket leaves a port that was just free and now has
		// no listener, so the first send fails to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// run() executes the thread body on this thread, so the flag is already settled when the
		// assertion reads it.
		new LogThread(app.game, "http://127.0.0.1:" + closedPort + "/bi?var=1", enterGame).run();
		assertFalse(LogUtil.getLogState(app.game, "enterGame"));
		new LogThread(app.game, "http://" + app.bi.address() + "/bi?var=1", enterGame).run();
		assertTrue(LogUtil.getLogState(app.game, "enterGame"));
		app.bi.stop();
	}

	@Test
	public void logHelpersReadStateFileAndDeviceId() throws Exception {
		wuniang_Android game = new GameHarness().game;
		assertFalse(LogUtil.getLogState(game, "sdkInit"));
		LogUtil.writeLogState(game, "sdkInit");
		assertTrue(LogUtil.getLogState(game, "sdkInit"));

		File file = new File(game.getCacheDir(), "systemlog.log");
		// There is no systemlog.log yet, so null means the file is missing. Text that is not JSON
		// also gives null, not an exception.
		assertNull(LogUtil.getFileContent(game));
		write(file, "not json");
		assertNull(LogUtil.getFileContent(game));
		write(file, "{\"level\":3}");
		assertEquals(3, LogUtil.getFileContent(game).getInt("level"));

		assertEquals("wifi02:00:00:00:00:00", LogUtil.getDeviceId(game));
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		shadowOf(noMac).setMacAddress(null);
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// With no MAC and no phone ids, the result is the empty string. Setting the SIM serial
		// gives "sn" plus the serial, and setting the device id afterwards switches the result to
		// "imei" plus that id.
		assertEquals("", LogUtil.getDeviceId(game));
		shadowOf(phone).setSimSerialNumber("89860");
		assertEquals("sn89860", LogUtil.getDeviceId(game));
		shadowOf(phone).setDeviceId("35000");
		assertEquals("imei35000", LogUtil.getDeviceId(game));
	}

	private static void write(File file, String text) throws Exception {
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
	}
}
