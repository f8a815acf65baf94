/*
 * Shows a titled message dialog with a confirm button and an optional second button. builder()
 * inflates the layout and looks up its four views, so the setters must come after it, and show()
 * displays the result. Both button setters wrap the given listener so that the dialog closes
 * before it runs.
 */
package lmtools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.grss.jlsx.R;

/**
 * 提示对话框：标题、内容、确定按钮，取消按钮可选。点按钮先关闭对话框再执行监听
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView lm_alert_title;
	private TextView lm_alert_msg;
	private Button lm_alert_pos;
	private Button lm_alert_neg;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lm_alert_dialog);
		lm_alert_title = (TextView) dialog.findViewById(R.id.lm_alert_title);
		lm_alert_msg = (TextView) dialog.findViewById(R.id.lm_alert_msg);
		lm_alert_pos = (Button) dialog.findViewById(R.id.lm_alert_pos);
		lm_alert_neg = (Button) dialog.findViewById(R.id.lm_alert_neg);
		return this;
	}

	public AlertDialog setTitle(String title) {
		lm_alert_title.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		lm_alert_msg.setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		lm_alert_pos.setText(text);
		lm_alert_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		lm_alert_neg.setText(text);
		// Only this setter in the class makes the second button visible, so a dialog that never
		// calls it keeps whatever visibility the layout gives.
		lm_alert_neg.setVisibility(View.VISIBLE);
		lm_alert_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wrapped listener is called without a null check, so callers that only want
				// to close the dialog pass an empty listener.
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
