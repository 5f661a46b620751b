package com.tortarix.suggestme.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picked picture, for preview and upload.
 */
public class CompressedImageHelper {

    // The longer side of the copy is at most this many pixels.
    private static final int MAX_SIZE = 1024;
    private static final int JPEG_QUALITY = 80;

    private Context mContext;

    public CompressedImageHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Decodes the picture at imagePath, scales it down so its longer side is at most 1024 pixels
     * (smaller pictures keep their size), and writes it as a JPEG in the app's cache folder.
     * Returns the path of that copy, or imagePath itself when the picture cannot be read or the copy
     * cannot be written.
     */
    public String compressedImageHelper(String imagePath) {
        // First read only the size, to decode a sub-sampled bitmap and spare memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_SIZE || options.outHeight / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > MAX_SIZE || height > MAX_SIZE) {
            // e.g. 2000x1500 gives 1024x768
            float scale = (float) MAX_SIZE / Math.max(width, height);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        }

        File file = new File(mContext.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        }
        return file.getAbsolutePath();
    }
}
