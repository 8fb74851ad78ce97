/*
 * Stores the advert list in two places: each advert's fields go into the shared advert prefs that
 * ActionUtil reads, and launch adverts' images are downloaded into a folder on external storage
 * for readBitmap. saveAdverts clears the prefs before writing, so an advert missing from a new
 * list disappears. It downloads on the calling thread, and Android forbids network use on the main
 * thread, so it must run off it.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The stored adverts: their fields in prefs com.fx678.finance.ad, and the launch adverts' images
 * in a cache folder on external storage.
 */
public class AdvertUtil {

    /**
     * Free space on external storage, in KB.
     */
    public static long getFreeSpace() {
        // getUsableSpace gives bytes, so 52,428,800 bytes free gives 51,200 KB.
        return Environment.getExternalStorageDirectory().getUsableSpace() / 1024;
    }

    public static boolean isStorageAvailable(Context context) {
        // Only MEDIA_MOUNTED counts; storage mounted read-only is reported as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The cached image fileName, or null when it is not cached.
     */
    public static Bitmap readBitmap(String fileName) {
        // decodeFile also gives null when the file is not a readable image.
        File file = new File(cacheDir(), fileName);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Replaces the stored adverts with these. For an advert key K, "key"+K holds K, and "title"+K,
     * "url"+K, "image_url"+K, "time"+K and "v"+K its fields. A launch advert, keyed by the screen
     * size it is made for, also gets its image cached as K + "v" + version + ".png" when storage
     * allows it (readBitmap reads it).
     */
    public static void saveAdverts(Context context, List<AdvertItem> adverts) {
        // clear() and the puts below take effect together at commit, so readers see either the old
        // set or the new one.
        SharedPreferences.Editor editor = context.getSharedPreferences(ActionUtil.ADVERT_PREFS,
                Context.MODE_MULTI_PROCESS).edit().clear();
        for (AdvertItem advert : adverts) {
            String key = advert.getKey();
            editor.putString("key" + key, key).putString("title" + key, advert.getTitle())
                    .putString("url" + key, advert.getUrl()).putString("image_url" + key, advert.getImageUrl())
                    .putString("time" + key, advert.getTime()).putString("v" + key, advert.getVersion());
            // Only keys like "480x800" are launch adverts, so "ADVERT_HOME_G1" is never
            // downloaded. 20000 KB is the free space required first; 19,000 KB free skips the
            // download.
            if (key.matches("\\d+x\\d+") && isStorageAvailable(context) && getFreeSpace() > 20000) {
                // Key "480x800" with version "3" gives the file "480x800v3.png"; a new version
                // gets a new name.
                cacheImage(advert.getImageUrl(), key + "v" + advert.getVersion() + ".png");
            }
        }
        editor.commit();
    }

    private static void cacheImage(String imageUrl, String fileName) {
        File dir = cacheDir();
        // The result is not checked, since an existing folder is fine.
        dir.mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // For any status but 200 nothing is written, so readBitmap finds no file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            // Both streams close when the block ends, even when a read or write throws.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                // read gives -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // Not cached: readBitmap finds no file, and the launch screen goes straight on.
            new File(dir, fileName).delete();
        }
    }

    private static File cacheDir() {
        // A fixed folder under the external storage root, used by both the writer and the reader.
        return new File(Environment.getExternalStorageDirectory(), "fx678/advert");
    }
}
