// Stand-in for the afinal library's FinalBitmap: only the members this app calls.
// Shows the loading bitmap, downloads the url on a small shared pool, and sets the decoded image on
// the view on the main thread (the failed bitmap when the download or the decoding fails).
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(40);
	/** The last url asked for each view (main thread only), so a reused list row shows its own image. */
	private static final Map<View, String> LAST_URL = new WeakHashMap<View, String>();

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(View view, String url) {
		display(view, url, null, null);
	}

	public void display(View view, String url, Bitmap loading) {
		display(view, url, loading, null);
	}

	public void display(final View view, final String url, Bitmap loading, final Bitmap failed) {
		LAST_URL.put(view, url);
		if (url == null || url.length() == 0) {
			show(view, loading);
			return;
		}
		Bitmap cached = CACHE.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		show(view, loading);
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						InputStream in = connection.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					// 下载或解码失败: 显示 failed
				}
				final Bitmap result = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							CACHE.put(url, result);
						}
						if (!url.equals(LAST_URL.get(view))) {
							return;
						}
						show(view, result != null ? result : failed);
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
