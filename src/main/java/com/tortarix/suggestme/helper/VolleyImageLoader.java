package com.tortarix.suggestme.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Singleton that loads network pictures (profile photos) with Volley and keeps the decoded bitmaps
 * in a memory cache.
 */
public class VolleyImageLoader {

    // Cache size in entries (bitmaps).
    private static final int CACHE_SIZE = 20;

    private static VolleyImageLoader mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Callers pass the application context, so the queue does not keep an Activity alive.
     */
    private VolleyImageLoader(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleyImageLoader getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyImageLoader(context);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
