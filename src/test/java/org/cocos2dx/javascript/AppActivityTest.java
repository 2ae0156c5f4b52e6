package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.AndroidController;
import com.Constants;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AppActivityTest extends AppTestBase {

    /**
     * Setup has already run onCreate and onResume, so both init logs are present while no script
     * was sent; after GameStart the same pause and resume each send the game one callback, hide
     * first.
     */
    @Test
    public void startInitsBothSdksAndTellsTheGameOfResumeOnlyAfterGameStart() {
        List<String> channel = logs(Constants.TAG);
        assertTrue(channel.contains("onInitSucc"));
        assertTrue(channel.contains("initsuccess"));
        // The onResume during setup came before GameStart, and it sent the game nothing.
        assertTrue(scripts().isEmpty());

        AndroidController.GameStart("a1");
        controller.pause().resume();
        assertEquals(Arrays.asList("window.NativeModule.callBack_onHide();", "window.NativeModule.callBack_onShow();"), scripts());
    }

    @Test
    public void showShareOffersTheImageAsJpegThroughTheFileProvider() throws Exception {
        File image = writeImage("shot.png");
        AndroidController.ShowShare(image.getPath());
        // Runs the work queued on the main looper, so anything ShowShare posted there has started
        // its activity before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // ShowShare wraps the send intent in a chooser, and the image is offered as image/jpeg
        // even though writeImage wrote a PNG.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The file lies directly under getFilesDir, so it is shared as a content URI ending in
        // files/shot.png under the app's file provider authority, not as a file path.
        assertEquals(Uri.parse("content://org.cocos2d.idlecartoonist.uc.fileprovider/files/shot.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void gotoWebViewViewsTheUrl() {
        AndroidController.GotoWebView("https://example.org/a?b=c");
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/a?b=c"), view.getData());
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        AndroidController.CopyText("invite 42");

        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 42", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void saveImageWritesAJpegToExternalStorageSkipsAMissingFileAndAsksForMissingPermissions() throws Exception {
        File image = writeImage("shot.png");
        // Both storage permissions are granted first, so neither SaveImage call should ask for
        // them.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A path that does not exist goes first; since only one saved file is found below, it
        // wrote nothing.
        AndroidController.SaveImage(new File(activity.getFilesDir(), "missing.png").getPath());
        AndroidController.SaveImage(image.getPath());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Saved images land in the external storage root, named by fourteen digits and an
        // upper-case .JPEG suffix; the filter counts only such files.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("\\d{14}\\.JPEG"));
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Width 8 is that of writeImage's 8 by 8 bitmap, and outMimeType shows the PNG was written
        // back out as JPEG.
        assertEquals(8, BitmapFactory.decodeFile(saved[0].getPath(), options).getWidth());
        assertEquals("image/jpeg", options.outMimeType);
        // Saving is followed by a media scanner broadcast whose data is the saved file's file URI.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + saved[0].getPath()), scan.getData());

        // With write access denied, SaveImage asks for permission instead, under request code 321.
        shadowOf(activity).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndroidController.SaveImage(image.getPath());
        assertEquals(321, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * Each GetDeviceId sends two scripts, the id and then the device info, so two calls give four;
     * the ids at 0 and 2 must match, so the second call reuses the saved id rather than making a
     * new one.
     */
    @Test
    public void getDeviceIdGivesTheGameTheSameSavedIdAndTheDeviceInfo() {
        AndroidController.GameStart("x");
        AndroidController.GetDeviceId();
        AndroidController.GetDeviceId();

        List<String> scripts = scripts();
        assertEquals(4, scripts.size());
        // A UUID string, as GetDevice makes, holds only word characters and hyphens, which this
        // pattern accepts.
        assertTrue(scripts.get(0).matches("window\\.NativeModule\\.callBack_OnGetDeviceId\\(\"[\\w-]+\"\\);"));
        assertEquals(scripts.get(0), scripts.get(2));
        // Device info is one string of model, brand and system version, each as name:value, joined
        // by |.
        assertEquals("window.NativeModule.callBack_OnGetDeviceInfo(\"model:" + Build.MODEL + "|brand:" + Build.BRAND
                + "|system_version:" + Build.VERSION.RELEASE + "\");", scripts.get(1));
    }

    @Test
    public void nativeCallsGiveTheGameItsScriptsWithStringsEscaped() {
        AndroidController.GameStart("a1");
        AndroidController.OnStartGame();
        // OnIsFullScreen reads this public static flag and sends it as the string "true".
        AndroidController.isFullScreen = true;
        AndroidController.OnIsFullScreen();
        // The tip holds a quote, a backslash and a newline; in the script they come out as \" , \\
        // and \n, so the argument stays one JavaScript string literal.
        AndroidController.onShowTip("say \"hi\" \\ bye\n");

        assertEquals(Arrays.asList("window.NativeModule.callBack_OnStartGame();",
                "window.NativeModule.callBack_OnIsFullScreen(\"true\");",
                "window.NativeModule.callBack_OnShowTip(\"say \\\"hi\\\" \\\\ bye\\n\");"), scripts());
    }
}
