/*
 * Fans out channel setup, BI logging and pause/resume calls to every registered
 * ComponentStatistics, in the order they were added. The other request methods are deliberately
 * empty, so only those four reach the components. With no components added, every call does
 * nothing.
 */
package com.components;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComponentStatisticHandler implements StatisticsInterface
{
    /**
     * Registration order is call order; the ArrayList accepts duplicates, so a component added
     * twice receives each call twice.
     */
    private List<ComponentStatistics> arr;

    public ComponentStatisticHandler()
    {
        this.arr = new ArrayList<ComponentStatistics>();
    }

    public void addComponent(ComponentStatistics component)
    {
        this.arr.add(component);
    }

    public void initChannel(Activity context, String args)
    {
        // Only components added before this call get initialised; later additions miss the channel
        // setup.
        for (ComponentStatistics f : this.arr)
        {
            f.initChannel(context, args);
        }
    }

    public void checkUpdate(Activity context, JSONObject args) {
    }

    public void logIn(Activity context, JSONObject args)
    {
    }

    public void showGameCenter(Activity context, JSONObject args) {
    }

    public void sdkSwitchAccount(Activity context, JSONObject args) {
    }

    public void logOut(Activity context, JSONObject args) {
    }

    public void sdkInit(Activity context, JSONObject args) {
    }

    public void sdkPay(Activity context, JSONObject args) {
    }

    public void logToBI(Activity context, JSONObject args) {
        for (ComponentStatistics component : this.arr)
        {
            component.logToBI(context, args);
        }
    }

    public void checkLogin(Activity context, JSONObject args)
    {
    }

    public void onPause(Activity context) {
        for (ComponentStatistics component : this.arr)
        {
            component.onPause(context);
        }
    }

    public void onResume(Activity context) {
        for (ComponentStatistics component : this.arr)
        {
            component.onResume(context);
        }
    }
}
