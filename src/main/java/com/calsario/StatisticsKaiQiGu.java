/*
 * Each reporting callback builds an event JSON and passes it to logToBI. logToBI stamps the stored
 * channel, builds the endpoint URL and hands off to LogUtil.log for an asynchronous GET.
 * initChannel must run first to set the channel. Earlier events carry a null channel, which
 * JSONObject.put treats as removing the key, so no channel parameter is sent.
 */
package com.calsario;

import android.app.Activity;

import com.components.ComponentStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports only initApp, starLogin and sdkInit, each with recordType "once", to the BI HTTP
 * endpoint (the setting "bi.host") through LogUtil. The other callbacks do nothing.
 */
public class StatisticsKaiQiGu extends ComponentStatistics
{     
	/**
	 * Set by initChannel and read by every logToBI call.
	 */
	private String channel = null; 
	
	@Override
	public void onPause(final Activity context) 
	{

	}


	@Override
	public void onResume(final Activity context)  
	{
		
	}

	public void initChannel(final Activity context, final String channel)
	{
        // Stored before the initApp event is built, so that event already carries the channel.
        this.channel = channel;
		try
		{ 
	        JSONObject eventData=new JSONObject(); 
	        eventData.put("logName", "initApp");
	        eventData.put("recordType", "once");
	        this.logToBI(context,eventData);	        
		}
		catch(JSONException exc)
		{
			exc.printStackTrace();
		}
	}  

	public void logOut(final Activity context,final JSONObject info)
	{
		
	}  
	public void logIn(final Activity context,final JSONObject info) 
	{
		try
		{ 
	        JSONObject eventData=new JSONObject(); 
	        eventData.put("logName", "starLogin");
	        eventData.put("recordType", "once");
	        this.logToBI(context,eventData);	        
		}
		catch(JSONException exc)
		{
			exc.printStackTrace();
		}
	} 
	
	public void showGameCenter(final Activity context,final JSONObject info)
	{
		
	}
	 
	public void sdkInit(final Activity context,final JSONObject info)
	{
		try
		{ 
	        JSONObject eventData=new JSONObject(); 
	        eventData.put("logName", "sdkInit");
	        eventData.put("recordType", "once");
	        this.logToBI(context,eventData);	        
		}
		catch(JSONException exc)
		{
			exc.printStackTrace();
		}
	}
	
	public void sdkSwitchAccount(final Activity context,final JSONObject info)
	{
		
	}
	
	public void sdkPay(final Activity context,final JSONObject info)
	{
		
	}
	
	public void checkLogin(final Activity context,final JSONObject info)
	{
		
	}
	public void checkUpdate(final Activity context,final JSONObject info)
	{
		
	}	
	
	/**
	 * Writes "channel" into the caller's own eventData object, so the caller sees the object
	 * changed.
	 */
	public void logToBI(final Activity context,JSONObject eventData)
	{
		try
		{
			eventData.put("channel", this.channel);
		}
		catch(JSONException exc)
		{
			exc.printStackTrace();
		}
    	// The URL ends with "?var=1" because LogUtil appends "&key=value" pairs directly after it;
    	// without a "bi.host" system property, the built-in default host is used.
    	String url = "http://" + System.getProperty("bi.host", "203.0.113.10:9010") + "/bi_point/bi_point_ok.html?var=1";
    	LogUtil.log(context,url, eventData);  
	}	
}
