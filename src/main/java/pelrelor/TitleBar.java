/*
 * Looks up the title bar's views once by resource id, in either an Activity or an inflated View,
 * and exposes them to callers. Most getters and setters make their view VISIBLE before returning
 * or changing it, so fetching a view to attach a listener also shows it.
 * setTextView_title_right_gone is the only method that hides a view. An id missing from the
 * searched layout leaves its field null, and any later call that uses that view throws.
 */
package pelrelor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

public class TitleBar {
	/**
	 * 返回
	 */
	private TextView textView_title_back = null;
	/**
	 * 标题
	 */
	private TextView textView_title = null;
	/**
	 * 右边按钮
	 */
	private TextView textView_title_right = null;
	/**
	 * 右边ITEM 放置 装扮ICON
	 */
	private ImageView imageView_title_right = null;
	/**
	 * TopBar背景
	 */
	private RelativeLayout view_title_bar = null;
	/**
	 * 左则图片 放置 装扮ICON
	 */
	private ImageView imageView_title_back = null;
	/**
	 * 添加图片 放置 装扮ICON
	 */
	private ImageView imageView_title_addto = null;

	

	/**
	 * Searches the Activity's current content view, so it only finds the views after
	 * setContentView has run.
	 */
	public TitleBar(Activity activity) {
		textView_title = (TextView) activity
				.findViewById(R.id.textView_title);
		textView_title_back = (TextView) activity
				.findViewById(R.id.textView_title_back);
		textView_title_right = (TextView) activity
				.findViewById(R.id.textView_title_right);
		imageView_title_back = (ImageView) activity
				.findViewById(R.id.imageView_title_back);
		imageView_title_right = (ImageView) activity
				.findViewById(R.id.imaveView_title_right);
		view_title_bar = (RelativeLayout) activity
				.findViewById(R.id.view_title_bar);
		imageView_title_addto = (ImageView) activity
				.findViewById(R.id.imageView_title_addto);
	}
	/**
	 * Searches only the given view's subtree, which suits a title bar inside an inflated layout or
	 * fragment.
	 */
	public TitleBar(View activity) {
		textView_title_back = (TextView) activity
				.findViewById(R.id.textView_title_back);
		textView_title = (TextView) activity
				.findViewById(R.id.textView_title);
		textView_title_right = (TextView) activity
				.findViewById(R.id.textView_title_right);
		view_title_bar = (RelativeLayout) activity
				.findViewById(R.id.view_title_bar);
		imageView_title_back = (ImageView) activity
				.findViewById(R.id.imageView_title_back);
		imageView_title_right = (ImageView) activity
				.findViewById(R.id.imaveView_title_right);
		imageView_title_addto = (ImageView) activity
				.findViewById(R.id.imageView_title_addto);
		
	}

	/**
	 * Calling this getter shows the back icon, as do the other showing getters below.
	 */
	public ImageView getImageView_title_back() {
		imageView_title_back.setVisibility(View.VISIBLE);
		return imageView_title_back;
	}
	public ImageView getImageView_title_right() {
		imageView_title_right.setVisibility(View.VISIBLE);
		return imageView_title_right;
	}

	/**
	 * 设置title内容
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		textView_title.setVisibility(View.VISIBLE);
		textView_title.setText(title);

	}

	/**
	 * Unlike most getters, this one leaves the title's visibility unchanged; setTitle is what
	 * shows it.
	 */
	public TextView getTextView_title() {
		return textView_title;
	}

	public RelativeLayout getView_title_bar() {
		return view_title_bar;
	}

	/**
	 * 设置标题栏背景颜色
	 * 
	 * @param ID
	 */
	public void setBackgroundColor(int ID) {
		// ID is passed straight to setBackgroundColor, so it must be an ARGB color value, not a
		// color resource id.
		view_title_bar.setBackgroundColor(ID);
	}

	public TextView getTextView_title_right() {
		textView_title_right.setVisibility(View.VISIBLE);
		return textView_title_right;
	}

	public void setTextView_title_right(String title) {
		textView_title_right.setVisibility(View.VISIBLE);
		textView_title_right.setText(title);
	}

	/**
	 * GONE removes the view from layout as well as hiding it, so neighbouring views can take its
	 * space.
	 */
	public void setTextView_title_right_gone() {
		textView_title_right.setVisibility(View.GONE);
	}

	public TextView getTextView_title_back() {
		textView_title_back.setVisibility(View.VISIBLE);
		return textView_title_back;
	}

	public ImageView getImageView_title_addto() {
		imageView_title_addto.setVisibility(View.VISIBLE);
		return imageView_title_addto;
	}

}
