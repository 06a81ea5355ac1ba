/*
 * Sends one log event as an HTTP GET on its own thread. run appends the query fragment from
 * LogUtil.getLogContent to the base URL, opens the connection and reads the whole response body.
 * Only when that read succeeds does it check the event name, and an "enterGame" event then sets
 * the matching flag through LogUtil.writeLogState. Failures are printed and dropped, and the
 * finally block releases the connection and the reader.
 */
package com.calsario;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LogThread extends Thread
{
	private Activity context;
	private String url;
	private JSONObject requestParams;
	public LogThread(Activity context,String url,JSONObject requestParams)
	{
		this.context = context;
		this.requestParams = requestParams;
		this.url = url;
	}
	public void run()
	{
		HttpURLConnection connection=null;  
        InputStreamReader isr = null; 
		// 获取请求参数
		Object logName;
		String logContent = LogUtil.getLogContent(this.context, this.requestParams);
		// The fragment begins with "&", so the base URL must already carry a query string, as in
		// "...bi_point_ok.html?var=1&logName=initApp&...".
		String urlString =this.url + logContent;
		
		URL url = null;  
        try 
        {  
            url = new URL(urlString);  
            connection = (HttpURLConnection) url.openConnection();  
            isr = new InputStreamReader(connection.getInputStream());  
	        try 
	        {
	            BufferedReader br = new BufferedReader(isr);  
	            StringBuffer stringBuffer = new StringBuffer();  
	            String readLine;
				// The body is read to the end before the flag is written, so a failed read skips
				// writeLogState.
				while ((readLine = br.readLine()) != null) 
				{  
	                stringBuffer.append(readLine);  
	            }  
	            // get throws when "logName" is absent; the inner catch then prints the error and
	            // no flag is written.
	            logName = this.requestParams.get("logName");
	            if(logName.equals("enterGame"))
	            	LogUtil.writeLogState(this.context,"enterGame");			            
	           
			} 
	        catch (Exception e1) 
			{
				e1.printStackTrace();
			}  	            
        } 
        catch (Exception e) 
        {
			e.printStackTrace();  
        }         	        
        finally
        {
        	if (connection != null)
        		connection.disconnect(); 
    		if (isr != null)
    		{
				try 
				{
					isr.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}         		
    		}  
        }
	}
}
