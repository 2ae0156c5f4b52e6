package com;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GetDevice {
    private static final String PREFS = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The id saved by getDeviceId, or "" when none was saved yet.
     */
    public static String readDeviceID(Context context) {
        return prefs(context).getString(KEY_DEVICE_ID, "");
    }

    /**
     * Makes a new id for this installation and saves it where readDeviceID finds it.
     */
    public static String getDeviceId(Context context) {
        String deviceId = UUID.randomUUID().toString();
        // apply() updates the in-memory prefs at once and writes to disk later, so readDeviceID
        // sees the new id right away. Each call replaces the saved id.
        prefs(context).edit().putString(KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
