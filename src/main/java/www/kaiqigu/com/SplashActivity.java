/*
 * Shows a splash screen with a white background and ignores the back button. When the splash ends
 * it looks up the game activity in the manifest and launches it in a fresh task, then finishes
 * itself.
 */
package www.kaiqigu.com;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onBackPressed() {
	}

	private void startGame() throws PackageManager.NameNotFoundException {
		PackageInfo info = null;
		info = getPackageManager().getPackageInfo(this.getPackageName(),
				PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

		// the game activity is the one declaring a "type" meta-data entry
		String gameActivityName = "";
		ActivityInfo[] activities = info.activities;
		for (int i = 0; activities != null && i < activities.length; i++) {
			ActivityInfo ai = activities[i];
			Bundle mBundle = ai.metaData;
			if (mBundle != null && mBundle.containsKey("type")) {
				gameActivityName = ai.name;
				break;
			}
		}

		// No matching activity is reported as NameNotFoundException, which onSplashStop only
		// prints; the splash still finishes without starting anything.
		if (gameActivityName.isEmpty()) {
			throw new PackageManager.NameNotFoundException();
		}

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(this.getPackageName(), gameActivityName);
		// NEW_TASK with CLEAR_TASK clears any existing task for the game activity and starts it as
		// the root of that task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public void onSplashStop() {
		try {
			startGame();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}
}
