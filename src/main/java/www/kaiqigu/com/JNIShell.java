/*
 * Loads the native crash-handler library when the class initializes and exposes two native entry
 * points, plus a Java method that writes the most recent logcat lines to the error log on the
 * calling thread.
 */
package www.kaiqigu.com;

import android.util.Log;

import java.util.ArrayList;

public class JNIShell {
	private static final String TAG = "NativeCrashHandler";

	public native static int nativeCrashHandler_load();

	public native static void doCrash();

	public static void catchMsg() {
		new Runnable() {

			@Override
			public void run() {
				Log.d("---->", "msg");
				try {
					ArrayList<String> logs = LogInfo.getLogcatInfo(JavaCrashHandler.logNum);
					for (int i = 0; i < JavaCrashHandler.logNum; i++) {
						// If logcat returned fewer than logNum lines, get throws and the empty
						// catch ends the loop silently.
						Log.e(TAG, "   " + logs.get(i));
					}
				} catch (Exception e) {

				}
			}
		}.run();
	}

	static {
		System.loadLibrary("nativeCrashHandler");
	}
}
