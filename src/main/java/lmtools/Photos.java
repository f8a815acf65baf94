/*
 * Starts camera capture (request code 1) or gallery picking (request code 2), and copies a picked
 * image into app cache. The caller's onActivityResult must handle both codes. A camera photo goes
 * to the external file named by picloc and picname, and setPicToView turns a content Uri into a
 * local path.
 */
package lmtools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照（requestCode 1）和相册选图（requestCode 2）。
 * 拍的照片存在 外部存储 + picloc + picname
 */
public class Photos {
	public static String picloc = "/jlsx/";
	public static String picname = "photo.jpg";

	// 拍照
	public void photosupload(Activity activity) {
		File dir = new File(Environment.getExternalStorageDirectory() + picloc);
		dir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this fixed file, so each capture overwrites the
		// last.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, picname)));
		activity.startActivityForResult(intent, 1);
	}

	// 相册
	public void localalbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * 把图片复制到应用的缓存目录，返回文件路径；读不到时返回 ""
	 */
	public static String setPicToView(Uri uri, Activity activity) {
		// Every copy uses the same cache file, so each call replaces the previous image.
		File file = new File(activity.getCacheDir(), picname);
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			Log.e("Photos", e + "");
			return "";
		}
		return file.getPath();
	}
}
