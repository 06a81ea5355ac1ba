/*
 * Builds the game activity first, so the app's crash handling is in place, then calls
 * JNIShell.doCrash. CrashHandlersTest expects this JVM to end with SIGSEGV.
 */
package www.kaiqigu.com;

import org.egret.java.wuniang_Android.wuniang_Android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Run in a child JVM by CrashHandlersTest: starts the game activity, then crashes natively. */
@RunWith(RobolectricTestRunner.class)
public class NativeCrashChild {

	@Test
	public void crash() {
		Robolectric.buildActivity(wuniang_Android.class).setup();
		JNIShell.doCrash();
	}
}
