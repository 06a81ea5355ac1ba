package com.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformHelper implements PlatformInterface
{
    /**
     * Sole outlet for replies; null until setCallHandler runs, and while null every dispatch is
     * silently skipped.
     */
    private ComponentProtocol callHandler;

    public void init(Activity context) {}

    public void getDeviceNetwork(Activity context, JSONObject args)
    {
        try
        {
            JSONObject ret = new JSONObject();

            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, networkStatus is -1, which no network type uses (TYPE_MOBILE
            // is 0). Otherwise it is the ConnectivityManager type of the active network.
            if (activeNetInfo != null)
            {
                ret.put("networkStatus", activeNetInfo.getType());
            }
            else
            {
                ret.put("networkStatus", -1);
            }

            Log.i("getDeviceNetwork.i.i", "");
            dispatchMessageToProxy("getDeviceNetwork", ret);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void sdkDataVerify(Activity context, JSONObject args)
    {
        // Replies under "loginResult" rather than the method's own name, with an empty payload, so
        // the script side proceeds with no verification data checked here.
        dispatchMessageToProxy("loginResult", new JSONObject());
    }

    public void sdkLogin(Activity context, JSONObject args)
    {
        dispatchMessageToProxy("sdkLogin", new JSONObject());
    }

    public void sdkInit(Activity context, JSONObject args)
    {
        try
        {
            JSONObject obj = new JSONObject();
            // Tells the script side to run its own login flow; this base always sends true.
            obj.put("isUseCustomLogin", true);
            dispatchMessageToProxy("sdkInit", obj);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void sdkSwitchAccount(Activity context, JSONObject args)
    {
        dispatchMessageToProxy("sdkSwitchAccount", new JSONObject());
    }

    public void showGameCenter(Activity context, JSONObject args) {
    }

    public void switchAccount(Activity activity, JSONObject arg) {
        // Sends "switchAccount", distinct from the "sdkSwitchAccount" message above, so the script
        // side must listen for both names.
        dispatchMessageToProxy("switchAccount", new JSONObject());
    }

    public void logOut(Activity context, JSONObject args)
    {
        dispatchMessageToProxy("logOut", new JSONObject());
    }

    public void exitGame(Activity activity, JSONObject arg) {
    }

    public void sdkPay(Activity context, JSONObject args){}

    public void dispatchMessageToProxy(String message, JSONObject arg)
    {
        if (callHandler != null)
        {
            callHandler.SendMessageToJS(message, arg);
        }
    }

    // Builds a device id from the hashes of the device id and the SIM serial number
    private String getMyUUID(Activity context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        String  tmDevice = "null", tmSerial = "null";
        // Concatenating with an empty string turns a null id into the text "null", so hashCode is
        // never called on null. An id withheld for lack of phone-state access reads as "null" too.
        try
        {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        // The high 64 bits are the device-id hash; the low 64 bits put that hash in the upper half
        // and OR in the SIM-serial hash, so the same device and SIM give the same id on every run.
        UUID deviceUuid = new UUID(tmDevice.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        Log.d("debug", "uuid=" + uniqueId);

        return uniqueId;
    }

    public ComponentProtocol getCallHandler()
    {
        return callHandler;
    }

    public void setCallHandler(ComponentProtocol handler)
    {
        this.callHandler = handler;
    }

    public abstract String getChannelId();

    public abstract String getPlatFormName();

    public void getPlatFormInfo(Activity context, JSONObject args)
    {
        try
        {
            JSONObject ret = new JSONObject();
            // trim turns null into "unknown" and spaces into underscores, e.g. a model "Pixel 7"
            // is sent as "Pixel_7".
            ret.put("platform", trim(getPlatFormName()));
            ret.put("channelid", trim(getChannelId()));
            ret.put("version", trim(getVersion(context)));
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
            // Sent without trim; UUID.toString output contains only hex digits and hyphens.
            ret.put("deviceid", getMyUUID(context));
            ret.put("device", trim(Build.MODEL));
            String sysVersion = null;
            try
            {
                // Can be refused without phone-state access; sysVersion then stays null and is
                // reported as "unknown".
                sysVersion = tm.getDeviceSoftwareVersion();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            ret.put("sysversion", trim(sysVersion));

            dispatchMessageToProxy("getPlatFormInfo", ret);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void isLogined(Activity activity, JSONObject arg)
    {
        JSONObject obj = new JSONObject();
        try {
            // Always reports logged in, as the string "1", regardless of any real session.
            obj.put("state", "1");
            dispatchMessageToProxy("isLogined", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void checkLogin(Activity context, JSONObject args)
    {
        // Echoes the caller's own args back unchanged.
        dispatchMessageToProxy("checkLogin", args);
    }

    public void checkUpdate(Activity context, JSONObject args)
    {
        dispatchMessageToProxy("checkUpdate", new JSONObject());
    }

    public void onStart(Activity context) {}

    public void onSaveInstanceState(Activity context, Bundle outState) {}

    public void onStop(Activity context) {}

    public void onRestart(Activity context) {}

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {}

    public void onPause(Activity context) {}

    public void onDestroy(Activity context) {}

    public void onResume(Activity context) {}

    public void onNewIntent(Activity context, Intent intent) {}

    public void exitGameByBackKey(final Activity context)
    {
        // Dialog titled "退出" (Exit) asking "确定退出游戏?" (Exit the game?) with "确定" (OK) and "取消"
        // (Cancel) buttons.
        new AlertDialog.Builder(context).setTitle("退出").setIcon(android.R.drawable.ic_dialog_info).setMessage("确定退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // exitGame runs first so a subclass can clean up while the activity still
                        // exists; System.exit(0) then ends the whole process, so no later
                        // lifecycle callbacks are relied on.
                        exitGame(context, new JSONObject());
                        context.finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Cancel only closes the dialog; the game keeps running.
                        dialog.cancel();
                    }
                }).create().show();
    }

    public void onKeyUp(Activity context, int keyCode, KeyEvent event)
    {
        // Only the back key acts; every other key is ignored here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitGameByBackKey(context);
        }
    }

    public String getVersion(Activity context)
    {
        // If the package lookup fails, "" is returned, and trim keeps it as "" since only null
        // becomes "unknown".
        String versionName = "";
        try
        {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    private String trim(String str)
    {
        String ret = str == null ? "unknown" : str;
        // replaceAll takes a regex; " " matches only plain spaces, so tabs and other whitespace
        // pass through unchanged.
        return ret.replaceAll(" ", "_");
    }

    public void openUrl(Activity context, JSONObject args)
    {
        try
        {
            // A missing "link" throws JSONException and no handling activity throws
            // ActivityNotFoundException; both are only printed, and no reply is sent either way.
            String link = args.getString("link");
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

}
