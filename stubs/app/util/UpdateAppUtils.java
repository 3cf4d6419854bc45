/*
 * Replacement of the UpdateAppUtils library: compares the server's version code with the app's
 * versionCode; when the server's is newer it offers the update in a dialog and, on "更新", hands
 * the apk address to the system DownloadManager (saved in the app's external Download folder);
 * otherwise it says the app is the newest.
 */
package util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class UpdateAppUtils {

    private final Activity activity;
    private int serverVersionCode;
    private String serverVersionName;
    private String apkPath;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils serverVersionCode(int code) {
        this.serverVersionCode = code;
        return this;
    }

    public UpdateAppUtils serverVersionName(String name) {
        this.serverVersionName = name;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public void update() {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (serverVersionCode <= info.versionCode) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("发现新版本 " + serverVersionName + "（当前版本 " + info.versionName + "），是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download() {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkPath));
        request.setTitle(appName);
        request.setDescription("正在下载 " + serverVersionName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                appName + "_" + serverVersionName + ".apk");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // This only queues the download and leaves the finished apk in the app's Download folder,
        // with a notification when it completes; nothing here starts installing it, unlike the
        // UpdateAppUtils library, which installs the apk once the download ends.
        manager.enqueue(request);
        Toast.makeText(activity, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
    }
}
