/*
 * Records what the app hands the engine (options, loading view, interfaces, pause state) for
 * reading back through the getters; callRuntimeInterface plays the game's side.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Egret game engine, which runs the HTML5 game: no game runs here. Its view is
 * the loading view. It keeps the interfaces the app registers so the game's side can call one by
 * name with a JSON string, and logs and keeps each reply the app sends to the game.
 */
public class EgretGameEngine {
	private static final String TAG = "EgretGameEngine";

	private final HashMap<String, Object> interfaces = new HashMap<String, Object>();
	private final List<String[]> replies = new ArrayList<String[]>();
	private HashMap<String, Object> options;
	private View loadingView;
	private boolean paused;

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options = options;
	}

	public void game_engine_set_loading_view(View view) {
		loadingView = view;
	}

	/**
	 * Only logs the options; unlike the real engine, init starts no runtime.
	 */
	public void game_engine_init(Context context) {
		Log.i(TAG, "init " + options);
	}

	public View game_engine_get_view() {
		return loadingView;
	}

	public void game_engine_onPause() {
		paused = true;
		Log.i(TAG, "pause");
	}

	public void game_engine_onResume() {
		paused = false;
		Log.i(TAG, "resume");
	}

	public void setRuntimeInterface(String name, Object runtimeInterface) {
		interfaces.put(name, runtimeInterface);
	}

	public void callEgretInterface(String name, String json) {
		Log.i(TAG, "reply " + name + " " + json);
		replies.add(new String[] { name, json });
	}

	/** The game's side: calls the interface registered under name with the JSON string. */
	public void callRuntimeInterface(String name, String json) throws Exception {
		Object runtimeInterface = interfaces.get(name);
		if (runtimeInterface == null) {
			throw new IllegalArgumentException("no interface " + name);
		}
		Method callback = runtimeInterface.getClass().getMethod("callback", String.class);
		callback.setAccessible(true);
		callback.invoke(runtimeInterface, json);
	}

	public HashMap<String, Object> getOptions() {
		return options;
	}

	public List<String[]> getReplies() {
		return replies;
	}

	public boolean isPaused() {
		return paused;
	}
}
