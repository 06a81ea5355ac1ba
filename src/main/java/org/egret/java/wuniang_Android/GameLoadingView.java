/*
 * A centred label of white loading text on a black background, built once from the given context
 * and with no other behaviour.
 */
package org.egret.java.wuniang_Android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The view the engine shows while the game loads.
 */
public class GameLoadingView extends TextView {

	public GameLoadingView(Context context) {
		super(context);
		setText("加载中...");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.BLACK);
		setGravity(Gravity.CENTER);
	}
}
