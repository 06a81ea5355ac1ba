/*
 * Callback through which platform classes push named JSON messages outward.
 */
package com.components;

import org.json.JSONObject;

public interface ComponentProtocol {

    public void SendMessageToJS(String message, JSONObject arg);
}
