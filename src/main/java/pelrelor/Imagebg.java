/*
 * A singleton that downloads an image fully into memory on its own thread. It reads the size
 * first, picks a power-of-two sample size, decodes once, and posts the bitmap or null to the
 * listener on the main thread.
 */
package pelrelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载图片，按 width×height 缩小解码，再回到主线程交给 BGListener（失败时为 null）。
 */
public class Imagebg {

	private static Imagebg imagebg;
	/**
	 * Bound to the main looper, so ImageUI always runs on the UI thread and may touch views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface BGListener {
		void ImageUI(Bitmap bitmap);
	}

	public static synchronized Imagebg getInstance(Context context) {
		if (imagebg == null) {
			imagebg = new Imagebg();
		}
		return imagebg;
	}

	public void LoadImage(final BGListener listener, final String url, final int width, final int height) {
		// Each call starts its own thread, so several loads run at once and their callbacks can
		// arrive in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.ImageUI(bitmap);
					}
				});
			}
		}).start();
	}

	private Bitmap load(String url, int width, int height) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			is.close();
			conn.disconnect();
			byte[] data = bytes.toByteArray();

			// 先只读尺寸，算出不小于目标尺寸的最大 2 的幂缩放
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only outWidth and outHeight are filled here; no pixels are decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			// Doubles while halving still meets both targets. For example, with a 1000×800 image
			// and a 200×200 target, the sample goes 1 → 2 → 4, stopping before 8 would give
			// 125×100. The result is 250×200.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			// Returns null if the bytes cannot be decoded. The catch also turns any network or
			// stream error into null.
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}
}
