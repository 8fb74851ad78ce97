/*
 * Drives the profile screen reached from the hub after a login: the avatar popup, the camera and
 * gallery flows through crop and upload, closing the popup, and logout. openProfile chains the
 * login helper, the hub from MXXXXListATest and the intent the hub starts, so every test begins
 * with a live session. A camera or crop result is simulated by writing a PNG to the avatar path
 * and then feeding the activity result back. The stub server keeps the upload so its bytes can be
 * compared.
 */
package com.fx678.shenyin5.finace.account.ui;

import static com.fx678.shenyin5.finace.account.ui.MXXXXListATest.openHub;
import static com.fx678.shenyin5.finace.account.ui.MXXXXListATest.shownDrawable;
import static com.fx678.shenyin5.finace.account.ui.MXXXXListATest.shownName;
import static com.fx678.shenyin5.finace.account.ui.MXXXXListATest.showsBitmap;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.login;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;
import com.fx678.shenyin5.finace.mxxxx.api.UserApi;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MXXXXUserATest extends StubServerTest {

    /**
     * The device's media store, which the platform asks to scan the camera's output file: it knows
     * no content Uri for it, so the file Uri stays.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers every call with an empty Bundle instead of null, so callers reading the
            // result do not fail.
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // This and insert return null, so no content Uri is found and the crop intent carries
            // the avatar file's own Uri, as the camera test asserts.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in, then opens the profile from the hub as the app does. */
    static MXXXXUserA openProfile() throws InterruptedException {
        login("13800138000", "secret1");
        MXXXXListA hub = openHub();
        hub.findViewById(R.id.btn_login).performClick();
        // Builds the profile from the exact intent the hub's login button started, so any extras
        // the hub adds reach the screen.
        return Robolectric.buildActivity(MXXXXUserA.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes a solid 150 by 150 PNG at the path. The two tests' colours differ, so the upload
     * check can tell the cropped file from the camera file.
     */
    private static void writeImage(String path, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void photoIsCroppedUploadedMadeTheAvatarAndShown() throws Exception {
        // Installed before the screen opens, so the media store calls made after the camera result
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MXXXXUserA user = openProfile();
        assertEquals("张三", ((TextView) user.findViewById(R.id.my_username)).getText().toString());
        user.findViewById(R.id.my_user_avatar_bt).performClick();
        user.avatarPopup.getContentView().findViewById(R.id.popup_action_button_primary).performClick();
        assertFalse(user.avatarPopup.isShowing());

        Intent camera = shadowOf(user).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Fakes the camera output by writing an image where the screen expects it, before
        // RESULT_OK is delivered.
        writeImage(LoginChecker.getAvatarPath(user), 0xFF2E7D32);
        shadowOf(user).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(user).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The camera file is cropped in place, so the crop input is the avatar file's Uri.
        assertEquals(Uri.fromFile(new File(LoginChecker.getAvatarPath(user))), crop.getData());
        // Overwrites the file in a second colour to stand for the cropped result.
        writeImage(LoginChecker.getAvatarPath(user), 0xFF1565C0);
        ShadowToast.reset();
        // The crop result is an empty Intent; the image reaches the screen only through the file.
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent());

        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("头像修改成功！", ShadowToast.getTextOfLatestToast());
        String url = LoginChecker.getAvatarUrl(user);
        assertTrue(url, url.startsWith("http://upload.finance-app.example/uploads/share/"));
        // The uploaded bytes must equal the avatar file after the crop, which proves the cropped
        // image was sent, not the camera one.
        byte[] uploaded = Files.readAllBytes(new File(LoginChecker.getUploadImagePath(user)).toPath());
        assertArrayEquals(uploaded, Files.readAllBytes(new File(LoginChecker.getAvatarPath(user)).toPath()));
        assertTrue(showsBitmap(user.avatarView));
        // A freshly opened hub must also show a bitmap, so the new avatar appears beyond this
        // screen.
        assertTrue(showsBitmap((ImageView) openHub().findViewById(R.id.image_view_avatar)));
    }

    @Test
    public void galleryPickAsksForAnImageAndCropsItIntoTheAvatarFileNotOverThePick() throws Exception {
        MXXXXUserA user = openProfile();
        user.findViewById(R.id.my_user_avatar).performClick();
        user.avatarPopup.getContentView().findViewById(R.id.popup_action_button_secondary).performClick();
        Intent pick = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A made-up content Uri; the screen only forwards it to the crop, so it never has to
        // resolve.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(user).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // The crop writes into the avatar file, so the picked image itself is never overwritten.
        assertEquals(Uri.fromFile(new File(LoginChecker.getAvatarPath(user))), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void popupClosesOnCancelAndOnATouchAboveIt() throws Exception {
        MXXXXUserA user = openProfile();
        user.findViewById(R.id.my_user_avatar).performClick();
        View content = user.avatarPopup.getContentView();
        content.findViewById(R.id.popup_action_button_cancel).performClick();
        assertFalse(user.avatarPopup.isShowing());

        user.findViewById(R.id.my_user_avatar).performClick();
        // Idling lets the popup lay out, so the frame has a real top position to aim at.
        shadowOf(Looper.getMainLooper()).idle();
        int frameTop = content.findViewById(R.id.popup_action_frame).getTop();
        assertTrue(frameTop > 0);
        long now = SystemClock.uptimeMillis();
        // The touch lands one pixel above the action frame, outside it; the popup stays open on
        // ACTION_DOWN and closes only on ACTION_UP.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, frameTop - 1, 0));
        assertTrue(user.avatarPopup.isShowing());
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, frameTop - 1, 0));
        assertFalse(user.avatarPopup.isShowing());
    }

    @Test
    public void logoutEndsTheSessionOnServerAndInPrefs() throws Exception {
        MXXXXUserA user = openProfile();
        // The token is read before logout, because logout removes it from the preferences.
        String token = prefs().getString("token", "");
        user.findViewById(R.id.my_logout).performClick();
        assertTrue(user.isFinishing());
        assertNull(prefs().getString("token", null));
        assertEquals("0", LoginChecker.getAvatarUrl(user));
        // Polls a rename made with the old token until the server answers code "2"; the server
        // side of logout finishes only after the screen has closed.
        runUntil(() -> "2".equals(new UserApi().changeName(token, "1001", "李四", "1.0").getCode()));

        MXXXXListA hub = openHub();
        assertEquals("未登录", shownName(hub));
        // Once the session is gone, the hub falls back to the default avatar drawable.
        assertEquals(R.drawable.ic_default_avatar, shownDrawable((ImageView) hub.findViewById(R.id.image_view_avatar)));
    }
}
