/*
 * Checks the two component dispatchers with Mockito mocks. The handler test verifies with a single
 * InOrder that each forwarded call reaches the first component and then the second before the next
 * call starts, so components are called in the order they were added. The platform test runs
 * ComponentPlatform's real methods on a mock and shows how an event is routed with and without a
 * call handler.
 */
package com.components;

import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

	@Test
	public void statisticHandlerFansOutToEveryComponentInOrder() {
		ComponentStatistics first = mock(ComponentStatistics.class);
		ComponentStatistics second = mock(ComponentStatistics.class);
		ComponentStatisticHandler handler = new ComponentStatisticHandler();
		handler.addComponent(first);
		handler.addComponent(second);
		Activity activity = mock(Activity.class);
		JSONObject event = new JSONObject();

		handler.initChannel(activity, "snowfish");
		handler.logToBI(activity, event);
		handler.onPause(activity);
		handler.onResume(activity);

		InOrder order = inOrder(first, second);
		order.verify(first).initChannel(activity, "snowfish");
		order.verify(second).initChannel(activity, "snowfish");
		order.verify(first).logToBI(activity, event);
		order.verify(second).logToBI(activity, event);
		order.verify(first).onPause(activity);
		order.verify(second).onPause(activity);
		order.verify(first).onResume(activity);
		order.verify(second).onResume(activity);
	}

	@Test
	public void platformSendsEventsToItsCallHandlerAndDropsThemWithoutOne() {
		// CALLS_REAL_METHODS runs the abstract class's own dispatchMessageToProxy and
		// setCallHandler instead of stubbing them out.
		ComponentPlatform platform = mock(ComponentPlatform.class, CALLS_REAL_METHODS);
		JSONObject event = new JSONObject();
		// No call handler is set yet, so this event must be dropped without throwing.
		platform.dispatchMessageToProxy("dropped", event);

		ComponentProtocol handler = mock(ComponentProtocol.class);
		platform.setCallHandler(handler);
		platform.dispatchMessageToProxy("sdkLogin", event);
		verify(handler).SendMessageToJS("sdkLogin", event);
		// The handler sees only the event sent after it was set; the earlier "dropped" event is
		// never replayed to it.
		verifyNoMoreInteractions(handler);
	}
}
