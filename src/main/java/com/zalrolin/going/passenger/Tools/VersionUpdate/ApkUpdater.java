/*
 * Starts an APK download through the system DownloadManager into the root of external storage. If
 * building or enqueuing the request throws, it falls back to opening the URL in a browser. Any
 * existing file at the target path is deleted first. The target path and the enqueued download id
 * are stored in public static fields; downloadId stays -1 until an enqueue succeeds.
 */
package com.zalrolin.going.passenger.Tools.VersionUpdate;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * <p/>
 * 升级应用助手
 */
public class ApkUpdater {

    /**
     * Set only when external storage is mounted, so it stays null until then and afterwards keeps
     * the last APK path.
     */
    public static String path;

    /**
     * Replaced by each successful enqueue; -1 means nothing has been enqueued yet.
     */
    public static long downloadId=-1;

    private static final String LOG_TAG = ApkUpdater.class.getSimpleName();
    /**
     * 用浏览器打开链接
     */
    public static void openUrl(Context context,String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 使用系统下载
     */
    public static void download(Context context, String url, String apkName, String title) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri resource = Uri.parse(url);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(resource);
                request.setVisibleInDownloadsUi(true);
                request.setTitle(title);
                request.setMimeType("application/vnd.android.package-archive");
                // 通知栏管理
                if (!UpdateConfig.showNotification) {
                    // Hidden only when UpdateConfig turns notifications off; otherwise
                    // DownloadManager's default visibility applies.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
                // Without mounted storage nothing is enqueued and there is no browser fallback,
                // only a log line.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + apkName;
                // Removes an earlier APK with the same name; the boolean result is ignored.
                deleteFile(path);
                request.setDestinationUri(Uri.fromFile(new File(path)));
                downloadId=downloadManager.enqueue(request);

            } else {
                Log.i(LOG_TAG, "没有SD卡");
            }
        } catch (Exception e) {
            // Any exception from parsing, the service lookup or enqueue ends in the browser
            // fallback.
            e.printStackTrace();
            // 浏览器下载
            openUrl(context,url);
        }
    }
}

    /**
     * Returns false when no file exists at the path.
     */
    private static boolean deleteFile(String filePath) {
        return new File(filePath).delete();
    }
}
