package jlsx.grss.com.jlsx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.grss.jlsx.R;

import java.io.Serializable;
import java.util.concurrent.Callable;

import lmtools.LMApplication;
import lmtools.LMTool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Each test runs against a fresh server stand-in (stubs/server) on the port of the jlsx.server
 * setting; the app's answers arrive from background threads, so tests wait with waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// the app's statics outlive one test's application
		LMApplication.friends.clear();
		LMApplication.Dangqian_city = "北京";
		java.lang.reflect.Field tools = pelrelor.SearchTools.class.getDeclaredField("searchTools");
		tools.setAccessible(true);
		tools.set(null, null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The server stand-in's state, to look at what the app wrote or to change the seed. */
	protected JsonObject serverState() throws Exception {
		java.lang.reflect.Field db = StubServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return (JsonObject) db.get(server);
	}

	/** Runs the main looper until cond holds. */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Starts the activity as Android would, with the extra under its simple name. */
	public static <T extends Activity> T open(Class<T> cls, Serializable extra) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		if (extra != null) {
			intent.putExtra(cls.getSimpleName(), extra);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Signs in through Activity_Login. */
	public static void signIn(String phone, String password) throws Exception {
		final Activity_Login login = open(Activity_Login.class, null);
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing() || LMTool.user.isok();
			}
		});
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits until the list's adapter holds n items. */
	public static void waitCount(final AdapterView<?> list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == n;
			}
		});
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
