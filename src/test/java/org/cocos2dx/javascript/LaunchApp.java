package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.AndroidController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app under Robolectric and makes the game's calls given in -Dcalls, e.g.
 * -Dcalls="GameStart:slot1;GetDeviceId;CopyText:hi" (each Method or Method:arg), by reflection on
 * AndroidController as the engine's bridge does. A file argument is first copied into the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Log output goes to stdout, so the scripts the bridge logs show up in the run.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With no property the app only starts and makes no calls.
        String calls = System.getProperty("calls", "");
        for (String call : calls.split(";")) {
            // Skips empty entries such as one after a trailing ";".
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":", 2);
            System.out.println("call: " + call);
            if (parts.length == 1) {
                // Only public static methods are found. A method that is missing throws
                // NoSuchMethodException.
                AndroidController.class.getMethod(parts[0]).invoke(null);
            } else {
                String arg = parts[1];
                File file = new File(arg);
                // Only an existing file is copied. Any other argument is passed on as given.
                if (file.isFile()) {
                    // The game hands over files from its own writable path, so a file is copied there.
                    File copy = new File(activity.getFilesDir(), file.getName());
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    arg = copy.getPath();
                }
                AndroidController.class.getMethod(parts[0], String.class).invoke(null, arg);
            }
            // Runs the posted work first, so the activities it starts can be read.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started intent, not only the last one.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                print("", "started: ", started);
            }
        }
    }

    /**
     * Nested intents, like a chooser's EXTRA_INTENT, print two spaces further in.
     */
    private static void print(String indent, String prefix, Intent intent) {
        System.out.println(indent + prefix + "action=" + intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType());
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Intent) {
                print(indent + "  ", key + ": ", (Intent) value);
            } else {
                // Arrays print their elements instead of an identity string.
                String text = value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
                System.out.println(indent + "  " + key + "=" + text);
            }
        }
    }
}
