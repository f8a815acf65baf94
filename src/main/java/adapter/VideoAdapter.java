/*
 * Shows Video_1 items as rows with a name, a thumbnail and a checkbox. On every bind, each item
 * with a non-empty URL gets its thumbnail fetched by an OpenUrlRunnable on a cached thread pool.
 * The bitmap is set only if onControl delivers a non-null one. The public isexer field picks the
 * mode. With "exer", the checkbox is shown and its state is restored from the item. With any other
 * value, the checkbox is hidden and both images report play taps. In both modes, a check change is
 * written back into the item and reported to the listener.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mode.Video_1;

import pelrelor.OpenUrlRunnable;

/**
 * Rows are cached by position and the cache is never cleared. The convertView argument is ignored,
 * and after setList a position reuses its old view, rebound with the new item.
 */
public class VideoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Video_1> list;
	// Row views are cached per position instead of being recycled
	private HashMap<Integer, View> viewHolderMap = new HashMap<Integer, View>();
	public ExecutorService mythread;
	private String TAG = "wen";

	public VideoAdapter(Context context, ArrayList<Video_1> list){
		this.mContext = context;
		this.list = list;
        mythread = Executors.newCachedThreadPool();
	}

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setList(ArrayList<Video_1> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private int checkbox = 1;
	 private int play = 2;
	/**
	 * Read at bind time, so a change affects a row only when that row is next rebound. The default
	 * empty string hides the checkbox.
	 */
	public String isexer ="" ;
	public interface OnItemClickListener {
		void onClick(CheckBox view, int position, Video_1 info,int type);
	}
	 @Override
		public View getView(final int position, View convertView, ViewGroup parent) {

		 final ViewHolder holder;
		 // Rows are looked up by position, not by convertView. For example, position 3 always
		 // returns the view first inflated for position 3.
		 if (viewHolderMap.get(position) == null) {
			 holder = new ViewHolder();
			 convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_item, null);
			 holder.surfaceview_video_item = (ImageView) convertView.findViewById(R.id.surfaceview_video_item);
			 holder.imageView_checkBox_video_item = (ImageView) convertView.findViewById(R.id.imageView_checkBox_video_item);
			 holder.textView_video_item = (TextView) convertView.findViewById(R.id.textView_video_item);
			 holder.checkBox_video_item = (CheckBox) convertView.findViewById(R.id.checkBox_video_item);
			 viewHolderMap.put(position, convertView);
			 convertView.setTag(holder);
		 } else {
			 convertView = viewHolderMap.get(position);
			 holder = (ViewHolder) convertView.getTag();
		 }

		 final Video_1 video_1 = list.get(position);
		 holder.textView_video_item.setText(video_1.getName());

		 // getUrl must be non-null, or this throws. An empty URL starts no fetch, so the image
		 // keeps whatever the cached row last showed.
		 if(!video_1.getUrl().equals("")){
			 // Each bind starts a new fetch, so a row rebound while scrolling requests its
			 // thumbnail again. The callback writes into the holder captured here.
			 mythread.execute(new OpenUrlRunnable(video_1.getUrl(),1,mContext)
			 {
				 @Override
				 public void onControl(Bitmap bit) {
					 if(bit != null){
						 holder.surfaceview_video_item.setImageBitmap(bit);
					 }
				 }
			 });

		 }
		 // In this mode the image click listeners are not replaced, so listeners attached by an
		 // earlier non-exer bind of the same row stay active.
		 if (isexer.equals("exer")){
			 holder.checkBox_video_item.setVisibility(View.VISIBLE);
			 // The previous bind's listener is taken off first, so restoring the state reports no
			 // check change.
			 holder.checkBox_video_item.setOnCheckedChangeListener(null);
			 holder.checkBox_video_item.setChecked(video_1.isCheck());
		 }else{
			 holder.checkBox_video_item.setVisibility(View.GONE);
			 holder.imageView_checkBox_video_item.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (listener != null) {
						 listener.onClick(holder.checkBox_video_item, position, video_1,play);
					 }
				 }
			 });
			 // This reports the same play event as the checkbox image above.
			 holder.surfaceview_video_item.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (listener != null) {
						 listener.onClick(holder.checkBox_video_item, position, video_1,play);
					 }
				 }
			 });
		 }
		 // Type checkbox (1) reports a check change. Type play (2) reports a tap on either image.
		 holder.checkBox_video_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			 @Override
			 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 // Storing the state on the item lets a later bind, in exer mode, show the same
				 // checked value.
				 video_1.setCheck(isChecked);
				 if (listener != null) {
					 listener.onClick(holder.checkBox_video_item, position, video_1,checkbox);
				 }
			 }
		 });

		 return convertView;
	 }

	class ViewHolder {
		ImageView surfaceview_video_item;
		ImageView imageView_checkBox_video_item;
		TextView textView_video_item;
		CheckBox checkBox_video_item;
	}
}
