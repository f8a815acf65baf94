/*
 * A singleton whose disk folder is reset on every getInstance call. Reads fall back from memory to
 * disk, and a disk hit is promoted into memory. Writes go to both.
 */
package pelrelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 图片缓存：内存 LruCache 加上 getCacheDir() 下的文件，文件名是 url 的 MD5。
 * 会在线程池里被调用，所以读写方法都加锁。
 */
public class ImageCache {

	private static ImageCache imageCache;
	private File dir;
	/**
	 * The memory cap is an eighth of the maximum heap in bytes, and sizeOf counts bitmaps in bytes
	 * too. For example, a 256 MB heap gives 32 MB before least-recently-used entries are evicted.
	 */
	private LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized ImageCache getInstance(Context context) {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		// file() builds paths from dir, so the cache must be obtained through getInstance before
		// use. Paths follow the last context passed.
		imageCache.dir = context.getCacheDir();
		return imageCache;
	}

	// 先查内存，再查文件；都没有返回 null
	public synchronized Bitmap getBitmapFromDiskCache(String url) {
		Bitmap bitmap = memory.get(url);
		if (bitmap == null && file(url).exists()) {
			bitmap = BitmapFactory.decodeFile(file(url).getPath());
			if (bitmap != null) {
				memory.put(url, bitmap);
			}
		}
		return bitmap;
	}

	public synchronized void addBitmapToCache(String url, Bitmap bitmap) {
		memory.put(url, bitmap);
		try {
			FileOutputStream out = new FileOutputStream(file(url));
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// 文件写不进去时只留在内存里
		}
	}

	private File file(String url) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Signum 1 keeps the digest non-negative. toString(16) drops leading zeros, so a name
			// can be shorter than 32 hex characters.
			return new File(dir, new BigInteger(1, md5).toString(16));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
