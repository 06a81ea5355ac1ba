/*
 * Contract for requests coming from the script side: each action takes the current Activity and
 * its JSON arguments and returns nothing, answering later through the message handler; only
 * getPlatFormName and getChannelId return values directly.
 */
package com.components;

import android.app.Activity;

import org.json.JSONObject;

public interface PlatformInterface {

    public void init(Activity context);

    public void checkUpdate(Activity context, JSONObject arg);

    public void checkLogin(Activity context, JSONObject arg);

    public void exitGame(Activity context, JSONObject arg);

    public void logOut(Activity context, JSONObject args);

    public void getDeviceNetwork(Activity context, JSONObject arg);

    public void getPlatFormInfo(Activity context, JSONObject arg);

    public void sdkDataVerify(Activity context, JSONObject arg);

    public void sdkInit(Activity context, JSONObject arg);

    public void sdkLogin(Activity context, JSONObject arg);

    public void sdkPay(Activity context, JSONObject arg);

    public void sdkSwitchAccount(Activity context, JSONObject arg);

    public void showGameCenter(Activity context, JSONObject arg);

    public void isLogined(Activity context, JSONObject arg);

    /**
     * PlatformHelper includes this value, with spaces replaced by underscores, in its
     * getPlatFormInfo reply.
     */
    public String getPlatFormName();

    public String getChannelId();

}
