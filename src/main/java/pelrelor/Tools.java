/*
 * A singleton over one SharedPreferences file, reopened from the given activity's application
 * context on each Initialize call.
 */
package pelrelor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局只有一个的 SharedPreferences 读写工具，所有键值都存在同一个文件里。
 */
public class Tools {

	private static Tools tools;
	private SharedPreferences sp;

	// 获取单例；每次都按传入页面的 Application 取文件
	public static Tools Initialize(Activity activity) {
		if (tools == null) {
			tools = new Tools();
		}
		// sp is set only here, so EditSP and ReadSP need Initialize to have run first.
		tools.sp = activity.getApplicationContext().getSharedPreferences("jlsx_tools", Context.MODE_PRIVATE);
		return tools;
	}

	// 保存
	public void EditSP(String key, String value) {
		// apply writes to disk in the background, but the in-memory value changes at once, so an
		// immediate ReadSP sees it.
		sp.edit().putString(key, value).apply();
	}

	// 读取，没有时返回 defaultValue
	public String ReadSP(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}
}
