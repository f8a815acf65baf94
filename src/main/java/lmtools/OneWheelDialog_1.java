/*
 * Offers six fixed cities in an ActionSheetDialog; tapping one stores it in
 * LMApplication.Dangqian_city and writes it into the given TextView.
 */
package lmtools;

import android.app.Activity;
import android.widget.TextView;

/**
 * 选择城市：选中的城市写进 TextView 和 LMApplication.Dangqian_city
 */
public class OneWheelDialog_1 {
	private static final String[] citys = {"北京", "上海", "广州", "深圳", "杭州", "成都"};
	private Activity activity;

	public OneWheelDialog_1(Activity activity) {
		this.activity = activity;
	}

	public void Long_dialog(final TextView textView) {
		ActionSheetDialog dialog = new ActionSheetDialog(activity).builder();
		for (final String city : citys) {
			dialog.addSheetItem(city, ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// Each listener captures its own loop variable, so the item index is
							// not needed.
							LMApplication.Dangqian_city = city;
							textView.setText(city);
						}
					});
		}
		dialog.show();
	}
}
