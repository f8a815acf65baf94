/*
 * Builds a bottom-anchored option sheet in steps. builder() creates the Dialog, pins its window
 * full-width to the bottom and wires the cancel button. addSheetItem then appends one centered
 * TextView per option, and show() displays the sheet. builder() must run first, because every
 * other method uses the dialog and item container it creates.
 */
package lmtools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

/**
 * 底部弹出的选项列表。点选项先关闭再回调，which 是选项的序号（从 0 起）
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lm_sheet_items;

	public enum SheetItemColor {
		Blue("#037BFF");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lm_action_sheet);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lm_sheet_items = (LinearLayout) dialog.findViewById(R.id.lm_sheet_items);
		dialog.findViewById(R.id.lm_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The index is the container's child count before this item is added, so items added in
		// order get 0, 1, 2, and each item keeps its own index even after more are added.
		final int which = lm_sheet_items.getChildCount();
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setTextColor(Color.parseColor(color.color));
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 30, 0, 30);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed before the listener runs, so anything the listener opens
				// appears with the sheet already gone; a null listener fails only when its item is
				// tapped.
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		lm_sheet_items.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
