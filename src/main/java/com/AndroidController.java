/*
 * Connects the Cocos2d-x JavaScript game to Android. JS calls static methods here to load or show
 * video ads, share or save an image, open a URL, copy text and read device data. The callback
 * methods send results back by evaluating window.NativeModule scripts. GameStart must run first,
 * because it sets isGameStart and most callbacks drop their call until then. setMainActivity must
 * come before GameStart, ShowRewardVideo or exit, which pass the stored activity to
 * ChannelManager. Activity launches are posted to the UI thread and script evaluation to the GL
 * thread, both through AppActivity.getContext cast to Cocos2dxActivity.
 */
package com;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AndroidController {
    private static final String TAG = AndroidController.class.getName();
    /**
     * Gate for the callbacks below. It is false until GameStart runs, and nothing in this class
     * sets it back.
     */
    private static boolean isGameStart = false;
    private static long exitTime = 0;
    /**
     * Set only by setMainActivity and null until then. GameStart, ShowRewardVideo and exit pass it
     * to ChannelManager as it is.
     */
    private static Activity mActivity = null;
    /**
     * OnIsFullScreen reads this inside its Runnable, so the value sent is the one current when the
     * GL thread runs it, not when the call was posted.
     */
    public static boolean isFullScreen;
    /**
     * Holds the id from the most recent GameStart call.
     */
    public static String adId = "";

    public static void setMainActivity(Activity activity) {
        mActivity = activity;
    }

    /***
     * JS call begin
     ***/
    public static void GameStart(String adId) {
        Log.d(TAG, "GameStart adId = " + adId);
        isGameStart = true;

        AndroidController.adId = adId;

        // Starts loading a video ad without asking to show it, so a later ShowRewardVideo can play
        // it at once if the load has finished.
        ChannelManager.getInstance().preVideoAd(mActivity);
    }

    public static void ShowRewardVideo() {
        Log.d(TAG, "ShowRewardVideo");
        // true makes ChannelManager show a loaded ad now, or load one and show it from onReadyAd.
        ChannelManager.getInstance().showVideoAd(mActivity, true);
    }

    public static void ShowShare(String imageUrl) {
        Log.d(TAG, "ShowShare imageUrl = " + imageUrl);

        // share pic
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = mActivity.getPackageName() + ".fileprovider";
            imageUri = FileProvider.getUriForFile(AppActivity.getContext(), authority, new File(imageUrl));
        } else {
            imageUri = Uri.fromFile(new File(imageUrl));
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The MIME type is fixed to JPEG whatever the file holds, and the chooser lets the user
        // pick the receiving app.
        shareIntent.setType("image/jpeg");

        ((Cocos2dxActivity) AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.getContext().startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        });
    }

    public static void GotoWebView(String url) {
        Log.d(TAG, "GotoWebView url = " + url);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate the text. If no app handles ACTION_VIEW for it,
        // startActivity throws ActivityNotFoundException on the UI thread.
        intent.setData(Uri.parse(url));

        ((Cocos2dxActivity) AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.getContext().startActivity(intent);
            }
        });
    }

    public static void GetDeviceId() {
        Log.d(TAG, "GetDeviceId");
        // A stored identifier is read first, and getDeviceId is asked for one only when that
        // result is blank after trimming.
        String deviceStr = GetDevice.readDeviceID(Cocos2dxActivity.getContext());//获取设备标识码
        if (deviceStr.trim().isEmpty()) {
            deviceStr = GetDevice.getDeviceId(Cocos2dxActivity.getContext());
        }
        // Both results reach JS later on the GL thread, and both are dropped if GameStart has not
        // run yet.
        OnGetDeviceId(deviceStr);
        onGetDeviceInfo();
        Log.d("GetDeviceID ", deviceStr);
    }

    public static void CopyText(String copyStr) {
        Log.d(TAG, "CopyText");
        ClipboardManager clip = (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard contents with copyStr as plain text.
        clip.setText(copyStr);
    }

    public static void SaveImage(String imageUrl) {
        Log.d(TAG, "SaveImage1111:" + imageUrl);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime permission checks exist only from Android 6 (M). requestPermissions just shows
        // the prompt with request code 321 and returns at once, so the decode and save below run
        // in this same call without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(AppActivity.getContext(), permissions[0]);
            int writePermission = ContextCompat.checkSelfPermission(AppActivity.getContext(), permissions[1]);
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Cocos2dxActivity) AppActivity.getContext(), permissions, 321);
            }
        }

        // decodeFile returns null for a missing or unreadable file; then there is nothing to save.
        Bitmap viewBitmap = BitmapFactory.decodeFile(imageUrl);
        if (viewBitmap == null) {
            return;
        }

        // yyyyMMddHHmmss gives a 14-digit local-time stamp. Two saves within the same second get
        // the same name, and saveBitmap's delete makes the second replace the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = sdf.format(new Date()) + ".JPEG";

        saveBitmap(viewBitmap, fileName);
        Log.d(TAG, "SaveImage2222:");
    }

    /***
     * JS call end
     ***/

    //save pic to phone
    public static void saveBitmap(Bitmap bitmap, String bitName) {
        // Writes to the root of primary external storage. bitName is used as given, so the caller
        // chooses the extension.
        String path = Environment.getExternalStorageDirectory().getPath();
        final String fileName = path + "/" + bitName;
        File file = new File(fileName);
        // Removes a file of the same name first, so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 90 of 100. Nothing is inserted into the gallery or scanned on failure.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                // insertImage adds a copy of the image to the media store with bitName as its
                // title. The broadcast asks the media scanner to index the written path.
                MediaStore.Images.Media.insertImage(AppActivity.getContext().getContentResolver(), file.getAbsolutePath(), bitName, null);
                AppActivity.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the success branch has already closed the
            // stream. Closing a FileOutputStream that is already closed has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // escape a value for use inside a double-quoted JS string literal
    private static String escapeJs(String value) {
        // Returns null unchanged. The callers' string concatenation then puts the four letters
        // null between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again. For example, say "hi" becomes say \"hi\", so only the caller's own quotes
        // end the literal.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /***
     * JS native call back
     ***/
    public static void OnShowCallback() {
        Log.d("SYS", "ONSHOW");

        // When GameStart has not run, the event is dropped, not queued. The same gate guards every
        // callback below except exit.
        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnShowCallBack begin");
                String script = "window.NativeModule.callBack_onShow();";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void OnHideCallback() {
        Log.d("SYS", "ONHIDE");

        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnHideCallBack begin");
                String script = "window.NativeModule.callBack_onHide();";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void OnVideoComplete() {
        Log.d("SYS", "OnVideoComplete");

        // ChannelManager.onCloseAd calls this, so JS hears of completion each time an ad is
        // closed.
        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnVideoComplete begin");
                String script = "window.NativeModule.callBack_OnVideoComplete();";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void exit() {
        Log.d("SYS", "exit");
        // Delegates to ChannelManager.exit; this method does not end the process itself.
        ChannelManager.getInstance().exit(mActivity);
    }

    public static void OnGetDeviceId(final String deviceId) {
        Log.d("SYS", "OnGetDeviceId");

        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnGetDeviceId begin");
                // escapeJs stops quotes or backslashes in the id from ending the JS string literal
                // early.
                String script = "window.NativeModule.callBack_OnGetDeviceId(\"" + escapeJs(deviceId) + "\");";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void onGetDeviceInfo() {
        Log.d("SYS", "onGetDeviceInfo");

        if (!isGameStart) {
            return;
        }

        // Joins key:value pairs with a bar, giving for example model:X|brand:Y|system_version:Z.
        final String deviceInfo = "model:" + Build.MODEL
                + "|brand:" + Build.BRAND
                + "|system_version:" + Build.VERSION.RELEASE;
        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnGetDeviceId begin");
                String script = "window.NativeModule.callBack_OnGetDeviceInfo(\"" + escapeJs(deviceInfo) + "\");";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void OnStartGame() {
        Log.d("SYS", "OnStartGame");

        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String script = "window.NativeModule.callBack_OnStartGame();";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void OnIsFullScreen() {
        Log.d("SYS", "OnIsFullScreen");

        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnIsFullScreen begin");
                // isFullScreen is wrapped in quotes, so JS receives the string true or false
                // rather than a boolean.
                String script = "window.NativeModule.callBack_OnIsFullScreen(\"" + isFullScreen + "\");";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void onShowTip(final String tip) {
        Log.d("SYS", "onShowTip");

        if (!isGameStart) {
            return;
        }

        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onShowTip begin");
                // The tip is free text placed inside a double-quoted JS literal, so it is escaped
                // first.
                String script = "window.NativeModule.callBack_OnShowTip(\"" + escapeJs(tip) + "\");";
                //evaluate the script
                Log.d(TAG, "script: " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
