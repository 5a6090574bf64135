/*
 * Loads bitmaps from file paths or content URIs and writes them out as PNG files, mostly reporting
 * failure by returning null or logging instead of throwing. The URI loader decodes twice: first it
 * reads only the image bounds to pick a subsample factor against an 800 by 480 target, then it
 * decodes the smaller pixels and hands them to the JPEG quality loop in compressImage. All methods
 * are static and share no state.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * 加载本地图片
     *
     * @param url 地址
     * @return bitmap
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            // Returns null only when the file cannot be opened; a file that exists but cannot be
            // decoded as an image gets null from decodeStream instead.
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 保存图片到sd卡
     *
     * @param bitmap
     * @param fileurl
     * @param filename
     * @return
     */
    public static String savePhoto(Bitmap bitmap, String fileurl, String filename) {
        //判断sdcard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String path = null;
        //检测sd是否可用
        if (!sdCardExist) {
            // Null here means external storage is not mounted, the same value returned for a
            // failed write below, so callers cannot tell the two apart.
            return path;
        }
        FileOutputStream b = null;
        File crumbFile = new File(fileurl);
        if (!crumbFile.exists()) {
            // Creates any missing parent folders; the result is not checked, so a failed mkdirs
            // shows up as a FileNotFoundException when the stream is opened below.
            crumbFile.mkdirs();
        }
        File file = new File(fileurl, filename + ".png");
        try {
            b = new FileOutputStream(file);
            //把图片写入指定的文件夹中
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, b)) {
                b.flush();//刷新此缓冲区的输出流
                path = file.getPath();
            }

        } catch (FileNotFoundException e) {
            // Deletes the partial file so a failed save leaves nothing behind under that name.
            file.delete();
            e.printStackTrace();
        } catch (IOException e2) {
            file.delete();
            e2.printStackTrace();
        } finally {
            try {
                if (b != null) {
                    b.close();//关闭流
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return path;
    }

    /**
     * @param path 写入路径
     * @param b    图片
     */
    public static void saveBitmap(String path, Bitmap b) {
        File f = new File(path);
        FileOutputStream out;
        try {
            // Overwrites any existing file at path; apart from the log entry, the caller gets no
            // sign of failure.
            out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("TAG", "saveBitmap: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到sd卡
     *
     * @param mBitmap
     * @param filePath
     */
    public static String saveBitmap(Bitmap mBitmap, String filePath) {
        try {
            // Returns the same filePath on success and null on any exception, including a null
            // bitmap.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            Log.e("TAG", "saveBitmap: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return filePath;
    }


    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and allocates no pixels; both stay -1 when
        // the stream cannot be decoded, and the check below turns that into null.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: a 3000x2000 landscape image gives be = (int)(3000/480) = 6, and a 1200x1600
        // portrait gives (int)(1600/800) = 2. Square images match neither branch and are decoded
        // at full size.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // The bounds pass used up the first stream, so the URI is opened again for the real
        // decode.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);//再进行质量压缩
    }

    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap's dimensions never change here; only the JPEG bytes shrink, and the decoded
        // result keeps their compression artefacts.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is counted in whole kilobytes, so anything under 101 KB ends the loop. The first
        // pass re-encodes at quality 100, then 90 and on down to 0. After quality 0, options
        // becomes -10 and the loop ends even if the data is still over the limit.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩

            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


}
