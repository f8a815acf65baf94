/*
 * Keeps two static groups of live Activity references until a removeList call finishes them and
 * clears the group. Nothing removes a single entry, so an activity that closes by itself stays
 * listed until its group is cleared.
 */
package pelrelor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 两组页面缓存：addActivity/removeList 用 mLst，addActivity1/removeList1 用 mLst1。
 * removeList 系列关闭该组所有页面并清空。
 */
public class ActivityCacheTask1 {

	/**
	 * Public, unlike mLst1, so other code can read or change the first group directly.
	 */
	public static List<Activity> mLst = new ArrayList<>();
	private static List<Activity> mLst1 = new ArrayList<>();

	public static void addActivity(Activity activity) {
		mLst.add(activity);
	}

	public static void addActivity1(Activity activity) {
		mLst1.add(activity);
	}

	public static void removeList() {
		for (Activity activity : mLst) {
			activity.finish();
		}
		mLst.clear();
	}

	public static void removeList1() {
		for (Activity activity : mLst1) {
			activity.finish();
		}
		mLst1.clear();
	}
}
