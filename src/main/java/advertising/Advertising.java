/*
 * Builds the carousel header: it inflates the advertising layout, makes one center-cropped
 * ImageView per ad and pages through them with a ViewPager. Every ImageView is created, and its
 * image requested, before the pager gets its adapter. The adapter then only attaches and detaches
 * these views.
 */
package advertising;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.grss.jlsx.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 首页轮播图头部：固定高度里的 ViewPager，每个广告一页图片。空列表时是一块空白。
 */
public class Advertising {

	private Context context;

	public Advertising(Context context) {
		this.context = context;
	}

	public View lunbo(List<Adv_mode> list) {
		// Inflated with no parent, so the returned view is not attached anywhere. The caller
		// places it, as the home list does with its header.
		View view = LayoutInflater.from(context).inflate(R.layout.advertising, null);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.advertising_pager);
		final List<ImageView> imageViews = new ArrayList<>();
		FinalBitmap finalBitmap = FinalBitmap.create(context);
		// The views are built in list order, so page n shows ad n. With 3 ads there are pages 0 to
		// 2, and with none there are no pages.
		for (Adv_mode adv_mode : list) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			finalBitmap.display(imageView, adv_mode.getImageUrl());
			imageViews.add(imageView);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same prebuilt view is added each time. destroyItem only removes it from the
				// container, and the list keeps it, so it can be shown again.
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		return view;
	}
}
