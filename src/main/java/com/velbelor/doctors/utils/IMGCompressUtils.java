/*
 * Shrinks images before upload to at most 1280 pixels on the longer side, saved as JPEG files in
 * the cache directory, and checks whether a file exceeds the 10 MiB upload limit. compressorImage
 * compresses each path synchronously on the calling thread, then calls the callback once with the
 * files in input order.
 */
package com.velbelor.doctors.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 上传前的图片压缩
 */
public final class IMGCompressUtils {

    /** 超过这个大小的图片不能上传（字节） */
    private static final long MAX_UPLOAD_SIZE = 10 * 1024 * 1024;

    /** 压缩后的最长边（像素） */
    private static final int MAX_SIDE = 1280;

    private IMGCompressUtils() {}

    public interface Callback {
        void onSuccess(List<File> files);
    }

    /**
     * 把前 count 张图片缩到最长边不超过 1280 像素、存成 JPEG（缓存目录），不能解码的图片原样返回
     */
    public static void compressorImage(int count, Context context, List<String> paths, Callback callback) {
        List<File> files = new ArrayList<>();
        // count above the list size is capped, so count 9 with 3 paths yields 3 files; zero or a
        // negative count yields an empty list.
        for (int i = 0; i < count && i < paths.size(); i++) {
            files.add(compress(context, paths.get(i)));
        }
        callback.onSuccess(files);
    }

    /**
     * @return 图片是否大于可上传的大小
     */
    public static boolean isUpComputeSize(String path) {
        // File.length is 0 for a missing file, so a missing path counts as not too large.
        return new File(path).length() > MAX_UPLOAD_SIZE;
    }

    private static File compress(Context context, String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // A bounds-only decode leaves no size when the file is not a decodable image, so such
        // paths come back unchanged.
        if (side <= 0) {
            return source;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still leave at least 1280 pixels.
        // E.g. a 4000-pixel side gives 2 (2000 pixels), because 4 would leave only 1000.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        int decoded = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Exact scaling to 1280 happens after decoding: for 2000 pixels the ratio is 0.64, and
        // Math.max keeps each side at least 1.
        if (decoded > MAX_SIDE) {
            float ratio = (float) MAX_SIDE / decoded;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled while it
            // is still used.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // nanoTime in the name keeps files from one batch from overwriting each other.
        File target = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target;
        } catch (IOException e) {
            return source;
        } finally {
            // Recycles whether the JPEG was written or the write failed.
            bitmap.recycle();
        }
    }
}
