/*
 * Static file helpers for the account's avatar image: decode from a path, download a URL to a
 * path, write a bitmap as JPEG, and make a file Uri.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads, writes and downloads the image files of the user's account (the avatar).
 */
public class ImageUtils {

    /** The image in the file at path, or null when there is none. */
    public static Bitmap loadBitmap(Context context, String path) {
        // A missing path or a folder gives null without trying to decode; a file that is not an
        // image also gives null.
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /** Downloads url to the file at path; false when it could not be fetched. */
    public static boolean downloadToFile(Context context, String url, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection throws an IOException for an error status such as 404, so that
            // case returns false.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[4096];
                // read gives -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Returns only after the whole body is written; the streams close before
                // disconnect runs.
                return true;
            } finally {
                // Runs whether the copy finished or threw.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Covers a bad URL, a failed connection and a failed write alike.
            return false;
        }
    }

    public static Uri getFileUri(String path) {
        // A file: Uri for the path.
        return Uri.fromFile(new File(path));
    }

    /** Writes bitmap to the file at path as a JPEG. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 90 of 100; JPEG has no alpha channel, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The error is only printed, so callers get no sign that the save failed.
            e.printStackTrace();
        }
    }
}
