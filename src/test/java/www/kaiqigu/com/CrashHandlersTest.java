/*
 * Checks both crash paths. The Java test installs a recording default handler before the game
 * starts, so it is the earlier handler that the app's handler is expected to pass on to after
 * logging under JavaCrashHandler. The native test runs NativeCrashChild in a separate JVM, because
 * the crash ends that process, and then inspects its exit status, the JVM's error report and the
 * logcat file that Robolectric wrote.
 */
package www.kaiqigu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlersTest {

	@Test
	public void uncaughtExceptionIsLoggedThenReachesTheEarlierHandler() throws Exception {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> reached = new ArrayList<Throwable>();
		// This handler must be installed before GameHarness starts, so it is already in place when
		// the app sets its own.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reached.add(e));
		try {
			new GameHarness().bi.stop();
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			crashing.join();
		} finally {
			// The original handler is restored in finally so that later tests in this JVM do not
			// run with the recording handler.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertEquals("boom", reached.get(0).getMessage());
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JavaCrashHandler")) {
			lines.add(item.msg);
		}
		assertTrue(lines.get(1), lines.get(1).matches(" crash time : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(" crash info : java.lang.IllegalStateException: boom", lines.get(2));
		assertTrue(lines.get(4).contains("CrashHandlersTest"));
		int logs = lines.indexOf(" last 10 logs :");
		// The header sits 12 lines from the end, followed by ten log lines (logs+1 to logs+10) and
		// a closing line of asterisks at logs+11, the last line.
		assertEquals(lines.size() - 12, logs);
		assertTrue(lines.get(logs + 10).startsWith("   ") && lines.get(logs + 11).startsWith(" ****"));
	}

	@Test
	public void nativeCrashLogsTheLastLinesAndTheProcessDiesOfTheSignal() throws Exception {
		File log = new File("target/native-crash.log");
		File report = new File("target/native-crash-hs_err.log");
		// Output left by an earlier run is removed so that it cannot satisfy the assertions below.
		new File(log.getPath() + ".cleared").delete();
		report.delete();
		// No core file: the JVM that gets the signal handed on reports it and aborts.
		ProcessBuilder child = new ProcessBuilder("sh", "-c", "ulimit -c 0 && exec \"$@\"", "sh",
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-Drobolectric.usePreinstrumentedJars=false",
				"-Drobolectric.logging=" + log.getAbsolutePath(),
				"-Dbi.host=" + System.getProperty("bi.host"),
				"-XX:ErrorFile=" + report.getAbsolutePath(),
				"org.junit.runner.JUnitCore", NativeCrashChild.class.getName());
		child.environment().put("LOGCAT_FILE", log.getAbsolutePath());
		child.redirectErrorStream(true).redirectOutput(new File("target/native-crash.out"));

		// Java reports death by a signal as 128 plus the signal number. Here 6 is SIGABRT, the
		// abort that follows the JVM's fatal error report, not the SIGSEGV itself.
		assertEquals(128 + 6, child.start().waitFor());
		// The error report names the original signal.
		assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("SIGSEGV (0xb)"));
		String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(written, written.contains("D/---->: msg"));
		// Splitting with limit -1 and subtracting one counts the occurrences: exactly ten
		// NativeCrashHandler lines, one for each logged line.
		assertEquals(10, written.split("E/NativeCrashHandler:    ", -1).length - 1);
	}
}
