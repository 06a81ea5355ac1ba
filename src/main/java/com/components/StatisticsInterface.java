/*
 * Declares the calls that a statistics component must accept. Channel setup passes a plain string,
 * not JSON, and the two lifecycle calls pass only the Activity. ComponentsTest shows
 * ComponentStatisticHandler forwarding these calls to each added component in turn.
 */
package com.components;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The calls every statistics component takes, with an Activity and JSON arguments.
 */
public interface StatisticsInterface {

    public void initChannel(Activity context, String args);

    public void checkUpdate(Activity context, JSONObject args);

    public void logIn(Activity context, JSONObject args);

    public void showGameCenter(Activity context, JSONObject args);

    public void sdkSwitchAccount(Activity context, JSONObject args);

    public void logOut(Activity context, JSONObject args);

    public void sdkInit(Activity context, JSONObject args);

    public void sdkPay(Activity context, JSONObject args);

    public void logToBI(Activity context, JSONObject args);

    public void checkLogin(Activity context, JSONObject args);

    public void onPause(Activity context);

    public void onResume(Activity context);
}
