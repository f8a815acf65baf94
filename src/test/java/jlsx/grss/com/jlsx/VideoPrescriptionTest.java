package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.grss.jlsx.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mode.CourseordersMode;
import mode.Recipe;
import mode.Video_1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pelrelor.ImageCache;
import pelrelor.SearchTools;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPrescriptionTest extends AppTestBase {
	static final String BASE = System.getProperty("jlsx.server", "http://localhost:8080/");

	@Test
	public void browsingOpensSubCategoriesVideosAndPlays() throws Exception {
		Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xFF336699);
		// a thumbnail taken before (no video decoder here)
		ImageCache.getInstance(RuntimeEnvironment.getApplication()).addBitmapToCache(BASE + "video/v1.mp4", frame);
		Video_1 chest = new Video_1();
		chest.setId("1");
		chest.setName("胸部训练");
		Activity_Chesttraining top = open(Activity_Chesttraining.class, chest);
		assertEquals("胸部入门", text(row(top, R.id.listView_chesttraining, 0), R.id.chesttraining_item_name));
		row(top, R.id.listView_chesttraining, 0).performClick();
		Activity info = next(top, Activity_Chesttraining_info.class).get();
		assertEquals("俯卧撑", text(row(info, R.id.listView_chesttraining, 0), R.id.chesttraining_item_name));
		row(info, R.id.listView_chesttraining, 0).performClick();
		Activity vision = next(info, Activity_Video_vision.class).get();
		assertEquals(2, count(vision, R.id.gridview_vision, 2));
		View cell = row(vision, R.id.gridview_vision, 0);
		assertEquals("标准俯卧撑", text(cell, R.id.textView_video_item));
		final ImageView thumb = (ImageView) cell.findViewById(R.id.surfaceview_video_item);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		assertTrue(frame.sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));
		thumb.performClick();
		Activity video = next(vision, Activity_Video.class).get();
		VideoView view = (VideoView) video.findViewById(R.id.video_view);
		assertEquals(BASE + "video/v1.mp4", shadowOf(view).getVideoURIString());
		for (Activity a : new Activity[] { video, vision, info, top }) {
			click(a, a == video ? R.id.lm_title_back : R.id.textView_title_back);
			assertTrue(a.isFinishing());
		}
	}

	// ---- helpers ----

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static Video_1 chest(String id) {
		Video_1 v = new Video_1();
		v.setId(id);
		return v;
	}

	/** The started activity, created as Android would from the intent the screen sent. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> cls, Serializable extra) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra(cls.getSimpleName(), extra);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Waits until the list holds n items and has laid them out. */
	static int count(Activity a, int listId, final int n) throws Exception {
		final AbsListView list = (AbsListView) a.findViewById(listId);
		waitFor(() -> {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			return list.getAdapter().getCount() >= n && list.getChildCount() >= Math.min(n, 1);
		});
		return list.getAdapter().getCount();
	}

	static View row(Activity a, int listId, int pos) throws Exception {
		count(a, listId, pos + 1);
		AbsListView list = (AbsListView) a.findViewById(listId);
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	static String dialogMessage() {
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.lm_alert_msg).getRootView(), R.id.lm_alert_msg);
	}
}
