/*
 * Shows a list of System_Message objects as rows with a title, send time, content text and an
 * image loaded by FinalBitmap from the message's image URL. Recycled rows keep their child views
 * in a ViewHolder stored as the row's tag, so findViewById runs only when a new row is inflated. A
 * tap on a row's bottom layout goes to the listener set through setOnItemClickListener, together
 * with the position and the message. If no listener is set, the tap does nothing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.ArrayList;

import mode.System_Message;

import net.tsz.afinal.FinalBitmap;

public class SysmessageAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private ArrayList<System_Message> list ;

	/**
	 * The backing list is swapped without notifying the view, so rows change only after
	 * notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<System_Message> list) {
		this.list = list;
	}


	public SysmessageAdapter(ArrayList<System_Message> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list must be non-null, from the constructor or from setList, or this throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout_* attributes on the item layout's root are not
			// applied.
			convertView = inflater.inflate(R.layout.view_sysmessage_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.textView_sysmessage_title);
			holder.textView_sysmessage_data = (TextView) convertView.findViewById(R.id.textView_sysmessage_data);
			holder.textView_sysmessage_data_content = (TextView) convertView.findViewById(R.id.textView_sysmessage_data_content);
			holder.rela_sysmessage_item_bottom = (RelativeLayout) convertView.findViewById(R.id.rela_sysmessage_item_bottom);
			holder.imageView_sysmessage_url = (ImageView) convertView.findViewById(R.id.imageView_sysmessage_url);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final System_Message message = list.get(position);

		holder.tv.setText(message.getTitle());
		holder.textView_sysmessage_data.setText(message.getSendTime());
		holder.textView_sysmessage_data_content.setText(message.getContent());

		// A new FinalBitmap is created on every bind and loads the message's image URL into this
		// row's image view.
		FinalBitmap finalBitmap = FinalBitmap.create(context);
		finalBitmap.display(holder.imageView_sysmessage_url, message.getImgUrl());

		// The listener is replaced on each bind, so a recycled row reports its current position
		// and message rather than those of the item it showed before. The listener field is read
		// at tap time, so a listener set after binding still receives taps.
		holder.rela_sysmessage_item_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(holder.rela_sysmessage_item_bottom, position,message);
				}
			}
		});

		return convertView;
	}

	private final class ViewHolder {
		TextView tv;
		TextView textView_sysmessage_data;
		TextView textView_sysmessage_data_content;
		RelativeLayout rela_sysmessage_item_bottom;
		ImageView imageView_sysmessage_url;
	}
	public interface OnItemClickListener {
		void onClick(RelativeLayout view, int position, System_Message info);
	}
}
