/*
 * Opens every activity declared in the manifest after signing in. Each one must reach
 * onActivityResumed and show exactly one visible child in its lm_content container. extras maps a
 * simple class name to the model that screen reads from its intent, and AppLauncher reuses the
 * same map. Screens missing from the map get no extra.
 */
package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mode.CommunityTidings;
import mode.CourseordersMode;
import mode.GrssUserEntity;
import mode.MyCollection_mode;
import mode.MyCommunity;
import mode.Public_mode;
import mode.System_Message;
import mode.UserEx;
import mode.Video_1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTestBase {

	@Test
	public void everyActivityOfTheManifestOpens() throws Exception {
		signIn("13800000001", "123456");
		Map<String, Serializable> extras = extras();
		final List<Activity> resumed = new ArrayList<Activity>();
		// Resumed activities are collected through application lifecycle callbacks, because open
		// hands back the activity whatever state it reached.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				resumed.add(activity);
			}
		});
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.grss.jlsx", PackageManager.GET_ACTIVITIES).activities;
		// Adding or removing a manifest activity makes this count fail first.
		assertEquals(38, activities.length);
		for (ActivityInfo info : activities) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
			Activity activity = open(cls, extras.get(cls.getSimpleName()));
			assertTrue(info.name, resumed.contains(activity));
			ViewGroup content = (ViewGroup) activity.findViewById(R.id.lm_content);
			// A single shown child of lm_content means the screen's layout was placed there and is
			// visible.
			assertTrue(info.name, content.getChildCount() == 1 && content.getChildAt(0).isShown());
		}
	}

	static Map<String, Serializable> extras() {
		Map<String, Serializable> extras = new HashMap<String, Serializable>();
		// One video model feeds all four video screens.
		Video_1 video = new Video_1();
		video.setId("1");
		video.setName("胸部训练");
		video.setUrl("http://localhost:18080/video/v1.mp4");
		for (String name : new String[] { "Activity_Chesttraining", "Activity_Chesttraining_info",
				"Activity_Video_vision", "Activity_Video" }) {
			extras.put(name, video);
		}
		System_Message message = new System_Message();
		message.setTitle("欢迎");
		extras.put("Activity_Sysmessage", message);
		// as the server's post would come: nothing in the app builds one with images
		CommunityTidings tidings = new Gson().fromJson(
				"{imagesUrls:['http://localhost:18080/img/a.png'],grssUser:{userId:'u3'}}", CommunityTidings.class);
		extras.put("ImageShower", tidings);
		// The same tidings serves the image viewer through imagesUrls and the friend details
		// screen through grssUser.
		extras.put("Activity_Frienddetails", tidings);
		MyCommunity community = new MyCommunity();
		community.setId("c1");
		extras.put("Activity_Addclub", community);
		CourseordersMode order = new CourseordersMode();
		order.setId("o1");
		// The nested user objects are set to empty instances so that screens reading them get
		// non-null values.
		order.setUserEx(new UserEx());
		order.setGrssUser(new GrssUserEntity());
		extras.put("Activity_Courseorders_info", order);
		extras.put("Activity_exerciseprescription", order);
		MyCollection_mode club = new Gson().fromJson("{clubId:'club1',clubName:'健身房',clubTel:'010-1',"
				+ "clubImgs:['http://localhost:18080/img/c.png'],latitude:'39.9',longitude:'116.4'}", MyCollection_mode.class);
		extras.put("VenueDetailsActivity", club);
		// The three context strings are plain values, and the same object feeds both the
		// withdrawal screen and the registration screen.
		Public_mode publicMode = new Public_mode();
		publicMode.context = "500";
		publicMode.context1 = "6222000011112222";
		publicMode.context2 = "工商银行";
		extras.put("WithdrawalsActivity", publicMode);
		extras.put("Activity_Register", publicMode);
		return extras;
	}

	/** Only onActivityResumed is of interest. */
	static class Callbacks implements Application.ActivityLifecycleCallbacks {
		/**
		 * Empty bodies let the anonymous subclass in the test override the resume hook alone.
		 */
		public void onActivityCreated(Activity a, Bundle b) {}
		public void onActivityStarted(Activity a) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivityStopped(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		public void onActivityDestroyed(Activity a) {}
	}
}
