/*
 * Robolectric tests walk the video screens from category to playback, pick videos into an exercise
 * prescription for a course order, and check the order lists and the order detail screen. Screens
 * are linked the way Android would link them: next reads the intent a tap started and builds that
 * activity from it, so each screen gets the extra its caller put. Picks live in the SearchTools
 * store, which the screens share and picks reads back. The count and row helpers poll the main
 * looper until a list has laid out enough rows before a test touches them.
 */
package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.grss.jlsx.R;

import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * Native graphics gives real bitmap pixels, which sameAs in the browsing test and getPixel in
 * shows depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPrescriptionTest extends AppTestBase {
	/**
	 * Server base URL from the jlsx.server system property, else localhost port 8080; expected
	 * video URLs are built on it.
	 */
	static final String BASE = System.getProperty("jlsx.server", "http://localhost:8080/");

	@Test
	public void browsingOpensSubCategoriesVideosAndPlays() throws Exception {
		// An 8×8 bitmap of one colour is cached under the video URL, and the grid thumbnail must
		// later match it pixel for pixel.
		Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xFF336699);
		// a thumbnail taken before (no video decoder here)
		ImageCache.getInstance(RuntimeEnvironment.getApplication()).addBitmapToCache(BASE + "video/v1.mp4", frame);
		Video_1 chest = new Video_1();
		chest.setId("1");
		chest.setName("胸部训练");
		// The Video_1 extra with id 1 picks the category; each row tap below opens the next screen
		// from what that tap sent.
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
		// The player gets BASE plus video/v1.mp4, the same key the cached thumbnail used.
		assertEquals(BASE + "video/v1.mp4", shadowOf(view).getVideoURIString());
		for (Activity a : new Activity[] { video, vision, info, top }) {
			// The player's back control is lm_title_back while the list screens use
			// textView_title_back; every screen must be finishing after its tap.
			click(a, a == video ? R.id.lm_title_back : R.id.textView_title_back);
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void pickingVideosForAClient() throws Exception {
		// start puts the order under the key "Activity_exerciseprescription", the screen's simple
		// class name.
		ActivityController<Activity_exerciseprescription> ex = start(Activity_exerciseprescription.class, order());
		Activity[] chain = chain(ex.get());
		// Checking 0, then 1 twice, leaves only video 0 picked, since the second tap on 1 clears
		// it.
		check(chain[2], 0);
		check(chain[2], 1);
		check(chain[2], 1);
		AbsListView grid = (AbsListView) chain[2].findViewById(R.id.gridview_vision);
		View again = grid.getAdapter().getView(0, null, grid);// 重新绑定不改勾选
		assertTrue(((CompoundButton) again.findViewById(R.id.checkBox_video_item)).isChecked());
		List<Recipe> picks = picks(ex.get());
		assertEquals(1, picks.size());
		// The single pick stores the category name, three ids and the video id, comma-separated
		// and ending in a semicolon.
		assertEquals("胸部训练,1,11,111,v1;", picks.get(0).getVcId());
		// Confirming and accepting the dialog finishes all three browsing screens but keeps the
		// prescription, which on resume shows the pick under its first category row.
		click(chain[2], R.id.textView_title_right);
		button(R.id.lm_alert_pos);
		for (Activity a : chain) {
			assertTrue(a.isFinishing());
		}
		assertFalse(ex.get().isFinishing());
		ex.pause().resume();
		assertEquals("标准俯卧撑", text(shown(ex.get(), 1).getChildAt(0), R.id.linear_videoview_name));
	}

	@Test
	public void courseOrdersListAndDetail() throws Exception {
		signIn("13800000001", "123456");
		Activity_Courseorders orders = open(Activity_Courseorders.class, null);
		// The pending tab lists 2 orders.
		assertEquals(2, count(orders, R.id.listView_courseorders_1, 2));
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager_courseorders);
		// The processed label moves the pager to page 1, shows that page's underline and a list of
		// 1 order.
		click(orders, R.id.textView_courseorders_processed);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, orders.findViewById(R.id.textView_courseorders_processed_bottom).getVisibility());
		assertEquals(1, count(orders, R.id.listView_courseorders_2, 1));
		pager.setCurrentItem(0); // as a swipe ends
		// Setting page 0 directly must move the underline back: pending VISIBLE, processed
		// INVISIBLE.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.textView_courseorders_pending_bottom).getVisibility());
		assertEquals(View.INVISIBLE, orders.findViewById(R.id.textView_courseorders_processed_bottom).getVisibility());
		click(orders, R.id.textView_courseorders_processed);
		row(orders, R.id.listView_courseorders_2, 0).performClick();
		Activity info = next(orders, Activity_Courseorders_info.class).get();
		assertEquals("刘洋", text(info, R.id.textView_courseorders_info_name));
		assertEquals("男", text(info, R.id.textView_courseorders_info_sex));
		// The detail grid has 12 cells; the last is 血压值 with 125/85.
		assertEquals(12, count(info, R.id.gridView_user_huodong, 12));
		View cell = row(info, R.id.gridView_user_huodong, 11);
		assertEquals("125/85", text(cell, R.id.courseorders_info_item_content));
		assertEquals("血压值", text(cell, R.id.courseorders_info_item_title));
		assertEquals("想减重", text(info, R.id.textView_courseorders_info_remarks));
		// A processed order hides button_red and titles the screen 已处理.
		assertEquals(View.GONE, info.findViewById(R.id.button_red).getVisibility());
		assertEquals("已处理", text(info, R.id.textView_title));
		// Each image is matched by a colour derived from its path.
		shows(info, R.id.imageview_courseorders_info_head, "img/user_u5.png");
		shows(info, R.id.imageView_courseorders_info_1, "img/o3_front.png");
		shows(info, R.id.imageView_courseorders_info_2, "img/o3_side.png");
		shows(info, R.id.imageView_courseorders_info_3, "img/o3_rear.png");
	}

	@Test
	public void prescriptionHandlesTheOrder() throws Exception {
		signIn("13800000001", "123456");
		final ActivityController<Activity_Courseorders> orders = start(Activity_Courseorders.class, null);
		row(orders.get(), R.id.listView_courseorders_1, 0).performClick();
		Activity info = next(orders.get(), Activity_Courseorders_info.class).get();
		// The first pending order opens titled 待处理.
		assertEquals("待处理", text(info, R.id.textView_title));
		Recipe earlier = new Recipe();
		earlier.setVcId("a,1,2,3,v9;");
		// An earlier pick is stored first so the test can see button_red empty the store before
		// the prescription opens.
		SearchTools.Initialize(info).SAVE_HistoryR(earlier);
		click(info, R.id.button_red);
		assertTrue(picks(info).isEmpty());
		final ActivityController<Activity_exerciseprescription> ex = next(info, Activity_exerciseprescription.class);
		Activity[] chain = chain(ex.get());
		// Videos 0 and 1 are picked and confirmed, so the resumed prescription shows 2 picks under
		// row 0.
		check(chain[2], 0);
		check(chain[2], 1);
		click(chain[2], R.id.textView_title_right);
		button(R.id.lm_alert_pos);
		ex.pause().resume();
		// Deleting the second pick asks with its name in the message; accepting leaves 1.
		shown(ex.get(), 2).getChildAt(1).findViewById(R.id.linear_videoview_delete).performClick();
		assertEquals("要删除<宽距俯卧撑>视频吗？", dialogMessage());
		button(R.id.lm_alert_pos);
		shown(ex.get(), 1);
		((EditText) ex.get().findViewById(R.id.editText_exer_text)).setText("每周三次");
		click(ex.get(), R.id.button_red);
		// Submitting finishes the prescription and the order detail together while the order list
		// stays open.
		waitFor(() -> ex.get().isFinishing());
		assertTrue(info.isFinishing());
		assertFalse(orders.get().isFinishing());
		// The first order in the server's state keeps the remaining pick without its trailing
		// semicolon, plus the comment text.
		JsonObject o1 = serverState().getAsJsonArray("orders").get(0).getAsJsonObject();
		assertEquals("胸部训练,1,11,111,v1", o1.get("vcIds").getAsString());
		assertEquals("每周三次", o1.get("coachComment").getAsString());
		orders.pause().resume();
		final AbsListView pending = (AbsListView) orders.get().findViewById(R.id.listView_courseorders_1);
		final AbsListView processed = (AbsListView) orders.get().findViewById(R.id.listView_courseorders_2);
		// After resume the order has moved: pending falls to 1, processed grows to 2 with o1
		// first.
		waitFor(() -> pending.getAdapter().getCount() == 1 && processed.getAdapter().getCount() == 2);
		assertEquals("o1", ((CourseordersMode) processed.getAdapter().getItem(0)).getId());
	}

	@Test
	public void noPickOrLeavingWithAPickIsRefused() throws Exception {
		Activity ex = start(Activity_exerciseprescription.class, order()).get();
		// With no pick, both submitting on the prescription and confirming on the video screen
		// give the same refusal.
		click(ex, R.id.button_red);
		assertEquals("请选择视频！", dialogMessage());
		Activity vision = chain(ex)[2];
		click(vision, R.id.textView_title_right);
		assertEquals("请选择视频！", dialogMessage());
		check(vision, 0);
		// Once a pick exists, leaving by the title back or the back key is refused, each time with
		// a new dialog, and the screen stays.
		click(vision, R.id.textView_title_back);
		assertEquals("您已选视频请取消.", dialogMessage());
		Dialog first = ShadowDialog.getLatestDialog();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		vision.dispatchKeyEvent(back);
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertEquals("您已选视频请取消.", dialogMessage());
		assertFalse(vision.isFinishing());
		AbsListView grid = (AbsListView) vision.findViewById(R.id.gridview_vision);
		Object before = grid.getAdapter().getItem(0);
		TabsTest.pull(vision.findViewById(R.id.refresh_view), 300);// 下拉重读：已选的仍只算一个
		// waitFor holds until item 0 is a new object, meaning the reload has replaced the
		// adapter's data.
		waitFor(() -> grid.getAdapter().getItem(0) != before);
		// Checking the reloaded video 0 clears the earlier pick of the same video rather than
		// adding a second, so the store is empty and back now finishes the screen.
		check(vision, 0);
		assertTrue(picks(ex).isEmpty());
		vision.dispatchKeyEvent(back);
		assertTrue(vision.isFinishing());
	}

	// ---- helpers ----

	static CourseordersMode order() {
		// Only the id o1 is set; nothing else on the order is filled in.
		CourseordersMode order = new CourseordersMode();
		order.setId("o1");
		return order;
	}

	/** From the prescription's first category row down to the video screen: the three screens. */
	static Activity[] chain(Activity ex) throws Exception {
		// The tap goes to line_two_item inside the first row, not to the row itself; the last
		// screen is awaited until 2 video cells are laid out.
		row(ex, R.id.listview_exer, 0).findViewById(R.id.line_two_item).performClick();
		Activity top = next(ex, Activity_Chesttraining.class).get();
		row(top, R.id.listView_chesttraining, 0).performClick();
		Activity info = next(top, Activity_Chesttraining_info.class).get();
		row(info, R.id.listView_chesttraining, 0).performClick();
		Activity vision = next(info, Activity_Video_vision.class).get();
		count(vision, R.id.gridview_vision, 2);
		return new Activity[] { top, info, vision };
	}

	static void check(Activity vision, int i) throws Exception {
		// Taps the checkbox in cell i; a second tap on the same cell clears it.
		row(vision, R.id.gridview_vision, i).findViewById(R.id.checkBox_video_item).performClick();
	}

	static List<Recipe> picks(Activity a) {
		// Reads every Recipe in the SearchTools store for that context into a new list.
		return SearchTools.Initialize(a).Find_Historys_AllR(new ArrayList<Recipe>());
	}

	/** The picks shown under the prescription's first category row, once there are n. */
	static ViewGroup shown(final Activity ex, final int n) throws Exception {
		// Row 0 is looked up again after the wait, as the list may rebuild its rows while the
		// picks load.
		waitFor(() -> ((ViewGroup) row(ex, R.id.listview_exer, 0).findViewById(R.id.line_two_item_vide)).getChildCount() == n);
		return (ViewGroup) row(ex, R.id.listview_exer, 0).findViewById(R.id.line_two_item_vide);
	}

	/** Waits until the view shows the server's image of that name (one colour from the name). */
	static void shows(Activity a, int id, String name) throws Exception {
		final ImageView view = (ImageView) a.findViewById(id);
		// & binds tighter than |, so the low 24 bits of the name's hashCode give the RGB and
		// 0xFF000000 forces full alpha; only pixel (0,0) is compared.
		final int colour = 0xFF000000 | name.hashCode() & 0xFFFFFF;
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == colour);
	}

	static void button(int id) {
		// Clicks a view in the latest dialog, such as lm_alert_pos to accept.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static String dialogMessage() {
		// Reads lm_alert_msg from the latest dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lm_alert_msg)).getText().toString();
	}

	/** The started activity, created as Android would from the intent the screen sent. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the tap started another screen, then builds and sets up the activity
		// from that very intent.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> cls, Serializable extra) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// The extra key is the class's simple name, for example "Activity_Courseorders" with a
		// null extra.
		intent.putExtra(cls.getSimpleName(), extra);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Waits until the list holds n items and has laid them out. */
	static int count(Activity a, int listId, final int n) throws Exception {
		final AbsListView list = (AbsListView) a.findViewById(listId);
		waitFor(() -> {
			// Each poll idles the main looper for 20 ms so posted adapter updates and layout
			// passes run.
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			// Both the adapter count and the laid-out children must reach n; the adapter count
			// returned may be larger.
			return list.getAdapter().getCount() >= n && list.getChildCount() >= n;
		});
		return list.getAdapter().getCount();
	}

	static View row(Activity a, int listId, int pos) throws Exception {
		// Waits for pos+1 laid-out rows, then turns the position into a child index by subtracting
		// the first visible position.
		count(a, listId, pos + 1);
		AbsListView list = (AbsListView) a.findViewById(listId);
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}
}
