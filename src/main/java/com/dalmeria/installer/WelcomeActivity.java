/*
 * Takes the user from storage permission through copying the bundled game APK and data out of
 * assets, installing the APK and launching the game. setStep keeps state and the button label from
 * STEP_TEXT in step. prepareData copies on a background thread and posts the result to the UI
 * thread, the only place dataReady and the views change. A package receiver lives from onCreate to
 * onDestroy.
 */
package com.dalmeria.installer;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.*;

import com.dalmeria.common.util.PermissionChecker;
import com.dalmeria.installer.core.InstallManager;
import com.dalmeria.installer.core.PackageChecker;

import java.io.*;

public class WelcomeActivity extends Activity implements ActionHost {
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Button labels indexed by step: 1 start, 2 please wait, 3 enter game, 4 retry, 5 continue;
     * index 0 is blank.
     */
    static final String[] STEP_TEXT = {"", "开始", "请稍候…", "进入游戏", "重试", "继续"};

    Context context = this;
    String gamePackageName = "com.dalmeria.game";
    File storage = Environment.getExternalStorageDirectory();
    String apkPath = new File(storage, gamePackageName + ".apk").getPath();
    int state;
    boolean installing;
    boolean dataReady;
    boolean forceInstall;
    TextView message;
    Button stateButton;
    Button permissionButton;
    PackageReceiver receiver = new PackageReceiver(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceInstall = getIntent().getBooleanExtra("forceInstall", false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(message = new TextView(this));
        layout.addView(stateButton = new Button(this));
        layout.addView(permissionButton = new Button(this));
        stateButton.setOnClickListener(new StateClickListener(this));
        permissionButton.setText("授予存储权限");
        permissionButton.setOnClickListener(new StoragePermissionClickListener(this));
        setContentView(layout);
        // Runs after stateButton exists, since setStep writes its label.
        setStep(this, 1);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs; without this scheme the filter would match none
        // of them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public static void showMessage(WelcomeActivity activity, String text) {
        activity.message.setText(text);
    }

    /**
     * step must be 0 to 5 or the STEP_TEXT lookup throws; call it on the UI thread because it
     * changes a view.
     */
    public static void setStep(WelcomeActivity activity, int step) {
        activity.state = step;
        activity.stateButton.setText(STEP_TEXT[step]);
    }

    public static void requestPermissions(WelcomeActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }

    void handleStart() {
        if (!PermissionChecker.hasPermissions(this, STORAGE)) {
            requestPermissions(this, STORAGE);
        } else {
            // An installed game with a non-empty obb folder jumps to step 3 to enter the game;
            // otherwise step 5.
            setStep(this, PackageChecker.isInstalled(this, gamePackageName) && hasDataFiles() ? 3 : 5);
        }
    }

    File obbDir() {
        return new File(storage, "Android/obb/" + gamePackageName);
    }

    /**
     * Sizes arrive as decimal strings and data is the total minus the APK: total 500 with APK 120
     * leaves 380, so APK plus data needs 500 bytes free and data alone 380.
     */
    public void prepareData(final boolean apk, final boolean data, boolean checkSpace) {
        long apkSize = Long.parseLong(PackageSizes.getApkSize());
        long dataSize = Long.parseLong(PackageSizes.getTotalSize()) - apkSize;
        if (checkSpace && storage.getUsableSpace() < (apk ? apkSize : 0) + (data ? dataSize : 0)) {
            showMessage(this, "存储空间不足");
            setStep(this, 4);
            return;
        }
        setStep(this, 2);
        new Thread() {
            public void run() {
                boolean copied = true;
                try {
                    if (apk) copyAsset("game.apk", new File(apkPath));
                    if (data) copyAsset("data", obbDir());
                } catch (IOException e) {
                    copied = false;
                }
                final boolean done = copied;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dataReady = done;
                        showMessage(WelcomeActivity.this, done ? "数据已就绪" : "复制失败，请重试");
                        setStep(WelcomeActivity.this, done ? 5 : 4);
                    }
                });
            }
        }.start();
    }

    /**
     * list returns a folder's children, each copied recursively into the matching subfolder; a
     * name with no children is taken as a file and streamed in 64 KiB chunks, overwriting any
     * target.
     */
    void copyAsset(String asset, File target) throws IOException {
        String[] names = getAssets().list(asset);
        for (String name : names) {
            copyAsset(asset + "/" + name, new File(target, name));
        }
        if (names.length > 0) return;
        target.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    boolean hasDataFiles() {
        // list gives null when the folder is missing or not a directory, so both null and empty
        // count as no data.
        String[] files = obbDir().list();
        return files != null && files.length > 0;
    }

    void installApk(String path) {
        installing = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    void launchGame() {
        InstallManager.launch(this, gamePackageName);
    }
}
