/*
 * Serves as the base for the app's screens. onCreate builds the shared page (title bar plus
 * content area), inflates the subclass layout from setContent() into it and fills @ViewInject
 * fields. It then records the activity in global state and calls findViews() and init() in that
 * order, so both can use the injected views. Network calls go through post(), which runs the
 * request on a shared thread pool, closes the loading dialog and hands a never-null JSON reply to
 * an LMMessage.
 */
package lmtools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.grss.jlsx.R;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pelrelor.OpenUrlRunnable;

/**
 * 界面基类：LM 标题栏 + setContent() 的布局，@ViewInject 注入控件，然后 findViews()、init()。
 * 另有联网（LM_postjson、LM_file）、提示、跳转等公用方法
 */
public abstract class LMFragmentActivity extends Activity {

	/**
	 * 服务器回答，在主线程收到
	 */
	public static interface LMMessage {
		void LM(JSONObject json);
	}

	/**
	 * One cached pool serves all screens and LMTool; idle threads are reused, and new ones are
	 * made when all are busy.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();

	public Activity lmActivity;// 就是本界面
	public LMTool lmTool = new LMTool();
	public LMTool viewTool = new LMTool();
	public Bitmap loadingBitmap;// 占位图
	public Bitmap dab;// 占位图
	private View lm_title_bar;
	private TextView lm_title_text;

	public abstract Integer setContent();

	protected abstract void findViews();

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lm_activity_base);
		lm_title_bar = findViewById(R.id.lm_title_bar);
		lm_title_text = (TextView) findViewById(R.id.lm_title_text);
		findViewById(R.id.lm_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The content must be inflated before the injection loop, because the @ViewInject lookups
		// search the whole window, including this layout.
		getLayoutInflater().inflate(setContent(), (ViewGroup) findViewById(R.id.lm_content));
		// @ViewInject(id) 的字段按 id 取控件
		for (Field field : getClass().getDeclaredFields()) {
			// getDeclaredFields covers only the concrete subclass, so injected fields declared in
			// an intermediate base class stay unset; an id missing from the layout sets the field
			// to null.
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject != null) {
				field.setAccessible(true);
				try {
					field.set(this, findViewById(viewInject.id()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head1);
		dab = loadingBitmap;
		lmActivity = this;
		LMApplication.lmFragmentActivity = this;
		// LMTool opens its dialogs on NowActivity; it is set here and again in onResume, so
		// returning to a screen points it back at that screen.
		LMTool.NowActivity = this;
		findViews();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LMTool.NowActivity = this;
	}

	// 显示 LM 标题栏
	public void setLMtitle(String title) {
		lm_title_bar.setVisibility(View.VISIBLE);
		lm_title_text.setText(title);
	}

	// 不用 LM 标题栏（界面有自己的标题栏）
	public void setNOLMtitle(String title) {
		lm_title_bar.setVisibility(View.GONE);
		setTitle(title);
	}

	public void startLMActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	// 数据放在 key = 目标界面的类名
	public void startLMActivity(Class<?> cls, Serializable mode) {
		Intent intent = new Intent(this, cls);
		// For example, startLMActivity(Detail.class, m) stores m under "Detail", and Detail reads
		// it back with getLMMode(Detail.class).
		intent.putExtra(cls.getSimpleName(), mode);
		startActivity(intent);
	}

	public Serializable getLMMode(Class<?> cls) {
		return getIntent().getSerializableExtra(cls.getSimpleName());
	}

	// 表单提交，显示加载框
	public void LM_postjson(String url, Map<String, String> map, LMMessage msg) {
		LMTool.ShowDialog();
		// "image" is the file field name, but with a null path no file is attached.
		post(url, map, "image", null, msg);
	}

	// showDialog 为 false 时不显示加载框
	public void LM_postjson(String url, Map<String, String> map, LMMessage msg, boolean showDialog) {
		if (showDialog) {
			LMTool.ShowDialog();
		}
		post(url, map, "image", null, msg);
	}

	// 表单提交加一个文件，文件的字段名 name
	public void LM_file(String url, String name, String path, Map<String, String> map, LMMessage msg) {
		LMTool.ShowDialog();
		post(url, map, name, path, msg);
	}

	/**
	 * 在后台提交表单（path 不为 null 时带上文件），回答到达主线程时关闭加载框并交给 msg；
	 * 须在主线程调用
	 */
	static void post(String url, Map<String, String> map, String name, String path, final LMMessage msg) {
		ArrayList<String> listimage = new ArrayList<String>();
		if (path != null) {
			listimage.add(path);
		}
		executor.execute(new OpenUrlRunnable(url, 3, map, listimage, name) {
			@Override
			public void onControl(JSONObject json) {
				// This closes whatever dialog LMTool currently tracks, whether or not this call
				// showed it.
				LMTool.DismissDialog();
				// A missing reply becomes code "0" with an error message, so listeners always get
				// a non-null object on which code() is false.
				if (json == null) {
					json = new JSONObject();
					try {
						json.put("code", "0");
						json.put("message", "异常");
					} catch (JSONException e) {
					}
				}
				msg.LM(json);
			}
		});
	}

	public boolean code(JSONObject json) {
		// optString turns a numeric 1 into "1", so both forms count as success; a missing code
		// gives "" and false.
		return "1".equals(json.optString("code"));
	}

	public String mess(JSONObject json) {
		return json.optString("message");
	}

	public void toast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	public void toastERROR(String s) {
		Log.e(getClass().getSimpleName(), s);
		toast(s);
	}

	// 加载网络图片
	public void finalB(ImageView view, String url) {
		FinalBitmap.create(this).display(view, url);
	}
}
