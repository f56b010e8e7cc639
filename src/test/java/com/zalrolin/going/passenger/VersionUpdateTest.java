/*
 * Serves a chosen release from the test server and checks what MainActivity offers when it opens.
 * openMain counts requests to the version path, opens the screen, waits for a new request, then
 * polls for up to one second for a showing LogoutDialog and returns null when none appears. After
 * each test restoreRelease puts back the release matching the app's 1.0.0, so a newer release set
 * in one test does not reach the next.
 */
package com.zalrolin.going.passenger;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zalrolin.going.passenger.Tools.VersionUpdate.ApkUpdater;
import com.zalrolin.going.passenger.Tools.VersionUpdate.LogoutDialog;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity asks version/getVersionInfo when it opens; a newer release offers the update (VersionUpdateBuilder's
 * dialog), whose OK hands the package to ApkUpdater.
 */
public class VersionUpdateTest extends AppTestBase {

    private static final String PATH = "passengerapi/version/getVersionInfo";

    @After
    public void restoreRelease() {
        server.release("1", "1.0.0", false, "1.0.0: 首个版本");
    }

    /** Opens the main screen and waits for the update dialog, or, for none, a second after the server was asked. */
    private Dialog openMain() throws Exception {
        // The count taken before opening lets the wait below tell this screen's request from
        // earlier ones.
        int asked = server.requestCount(PATH);
        AppStartTest.show(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> server.requestCount(PATH) > asked);
        long end = System.currentTimeMillis() + 1000;
        // Each pass both advances 20 ms and really sleeps 20 ms; the loop ends once the dialog
        // appears or after one second.
        while (!(ShadowDialog.getLatestDialog() instanceof LogoutDialog) && System.currentTimeMillis() < end) {
            advance(20);
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null for no dialog, another kind or a dismissed one; the no-update test relies on this.
        return dialog instanceof LogoutDialog && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        server.release("2", "1.1.0", false, "修复已知问题");
        // External storage is marked mounted before the download is asked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog dialog = openMain();
        assertEquals("发现新版本 1.1.0", text(dialog, R.id.tv_title));
        assertEquals("修复已知问题", text(dialog, R.id.tv_content));
        assertTrue(dialog.findViewById(R.id.tv_cancel).isShown());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // ApkUpdater.downloadId names the request queued by the OK click.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(ApkUpdater.downloadId));
        assertEquals(server.getBaseUrl() + "/files/passenger-1.1.0.apk", request.getUri().toString());
        // The file name carries the release's code, 2, not its version name.
        assertTrue(request.getDestination().toString().endsWith("/passenger_2.apk"));
        // The URL is fetched for real to check the server returns it as an Android package.
        HttpURLConnection apk = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        assertEquals(200, apk.getResponseCode());
        assertEquals("application/vnd.android.package-archive", apk.getContentType());
    }

    @Test
    public void aForcedUpdateCanBeNeitherCancelledNorPutOffAndStaysUpAfterUpdating() throws Exception {
        server.release("3", "2.0.0", true, "重要更新");
        Dialog dialog = openMain();
        assertEquals("发现新版本 2.0.0", text(dialog, R.id.tv_title));
        // Forced: no cancel button, not cancelable, and the dialog stays showing even after OK.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_ok).performClick();
        advance(100);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSameOrAnOlderVersionShowsNothing() throws Exception {
        // Both the current 1.0.0 release and an older 0.9.0, even forced, show no dialog.
        assertEquals(null, openMain());
        server.release("0", "0.9.0", true, "旧版本");
        assertEquals(null, openMain());
    }
}
