/*
 * Performs a generic view lookup; a wrong target type throws ClassCastException at the assignment.
 */
package lmtools;

import android.view.View;

/**
 * 按 id 取子控件，省去强转
 */
public class LMViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		return (T) view.findViewById(id);
	}
}
