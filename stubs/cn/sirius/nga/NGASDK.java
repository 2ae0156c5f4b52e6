// Stand-in for the NGA ad SDK, which is not to be had here: init checks the app id, and loadAd
// hands a video controller to the listener at once. No ad server.
package cn.sirius.nga;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public class NGASDK {
    private static final String TAG = "NGASDK";

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    NGASDK() {
    }

    public void init(Activity activity, Map<String, Object> options, InitCallback callback) {
        if (isEmpty(options.get("appId"))) {
            callback.fail(new IllegalArgumentException("appId missing"));
        } else {
            callback.success();
        }
    }

    public void loadAd(NGAVideoProperties properties) {
        NGAVideoListener listener = properties.getListener();
        Log.d(TAG, "loadAd " + properties.getVideoId());
        listener.onRequestAd();
        if (isEmpty(properties.getAppId()) || isEmpty(properties.getVideoId())) {
            listener.onErrorAd(1, "app id or video id missing");
        } else {
            listener.onReadyAd(new NGAVideoController(listener));
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
