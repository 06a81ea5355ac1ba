/*
 * Helpers behind the HTTP event log. log hands an event to a new LogThread, and getLogContent
 * turns the event plus device and network facts into a query fragment. writeLogState and
 * getLogState keep per-event boolean flags in the private "systemlog" preferences, while
 * getFileContent parses a JSON file named systemlog.log in the cache directory. All methods are
 * static and take an Activity for system services and storage.
 */
package com.calsario;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil 
{
	static public void logInit()
	{
	}
	
	@SuppressWarnings("unused")
	static public void log(Activity context,String url,JSONObject requestParams)
	{
		// Each call starts a new thread, so the request runs off the caller's thread and separate
		// events may finish in any order.
		LogThread logThread = new LogThread(context,url, requestParams);
		logThread.start();
    }	
	
	static public void writeLogState(Activity context,String logName)
	{
		SharedPreferences prefs = context.getSharedPreferences("systemlog", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(logName, true);
		// commit writes synchronously, so a later getLogState in the same process sees the flag.
		editor.commit();			
	}

	static public Boolean getLogState(Activity context,String logName)
	{
		SharedPreferences prefs = context.getSharedPreferences("systemlog", Context.MODE_PRIVATE);
		// A name that was never written reads as false.
		boolean stateFlag = prefs.getBoolean(logName, false);
		return stateFlag;
	}
	
	static public JSONObject getFileContent(Activity context)
	{
		JSONObject systemJson = null;
		try
		{
			String filePath = context.getCacheDir() + "/systemlog.log";
	        File f = new File(filePath);
			// Returns null when the file is absent or when reading or JSON parsing throws, because
			// the empty catch swallows every exception.
			if (f.exists()) 
			{	
				InputStream in = new FileInputStream(f);
				int length = in.available();// 获取文件的字节数
				byte[] buffer = new byte[length];//创建byte数组
				in.read(buffer);//将文件中的数据读数组中
				String dString = EncodingUtils.getString(buffer, "UTF-8");
				in.close();                                          
				systemJson = new JSONObject(dString);		
			}
		}
		catch (Exception e)
		{	
		}
        return systemJson;
	}
		
	static public String getLogContent(Activity context,JSONObject requestParams)
	{
		// Starts with "&" and ends each pair with "&"; for {"logName":"initApp"} the result looks
		// like
		// "&logName=initApp&deviceMac=...&deviceName=...&deviceVersion=...&deviceTime=...&deviceNet=...&",
		// with event keys in the iteration order of keys().
		String urlString = "&";
		Iterator it=requestParams.keys();
		while(it.hasNext())
		{
			String key = it.next().toString();
			try
			{
				// A key whose value cannot be read as a string is skipped.
				String value = requestParams.getString(key);
				urlString += key + "=" + value + "&";
			}
			catch(JSONException exc)
			{
			}
		}			
		try 
		{
			String deviceMac =  LogUtil.getDeviceId(context);  
			String deviceName = android.os.Build.MODEL;
			// The device id and model are URL-encoded because they can hold spaces or reserved
			// characters, such as the colons in a MAC address.
			urlString += "deviceMac="+ URLEncoder.encode(deviceMac, "UTF-8") + "&";
			urlString += "deviceName="+ URLEncoder.encode(deviceName, "UTF-8") + "&";  
 		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		String deviceVersion = android.os.Build.VERSION.RELEASE;
		urlString += "deviceVersion="+ deviceVersion + "&";
			
		// Milliseconds since the epoch by the device clock.
		Long timeT = Calendar.getInstance().getTimeInMillis();
		urlString += "deviceTime="+ timeT + "&";

		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and deviceNet is then left
		// out.
		if(activeNetInfo != null)
		{
			String typeName =  activeNetInfo.getTypeName();
			urlString += "deviceNet="+ typeName + "&";
		}
		
		return urlString;
	}	
	
	/**
	 * Returns the first non-empty identifier among Wi-Fi MAC, IMEI and SIM serial, prefixed with
	 * "wifi", "imei" or "sn" so the receiver can tell which source was used.
	 */
	static public String getDeviceId(Activity context) 
	{  
		StringBuilder sb = new StringBuilder();  
		try
		{  
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	        String wifiMac = wifi.getConnectionInfo().getMacAddress();  
	        if(wifiMac!=null&&!wifiMac.equals(""))
	        {  
	        	sb.append("wifi");  
	            sb.append(wifiMac);  
	            Log.e("getDeviceId : ", sb.toString());  
	            return sb.toString();  
	        } 
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
	        String imei = tm.getDeviceId();  
	        if (imei != null && !imei.equals("")) 
	        {
	        	sb.append("imei");  
	            sb.append(imei);  
	            Log.e("getDeviceId : ", sb.toString());  
	            return sb.toString();  
	        }  
	        String sn = tm.getSimSerialNumber();  
	        if (sn != null && !sn.equals("")) 
	        {  
	        	sb.append("sn");  
	            sb.append(sn);  
	            Log.e("getDeviceId : ", sb.toString());  
	            return sb.toString();  
	        }  
         Log.e("getDeviceId : ", sb.toString());  
    	} 
		catch (Exception e) 
    	{  
       		e.printStackTrace();  
    	}  
		// Reached when no source gives a value or a lookup throws; sb is still empty at that
		// point, so the result is "" rather than null.
		Log.e("getDeviceId : ", sb.toString());  
		return sb.toString();  
	}		
}
