/*
 * DisplayImage records the url each ImageView asked for last. It then shows a cached bitmap at
 * once, or shows the placeholder and downloads on a pool of three threads. A downloaded bitmap is
 * cached and posted to the main looper, where it is set only if the view still maps to that url. A
 * recycled row therefore never shows a late image of its previous item. Failed downloads are not
 * cached, so a later call tries again.
 */
package com.zalnodex.diretta365.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the web in list rows: the placeholder at once, the image once it has been
 * downloaded off the UI thread. Loaded images stay in memory, and a recycled row gets only the
 * image of the url it asked for last.
 */
public class ImageLoader_2 {

	/**
	 * Keyed by url and never evicted: every distinct image stays in memory for the loader's life.
	 */
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views that are gone be collected. The value is the url most recently requested
	 * for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader_2(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView,
			int placeholderId) {
		// Recorded before the cache check, so that a cache hit also overrides a download still
		// pending for this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(placeholderId);
		// Two calls for the same url that is not yet cached both download it; the second put
		// overwrites the first.
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = download(url);
				if (loaded == null)
					return;
				cache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	/**
	 * Gives null on any exception, and also when decodeStream cannot decode the body.
	 */
	private static Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			System.err.println(" ==== ImageLoader_2: " + url + " " + e);
			return null;
		}
	}
}
