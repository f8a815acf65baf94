/*
 * Shows Video_1 items as rows with the item's name. Under each name, one child entry is added for
 * every search-history Recipe whose lanname equals that name. The history comes from SearchTools.
 * It is loaded in the constructor and again in setList, so between those calls it does not change.
 * Tapping a child entry's image reports type 1 with that recipe. Tapping the row or its image
 * reports type -1 with a new empty Recipe. Linear_VideoView.Linear_Homeadd builds the child
 * entries inside the row's container.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.List;

import mode.Exercisep;
import mode.Recipe;
import mode.Video_1;

import pelrelor.Linear_VideoView;
import pelrelor.SearchTools;

public class VideOneAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Video_1> list;
	private SearchTools searchTools;
	private Linear_VideoView linear_videoView;
	private Exercisep exercisep;
	private List<Recipe> history_search_list = new ArrayList<>();
	public VideOneAdapter(Context context, Activity activity, ArrayList<Video_1> list){
		this.mContext = context;
		searchTools = SearchTools.Initialize(activity);
		// The adapter matches against the list that Find_Historys_AllR returns, which replaces the
		// fresh list passed in.
		history_search_list = new ArrayList<>();
		history_search_list = searchTools.Find_Historys_AllR(history_search_list);
		this.list = list;
		linear_videoView = new Linear_VideoView(mContext);
	}

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The history is reloaded here as well, so recipes saved after construction show up once
	 * notifyDataSetChanged redraws the rows.
	 */
	public void setList(ArrayList<Video_1> list) {
		this.list = list;
		history_search_list = new ArrayList<>();
		history_search_list = searchTools.Find_Historys_AllR(history_search_list);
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

	public interface OnItemClickListener {
		void onClick(View view, int position, Video_1 info, Recipe recipe, int type);
	}
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {

		 final ViewHolder holder;
		 if (convertView == null) {
			 holder = new ViewHolder();
			 convertView = LayoutInflater.from(mContext).inflate(R.layout.mode_two_item, null);
			 holder.textView_two_item_name = (TextView) convertView.findViewById(R.id.textView_two_item_name);
			 holder.imageView_line_two_item = (ImageView) convertView.findViewById(R.id.imageView_line_two_item);
			 holder.line_two_item_vide = (LinearLayout) convertView.findViewById(R.id.line_two_item_vide);
			 holder.line_two_item = (LinearLayout) convertView.findViewById(R.id.line_two_item);
			 convertView.setTag(holder);
		 } else {
			 holder = (ViewHolder) convertView.getTag();
		 }
		 final Video_1 video_1 = list.get(position);

		 holder.textView_two_item_name.setText(video_1.getName());
		 // Any exception silently ends the loop. Entries already added stay in place.
		 try{
			 // A recycled row still holds the entries of the item it showed before. Without this
			 // clear, the old and new entries would pile up together.
			 holder.line_two_item_vide.removeAllViews();
			 if (history_search_list.size()>0){
				 // Add an entry for every history recipe that belongs to this item
				 for(int i=0;i<history_search_list.size();i++){
					 final Recipe r = history_search_list.get(i);
					 // The match is exact and case-sensitive. If the item's name is null, this
					 // throws, the catch below absorbs it, and the row shows no entries.
					 if(video_1.getName().equals(r.getLanname())){
						 // Each match adds one child view. For example, three history recipes with
						 // this lanname give three entries.
						 Exercisep exercisep = linear_videoView.Linear_Homeadd(holder.line_two_item_vide);
						 exercisep.textView_two_item_name.setText(r.getVideoname());
						 exercisep.imageView.setOnClickListener(new View.OnClickListener() {
							 @Override
							 public void onClick(View v) {
								 if (listener != null) {
									 // Each iteration captures its own final recipe r, so every
									 // entry reports the recipe it was built for, along with this
									 // bind's position and item.
									 listener.onClick(holder.textView_two_item_name, position, video_1, r,1);
								 }
							 }
						 });
					 }
				 }
			 }
		 }catch (Exception e){

		 }

		 // An empty Recipe with type -1 lets the listener tell a tap on the whole row from a tap
		 // on a history entry.
		 holder.line_two_item.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if (listener != null) {
					 Recipe r = new Recipe();
					 listener.onClick(holder.textView_two_item_name, position, video_1, r,-1);
				 }
			 }
		 });
		 // This reports the same -1 event as a tap on the row.
		 holder.imageView_line_two_item.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if (listener != null) {
					 Recipe r = new Recipe();
					 listener.onClick(holder.textView_two_item_name, position, video_1, r,-1);
				 }
			 }
		 });
		 return convertView;
	 }

	private final class ViewHolder {
		TextView textView_two_item_name;
		ImageView imageView_line_two_item;

		LinearLayout line_two_item_vide;
		LinearLayout line_two_item;
	}

}
