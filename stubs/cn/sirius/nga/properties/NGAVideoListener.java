// Stand-in for the NGA ad SDK, which is not to be had here.
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onErrorAd(int code, String message);

    void onShowAd();

    void onClickAd();

    void onCompletedAd();

    void onCloseAd();
}
