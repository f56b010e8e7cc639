/*
 * Drives MainActivity's runtime permission request under Robolectric and answers it by hand.
 * refuse builds the activity, checks its one request (code 0, the six permissions in order),
 * refuses one of them and drains started activities; the tests then work on the settings dialog
 * that the refusal shows. The controller is kept in a field so a test can pause and resume the
 * same instance.
 */
package com.zalrolin.going.passenger;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zalrolin.going.passenger.Views.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity asks for its permissions when it resumes; a refusal shows the dialog that leads to the app's
 * settings, and it is not asked again.
 */
public class PermissionTest extends AppTestBase {

    /**
     * Order matters: refuse compares this list element by element with the requested array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};

    private ActivityController<MainActivity> controller;

    private MainActivity refuse() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only
        // ACCESS_FINE_LOCATION at index 1 ends up refused.
        int[] results = new int[PERMISSIONS.length];
        results[1] = PackageManager.PERMISSION_DENIED;
        // The callback is called directly with the request code checked above, since no system
        // prompt appears under Robolectric; the loop below then empties the started-activity
        // queue.
        main.onRequestPermissionsResult(0, PERMISSIONS, results);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the system's permission screen
        return main;
    }

    @Test
    public void aRefusalLeadsToTheAppSettingsAndIsNotAskedAgain() {
        MainActivity main = refuse();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.notifyTitle), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.notifyMsg), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // advance(0) comes before the started intent is read, so work posted by the click has run.
        advance(0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app through a package: URI.
        assertEquals("package:com.zalrolin.going.passenger", settings.getDataString());

        // Kept to compare by identity: any new request after resume, even an equal one, makes
        // assertSame fail.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Pause then resume runs onResume again, the point where the request would be repeated.
        controller.pause().resume();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void theDialogsCancelClosesTheScreenAndGrantedPermissionsAreNotAsked() {
        MainActivity main = refuse();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0);
        assertTrue(main.isFinishing());

        // With every permission granted, a fresh MainActivity must make no request at all, so the
        // last request is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }
}
