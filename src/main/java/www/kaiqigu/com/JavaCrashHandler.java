/*
 * Installs a process-wide handler for uncaught exceptions that writes the crash time, exception,
 * stack trace and recent logcat lines to the error log, then hands the exception on to whichever
 * handler was installed before. init must be called on the shared instance for any of this to take
 * effect.
 */
package www.kaiqigu.com;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

	public static final int logNum = 10;
	private final String TAG = "JavaCrashHandler";

	private Thread.UncaughtExceptionHandler defaultCrashHandler;

	private static JavaCrashHandler crashHandler = new JavaCrashHandler();

	private JavaCrashHandler() {

	};

	private void executeCrash(Throwable e) {

		long crashTime = System.currentTimeMillis();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(crashTime));
		try {
			ArrayList<String> logs = LogInfo.getLogcatInfo(logNum);

			// write down the log info with 'Error' level
			Log.e(TAG, " ***************************************** ");
			Log.e(TAG, " crash time : " + time);
			Log.e(TAG, " crash info : " + e.toString());
			Log.e(TAG, " crash stack :");

			StackTraceElement info[] = e.getStackTrace();
			for (StackTraceElement item : info) {
				Log.e(TAG, "   " + item.toString());
			}

			Log.e(TAG, " last " + logNum + " logs :");

			// logs.get(i) throws when logcat returned fewer than logNum lines; the catch below
			// then cuts the dump short and logs its failure message instead of the closing line.
			for (int i = 0; i < logNum; i++) {
				Log.e(TAG, "   " + logs.get(i));
			}
			Log.e(TAG, " ***************************************** ");

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, "记录Crash信息失败");
		}

	}

	public static JavaCrashHandler getInstance() {
		return crashHandler;
	}

	public void init() {
		defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		executeCrash(e);

		// Chaining to the handler saved in init keeps whatever it did before; if none was set, the
		// crash is only logged.
		if (defaultCrashHandler != null) {
			defaultCrashHandler.uncaughtException(thread, e);
		}

	};

}
