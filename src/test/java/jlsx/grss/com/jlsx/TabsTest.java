/*
 * Exercises MainActivity's four bottom tabs and the screens behind them against the stub server.
 * It covers switching and recreation, the mine tab's rows, the home list with its carousel,
 * refresh, entries and city picker, the paged video lists, and system messages both signed in and
 * signed out. Lists are driven by real touch drags through pull, and the tests wait on adapter
 * counts with waitCount. assertShown requires exactly one visible child of main_content and that
 * only the expected tab's view is shown.
 */
package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.concurrent.Callable;

import fragment_mode.Mode_one;
import lmtools.LMApplication;
import mode.Recipe;
import mode.System_Message;
import mode.Video_1;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends AppTestBase {

	@Test
	public void bottomBarSwitchesTabs() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Each pair is a tab button and a view that only that tab's page contains; the sequence
		// revisits the first two tabs to check switching back.
		int[][] tabs = { { R.id.main_tab_one, R.id.recyclerview_one }, { R.id.main_tab_two, R.id.listView_two },
				{ R.id.main_tab_three, R.id.dynamic_list }, { R.id.main_tab_four, R.id.wode_mode_lin },
				{ R.id.main_tab_one, R.id.recyclerview_one }, { R.id.main_tab_two, R.id.listView_two } };
		assertShown(main, R.id.recyclerview_one);
		for (int[] tab : tabs) {
			tab(main, tab[0]);
			assertShown(main, tab[1]);
		}
		// 重建（旋转）后只显示原来的标签页
		main = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		assertShown(main, R.id.listView_two);
	}

	@Test
	public void mineTabOpensItsScreens() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		tab(main, R.id.main_tab_four);
		// Signed out, the orders row opens Activity_Login; after signIn, the same row opens the
		// orders screen.
		AccountTest.clickRow(main, R.id.wode_mode_lin, "课程订单", Activity_Login.class);
		signIn("13800000001", "123456");
		AccountTest.clickRow(main, R.id.wode_mode_lin, "课程订单", Activity_Courseorders.class);
		AccountTest.clickRow(main, R.id.wode_mode_lin, "我的好友", MyFriendsActivity.class);
	}

	@Test
	@Config(qualifiers = "h1200dp") // the three entries fit below the carousel
	public void homeTab() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		final RecyclerView recycler = (RecyclerView) main.findViewById(R.id.recyclerview_one);
		// The entry rows sit at adapter positions 1 to 3, and their images appear only after the
		// home answer has arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return image(recycler, 1) && image(recycler, 2) && image(recycler, 3);
			}
		});
		ViewPager pager = (ViewPager) main.findViewById(R.id.advertising_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// instantiateItem creates the last of the three ad pages so that its image download can be
		// awaited.
		final ImageView ad = (ImageView) pager.getAdapter().instantiateItem(pager, 2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ad.getDrawable() != null;
			}
		});
		// 下拉刷新：再问一次 homePage，列表换成新的
		final RecyclerView.Adapter<?> loaded = recycler.getAdapter();
		((Mode_one) main.getFragmentManager().findFragmentById(R.id.main_content)).onRefresh();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return recycler.getAdapter() != loaded && image(recycler, 3);
			}
		});
		// Entries 1 and 2 open these screens in order, while entry 3 only shows a toast.
		String[] opens = { RecommendedVenuesActivity.class.getName(), CoachInformationActivity.class.getName() };
		for (int i = 0; i < 2; i++) {
			recycler.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
			assertEquals(opens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		click(main, R.id.imaveView_one_right);
		assertEquals(Activity_Search.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// 城市
		TextView city = (TextView) main.findViewById(R.id.textView_one_address);
		// The base class sets LMApplication.Dangqian_city before every test, so this is the city
		// shown first.
		assertEquals("北京", city.getText().toString());
		city.performClick();
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lm_sheet_items);
		// Item 1 of the sheet is the second city in the picker.
		items.getChildAt(1).performClick();
		assertEquals("上海", city.getText().toString());
		assertEquals("上海", LMApplication.Dangqian_city);
		// Blanking the text and then pausing and resuming shows that the city is redrawn on resume
		// from the stored value.
		city.setText("");
		controller.pause().resume();
		assertEquals("上海", city.getText().toString());
	}

	@Test
	public void videoTabAndVideoone() throws Exception {
		Recipe recipe = new Recipe();
		recipe.setLanname("胸部训练");
		recipe.setVideoname("标准俯卧撑");
		// A saved Recipe whose lanname matches the first group is what puts one picked video under
		// that row.
		FinalDb.create(RuntimeEnvironment.getApplication()).save(recipe);
		MainActivity main = open(MainActivity.class, null);
		tab(main, R.id.main_tab_two);
		ListView list = (ListView) main.findViewById(R.id.listView_two);
		View refresh = main.findViewById(R.id.refresh_view);
		// 两组的第一页：力量训练 20 个 + 有氧训练 2 个
		waitCount(list, 22);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("胸部训练", text(row, R.id.textView_two_item_name));
		LinearLayout picked = (LinearLayout) row.findViewById(R.id.line_two_item_vide);
		assertEquals(1, picked.getChildCount());
		assertEquals("标准俯卧撑", text(picked.getChildAt(0), R.id.linear_videoview_name));
		// Row 1 has no matching saved recipe, so it shows no picked videos.
		assertEquals(0, ((LinearLayout) list.getAdapter().getView(1, null, list).findViewById(R.id.line_two_item_vide)).getChildCount());
		assertEquals("跳绳", text(list.getAdapter().getView(21, null, list), R.id.textView_two_item_name));
		// 上拉：多于一页，要第 2 页
		list.setSelection(21);
		ShadowLooper.idleMainLooper();
		pull(refresh, -300);
		waitCount(list, 23);
		assertEquals("拉伸训练", text(list.getAdapter().getView(22, null, list), R.id.textView_two_item_name));
		// 下拉：从第 1 页重来
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		// Dragging down from the top reloads page 1, so the extra row is dropped and the count
		// returns to 22.
		pull(refresh, 300);
		waitCount(list, 22);
		// Index 20 is the first row after the 20 rows of the first group.
		list.getAdapter().getView(20, null, list).findViewById(R.id.line_two_item).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_Chesttraining.class.getName(), next.getComponent().getClassName());
		assertEquals("跑步", ((Video_1) next.getSerializableExtra("Activity_Chesttraining")).getName());

		// Activity_videoone shows the same data through its own list and refresh view, so the same
		// counts apply.
		Activity_videoone videoone = open(Activity_videoone.class, null);
		ListView list2 = (ListView) videoone.findViewById(R.id.listView_chesttraining);
		waitCount(list2, 22);
		row = list2.getAdapter().getView(0, null, list2);
		assertEquals("胸部训练", text(row, R.id.textView_two_item_name));
		assertEquals(1, ((LinearLayout) row.findViewById(R.id.line_two_item_vide)).getChildCount());
		list2.setSelection(21);
		ShadowLooper.idleMainLooper();
		pull(videoone.findViewById(R.id.refresh_view), -300);
		waitCount(list2, 23);
		list2.getAdapter().getView(22, null, list2).findViewById(R.id.line_two_item).performClick();
		next = shadowOf(videoone).getNextStartedActivity();
		assertEquals("拉伸训练", ((Video_1) next.getSerializableExtra("Activity_Chesttraining")).getName());
		// 只剩一组：整整一页 20 个也要第 2 页
		serverState().getAsJsonObject("programas").remove("2");
		ListView[] lists = { list, list2 };
		View[] refreshes = { refresh, videoone.findViewById(R.id.refresh_view) };
		for (int i = 0; i < 2; i++) {
			lists[i].setSelection(0);
			ShadowLooper.idleMainLooper();
			pull(refreshes[i], 300);
			waitCount(lists[i], 20);
			lists[i].setSelection(19);
			ShadowLooper.idleMainLooper();
			pull(refreshes[i], -300);
			waitCount(lists[i], 21);
		}
	}

	@Test
	public void messagesTab() throws Exception {
		signIn("13800000001", "123456");
		MainActivity main = open(MainActivity.class, null);
		tab(main, R.id.main_tab_three);
		ListView list = (ListView) main.findViewById(R.id.dynamic_list);
		// The signed-in first page holds 10 messages, and the empty view line_mode_message stays
		// hidden.
		waitCount(list, 10);
		assertEquals(View.GONE, main.findViewById(R.id.line_mode_message).getVisibility());
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals("欢迎加入", text(row, R.id.textView_sysmessage_title));
		assertEquals("2016-03-01 09:00:00", text(row, R.id.textView_sysmessage_data));
		assertEquals("欢迎成为教练，请完善您的资料。", text(row, R.id.textView_sysmessage_data_content));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) row.findViewById(R.id.imageView_sysmessage_url)).getDrawable() != null;
			}
		});
		// Pulling up from the last row, index 9, requests the next page, which adds one row to
		// reach 11.
		list.setSelection(9);
		ShadowLooper.idleMainLooper();
		pull(main.findViewById(R.id.dynamic_view), -300);
		waitCount(list, 11);
		list.getAdapter().getView(1, null, list).findViewById(R.id.rela_sysmessage_item_bottom).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The clicked row's index travels in the message's position field.
		assertEquals(1, ((System_Message) next.getSerializableExtra("Activity_Sysmessage")).position);
		// Building the detail screen from the captured intent gives it exactly the extra that the
		// list sent.
		Activity_Sysmessage info = Robolectric.buildActivity(Activity_Sysmessage.class, next).setup().get();
		ListView infoList = (ListView) info.findViewById(R.id.sysmessage_list);
		assertEquals(1, infoList.getAdapter().getCount());
		View infoRow = infoList.getAdapter().getView(0, null, infoList);
		assertEquals("新的课程订单", text(infoRow, R.id.textView_sysmessage_title));
		assertEquals("2016-03-05 14:30:00", text(infoRow, R.id.textView_sysmessage_data));
		assertEquals("您有新的课程订单待处理。", text(infoRow, R.id.textView_sysmessage_content));
	}

	@Test
	public void messagesWhileSignedOutShowTheServerMessageAndTheEmptyView() throws Exception {
		// Signed out, the server's refusal appears as a toast, and the empty view becomes visible
		// over an empty adapter.
		final MainActivity main = open(MainActivity.class, null);
		tab(main, R.id.main_tab_three);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.line_mode_message).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) main.findViewById(R.id.dynamic_list)).getAdapter().getCount());
	}

	/**
	 * Idling the looper after the click runs the work the click posted before the next check.
	 */
	static void tab(Activity main, int id) {
		click(main, id);
		ShadowLooper.idleMainLooper();
	}

	static void assertShown(Activity activity, int id) {
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.main_content);
		int visible = 0;
		// Exactly one visible child of main_content is required, whatever views the pages contain.
		for (int i = 0; i < content.getChildCount(); i++) {
			visible += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, visible);
		int[] all = { R.id.recyclerview_one, R.id.listView_two, R.id.dynamic_list, R.id.wode_mode_lin };
		for (int other : all) {
			View view = activity.findViewById(other);
			if (other == id) {
				assertTrue(view.isShown());
			} else {
				// Another tab's view may be absent from the hierarchy or present but not shown;
				// either passes.
				assertFalse(view != null && view.isShown());
			}
		}
	}

	/**
	 * False until the recycler has bound a holder for the position and its image has a drawable.
	 */
	static boolean image(RecyclerView recycler, int position) {
		RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
		return holder != null && ((ImageView) holder.itemView.findViewById(R.id.adapter_one_item_image)).getDrawable() != null;
	}

	/** Drags a finger over the view by dy pixels (down when positive) and lets go. */
	static void pull(View view, int dy) {
		// Sends six events 20 ms apart: a down at y 200, four moves stepping by dy/4, and an up at
		// the last move's point. With dy -300 the moves fall at 125, 50, -25 and -100, and the up
		// is at -100.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, 200 + dy * Math.min(i, 4) / 4, 0));
		}
	}
}
