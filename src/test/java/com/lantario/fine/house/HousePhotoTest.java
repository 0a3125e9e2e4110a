/*
 * Walks the landlord's house-photo flow under Robolectric against a running server, from the
 * room's step-2 edit screen to the photo screen, the album picker and its preview, then waits for
 * the upload service and checks the pictures the server stored. devicePictures writes small JPEG
 * files and lists their paths in Media.FILES, which the provider registered under the "media"
 * authority returns for every query. It must run before a picker opens; OlderHouseScreensTest
 * reuses it and Media.FILES. HouseUi.uploadService is called before the screens start, so that
 * their bindService gets the service's binder.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddPictureActivity;
import com.lantario.fine.module.resources.houseresource.LookPictureActivity;
import com.lantario.fine.selectpicutils.PhotoAlbumChoosePictureActivity;
import com.lantario.fine.selectpicutils.PhotoAlbumChooseSeeEnsembleActivity;
import com.lantario.fine.service.PublishHouse_UploadManyPicService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** House photos: step 2 -> photo screen -> album pickers -> upload service -> saved with the room. */
@RunWith(RobolectricTestRunner.class)
public class HousePhotoTest {

    /** The device's picture store (Android's MediaStore, the host): the files put into it. */
    public static class Media extends ContentProvider {
        /**
         * Absolute paths of the device pictures, one cursor row each; static so devicePictures can
         * fill it before the provider exists, and cleared at the start of each call.
         */
        static final List<String> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query answers the same single DATA column whatever its uri, projection or
            // selection, one row per entry of FILES in list order; an empty list gives an empty
            // cursor.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
            for (String f : FILES) c.addRow(new Object[] {f});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null and delete and update report zero rows, so the
         * picture set changes only through FILES.
         */
        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** n pictures in the device's camera folder, registered with the picture store. */
    static void devicePictures(int n) throws IOException {
        // Storage is reported as mounted so that code checking the external storage state treats
        // the pictures as readable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Names p0.jpg, p1.jpg and so on are reused across calls, so a later call overwrites the
        // first n files; files beyond n stay on disk but drop out of FILES.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        Media.FILES.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            // A 40x30 image with one red pixel at (i, i), so the files differ; this keeps i below
            // 30, since setRGB outside the image throws.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            img.setRGB(i, i, 0xff0000);
            try (FileOutputStream out = new FileOutputStream(f)) {
                javax.imageio.ImageIO.write(img, "jpg", out);
            }
            Media.FILES.add(f.getAbsolutePath());
        }
        // Registered after FILES is filled, but the provider reads the list on each query, so
        // later changes still show.
        Robolectric.setupContentProvider(Media.class, "media");
        // Both storage permissions are granted up front so the picker does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The photo screen's plus tile -> "相册" -> the album picker. */
    static PhotoAlbumChoosePictureActivity album(Landlord_PublishHouse_AddPictureActivity photos) {
        // The RecyclerView makes no children until laid out, hence the forced layout; its last
        // child is then the plus tile, which is child 0 when no photo has been added yet.
        RecyclerView grid = photos.findViewById(R.id.rv_addPic);
        HouseUi.layout(photos.getWindow().getDecorView());
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_resPic).performClick();
        HouseUi.dialog().findViewById(R.id.btn_selectAlbum).performClick();
        PhotoAlbumChoosePictureActivity album = HouseUi.next(PhotoAlbumChoosePictureActivity.class);
        GridView pics = album.findViewById(R.id.gv_choosepicture);
        // The picker fills its grid adapter later, so this waits up to 5 seconds; callers can then
        // read the grid directly.
        assertTrue(Env.waitFor(() -> pics.getAdapter() != null, 5000));
        return album;
    }

    @Test
    public void addPhotosUploadAndSaveThemWithTheRoom() throws IOException {
        // Three pictures, so the picker grid must show three.
        devicePictures(3);
        String token = HouseUi.signIn("13600000601", false);
        String roomId = HouseUi.room(token, "阳光花园", "101", "1500");
        // Registered before the edit screen starts, so its bind receives this service instance.
        HouseUi.uploadService();
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.btn_norent).performClick();
        ListView list = main.findViewById(R.id.lv_norent);
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) > 0, 5000));
        HouseUi.clickRow(list, 0, R.id.btn_update);
        org.robolectric.android.controller.ActivityController<Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity> step2 =
                HouseUi.nextController(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
        Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity edit = step2.get();
        // The hint text changing shows step 2 has loaded the room's rental data; pressing next
        // step earlier would act on an unloaded room.
        assertTrue(Env.waitFor(() -> "已填".equals(((TextView) edit.findViewById(R.id.tv_lendMessageFillHint)).getText().toString()), 5000));
        edit.findViewById(R.id.btn_noselectAddPic).performClick();
        // Step 2 is paused while the photo screen is in front and resumed only after that screen
        // finishes.
        step2.pause();
        Landlord_PublishHouse_AddPictureActivity photos = HouseUi.next(Landlord_PublishHouse_AddPictureActivity.class);

        PhotoAlbumChoosePictureActivity album = album(photos);
        GridView pics = album.findViewById(R.id.gv_choosepicture);
        assertEquals(3, pics.getAdapter().getCount());
        // Selecting through the select button, then letting posted UI work run for 100 ms, moves
        // the counter to one of a limit of 8.
        HouseUi.clickRow(pics, 0, R.id.ibtn_selectbtn);
        Env.waitFor(() -> false, 100);
        assertEquals("(1/8)", ((TextView) album.findViewById(R.id.tv_selectnum)).getText().toString());
        // Tapping the third picture's image opens the preview rather than selecting; checking it
        // there and submitting makes the second pick.
        HouseUi.clickRow(pics, 2, R.id.iv_picture);
        PhotoAlbumChooseSeeEnsembleActivity preview = HouseUi.next(PhotoAlbumChooseSeeEnsembleActivity.class);
        ((android.widget.CheckBox) preview.findViewById(R.id.cb_select)).setChecked(true);
        preview.findViewById(R.id.btn_seeensemblesubmit).performClick();
        // Results are handed back by hand in call order: preview to album, then album, which
        // finished on the submit, to the photo screen, which starts the uploads.
        HouseUi.returnTo(album, preview);
        assertTrue(album.isFinishing());
        HouseUi.returnTo(photos, album);

        // Pressing next step while the two uploads run must only show the wait dialog.
        edit.findViewById(R.id.btn_nextStep).performClick();
        assertTrue("still uploading", HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()).contains("照片正在上传,请稍后重试"));
        // Done once both pictures count as uploaded and the service is idle, within 8 seconds.
        assertTrue(Env.waitFor(() -> PublishHouse_UploadManyPicService.uploadAccomplishNum == 2
                && !PublishHouse_UploadManyPicService.isUploading, 8000));

        HouseUi.layout(photos.getWindow().getDecorView());
        RecyclerView grid = photos.findViewById(R.id.rv_addPic);
        // Child 1 is the second photo, so the viewer opens on index 1 of 2.
        grid.getChildAt(1).findViewById(R.id.iv_resPic).performClick();
        Intent look = Env.nextStarted();
        assertEquals(LookPictureActivity.class.getName(), look.getComponent().getClassName());
        LookPictureActivity viewer = Robolectric.buildActivity(LookPictureActivity.class, look).setup().get();
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        photos.finish();
        step2.resume();
        // Step 2, resumed after the photo screen closes, shows the asserted counter text.
        assertEquals("1/2", ((TextView) edit.findViewById(R.id.tv_uploadCompletePicNum)).getText().toString());
        edit.findViewById(R.id.btn_nextStep).performClick();
        // With uploads done, next step goes on to publishing; the wait ends when a dialog holding
        // the publish text is shown.
        assertTrue(Env.waitFor(() -> HouseUi.dialog().isShowing()
                && HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()).contains("发布房源"), 5000));
        assertTrue(HouseUi.serverRoom(token, roomId).getString("room_img").length() > 0);
        // The room info must list both pictures, and its first view path must equal the first path
        // the photo screen passed to the viewer.
        JSONArray saved = HouseUi.extra(Env.call("/House/getRoomInfo.html", "access_token", token, "room_id", roomId))
                .getJSONArray("pic");
        assertEquals(2, saved.size());
        String first = ((PictureType) ((ArrayList<?>) look.getSerializableExtra("picList")).get(0)).getImgPath_dbAbsolute();
        assertEquals(first, saved.getJSONObject(0).getString("picture_path_view"));
        // Fetching that path over HTTP shows the server serves non-empty image bytes for it.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(first).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().bytes().length > 0);
        }
    }

    @Test
    public void aCameraPhotoTakenWhileTheScreenWasRecreatedIsAdded() throws IOException {
        // No device pictures, but the provider is registered and storage permissions granted;
        // camera permission is added next.
        devicePictures(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HouseUi.signIn("13600000603", false);
        PublishHouse_UploadManyPicService service = HouseUi.uploadService();
        // Built through a controller so the same screen can be recreated while the camera is open.
        org.robolectric.android.controller.ActivityController<Landlord_PublishHouse_AddPictureActivity> c =
                Robolectric.buildActivity(Landlord_PublishHouse_AddPictureActivity.class).setup();
        RecyclerView grid = c.get().findViewById(R.id.rv_addPic);
        HouseUi.layout(c.get().getWindow().getDecorView());
        grid.getChildAt(0).findViewById(R.id.iv_resPic).performClick();
        HouseUi.dialog().findViewById(R.id.btn_selectCamera).performClick();
        Intent camera = Env.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the system takes the screen down while the camera is open, and the camera writes its picture
        c.recreate();
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(c.get()).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // Two items: the camera photo plus the plus tile.
        assertEquals(2, ((RecyclerView) c.get().findViewById(R.id.rv_addPic)).getAdapter().getItemCount());
        // step 2 releases the service's pictures when it closes
        Env.waitFor(() -> !PublishHouse_UploadManyPicService.isUploading, 8000);
        service.release();
    }

    @Test
    public void theAlbumRefusesAPictureBeyondEight() throws IOException {
        // Nine pictures, one more than the picker's limit of 8.
        devicePictures(9);
        HouseUi.signIn("13600000602", false);
        HouseUi.uploadService();
        Landlord_PublishHouse_AddPictureActivity photos =
                Robolectric.buildActivity(Landlord_PublishHouse_AddPictureActivity.class).setup().get();
        PhotoAlbumChoosePictureActivity album = album(photos);
        GridView pics = album.findViewById(R.id.gv_choosepicture);
        // All nine select buttons are tapped; the ninth is refused with the toast and the counter
        // stays at eight of eight.
        for (int i = 0; i < 9; i++) HouseUi.clickRow(pics, i, R.id.ibtn_selectbtn);
        Env.waitFor(() -> false, 100);
        assertEquals("你已经选择了8张图片了！", HouseUi.toast());
        assertEquals("(8/8)", ((TextView) album.findViewById(R.id.tv_selectnum)).getText().toString());
    }
}
