/*
 * Runs at process start-up. It records the screen size in pixels, restores the saved user from the
 * local database or installs an empty signed-out user, and starts a friend-list load when that
 * user is marked ok. The static fields are app-wide state that screens and LMTool read and write.
 */
package lmtools;

import android.app.Application;
import android.util.DisplayMetrics;

import com.hyphenate.easeui.model.HX_Friend_mode;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

import mode.User;

/**
 * 应用：全局数据
 */
public class LMApplication extends Application {
	public static String Dangqian_city = "北京";// 当前城市
	public static List<HX_Friend_mode> friends = new ArrayList<HX_Friend_mode>();// 好友
	public static String shoucang = "jlsx.shoucang";// 收藏变化的广播
	public static LMFragmentActivity lmFragmentActivity;// 最近打开的界面
	public static int window_width;// 屏幕宽
	public static int window_hith;// 屏幕高

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		window_width = metrics.widthPixels;
		window_hith = metrics.heightPixels;
		// 已存的用户；没有时是未登录的空用户（手机号、token 为 ""）
		List<User> users = FinalDb.create(this).findAll(User.class);
		if (users.size() > 0) {
			LMTool.user = users.get(0);
		} else {
			LMTool.user = new User();
			LMTool.user.setUserPhone("");
			LMTool.user.setToken("");
		}
		// loadFriends goes through LMFragmentActivity.post, which must be called on the main
		// thread; Application.onCreate runs there.
		if (LMTool.user.isok()) {
			LMTool.loadFriends();
		}
	}
}
