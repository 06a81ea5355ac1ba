/*
 * Minimal base for platform components: keeps one ComponentProtocol handler and forwards named
 * JSON messages through it, dropping them while none is set; sdkInit does nothing by default.
 */
package com.components;

import android.app.Activity;

import org.json.JSONObject;

public abstract class ComponentPlatform implements PlatformInterface
{
    private ComponentProtocol callHandler;

    public void dispatchMessageToProxy(String message, JSONObject arg)
    {
        if (callHandler != null)
        {
            callHandler.SendMessageToJS(message,arg);
        }
    }

    public void sdkInit(Activity context, JSONObject arg)
    {
    }

    public ComponentProtocol getCallHandler()
    {
        return callHandler;
    }

    public void setCallHandler(ComponentProtocol handler)
    {
        this.callHandler = handler;
    }
}
