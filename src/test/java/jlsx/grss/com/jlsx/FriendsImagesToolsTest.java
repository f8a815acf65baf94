/*
 * Drives the friend list, community invitations, the image viewer and shared helpers against the
 * stub server, waiting for background results through the waitFor conditions built by the factory
 * methods at the end. Most tests first sign in with the seeded account and wait until
 * LMApplication.friends holds three entries, because the later screens read that shared static
 * list. The row helpers force a measure and layout of a ListView so that its row views exist
 * before the test inspects them.
 */
package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.grss.jlsx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import lmtools.HttpUrl;
import lmtools.LMApplication;

import mode.CommunityTidings;
import mode.MyCommunity;
import mode.Recipe;
import mode.Search;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pelrelor.ImageCache;
import pelrelor.OpenUrlRunnable;
import pelrelor.SearchTools;
import pelrelor.TitleBar;

public class FriendsImagesToolsTest extends AppTestBase {

	@Test
	public void hotUsersAddFriendAndOpenDetails() throws Exception {
		// Signing in fetches friends in the background, and waiting for three keeps the next steps
		// from racing that fill.
		signIn("13800000001", "123456");
		waitFor(friendsAre(3));
		final MasterActivity master = open(MasterActivity.class, null);
		final LinearLayout lin = (LinearLayout) master.findViewById(R.id.master_lin);
		// The four rows appear before their images, so the 64-pixel width check on the first head
		// image waits until its bitmap has been set.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lin.getChildCount() == 4 && image(lin.getChildAt(0), R.id.activity_friending_item_head).getWidth() == 64;
			}
		});
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			names.add(((TextView) lin.getChildAt(i).findViewById(R.id.activity_friending_item_name)).getText().toString());
		}
		// Row order follows the server's answer; the first row is not yet a friend, which is why
		// its add button is used next.
		assertEquals(Arrays.asList("陈教练", "李明", "张华", "刘洋"), names);
		// 添加 u6: confirm, then the server and LMApplication.friends hold it
		lin.getChildAt(0).findViewById(R.id.activity_friending_item_add).performClick();
		// The add button only raises a confirmation dialog, and the request goes out when its
		// positive button is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.lm_alert_pos).performClick();
		waitFor(friendsAre(4));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The new friend is appended at index 3, after the three loaded at sign-in, and it carries
		// the first row's name.
		assertEquals("陈教练", LMApplication.friends.get(3).getNikeName());
		// Clicking a row's head image starts Activity_Frienddetails, with that row's user as the
		// extra stored under the activity's simple name.
		lin.getChildAt(1).findViewById(R.id.activity_friending_item_head).performClick();
		Intent next = shadowOf(master).getNextStartedActivity();
		assertEquals(Activity_Frienddetails.class.getName(), next.getComponent().getClassName());
		// Serialising the extra with Gson checks its userId field without depending on which model
		// class carries it; row 1 is user u3.
		assertTrue(new Gson().toJson(next.getSerializableExtra("Activity_Frienddetails")).contains("\"userId\":\"u3\""));
	}

	@Test
	public void friendsFilledAtSignInAndAtStartAndShown() throws Exception {
		signIn("13800000001", "123456");
		waitFor(friendsAre(3));
		// Clearing the static list and calling the application's onCreate again mimics a cold
		// start with the user already stored, and that start must refill the list by itself.
		LMApplication.friends.clear();
		RuntimeEnvironment.getApplication().onCreate();// a start with the stored user
		waitFor(friendsAre(3));
		MyFriendsActivity activity = open(MyFriendsActivity.class, null);
		// The friend list is reached as the first child of the myfriends_content container rather
		// than by its own id.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.myfriends_content)).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("李明", list.getAdapter().getItem(0));
	}

	@Test
	public void invitingTwoFriendsMakesThemMembers() throws Exception {
		signIn("13800000001", "123456");
		waitFor(friendsAre(3));
		// Only the community id is set on the extra; membership for c1 comes from the server.
		MyCommunity community = new MyCommunity();
		community.setId("c1");
		final Activity_Addclub addclub = open(Activity_Addclub.class, community);
		final ListView list = (ListView) addclub.findViewById(R.id.listView_addclub);
		// A disabled first row shows that the membership answer has been applied to the list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !row(list, 0).isEnabled();
			}
		});
		assertEquals("李明", ((TextView) rowView(list, 0).findViewById(R.id.addclub_item_name)).getText().toString());
		// Existing members show as checked and disabled, while other friends start enabled and
		// unchecked.
		assertTrue(row(list, 0).isChecked());// u3 is a member already
		assertTrue(row(list, 1).isEnabled() && !row(list, 1).isChecked());
		// Clicking the row itself, not its check box, opens the friend's details instead of
		// toggling the selection.
		rowView(list, 0).performClick();
		assertEquals(Activity_Frienddetails.class.getName(),
				shadowOf(addclub).getNextStartedActivity().getComponent().getClassName());
		// Rows 1 and 2 are the two friends who are not members yet.
		row(list, 1).performClick();
		row(list, 2).performClick();
		// The right title text sends the invitation, and the screen finishes once the server
		// accepts it.
		click(addclub, R.id.textView_title_right);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return addclub.isFinishing();
			}
		});
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
		// Reopening the screen reads membership again, so three disabled rows prove that the
		// invitations were stored on the server.
		final ListView again = (ListView) open(Activity_Addclub.class, community).findViewById(R.id.listView_addclub);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !row(again, 0).isEnabled() && !row(again, 1).isEnabled() && !row(again, 2).isEnabled();
			}
		});
	}

	@Test
	public void invitingWithNoneCheckedIsRefused() throws Exception {
		signIn("13800000001", "123456");
		waitFor(friendsAre(3));
		MyCommunity community = new MyCommunity();
		community.setId("c1");
		Activity_Addclub addclub = open(Activity_Addclub.class, community);
		// With nothing checked, the screen shows an alert instead of calling the server, and it
		// stays open.
		click(addclub, R.id.textView_title_right);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请选择加入的好友", ((TextView) dialog.findViewById(R.id.lm_alert_msg)).getText().toString());
		assertFalse(addclub.isFinishing());
	}

	@Test
	public void imageViewerShowsSwipesSavesAndCloses() throws Exception {
		// Gson builds tidings with two urls and position 1, so the viewer opens on the second page
		// and the indicator reads position+1 over the count, "2/2".
		CommunityTidings tidings = new Gson().fromJson("{imagesUrls:['" + HttpUrl.URL + "img/p1.png','" + HttpUrl.URL
				+ "img/p2.png'],position:1}", CommunityTidings.class);
		final ImageShower shower = open(ImageShower.class, tidings);
		final TextView indicator = (TextView) shower.findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) shower.findViewById(R.id.viewPager);
		// The adapter's views array gives direct access to each page's view for the load checks.
		final View[] pages = ((ImageShower.MyAdapter) pager.getAdapter()).views;
		assertEquals("2/2", indicator.getText().toString());
		assertEquals(1, pager.getCurrentItem());
		// loaded waits until the page shows a bitmap and its progress bar is gone.
		waitFor(loaded(pages[1]));
		pager.setCurrentItem(0);
		assertEquals("1/2", indicator.getText().toString());
		waitFor(loaded(pages[0]));
		// 保存图片: downloads, scales to the screen width and saves; the toast is the path
		View crop = pages[0].findViewById(R.id.imageView_crop);
		// Simulates a long press: a down event, then the main looper runs past the long-press
		// timeout plus 100 ms, then an up event at the same point. This must open the action sheet
		// and must not count as the single tap that closes the viewer.
		long t = SystemClock.uptimeMillis();
		crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
		crop.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(shower.isFinishing());// 长按放手不是单击
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lm_sheet_items);
		assertEquals("保存图片", ((TextView) items.getChildAt(0)).getText().toString());
		items.getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		String path = ShadowToast.getTextOfLatestToast();
		// The saved file is a .jpg named with eight digits, an underscore and six digits; the
		// regex also fixes its folder.
		assertTrue(path, path.matches("/sdcard/jlsx/img/\\d{8}_\\d{6}\\.jpg"));
		// the path is toasted even where /sdcard can't be written (the host of the tests may not allow it)
		if (new File(path).exists()) {
			// The decoded width must equal the display width, because the image is scaled to the
			// screen width before it is saved.
			assertEquals(shower.getWindowManager().getDefaultDisplay().getWidth(), BitmapFactory.decodeFile(path).getWidth());
			new File(path).delete();
		}
		// A plain tap on the image finishes the viewer.
		pages[0].findViewById(R.id.imageView_crop).performClick();
		assertTrue(shower.isFinishing());
	}

	@Test
	public void savingAnImageThatFailsToDownloadSaysNothing() throws Exception {
		// The url names an image the server doesn't serve, and the server is stopped before the
		// save, so the download fails.
		CommunityTidings tidings = new Gson().fromJson("{imagesUrls:['" + HttpUrl.URL + "img/missing.jpg']}",
				CommunityTidings.class);
		ImageShower shower = open(ImageShower.class, tidings);
		ViewPager pager = (ViewPager) shower.findViewById(R.id.viewPager);
		View page = ((ImageShower.MyAdapter) pager.getAdapter()).views[0];
		server.stop();
		page.findViewById(R.id.imageView_crop).performLongClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lm_sheet_items)).getChildAt(0).performClick();
		// Shutting down the viewer's executor and awaiting termination, bounded at 15 seconds,
		// ensures that the save task has ended before the toast is checked.
		shower.mythread.shutdown();
		assertTrue(shower.mythread.awaitTermination(15, TimeUnit.SECONDS));
		// A condition that is already true makes waitFor idle the main looper once, which runs any
		// callback the failed task posted.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return true;
			}
		});// onControl(null) ran on the main looper
		// No toast at all means the failure stays silent.
		assertNull(ShadowToast.getTextOfLatestToast());
		// Restarting assigns a running server to the field again before stopServer runs after the
		// test.
		server = stubserver.StubServer.start();
		// PicToView opened its file before failing: drop the empty files it leaves
		File[] saved = new File("/sdcard/jlsx/img/").listFiles();
		for (int i = 0; saved != null && i < saved.length; i++) {
			if (saved[i].length() == 0) {
				saved[i].delete();
			}
		}
	}

	@Test
	public void sharedHelpers() throws Exception {
		// The activity is opened without an extra; it serves as a context and a window for the
		// helpers.
		final Activity_Addclub activity = open(Activity_Addclub.class, null);
		// search history and recipe rows
		SearchTools tools = SearchTools.Initialize(activity);
		Search first = new Search();
		// Two saves give two history entries; deleting by the first entry's id must leave only the
		// second one.
		assertTrue(tools.SAVE_History(first) && tools.SAVE_History(new Search()));
		assertEquals(2, tools.Find_Historys_All(null).size());
		assertTrue(tools.DELETE_Num(first.getId()));
		List<Search> left = tools.Find_Historys_All(null);
		assertEquals(1, left.size());
		assertTrue(left.get(0).getId() != first.getId());
		assertTrue(tools.DELETE_History());
		assertEquals(0, tools.Find_Historys_All(null).size());
		Recipe recipe = new Recipe();
		recipe.setVideoname("俯卧撑");
		Recipe other = new Recipe();
		other.setVideoname("深蹲");
		// Recipe history is deleted by passing the recipe object, so only "深蹲" remains after the
		// first recipe is removed.
		assertTrue(tools.SAVE_HistoryR(recipe) && tools.SAVE_HistoryR(other) && tools.DELETE_NumR(recipe));
		assertEquals("深蹲", tools.Find_Historys_AllR(null).get(0).getVideoname());
		assertTrue(tools.DELETE_HistoryR());
		assertEquals(0, tools.Find_Historys_AllR(null).size());
		// type 0: an image by url, kept by ImageCache
		final String url = HttpUrl.URL + "img/t0.png";
		// Slot 0 receives the bitmap and slot 1 receives the JSON answer, each set from a
		// background thread; done polls one slot.
		final Object[] got = new Object[2];
		new Thread(new OpenUrlRunnable(url, 0, activity) {
			@Override
			public void onControl(Bitmap bitmap) {
				got[0] = bitmap;
			}
		}).start();
		waitFor(done(got, 0));
		assertEquals(64, ((Bitmap) got[0]).getWidth());
		assertEquals(64, ImageCache.getInstance(activity).getBitmapFromDiskCache(url).getWidth());
		// type 3: a form with a file
		File card = new File(activity.getCacheDir(), "card.jpg");
		FileOutputStream out = new FileOutputStream(card);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", "token-coach");
		// Type 3 sends the token map and the file list, with "identityCardImg" as the last
		// argument.
		new Thread(new OpenUrlRunnable(HttpUrl.uploadIdentityCardImg, 3, map,
				new ArrayList<String>(Arrays.asList(card.getPath())), "identityCardImg") {
			@Override
			public void onControl(JSONObject json) {
				got[1] = json;
			}
		}).start();
		waitFor(done(got, 1));
		assertEquals("上传成功", ((JSONObject) got[1]).optString("message"));
		// TitleBar: getting the right image shows it, not the left one
		TitleBar bar = new TitleBar(activity);
		ImageView right = bar.getImageView_title_right();
		assertEquals(R.id.imaveView_title_right, right.getId());
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imageView_title_back).getVisibility());
	}

	/**
	 * friendsAre compares the size of the shared static list, so it only sees changes the app made
	 * to LMApplication.friends.
	 */
	static Callable<Boolean> friendsAre(final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return LMApplication.friends.size() == n;
			}
		};
	}

	static Callable<Boolean> done(final Object[] got, final int i) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return got[i] != null;
			}
		};
	}

	static Callable<Boolean> loaded(final View page) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return image(page, R.id.imageView_crop) != null && page.findViewById(R.id.progressBar2).getVisibility() == View.GONE;
			}
		};
	}

	/** The bitmap shown by the ImageView, or null. */
	static Bitmap image(View parent, int id) {
		Object d = ((ImageView) parent.findViewById(id)).getDrawable();
		// Any drawable that is not a BitmapDrawable counts as no image, as does a missing
		// drawable.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/**
	 * ListView creates row views only during layout, so the list is measured and laid out at a
	 * fixed 480 by 800 first. getChildAt then indexes visible rows, which match adapter positions
	 * while the list is at its top.
	 */
	static View rowView(ListView list, int i) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(i);
	}

	/**
	 * The check box's enabled and checked states carry membership and selection.
	 */
	static CheckBox row(ListView list, int i) {
		return (CheckBox) rowView(list, i).findViewById(R.id.addclub_item_check);
	}
}
