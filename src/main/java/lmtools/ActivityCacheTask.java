/*
 * Keeps a process-wide activity list; addActivity appends in call order and keeps duplicates.
 */
package lmtools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的界面
 */
public class ActivityCacheTask {
	public static List<Activity> list = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		list.add(activity);
	}
}
