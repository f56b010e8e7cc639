/*
 * Collects update details through chained setters. In show, it compares versionCode with the
 * installed one before building a LogoutDialog. Choice 1 in the dialog's listener asks for storage
 * permission if needed and starts ApkUpdater's download. setVersionCode must be called, since the
 * default 0 does not exceed a positive installed version code. For a forced update, the cancel
 * view is hidden, cancelling is turned off, and a cancel listener shows the dialog again.
 */
package com.zalrolin.going.passenger.Tools.VersionUpdate;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zalrolin.going.passenger.R;

/**
 * 版本更新对话框：
 * VersionUpdateBuilder.builder(activity).setVersionName(..).setDownloadUrl(..).setUpdateLog(..).setForce(..).show()
 * 版本号不大于已安装的版本时不提示。强制更新时没有取消按钮，也不能返回关闭，立即更新后仍然显示。确认后交给ApkUpdater下载。
 */
public class VersionUpdateBuilder {

    private Activity activity;
    /**
     * Stays 0 unless setRequestCode is called; the activity receives the permission result under
     * this code.
     */
    private int requestCode;
    private String versionName;
    private int versionCode;
    private String downloadUrl;
    private String updateLog;
    private boolean force;

    private VersionUpdateBuilder(Activity activity) {
        this.activity = activity;
    }

    public static VersionUpdateBuilder builder(Activity activity) {
        return new VersionUpdateBuilder(activity);
    }

    /**
     * 申请存储权限时用的请求码
     */
    public VersionUpdateBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public VersionUpdateBuilder setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public VersionUpdateBuilder setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public VersionUpdateBuilder setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public VersionUpdateBuilder setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public VersionUpdateBuilder setForce(boolean force) {
        this.force = force;
        return this;
    }

    /**
     * 服务器上的版本号大于已安装的版本号时才是新版本
     */
    private boolean isNewer() {
        try {
            // A package that can't be found counts as not newer, so no dialog appears.
            return versionCode > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void show() {
        if (!isNewer()) return;
        final LogoutDialog dialog = new LogoutDialog(activity, new ChoiceListener() {
            @Override
            public void onChoice(int choice) {
                if (choice == 1) {
                    // 下载到外部存储需要存储权限；没有权限时系统下载失败，ApkUpdater改用浏览器下载
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The request does not wait for an answer; the download on the next line
                        // starts straight away.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                    // The file name carries the version code, e.g. "passenger_57.apk" for 57, and
                    // the title joins the app name and versionName.
                    ApkUpdater.download(activity, downloadUrl, "passenger_" + versionCode + ".apk",
                            activity.getString(R.string.app_name) + " " + versionName);
                }
            }
        });
        dialog.setTitleText("发现新版本 " + versionName)
                .setContent(updateLog)
                .setOkText("立即更新")
                .setCancelText("以后再说");
        if (force) {
            // Hides the tv_cancel view looked up in the dialog's layout.
            dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            dialog.setCancelable(false);
            // 强制更新：立即更新后对话框仍然显示，下载期间旧版本不能继续使用
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Re-showing is skipped once the activity is finishing, so the dialog goes
                    // with it.
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            });
        }
        // show returns at once; the download, if chosen, starts from the listener.
        dialog.show();
    }
}
