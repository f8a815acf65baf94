/*
 * Builds a titleless loading dialog; createDialog sets the content layout that setMessage searches
 * for its text view.
 */
package lmtools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.grss.jlsx.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lm_custom_progress_dialog);
		return dialog;
	}

	/**
	 * On an instance made with the bare constructor this lookup finds no view and throws.
	 */
	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.lm_progress_message)).setText(message);
		return this;
	}
}
