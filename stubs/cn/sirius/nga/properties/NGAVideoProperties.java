// Stand-in for the NGA ad SDK, which is not to be had here: what loadAd is to load, and for whom.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private final String appId;
    private final String videoId;
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String videoId) {
        this.appId = appId;
        this.videoId = videoId;
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getVideoId() {
        return videoId;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}
