/*
 * Robolectric tests drive the recommended-venues grid, the venue detail screen and the collection
 * screen through their views. They read each result from the activity a tap starts, the broadcasts
 * sent, the toasts shown or the dialogs opened. The static helpers at the bottom reduce taps and
 * drags to one-line calls: club gives the intent a venue tap sends, so detail tests start from the
 * same extra a user would; venue reads the venue back from an intent or a grid item; pull fakes a
 * refresh drag; star and shoucang read the favourite icon and count favourite broadcasts.
 */
package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.grss.jlsx.R;

import lmtools.LMApplication;
import lmtools.LMTool;

import mode.MyCollection_mode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VenuesTest extends AppTestBase {

	@Test
	public void venuesListPageRefreshFilterSearchAndOpen() throws Exception {
		RecommendedVenuesActivity a = open(RecommendedVenuesActivity.class, null);
		final AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.recommendedvenues_gridview);
		waitCount(grid, 10);
		final View cell = cell(grid, 0);
		assertEquals("阳光健身中心", ((TextView) cell.findViewById(R.id.mycollection_item_name)).getText().toString());
		// The name is asserted at once, but the image is polled with waitFor until the cell's
		// ImageView holds a drawable.
		waitFor(() -> ((ImageView) cell.findViewById(R.id.mycollection_item_image)).getDrawable() != null);
		// After the first page of 10, pulling up by 300 grows the grid to 12, so page 2 adds 2
		// venues.
		pull(a, -300);// 上拉加载第 2 页
		waitCount(grid, 12);
		pull(a, 300);// 下拉刷新从第 1 页开始
		grid.performItemClick(null, 11, 11);// 重读回来之前点的是还显示着的场馆
		assertEquals("club12", venue(shadowOf(a).getNextStartedActivity()).getClubId());
		// The count falls back to 10 only after the click, which shows the refresh replaces the
		// list with page 1 rather than appending to it.
		waitCount(grid, 10);

		// The region button opens a popup of two lists, 16 entries on the left and 6 on the right;
		// picking left 1 then right 0 closes the popup and narrows the grid to one venue.
		click(a, R.id.recommendedvenues_region);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView left = (ListView) popup.getContentView().findViewById(R.id.pop_window_left);
		ListView right = (ListView) popup.getContentView().findViewById(R.id.pop_window_right);
		assertEquals(16, left.getCount());
		assertEquals(6, right.getCount());
		assertEquals("海淀区", text(left, 1));
		assertEquals("健身房", text(right, 0));
		left.performItemClick(null, 1, 1);
		right.performItemClick(null, 0, 0);
		assertTrue(!popup.isShowing());
		waitCount(grid, 1);
		assertEquals("力量健身房", ((TextView) cell(grid, 0).findViewById(R.id.mycollection_item_name)).getText().toString());

		// The title's right image starts Activity_Search; tapping cell 0 of the filtered grid then
		// starts details for club3.
		click(a, R.id.title_right_image);
		assertEquals(Activity_Search.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 0, 0);
		assertEquals("club3", venue(shadowOf(a).getNextStartedActivity()).getClubId());
		click(a, R.id.recommendedvenues_region);// 游泳工作室
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.pop_window_left)).performItemClick(null, 6, 6);
		((ListView) popup.getContentView().findViewById(R.id.pop_window_right)).performItemClick(null, 3, 3);
		// A second filter pass, left 6 and right 3, must leave exactly one venue with that name;
		// waitFor covers the reload finishing later.
		waitFor(() -> grid.getCount() == 1 && venue(grid.getItemAtPosition(0)).getClubName().equals("昌平游泳工作室"));
	}

	@Test
	public void venueDetailsCoachesTabsPhoneAndMap() throws Exception {
		// The screen is built from the intent a tap on list cell 0 sends, so every field below
		// comes from that venue, with 2 images in the image row.
		VenueDetailsActivity d = Robolectric.buildActivity(VenueDetailsActivity.class, club(0)).setup().get();
		assertEquals("阳光健身中心", text(d, R.id.venuedetails_title));
		assertEquals("010-65000001", text(d, R.id.venuedetails_phone));
		assertEquals("北京市朝阳区建国路1号", text(d, R.id.venuedetails_address));
		assertEquals("器械齐全的综合健身房", text(d, R.id.venuedetails_details));
		assertEquals(2, ((android.view.ViewGroup) d.findViewById(R.id.venuedetails_img_lin)).getChildCount());
		ListView coaches = (ListView) d.findViewById(R.id.venuedetails_jiaolian_list);
		waitCount(coaches, 2);
		assertEquals("王教练", ((TextView) cell(coaches, 0).findViewById(R.id.coachinformation_item_name)).getText());
		assertEquals("陈教练", ((TextView) cell(coaches, 1).findViewById(R.id.coachinformation_item_name)).getText());

		// Colours are resolved from resources so the tab checks compare ints: the chosen tab turns
		// red_zi, the other white, and only the chosen tab's panel stays VISIBLE.
		int red = d.getResources().getColor(R.color.red_zi);
		int white = d.getResources().getColor(R.color.white);
		click(d, R.id.venuedetails_jiaolian);
		assertEquals(View.VISIBLE, d.findViewById(R.id.venuedetails_jiaolian_lin).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.venuedetails_changguan_lin).getVisibility());
		assertEquals(red, ((TextView) d.findViewById(R.id.venuedetails_jiaolian)).getCurrentTextColor());
		assertEquals(white, ((TextView) d.findViewById(R.id.venuedetails_changguan)).getCurrentTextColor());
		click(d, R.id.venuedetails_changguan);
		assertEquals(View.VISIBLE, d.findViewById(R.id.venuedetails_changguan_lin).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.venuedetails_jiaolian_lin).getVisibility());
		assertEquals(red, ((TextView) d.findViewById(R.id.venuedetails_changguan)).getCurrentTextColor());

		// Tapping the phone asks first; only the positive button starts ACTION_CALL with a tel:
		// URI of the shown number.
		click(d, R.id.venuedetails_phone);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否联系该商家", ((TextView) dialog.findViewById(R.id.lm_alert_msg)).getText());
		dialog.findViewById(R.id.lm_alert_pos).performClick();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-65000001", call.getDataString());

		click(d, R.id.line_venud_map);
		Intent map = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:39.9087,116.4601", map.getDataString());
		// With checkActivities on, Robolectric's startActivity throws for an intent that no
		// installed activity resolves, so the same map tap now ends in the no-map dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);// 没有地图应用
		click(d, R.id.line_venud_map);
		assertEquals("您的手机未装地图应用！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lm_alert_msg)).getText());
	}

	@Test
	public void favouriteSignedOutThenToggleSignedIn() throws Exception {
		ActivityController<VenueDetailsActivity> c = Robolectric.buildActivity(VenueDetailsActivity.class, club(0)).setup();
		final VenueDetailsActivity d = c.get();
		// Signed out, tapping the favourite icon starts Activity_Login and leaves the icon at
		// png_46.
		click(d, R.id.venuedetails_image_right);
		assertEquals(Activity_Login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.png_46, star(d));

		signIn("13800000001", "123456");
		c.pause().resume();// 登录后回到场馆详情
		// After sign-in the resumed screen shows png_48 for this venue once its state arrives.
		waitFor(() -> star(d) == R.drawable.png_48);
		click(d, R.id.venuedetails_image_right);
		waitFor(() -> "取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.png_46, star(d));
		// Each toggle sends one broadcast with action LMApplication.shoucang: one after removing,
		// two after adding back.
		assertEquals(1, shoucang());
		click(d, R.id.venuedetails_image_right);
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.png_48, star(d));
		assertEquals(2, shoucang());
	}

	@Test
	public void myCollectionPagesOpensAndReloadsOnShoucang() throws Exception {
		signIn("13800000001", "123456");
		MyCollectionActivity m = open(MyCollectionActivity.class, null);
		final AdapterView<?> grid = (AdapterView<?>) m.findViewById(R.id.mycollection_gridview);
		// The collection pages like the venues grid: 10 items, then 11 after pulling up.
		waitCount(grid, 10);
		pull(m, -300);
		waitCount(grid, 11);
		// Same refresh check as the venues grid: position 10 is read before the reload shrinks the
		// list back to 10.
		pull(m, 300);
		grid.performItemClick(null, 10, 10);// 重读回来之前
		assertEquals("club12", venue(shadowOf(m).getNextStartedActivity()).getClubId());
		waitCount(grid, 10);
		grid.performItemClick(null, 0, 0);
		// The detail screen is built from the intent the collection tap sent, so it starts with
		// that tap's extra.
		final VenueDetailsActivity d = Robolectric.buildActivity(VenueDetailsActivity.class,
				shadowOf(m).getNextStartedActivity()).setup().get();
		assertEquals("阳光健身中心", text(d, R.id.venuedetails_title));
		waitFor(() -> star(d) == R.drawable.png_48);
		click(d, R.id.venuedetails_image_right);// 取消收藏，广播让我的收藏从第 1 页重读
		// Unfavouriting makes the collection reload from page 1; waitFor holds until the count is
		// 10 again and the first item is club3.
		waitFor(() -> grid.getCount() == 10 && venue(grid.getItemAtPosition(0)).getClubId().equals("club3"));
	}

	@Test
	public void unknownTokenIsRefused() throws Exception {
		signIn("13800000001", "123456");
		// With the signed-in user's token replaced, the collection and detail screens must both
		// show 请先登录 and load nothing.
		LMTool.user.setToken("token-gone");
		MyCollectionActivity m = open(MyCollectionActivity.class, null);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((AdapterView<?>) m.findViewById(R.id.mycollection_gridview)).getCount());
		// Clearing the last toast makes the next waitFor pass only on a new 请先登录, not the earlier
		// one.
		ShadowToast.reset();
		VenueDetailsActivity d = Robolectric.buildActivity(VenueDetailsActivity.class, club(1)).setup().get();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		click(d, R.id.venuedetails_image_right);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.png_46, star(d));
		// The refused tap leaves the icon at png_46 and sends no shoucang broadcast.
		assertEquals(0, shoucang());
	}

	/** The intent that tapping the venues list's cell at pos starts. */
	static Intent club(int pos) throws Exception {
		// Opens a new venues list on each call and waits for page 1, so pos must be below 10.
		RecommendedVenuesActivity a = open(RecommendedVenuesActivity.class, null);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.recommendedvenues_gridview);
		waitCount(grid, 10);
		grid.performItemClick(null, pos, pos);
		return shadowOf(a).getNextStartedActivity();
	}

	static MyCollection_mode venue(Object o) {
		// Accepts either an Intent, reading its "VenueDetailsActivity" extra, or an item already
		// of this type; anything else fails the cast.
		return (MyCollection_mode) (o instanceof Intent ? ((Intent) o).getSerializableExtra("VenueDetailsActivity") : o);
	}

	static View cell(AdapterView<?> list, int pos) {
		// Asks the adapter for a fresh view with no recycled one, so a cell can be read even if
		// the grid has not laid it out.
		return list.getAdapter().getView(pos, null, list);
	}

	static String text(AdapterView<?> list, int pos) {
		// Only for adapters whose item view is itself a TextView, as in the region popup lists.
		return ((TextView) cell(list, pos)).getText().toString();
	}

	static int star(Activity d) {
		// Reports which drawable resource the favourite ImageView was created from, so tests
		// compare R.drawable ids rather than bitmaps.
		return shadowOf(((ImageView) d.findViewById(R.id.venuedetails_image_right)).getDrawable()).getCreatedFromResId();
	}

	static int shoucang() {
		int n = 0;
		// Counts all broadcasts recorded so far whose action equals LMApplication.shoucang; any
		// other action adds 0.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			n += LMApplication.shoucang.equals(i.getAction()) ? 1 : 0;
		}
		return n;
	}

	/** Drags the list's PullToRefreshLayout by dy (down > 0 refreshes, up < 0 loads more). */
	static void pull(Activity a, float dy) {
		// The drag goes to refresh_view's own dispatchTouchEvent, and its first child must be the
		// AbsListView.
		View layout = a.findViewById(R.id.refresh_view);
		android.widget.AbsListView list = (android.widget.AbsListView) ((android.view.ViewGroup) layout).getChildAt(0);
		if (dy < 0) {// 先滚到底
			// Selecting the last item and idling the main looper lets the list settle at its end
			// before the upward drag starts.
			list.setSelection(list.getCount() - 1);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		long t = SystemClock.uptimeMillis();
		// The start is 50 for a downward drag and 400 for an upward one: dy -300 gives 400, 250,
		// 100, 100, and dy 300 gives 50, 200, 350, 350.
		float y = dy > 0 ? 50 : 400;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { y, y + dy / 2, y + dy, y + dy };
		for (int i = 0; i < 4; i++) {
			// All four events share down time and event time t at x 100: DOWN, two MOVEs to half
			// and full distance, then UP where the last MOVE ended.
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
		}
	}
}
