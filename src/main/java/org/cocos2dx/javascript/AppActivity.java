/*
 * Starts the game's activity: after the engine base class sets up, onCreate hands this activity to
 * AndroidController, registers ChannelManager's receiver with the UC SDK and then runs
 * ChannelManager.init, while onResume and onPause pass on to AndroidController's show and hide
 * callbacks.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.AndroidController;
import com.ChannelManager;

import org.cocos2dx.lib.Cocos2dxActivity;

import cn.uc.gamesdk.UCGameSdk;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidController.setMainActivity(this);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(ChannelManager.getInstance().getAliReceiver());
        ChannelManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidController.OnShowCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidController.OnHideCallback();
    }
}
