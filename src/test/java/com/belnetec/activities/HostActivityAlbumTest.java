/*
 * Runs HostActivity under Robolectric with a fake MediaStore images table. The tests check the
 * album grid, the storage permission page, tapping an image, and the system picker path, including
 * across a recreation. Images go into an in-memory SQLite table behind MediaStore's authority, so
 * PhotoAlbumLoader's query and its newest-first sort run for real. The grid is laid out by hand
 * before its children are read, and each pick is read back from the activity's result intent.
 */
package com.belnetec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andor.videoeditor.maker.videomix.R;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.config.AppConfig;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HostActivityAlbumTest {

    /** MediaStore's images table on the test device: rows (_data, date_added), sorted by SQLite. */
    public static class ImageProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider starts empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The sort order is passed straight through, so SQLite performs the date_added DESC
            // ordering the loader asks for.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the table URI with the new row id appended.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Changes no rows and reports 0; the same holds for update.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void keepStockSearchOnThisMachine() {
        // Points the stock search at this machine, so no test reaches the real service.
        AppConfig.pixabayUrl = "http://127.0.0.1:9/api/";
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Puts count images on the device; image i was added at time i, so the last is the newest. */
    private void addImages(int count) {
        // Registers the provider under MediaStore.AUTHORITY, so content resolver queries for
        // external images reach it.
        ImageProvider provider = Robolectric.buildContentProvider(ImageProvider.class).create(MediaStore.AUTHORITY).get();
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/img" + i + ".jpg");
            // Image i gets date_added i, so with a count of 3 the newest-first order is img2,
            // img1, img0.
            values.put(MediaStore.Images.Media.DATE_ADDED, i);
            provider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private HostActivity start() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        return controller.get();
    }

    private RecyclerView grid(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates its child views only when laid out, so the grid is measured and
        // laid out at 1080 by 1920 before getChildAt is used.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    @Test
    public void albumListsNewestImagesFirstInThreeColumnsAtMostHundred() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addImages(101);
        HostActivity activity = start();

        RecyclerView recyclerView = grid(activity);
        assertEquals(View.VISIBLE, recyclerView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.permissionPage).getVisibility());
        // 101 images are on the device, but the grid shows only 100.
        assertEquals(100, recyclerView.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        Uri first = (Uri) recyclerView.getChildAt(0).getTag(R.id.tagImageUri);
        // img100 has the latest date_added, so it is the first cell, and img99 is the second.
        assertEquals("/sdcard/DCIM/img100.jpg", first.getPath());
        Uri second = (Uri) recyclerView.getChildAt(1).getTag(R.id.tagImageUri);
        assertEquals("/sdcard/DCIM/img99.jpg", second.getPath());
    }

    @Test
    public void tappingAnImagePicksItAsJpeg() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addImages(3);
        HostActivity activity = start();

        // With 3 images the cells are img2, img1, img0, so child 1 is img1.
        grid(activity).getChildAt(1).performClick();

        // The pick finishes the activity with RESULT_OK, the image's file Uri and the JPEG type.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/sdcard/DCIM/img1.jpg", shadow.getResultIntent().getData().getPath());
        assertEquals("image/jpeg", shadow.getResultIntent().getType());
    }

    @Test
    public void withoutPermissionThePageAsksAndAGrantLoadsTheGrid() {
        addImages(2);
        HostActivity activity = start();

        // Without the permission, the permission page and its header texts are shown in place of
        // the grid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permissionPage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        assertTrue(activity.findViewById(R.id.headerText).isShown());
        assertTrue(activity.findViewById(R.id.subHeaderText).isShown());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnPermission).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test calls the result callback itself with a grant, and HostActivity turns it into a
        // StoragePermissionEvent.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work posted to the main looper, so the grid is loaded before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.permissionPage).getVisibility());
        assertEquals(2, grid(activity).getAdapter().getItemCount());
    }

    @Test
    public void albumButtonOpensSystemPickerAndItsResultIsPicked() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = start();

        activity.findViewById(R.id.tvPhotoAlbum).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The album button starts the system picker for a result, which the shadow records instead
        // of launching.
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // Delivers the picker's result as if image 7 had been chosen.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));

        assertTrue(activity.isFinishing());
        assertEquals(chosen, shadow.getResultIntent().getData());
    }

    @Test
    public void aPickerResultAfterRecreationIsStillPicked() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().findViewById(R.id.tvPhotoAlbum).performClick();
        Intent picker = shadowOf(controller.get()).peekNextStartedActivityForResult().intent;
        // The result arrives at the recreated instance, not the one that started the picker, and
        // must still finish it.
        HostActivity activity = controller.recreate().get();

        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));

        assertTrue(activity.isFinishing());
        assertEquals(chosen, shadowOf(activity).getResultIntent().getData());
    }
}
