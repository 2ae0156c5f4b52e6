// Stand-in for the NGA ad SDK, which is not to be had here: a loaded rewarded video; showAd
// plays it to its end and the player closes it.
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {
    private final NGAVideoListener listener;

    public NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        listener.onShowAd();
        listener.onCompletedAd();
        listener.onCloseAd();
    }
}
