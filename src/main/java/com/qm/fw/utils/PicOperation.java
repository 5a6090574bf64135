/*
 * Shrinks a photo for saving: compressImage first decodes only the bounds to choose a power-of-two
 * sample size, then decodes the reduced bitmap and re-encodes it as JPEG at falling quality in
 * memory. The output file is written once at the end. checkSDCardAvailable reports whether
 * external storage is mounted.
 */
package com.qm.fw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicOperation {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    public static boolean checkSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes srcPath to out as a JPEG whose longer side is at most 1280 px, lowering the quality
     * until it fits in 200 KB (or reaches 10).
     */
    public static void compressImage(String srcPath, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // For a 4000 by 3000 photo: 4000/1 and 4000/2 exceed 1280, 4000/4 is 1000, so the sample
        // size is 4 and the bitmap decodes at about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable source leaves out untouched and writes nothing.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps 100, 90, down to 10; at 10 the bytes are written even when still above 200
        // KB.
        while (bytes.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // Recycled after the last encode; the JPEG bytes are already held in memory.
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
