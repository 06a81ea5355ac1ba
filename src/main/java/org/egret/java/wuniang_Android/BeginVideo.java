/*
 * Loads the clip from resource movie_hight into the activity_main layout's videoView through an
 * android.resource URI built from the package name and resource id, then starts playback.
 */
package org.egret.java.wuniang_Android;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

/**
 * Plays the opening clip full screen, then finishes so the game shows again.
 */
public class BeginVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		XViewView videoView = findViewById(R.id.videoView);
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.movie_hight));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The listener never reads its MediaPlayer argument, so a completion with null
				// still ends this activity.
				finish();
			}
		});
		videoView.start();
	}
}
