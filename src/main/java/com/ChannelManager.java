/*
 * Puts the channel's game SDK and its video ad SDK behind one lazily created singleton. init sets
 * up both SDKs with ids from Constants. exit and the event receiver serve the game SDK, and all
 * its handlers only log except the one that ends the process. Video ads follow a load-then-show
 * cycle: showVideoAd shows a loaded ad or requests a load, onReadyAd shows it if isShowAd asks for
 * that, and onCloseAd drops the used controller, loads the next one and notifies JS through
 * AndroidController.OnVideoComplete. isLoaded, isShowAd, mController and mActivity carry this
 * state between calls and listener callbacks.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;

public class ChannelManager implements NGAVideoListener {
    /**
     * volatile, so the double-checked lock in getInstance cannot give another thread a partly
     * built object.
     */
    private static volatile ChannelManager _channelManager;

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            android.util.Log.v(Constants.TAG, "onInitSucc");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            android.util.Log.v(Constants.TAG, "onLoginSucc ->" + sid);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            android.util.Log.v(Constants.TAG, "onLoginFailed ->" + msg);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            android.util.Log.v(Constants.TAG, "onInitFailed ->" + msg);
        }

        @Subscribe(event = 7)
        private void onPaySucc(Bundle bundle) {
            android.util.Log.v(Constants.TAG, "onPaySucc");
        }

        @Subscribe(event = 8)
        private void onPayFailed(String msg) {
            android.util.Log.v(Constants.TAG, "onPayFailed");
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            android.util.Log.v(Constants.TAG, "onExit ->" + msg);
            // Ends the current process at once, so no further cleanup in this app runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            android.util.Log.v(Constants.TAG, "onExitCanceled ->" + msg);
        }
    };

    private NGAVideoController mController = null;

    /**
     * True from onReadyAd until onCloseAd. While it is true, showVideoAd reuses mController
     * instead of loading again.
     */
    private boolean isLoaded = false;
    /**
     * Tells the next onReadyAd whether to show at once. Every showVideoAd call overwrites it, so a
     * preVideoAd before the load finishes cancels a pending show request.
     */
    private boolean isShowAd = false;

    /**
     * Kept so onCloseAd can start the next load with the same activity.
     */
    private Activity mActivity = null;

    public static ChannelManager getInstance() {
        if (_channelManager == null) {
            synchronized (ChannelManager.class) {
                if (_channelManager == null) {
                    _channelManager = new ChannelManager();
                }
            }
        }
        return _channelManager;
    }

    public void init(final Activity activity) {
        //ali init start
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(Constants.game_id);
        // The game id comes from Constants, and the screen is fixed to portrait.
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        final SDKParams params = new SDKParams();
        params.put("gameParams", gameParamInfo);

        try {
            // 请勿在init回调中调用初始化sdk以外的接口。
            UCGameSdk.defaultSdk().initSdk(activity, params);
        } catch (AliLackActivityException e) {
            android.util.Log.v(Constants.TAG, "AliLackActivityException ->" + e.getMessage());
        }

        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        final Map<String, Object> options = new HashMap<>();
        options.put("appId", Constants.ad_app_id);
        options.put("debugMode", false);
        // Both init results are only logged, and nothing here waits for success before ads are
        // loaded.
        ngasdk.init(activity, options, new NGASDK.InitCallback() {
            @Override
            public void success() {
                android.util.Log.v(Constants.TAG, "initsuccess");
            }

            @Override
            public void fail(Throwable throwable) {
                android.util.Log.v(Constants.TAG, "initfail ->" + throwable.getMessage());
            }
        });
        // ali init end
    }


    /**
     * 调用SDK退出功能，在游戏退出的地方一定要加上！
     */
    public void exit(Activity activity) {
        try {
            // A missing activity or an SDK that is not initialized is logged instead of thrown.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            android.util.Log.v(Constants.TAG, "AliLackActivityException ->" + e.getMessage());
        } catch (AliNotInitException e) {
            android.util.Log.v(Constants.TAG, "AliNotInitException ->" + e.getMessage());
        }
    }

    /**
     * 获取ali事件接收器
     */
    public SDKEventReceiver getAliReceiver() {
        return eventReceiver;
    }

    public void preVideoAd(Activity activity) {
        // With an ad already loaded this shows it, because showVideoAd ignores the flag in that
        // branch. Otherwise it only starts a load.
        showVideoAd(activity, false);
    }

    public void showVideoAd(Activity activity, boolean isShowAd) {
        this.isShowAd = isShowAd;
        mActivity = activity;
        // A loaded controller is shown at once whatever isShowAd is. Otherwise a load is requested
        // and onReadyAd decides from isShowAd whether to show.
        if (isLoaded && mController != null) {
            mController.showAd();
        } else {
            NGAVideoProperties properties = new NGAVideoProperties(activity, Constants.ad_app_id, Constants.video_id);
            // Registers this object to receive the load and playback callbacks below.
            properties.setListener(this);
            NGASDKFactory.getNGASDK().loadAd(properties);
        }
    }

    @Override
    public void onCompletedAd() {
        android.util.Log.v(Constants.TAG, "onCompletedAd");
    }

    @Override
    public void onShowAd() {
        android.util.Log.v(Constants.TAG, "onShowAd");
    }

    @Override
    public void onClickAd() {
        android.util.Log.v(Constants.TAG, "onClickAd");
    }

    @Override
    public void onCloseAd() {
        android.util.Log.v(Constants.TAG, "onCloseAd");
        // Discards the played controller so the next showVideoAd does not reuse it.
        mController = null;
        isLoaded = false;

        // Starts loading the next ad without showing it, then signals JS. This happens on every
        // close, whether or not onCompletedAd ran.
        showVideoAd(mActivity, false);
        AndroidController.OnVideoComplete();
    }


    @Override
    public void onErrorAd(int code, String message) {
        // Only logs. isLoaded stays false, so the next showVideoAd requests a fresh load.
        android.util.Log.v(Constants.TAG, "onErrorAd");
    }

    @Override
    public void onRequestAd() {
        android.util.Log.v(Constants.TAG, "onRequestAd");
    }

    @Override
    public <T extends NGAdController> void onReadyAd(T controller) {
        android.util.Log.v(Constants.TAG, "onReadyAd");
        // The cast expects the video load to deliver an NGAVideoController.
        mController = (NGAVideoController) controller;
        isLoaded = true;
        // Shows now only if the latest showVideoAd asked for it. Otherwise the ad waits until the
        // next showVideoAd call.
        if (isShowAd) {
            mController.showAd();
        }
    }
}
