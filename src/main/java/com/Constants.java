/*
 * Holds the log tag, channel name and the ids ChannelManager passes to the game and ad SDKs.
 */
package com;

public class Constants {
    public static final String TAG = "ali_channel";
    public static final String channel_id = "ali";

    public static final String ad_app_id = "YOUR_AD_APP_ID";
    public static final String video_id = "YOUR_VIDEO_AD_ID";

    //ali appid
    public static final int game_id = 0;
}
