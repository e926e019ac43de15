/*
 * Robolectric tests that walk WelcomeActivity through permission, copy, install and launch by
 * clicking its state button and sending package broadcasts, then check the Unity plug-in bridges
 * and the signature check. Copying runs on a real thread, so settle polls the main looper until
 * the copy step ends.
 */
package com.dalmeria.installer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import com.brivevio.signature.SignatureChecker;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

import evriza.imoolt.dti.webview.WebViewActivity;
import telbevia.imoolt.dti.dtimobilenativepopups.UnityBridgeClass;

@RunWith(RobolectricTestRunner.class)
public class InstallerAndPluginsTest {
    WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    ShadowActivity shadow = shadowOf(activity);
    ShadowPackageManager packages = shadowOf(activity.getPackageManager());

    void click(int times) throws Exception {
        while (times-- > 0) activity.stateButton.performClick();
        settle();
    }

    void settle() throws Exception {
        // Idles once, then keeps polling every 10 ms while state is 2, the copy step, for at most
        // 500 rounds, about 5 seconds.
        for (int i = 0; i == 0 || i < 500 && activity.state == 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void added(String packageName) throws Exception {
        // A package: URI matches the scheme the activity's receiver filters on.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        settle();
    }

    AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void installsAndLaunchesTheGameOnceStorageIsGranted() throws Exception {
        activity.permissionButton.performClick();
        assertArrayEquals(WelcomeActivity.STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
        click(1);
        // Still step 1: without the grant, starting only asks for storage again.
        assertEquals(1, activity.state);
        shadowOf(activity.getApplication()).grantPermissions(WelcomeActivity.STORAGE);
        // With storage granted, three clicks run the start and copy steps; settle waits for the
        // background copy.
        click(3);
        assertTrue(activity.dataReady && activity.hasDataFiles() && new File(activity.apkPath).exists());
        click(1);
        // The next click hands the APK to the system installer by its MIME type.
        assertEquals("application/vnd.android.package-archive", shadow.getNextStartedActivity().getType());
        added("other.app");
        // Another package being added leaves the continue step alone.
        assertEquals(5, activity.state);
        String game = activity.gamePackageName;
        added(game);
        assertEquals("您已成功安装游戏，祝您游戏愉快~", activity.message.getText().toString());
        // Registers a launcher activity for the game; without it getLaunchIntentForPackage returns
        // null and InstallManager.launch does nothing.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = packages.addActivityIfNotPresent(new ComponentName(game, "Main"));
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game), launcher);
        click(1);
        assertEquals(game, shadow.getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void retryPreparesTheDataAgain() throws Exception {
        // From the retry step, one click copies again and ends on continue.
        WelcomeActivity.setStep(activity, 4);
        click(1);
        assertEquals(5, activity.state);
        assertTrue(activity.hasDataFiles() && new File(activity.apkPath).exists());
    }

    @Test
    public void unityPluginsShowTheWebPageAndReturnTheText() throws Exception {
        // The bridges take their activity from UnityPlayer.currentActivity.
        UnityPlayer.currentActivity = activity;
        evriza.imoolt.dti.webview.UnityBridgeClass.openWebPage("https://example.com/");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadow.getNextStartedActivity()).setup().get();
        WebView view = (WebView) shadowOf(page).getContentView();
        assertEquals("https://example.com/", shadowOf(view).getLastLoadedUrl());

        // A limit of 4 cuts 123456 to 1234, and the secured flag must yield the password
        // variation.
        UnityBridgeClass.showAlertWithTextField("Pin", "", "123456", "", true, 4, false);
        EditText field = (EditText) shadowOf(dialog()).getView();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UnityBridgeClass.showAlertWithTextField("Name", "", "Bob", "", false, 0, true, activity);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UnityBridgeClass.showAlertWithTextField("Pin", "", "42", "", true, 0, false, activity);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The first dialog's text goes to Unity, seen through the stub's log; the next two log
        // under UnityBridgeClass, the secured one masked.
        assertEquals("MNAndroidTextFieldHelperBridge.OnResultTextFromInputFieldCallback: 1234", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
        assertEquals("returned: Bob", ShadowLog.getLogsForTag("UnityBridgeClass").get(1).msg);
        assertEquals("returned: ***", ShadowLog.getLogsForTag("UnityBridgeClass").get(2).msg);
    }

    @Test
    public void foreignSignatureSchedulesExitTwoToSixSecondsLater() {
        // Gives the app a signature other than its own, so the check schedules an exit.
        packages.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{new Signature("0102")};
        SignatureChecker.checkSignature(activity);
        // Delay from now until the next task queued on the main looper.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
