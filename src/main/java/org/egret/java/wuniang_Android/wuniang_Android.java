/*
 * Runs an Egret game engine inside a full-screen activity and forwards lifecycle events to a
 * platform proxy. onCreate installs the crash handlers, fills the egretRoot, gameId and
 * loader/update URL fields, and builds the engine's option map from them. It then initializes the
 * engine, shows its view and hands the engine to the proxy. The fields must be set before
 * getGameOptions runs, because it reads them directly. The later lifecycle callbacks use
 * gameEngine and proxy without null checks, so they rely on onCreate having assigned both.
 */
package org.egret.java.wuniang_Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;

import www.kaiqigu.com.JNIShell;
import www.kaiqigu.com.JavaCrashHandler;
import www.kaiqigu.com.PlatformProxy;

public class wuniang_Android extends Activity  {

	private static final String EGRET_ROOT = "egret";

	private static final String EGRET_PUBLISH_ZIP = "game_code_2.0.0.004.zip";

	protected static final String TAG = "wuniang_Android";

	private String egretRoot;

	private String gameId;

	private String loaderUrl;

	private String updateUrl;

	private EgretGameEngine gameEngine;

	private PlatformProxy proxy;

	private boolean bUsingPlugin = false;

	/**
	 * Builds the option keys passed to the engine. When bUsingPlugin is true, it also turns on the
	 * GL view and registers a camera/audio plugin through a JSON-like config string.
	 */
	private HashMap<String, Object> getGameOptions() {
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);
		if (bUsingPlugin) {
			options.put("egret.runtime.gl2jniview", "true");
			options.put("egret.runtime.pluginconfiguration", "{'plugins':[{'name':'androidca','class':'org.egret.egretframeworknative.CameraAudio','types':'jar,so'}]}");
		}
		return options;
	}

	/**
	 * Index 1 selects a remote loader URL and index 2 clears both URLs. Any other value, 0
	 * included, falls back to the bundled zip.
	 */
	private void setLoaderUrl(int index) {
		switch (index) {
		default:
			loaderUrl = EGRET_PUBLISH_ZIP;
			updateUrl = "";
			break;
			
		case 1:
			loaderUrl = "http://cdn.example/static/client_version222/";
			updateUrl = "";
			break;
			
		case 2:
			loaderUrl = "";
			updateUrl = "";
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (proxy != null) {
			proxy.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JavaCrashHandler.getInstance().init();
		JNIShell.nativeCrashHandler_load();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();
		gameId = "local";
		// This must run before getGameOptions so that loaderUrl and updateUrl hold values when
		// they are copied into the option map.
		setLoaderUrl(1);

		gameEngine = new EgretGameEngine();
		HashMap<String, Object> options = getGameOptions();
		// The options are set here, before game_engine_init is called below.
		gameEngine.game_engine_set_options(options);

		gameEngine.game_engine_set_loading_view(new GameLoadingView(this)/* 1.setLoading的类型,当前的样式 */);

		gameEngine.game_engine_init(this);
		setContentView(gameEngine.game_engine_get_view());
		proxy = PlatformProxy.getInstance();
		proxy.setActivity(this);//填上根Activity ，
		proxy.initPlatform(gameEngine);//启动Platform
	}

//---------------------------------------------

	public void playVideo()
	{
		Log.d("Video", "playVideo");
	 Intent intent =new Intent();
     intent.setClass(wuniang_Android.this, BeginVideo.class);
     startActivity(intent);
	}
	
	
//---------------------------------------------
	@Override
	protected void onDestroy() {
		super.onDestroy();
		proxy.onDestroy(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		proxy.onKeyUp(this, keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed here, so it does not close the activity.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		proxy.onNewIntent(this, intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The engine is paused before the proxy is notified; onResume follows the same order.
		gameEngine.game_engine_onPause();
		proxy.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		proxy.onRestart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		gameEngine.game_engine_onResume();
		proxy.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		proxy.onStop(this);
	}

}
