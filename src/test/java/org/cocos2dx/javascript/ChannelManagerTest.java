package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.AndroidController;
import com.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelManagerTest extends AppTestBase {

    @Test
    public void gameStartPreloadsAVideoAndEachShowPlaysItTellsTheGameAndPreloadsTheNext() {
        // Drops the init logs from setup, so the expected list starts with GameStart's own load.
        ShadowLog.clear();
        AndroidController.GameStart("x");
        List<String> expected = new ArrayList<>(Arrays.asList("onRequestAd", "onReadyAd"));
        assertEquals(expected, logs(Constants.TAG));

        List<String> shown = Arrays.asList("onShowAd", "onCompletedAd", "onCloseAd", "onRequestAd", "onReadyAd");
        AndroidController.ShowRewardVideo();
        expected.addAll(shown);
        assertEquals(expected, logs(Constants.TAG));
        AndroidController.ShowRewardVideo();
        expected.addAll(shown);
        assertEquals(expected, logs(Constants.TAG));
        // Each finished video sends the game exactly one completion callback.
        assertEquals(Arrays.asList("window.NativeModule.callBack_OnVideoComplete();",
                "window.NativeModule.callBack_OnVideoComplete();"), scripts());
    }

    @Test
    public void exitAsksThePlayerAndEndsTheProcessOnlyWhenConfirmed() {
        AndroidController.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs(Constants.TAG).contains("onExitCanceled ->player stayed"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        AndroidController.exit();
        // Leave sends event 15, after which the process is killed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
