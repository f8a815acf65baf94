/*
 * Runs one network or media job on a worker thread and hands the result back to the thread this
 * Handler is bound to. The int given to a constructor selects the job, and run switches on it:
 * decode a downloaded image, grab a video frame, download and rescale an image then save it as
 * JPEG, or post a multipart form. The result goes into a Message, and handleMessage casts it
 * according to the same int and passes it to one of three onControl overloads, which subclasses
 * override. The two Bitmap paths read and fill the ImageCache only when the Context constructor
 * set it. Each job reads fields that only one constructor sets, so each type needs its matching
 * constructor.
 */
package pelrelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OpenUrlRunnable extends Handler implements Runnable {

	// 参数记录
	private String url;
	/**
	 * Every constructor overwrites this value. handleMessage switches on it again, so the cast
	 * there matches what run stored.
	 */
	private int type = 1;
	/**
	 * Set only by the four-int constructor. The type 2 job uses it as the target width.
	 */
	private int w;// 宽度；
	private int h;// 高度；
	/**
	 * Null unless the Context constructor ran, in which case both image-fetching paths skip the
	 * cache.
	 */
	private ImageCache mImageCache;
	/**
	 * Set only by the form constructor. updownurlhead iterates it without a null check, so type 3
	 * needs that constructor.
	 */
	Map<String, String> map;
	ArrayList<String> listimage;
	/**
	 * Part name under which every file from listimage is added, so all files share one field name.
	 */
	private String image = "image";
	private final String TAG = "OpenUrlRunnable"; // log输出标志
	private static final String CHARSET = "utf-8"; // 设置编码

	/*
	 * type = 0：获取网络图片；type = 1：获取视频画面；type = 2：下载图片、按宽度缩放并保存；type = 3：表单上传
	 */
	// 构造方法
	public OpenUrlRunnable(String url, int type) {

		this.url = url;
		this.type = type;

	}

	// 构造方法
	public OpenUrlRunnable(String url, int type, int w, int h) {

		this.url = url;
		this.type = type;
		this.h = h;
		this.w = w;

	}

	// 构造方法
	public OpenUrlRunnable(String url, int type, Context context) {

		this.url = url;
		this.type = type;
		// Shared cache instance obtained from the Context; it is consulted before any download or
		// frame grab.
		mImageCache = ImageCache.getInstance(context);

	}

	// 构造方法
	public OpenUrlRunnable(String url, int type, Map<String, String> map,
			ArrayList<String> listimage, String image) {

		this.url = url;
		this.type = type;
		this.map = map;
		this.listimage = listimage;
		this.image = image;
	}

	@Override
	public void run() {
		// msg.obj stays null when the job throws or the type is unknown, yet the message is still
		// sent, so onControl then receives null.
		Message msg = new Message();

		switch (type) {

		case 0:
			try {

				// Type 0 decodes the URL as an image over HTTP and goes through the cache.
				msg.obj = createVideoThumbnail(url, 1);

			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
			break;
		case 1:
			try {

				msg.obj = createVideoThumbnail(url);

			} catch (Exception ex1) {
				ex1.printStackTrace();

			}
			break;
		case 2:
			try {

				// Scales the download to width w, writes it as JPEG and stores the returned path
				// String. A failed download passes null to PicToView, which throws; the exception
				// is caught here and obj stays null.
				msg.obj = PicToView(DownloadFromNet(url, w));
			} catch (Exception ex0) {
				ex0.printStackTrace();
			}
			break;
		case 3:
			try {

				msg.obj = updownurlhead();
			} catch (Exception ex0) {
				ex0.printStackTrace();
			}
			break;
		default:
			break;
		}

		// Queues the message on this Handler's looper, so handleMessage runs there rather than on
		// the thread executing run.
		sendMessage(msg);
	}

	// HTTP协议，body的业务请求intent--上传和文件及其主体
	public JSONObject updownurlhead() throws Exception {
		JSONObject object;
		try {
			URI uri;
			String strResult = "";
			uri = new URI(url);
			String keys = "";
			HttpPost httppost = new HttpPost(uri);
			MultipartEntity multipartEntity = new MultipartEntity();
			// Each map entry becomes a UTF-8 text part. It is also appended to keys as
			// "key:value~", which is used only for the log line.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				keys += entry.getKey() + ":" + entry.getValue() + "~";
				multipartEntity.addPart(entry.getKey(), new StringBody(entry
						.getValue(), Charset.forName(CHARSET)));
			}
			List<ContentBody> files = new ArrayList<ContentBody>();

			// Each path becomes a file part labelled image/jpeg, whatever the file really
			// contains.
			if (listimage.size() > 0) {
				for (int i = 0; i < listimage.size(); i++) {
					File file = new File(listimage.get(i));
					ContentBody cbFile = new FileBody(file, "image/jpeg");
					keys += image + ":" + cbFile.getFilename() + "~";
					files.add(cbFile);
				}
			}
			if (files != null && files.size() > 0) {
				for (ContentBody cb : files) {
					multipartEntity.addPart(image, cb);
				}
			}
			Log.e("wen", url + "  {" + keys + "}");
			// 向多媒体实体存数据
			httppost.setEntity(multipartEntity);

			// 新一个HTTP客户端，执行多媒体上传协议。
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httppost);

			// Only a 200 response is read. For any other status strResult stays "", and new
			// JSONObject("") throws JSONException, which lands in the error branch below.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 把返回的流式数据，装换为字符串
				strResult = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			}
			Log.i(TAG, strResult);

			object = new JSONObject(strResult);

		} catch (IOException e) {
			Log.e(TAG, "Exception:联网方法异常");
			// The error result is {"code":"0","message":...}, so callers get a JSONObject back
			// instead of an exception for I/O, URI and JSON failures.
			object = new JSONObject();
			try {
				object.put("code", "0");
				object.put("message", "异常");
			} catch (JSONException ex) {
				Log.e(TAG, "生成错误码异常");
				return object;
			}
			Log.e(TAG, "正常生成错误码" + object.toString());
		} catch (URISyntaxException ex) {
			Log.e(TAG, "Exception:联网方法异常");
			object = new JSONObject();
			try {
				object.put("code", "0");
				object.put("message", "异常");
			} catch (JSONException ex2) {
				Log.e(TAG, "生成错误码异常");
				return object;
			}
			Log.e(TAG, "正常生成错误码" + object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "Exception:联网方法异常");
			object = new JSONObject();
			try {
				object.put("code", "0");
				object.put("message", "异常");
			} catch (JSONException ex) {
				Log.e(TAG, "生成错误码异常");
				return object;
			}
			Log.e(TAG, "正常生成错误码" + object.toString());
		}
		// 返回结果
		return object;
	}

	// 获取网络图片，且将其缩放到columnWidth宽、h高
	private Bitmap DownloadFromNet(String imageURL, int columnWidth, int h) {

		// Stretches the image to exactly columnWidth by h. An IOException yields null, but a
		// stream that decodes to null reaches BitmapZoom, which then throws.
		Bitmap bitmap = null;
		// 下载图片
		try {
			// 网络图片地址
			URL url = new URL(imageURL);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 获得网络图片的数据流
			InputStream is = conn.getInputStream();
			// 解析图片
			bitmap = BitmapFactory.decodeStream(is);
			// 缩放图片
			bitmap = BitmapZoom(bitmap, columnWidth, h);
		} catch (IOException e) {

		}
		return bitmap;
	}

	// 获取网络图片，且对其进行宽压缩到width
	private Bitmap DownloadFromNet(String imageURL, int columnWidth) {

		Bitmap bitmap = null;
		if (bitmap == null) {
			// 下载图片
			try {
				// 网络图片地址
				URL url = new URL(imageURL);
				// 打开连接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// 获得网络图片的数据流
				InputStream is = conn.getInputStream();
				// 解析图片
				bitmap = BitmapFactory.decodeStream(is);
				// 调用图片的等比例压缩
				bitmap = BitmapZoom(bitmap, columnWidth);
			} catch (IOException e) {

			}
		}
		return bitmap;
	}

	// 按照比例缩放图片；并按比例最后压缩图片
	private Bitmap BitmapZoom(Bitmap bitmap, int columnWidth) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// 长宽的比例一定一致
		// 故在columnWidth宽下全部对应等比高度
		double cBili = bitmap.getWidth() / (columnWidth * 1.0); // 宽度比例
		// Height keeps the aspect ratio and is truncated by the int cast. For example, an 800x600
		// source with columnWidth 400 gives cBili 2.0 and a height of 300.
		double height = bitmap.getHeight() / cBili;
		int columnHeight = (int) height; // 高度

		// 计算比例
		float scaleWidth = ((float) columnWidth / bitmapWidth);
		// For that example both scales are 0.5, so the 800x600 source comes out as 400x300.
		float scaleHeight = ((float) columnHeight / bitmapHeight);
		Matrix matrix = new Matrix();
		// 产生缩放后的Bitmap对象
		matrix.postScale(scaleWidth, scaleHeight);

		// The matrix is applied over the whole source with filtering enabled; the result is a new
		// Bitmap.
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
				bitmapHeight, matrix, true);

		return resizeBitmap;
	}

	// 缩放图片到指定宽高(此做法不保持比例，会变形)
	private Bitmap BitmapZoom(Bitmap bitmap, int columnWidth, int h) {

		// 原图高 宽
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算压缩的比率
		float scaleWidth = ((float) columnWidth) / width;
		// The two axes scale independently. For example, 800x600 scaled to 400x400 uses 0.5 by
		// about 0.667, which distorts the image.
		float scaleHeight = ((float) h) / height;
		// 获得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 获得新的图片
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);
		return resizeBitmap;
	}

	// 获取视频画面，优先从缓存读取
	public Bitmap createVideoThumbnail(String url) {
		Bitmap bitmap = null;

		// Created before the cache check, so even a cache hit reaches the finally block that
		// releases it.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (mImageCache != null) {
				bitmap = mImageCache.getBitmapFromDiskCache(url);
				if (bitmap != null) {
					return bitmap;
				}
			}

			// Passes an empty header map, so network URLs are opened with no extra request
			// headers.
			retriever.setDataSource(url, new HashMap());
			Log.i("wen", url + "wen");
			// The time argument is in microseconds, so this asks for a frame at the very start of
			// the video.
			bitmap = retriever.getFrameAtTime(1);

		} catch (IllegalArgumentException ex) {
			// Failures are only logged; bitmap stays null and the method returns null below.
			Log.i("wen", "Ignore failures while cleaning up.1wen");
		} catch (RuntimeException ex) {
			Log.i("wen", "Ignore failures while cleaning up.2wen");
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
				Log.i("wen", "Ignore failures while cleaning up.3wen");
			}

		}
		// A null result is returned without being cached, so the next call tries the source again.
		if (bitmap == null) {
			return null;

		}
		if (mImageCache != null) {
			mImageCache.addBitmapToCache(url, bitmap);
		}

		return bitmap;
	}

	// 获取网络图片，优先从缓存读取
	public Bitmap createVideoThumbnail(String url, int type) {
		// Cache hit first; otherwise the URL is fetched and decoded as an image. The int argument
		// does not affect this path.
		Bitmap bitmap = null;

		try {
			if (mImageCache != null) {
				bitmap = mImageCache.getBitmapFromDiskCache(url);
				if (bitmap != null) {
					return bitmap;
				}
			}
			// 网络图片地址
			URL u = new URL(url);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			// 获得网络图片的数据流
			InputStream is = conn.getInputStream();
			// 解析图片
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {

		}

		// An IOException or an undecodable stream leaves bitmap null, and null is never stored in
		// the cache.
		if (bitmap == null) {
			return null;

		}
		if (mImageCache != null) {
			mImageCache.addBitmapToCache(url, bitmap);
		}

		return bitmap;
	}

	// 根据返回获得执行结果信息
	@Override
	public void handleMessage(Message msg) {

		// A null obj still reaches onControl, because only the type decides which overload is
		// called.
		switch (type) {

		case 0:
			onControl((Bitmap) msg.obj);
			break;
		case 1:
			onControl((Bitmap) msg.obj);
			break;
		case 2:
			onControl((String) msg.obj);
			break;
		case 3:
			onControl((JSONObject) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	/**
	 * Empty hooks. A subclass overrides the overload matching its type: JSONObject for 3, String
	 * for 2, Bitmap for 0 and 1.
	 */
	public void onControl(JSONObject msg) {

	}

	public void onControl(String msg) {

	}

	public void onControl(Bitmap msg) {

	}

	// 将图片以JPEG保存到/sdcard/jlsx/img/，返回文件路径
	public static String PicToView(Bitmap photo) {
		DateFormat df = new DateFormat();
		// The name is the current time to the second in the form yyyyMMdd_hhmmss.jpg. Two saves
		// within the same second get the same name, and the later file replaces the earlier.
		String sdStatus = "" + df.format("yyyyMMdd_hhmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		FileOutputStream fos = null;
		File file = new File("/sdcard/jlsx/img/");
		// The directory is created before the stream is opened, otherwise the FileOutputStream
		// could not be created in it.
		file.mkdirs();// 创建文件夹
		String fileName = "/sdcard/jlsx/img/" + sdStatus;
		try {
			fos = new FileOutputStream(fileName);
			// Quality 100 is the highest JPEG setting. A null photo throws here, and the exception
			// propagates after finally closes the stream.
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fos) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The path is returned even when opening the file failed, so it may name a file that was
		// not written.
		return fileName;

	}

}
