/*
 * Sends the statistics callbacks to Umeng's game analytics. Lifecycle calls go to
 * UMGameAgent.onPause and onResume, and most callbacks become an event with a fixed name. logToBI
 * translates a BI-style event JSON into either a level event or a plain event. initChannel starts
 * the agent with debug mode on and ignores the channel, and logIn reports nothing.
 */
package com.calsario;

import android.app.Activity;
import android.util.Log;

import com.components.ComponentStatistics;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;

public class umengStatistics extends ComponentStatistics {
	@Override
	public void onPause(final Activity context) 
	{
		UMGameAgent.onPause(context);
	}


	@Override
	public void onResume(final Activity context)  
	{
		UMGameAgent.onResume(context);
	}

	public void initChannel(final Activity context, final String channel)
	{
		UMGameAgent.init(context);
		UMGameAgent.setDebugMode(true);
	}  

	public void logOut(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "logOut");
	}  
	public void logIn(final Activity context,final JSONObject info) 
	{
	} 
	
	public void showGameCenter(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "showGameCenter");
	}
	 
	public void sdkInit(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "sdkInit");
	}
	
	public void sdkSwitchAccount(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "switchAccount");
	}
	
	public void sdkPay(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "pay");
	}
	
	public void checkLogin(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "checkLogin");
	}
	public void checkUpdate(final Activity context,final JSONObject info)
	{
		UMGameAgent.onEvent(context, "checkUpdate");
	}	
	
	/**
	 * Reads "logName" as the event name, "recordType" as an optional label and "status" as an
	 * integer that defaults to 0. A read failure is swallowed and keeps whatever was read before
	 * it, so a missing logName leaves the event name null.
	 */
	public void logToBI(final Activity context,JSONObject eventData)
	{   
		int status=0;
		String eventName = null;
		String labelName = null;
		try
		{
			eventName = eventData.getString("logName");
			labelName = null;
			if (eventData.has("recordType")){
				labelName = eventData.getString("recordType");
			}
			
			Log.e("-----umeng----- ", String.valueOf(labelName));
			
			if (eventData.has("status")) 
			{
				status = eventData.getInt("status");
			}
			
		}
		catch(Exception exc) 
		{
			
		}
		
		// A "RECORDLEVEL" event uses its recordType as the level id; for example, status -1 calls
		// failLevel with that id.
		if ("RECORDLEVEL".equals(eventName))
		{
		     levelLogic(labelName,status);
		}
		else
		{
		    eventLogic(context,eventName,labelName);
		}
	} 
	
	//特殊处理
	private void levelLogic( String levelId, int status)
	{
		// Status 1 finishes the level, -1 fails it and 0 starts it; any other value is ignored. A
		// missing status defaults to 0, so the level is started.
		switch (status) {
			case 1:
			{
				UMGameAgent.finishLevel(levelId);
				return;
			}
			case -1:
			{
				UMGameAgent.failLevel(levelId);
				return;
			}
			case 0:
			{
				UMGameAgent.startLevel(levelId);
				return;
			}
			default:
				return;
		}
	}
	
	private void eventLogic(final Activity context, String eventId, String eventLabel)
	{
		 Log.e("----------------------------------- logCommonEvent ---------------onEvent( "+ eventId +", "+ eventLabel +")------------ ", eventId);
		//eventLabel内容是否为空，决定使用重载函数。
		if (eventLabel != null && eventLabel.length() > 0) 
		{ 
			Log.e("----------------------------------- logCommonEvent ---------------onEvent(context, event, label)------------ ", eventId);
			// For example, {"logName":"sdkInit","recordType":"once"} reports event "sdkInit" with
			// label "once".
			UMGameAgent.onEvent(context,eventId,eventLabel);
		
		} 
		else
		{
			Log.e("----------------------------------- logCommonEvent ---------------onEvent(context, event)------------ ", eventId);		
			UMGameAgent.onEvent(context,eventId);
			
		}
	}
}
