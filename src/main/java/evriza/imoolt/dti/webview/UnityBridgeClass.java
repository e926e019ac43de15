/*
 * Lets Unity code open a web page: openWebPage stores the URL in a static field and starts
 * WebViewActivity from Unity's current activity.
 */
package evriza.imoolt.dti.webview;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class UnityBridgeClass
{
    private static final String TAG = "UnityBridgeClass";
    private static void Log(String message)
    {
        android.util.Log.i(TAG,message);
    }

    static String URL = "https://www.google.com";

    private static void OpenWebViewActivity()
    {
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }

    public static void openWebPage(String url)
    {
        // The URL is kept in this shared static field, not put into the intent, and each call
        // overwrites it.
        URL = url;
        Log(url);
        OpenWebViewActivity();
    }


}
