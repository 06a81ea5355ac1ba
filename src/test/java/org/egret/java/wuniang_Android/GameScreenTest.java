/*
 * Builds the game activity through GameHarness and checks what start-up leaves behind: window
 * flags, the engine options, the loading view as content, the PlatformProxy bound to this activity
 * with a SnowfishPlatform, umeng's init and the initApp BI request. The other tests drive the
 * playVideo engine call into BeginVideo, the back-key exit dialog, and pause and resume through
 * the activity controller. Each test stops its harness's BI server at the end.
 */
package org.egret.java.wuniang_Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import www.kaiqigu.com.GameHarness;
import www.kaiqigu.com.PlatformProxy;
import www.kaiqigu.com.SnowfishPlatform;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void gameScreenSetsUpTheEngineAndLoadsTheChannel() throws Exception {
		GameHarness app = new GameHarness();
		wuniang_Android game = app.game;

		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		HashMap<String, Object> options = app.engine.getOptions();
		assertEquals(new File(game.getFilesDir(), "egret").getAbsolutePath(), options.get("egret.runtime.egretRoot"));
		assertEquals("local", options.get("egret.runtime.gameId"));
		assertEquals("http://cdn.example/static/client_version222/", options.get("egret.runtime.loaderUrl"));
		assertEquals("", options.get("egret.runtime.updateUrl"));
		// Exactly four options are expected, so any option added to the engine's start-up must
		// also change this count.
		assertEquals(4, options.size());
		assertTrue(app.engine.game_engine_get_view() instanceof GameLoadingView);
		// The loading view is both the engine's view and the first child of the content frame, so
		// it is what the activity shows while loading.
		assertSame(app.engine.game_engine_get_view(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));

		PlatformProxy proxy = PlatformProxy.getInstance();
		assertSame(game, proxy.activity);
		// platformHelper is private, so it is read by reflection. Its type is the class that the
		// manifest's PlatformClass names.
		assertTrue(ReflectionHelpers.getField(proxy, "platformHelper") instanceof SnowfishPlatform);
		assertTrue(app.umeng().contains("init"));
		assertTrue(app.biRequest("initApp").contains("&channel=snowfish&"));
		app.bi.stop();
	}

	@Test
	public void playVideoPlaysTheClipAndTheClipsEndReturnsToTheGame() throws Exception {
		GameHarness app = new GameHarness();
		// "null" is the JSON text the engine passes when a call has no argument.
		app.engine.callRuntimeInterface("playVideo", "null");
		// playVideo starts BeginVideo with an intent instead of playing in place; the test then
		// builds that activity from the same intent.
		Intent intent = shadowOf(app.game).getNextStartedActivity();
		assertEquals(BeginVideo.class.getName(), intent.getComponent().getClassName());

		BeginVideo video = Robolectric.buildActivity(BeginVideo.class, intent).setup().get();
		XViewView view = video.findViewById(R.id.videoView);
		assertTrue(shadowOf(view).getVideoURIString().endsWith("/" + R.drawable.movie_hight));
		try (InputStream clip = video.getResources().openRawResource(R.drawable.movie_hight)) {
			// Reading a full 16 bytes shows that the resource holds real clip data, not only an
			// id.
			assertEquals(16, clip.read(new byte[16]));
		}
		assertTrue(view.isPlaying());
		// Calling the completion listener directly ends playback without waiting for the clip.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
		app.bi.stop();
	}

	@Test
	public void backKeyAsksBeforeExitingAndCancelKeepsTheGame() throws Exception {
		GameHarness app = new GameHarness();
		// A true result means the activity consumed the back key instead of finishing.
		assertTrue(app.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("确定退出游戏?", shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog dismisses itself through a message on the main looper, so the looper must run
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(app.game.isFinishing());
		app.bi.stop();
	}

	@Test
	public void pauseAndResumeReachTheEngineAndUmeng() throws Exception {
		GameHarness app = new GameHarness();
		// Driving the lifecycle through the controller is expected to pause the engine and log
		// umeng's onPause.
		app.controller.pause();
		assertTrue(app.engine.isPaused());
		app.controller.resume();
		assertFalse(app.engine.isPaused());
		List<String> umeng = app.umeng();
		assertEquals("onResume", umeng.get(umeng.size() - 1));
		// The last two umeng entries must be onPause and then onResume, so nothing else is logged
		// to umeng after resume.
		assertEquals("onPause", umeng.get(umeng.size() - 2));
		app.bi.stop();
	}
}
