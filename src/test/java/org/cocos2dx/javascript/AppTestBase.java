package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.AndroidController;
import com.ChannelManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the system does, each test in a fresh process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // Robolectric keeps statics from test to test; a new process starts without them.
        setStatic(AndroidController.class, "isGameStart", false);
        // Clears the singleton, so this test's activity gets a new ChannelManager bound to it.
        setStatic(ChannelManager.class, "_channelManager", null);
        // setup() runs create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** The messages logged under a tag; the bridge stand-in logs each script the game receives. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected File writeImage(String name) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        // The 8x8 size is what SaveImage's width check expects.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed because the fields are private. A renamed field fails here with
        // NoSuchFieldException.
        field.setAccessible(true);
        field.set(null, value);
    }
}
