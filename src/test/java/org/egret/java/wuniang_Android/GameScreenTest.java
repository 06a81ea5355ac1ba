package org.egret.java.wuniang_Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import www.kaiqigu.com.PlatformProxy;
import www.kaiqigu.com.SnowfishPlatform;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void gameScreenSetsUpTheEngineAndLoadsTheChannel() {
		wuniang_Android game = Robolectric.buildActivity(wuniang_Android.class).setup().get();
		EgretGameEngine engine = ReflectionHelpers.getField(game, "gameEngine");

		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		HashMap<String, Object> options = engine.getOptions();
		assertEquals(new File(game.getFilesDir(), "egret").getAbsolutePath(), options.get("egret.runtime.egretRoot"));
		assertEquals("local", options.get("egret.runtime.gameId"));
		assertEquals("http://cdn.example/static/client_version222/", options.get("egret.runtime.loaderUrl"));
		assertEquals("", options.get("egret.runtime.updateUrl"));
		assertEquals(4, options.size());
		assertTrue(engine.game_engine_get_view() instanceof GameLoadingView);
		assertSame(engine.game_engine_get_view(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));

		PlatformProxy proxy = PlatformProxy.getInstance();
		assertSame(game, proxy.activity);
		assertTrue(ReflectionHelpers.getField(proxy, "platformHelper") instanceof SnowfishPlatform);
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").stream().anyMatch(l -> l.msg.equals("init")));
	}

	@Test
	public void playVideoPlaysTheClipAndTheClipsEndReturnsToTheGame() throws Exception {
		wuniang_Android game = Robolectric.buildActivity(wuniang_Android.class).setup().get();
		EgretGameEngine engine = ReflectionHelpers.getField(game, "gameEngine");
		engine.callRuntimeInterface("playVideo", "null");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(BeginVideo.class.getName(), intent.getComponent().getClassName());

		BeginVideo video = Robolectric.buildActivity(BeginVideo.class, intent).setup().get();
		XViewView view = video.findViewById(R.id.videoView);
		assertTrue(shadowOf(view).getVideoURIString().endsWith("/" + R.drawable.movie_hight));
		try (InputStream clip = video.getResources().openRawResource(R.drawable.movie_hight)) {
			assertTrue(clip.read(new byte[16]) == 16);
		}
		assertTrue(view.isPlaying());
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
	}
}
