/*
 * Feeds a RecyclerView one header view followed by image-and-title rows, and passes row taps to
 * one optional listener. onCreateViewHolder picks the holder from getItemViewType and sets each
 * item holder's click handler once, when the holder is made. onBindViewHolder then fills item
 * holders from the shared data list by the same position index. The listener is read at click
 * time, so it can be set before or after the adapter is attached.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.util.List;

import mode.DataInfoOne;

import net.tsz.afinal.FinalBitmap;

/**
 * Home list: the header view (the carousel) at position 0, then data.get(position) for positions
 * 1 and up. data.get(0) is the caller's filler and is never shown.
 */
public class AdapterOne extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	private Context context;
	private View header;
	private List<DataInfoOne> data;
	private OnItemClickListener listener;

	public AdapterOne(Context context, View header, List<DataInfoOne> data, boolean isVertical) {
		this.context = context;
		this.header = header;
		this.data = data;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on the position, so position 0 is the header whatever data.get(0)
		// holds.
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		// The header takes data's slot 0 rather than adding one. With 4 entries in data, the list
		// shows the header plus data.get(1) to data.get(3). With an empty list, not even the
		// header is shown.
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			// The header View passed to the constructor is wrapped as it is. No layout is inflated
			// for it and nothing is bound to it later.
			return new RecyclerView.ViewHolder(header) {
			};
		}
		final ItemHolder holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_one_item, parent, false));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The position is read when the tap happens, so it follows later inserts and
					// moves. It counts the header, so position p refers to data.get(p).
					listener.onClick(v, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The header holder is not an ItemHolder, so it must return before the cast below.
		if (position == 0) {
			return;
		}
		ItemHolder holder = (ItemHolder) viewHolder;
		DataInfoOne info = data.get(position);
		holder.title.setText(info.getTitle());
		FinalBitmap.create(context).display(holder.image, info.getImageUrl());
	}

	private static class ItemHolder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView title;

		ItemHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.adapter_one_item_image);
			title = (TextView) itemView.findViewById(R.id.adapter_one_item_title);
		}
	}

	public interface OnItemClickListener {
		void onClick(View itemView, int position);
	}
}
