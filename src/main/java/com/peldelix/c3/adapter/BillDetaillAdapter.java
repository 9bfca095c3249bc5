/*
 * Binds bill detail items to rows that show the goods name, the quantity as "x" plus the count,
 * and a square picture. getView reuses rows through a ViewHolder kept in the view tag. It sizes
 * the picture from the width passed to the constructor and loads it through the shared
 * ImageLoader, the second time with the constructor-built options and the listener. The listener
 * remembers which image URIs it has shown, so only their first load fades in.
 */
package com.peldelix.c3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.entity.MyBillDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BillDetaillAdapter extends BaseAdapter {
	private Context context;
	private List<MyBillDetail> detailList;
	private LayoutInflater mInflater;
	/**
	 * One listener instance serves every row, so its record of shown URIs covers the whole list.
	 */
	private SmallPicDisplayListener mSmallPicDisplayListener;
	/**
	 * Built once in the constructor: placeholder while loading or for an empty URI, exact scaling,
	 * memory and disk caching, and EXIF orientation.
	 */
	private DisplayImageOptions bigOptions;
	/**
	 * Each picture's side is 30 percent of this width.
	 */
	private int deviceWidth;

	public BillDetaillAdapter(Context context, List<MyBillDetail> detailList, int deviceWidth) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.detailList = detailList;
		this.deviceWidth = deviceWidth;
		this.mSmallPicDisplayListener = new SmallPicDisplayListener();

		bigOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_wode_bg).showImageForEmptyUri(R.drawable.my_wode_bg)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)

				.build();

	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still need a non-null list.
		return (detailList == null) ? 0 : detailList.size();
	}

	@Override
	public Object getItem(int position) {
		return detailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_mybill_detaill_item, null);
			holder = new ViewHolder();
			holder.goodName = (TextView) convertView.findViewById(R.id.good_name);
			holder.goodPic = (ImageView) convertView.findViewById(R.id.good_img);
			holder.goodCount = (TextView) convertView.findViewById(R.id.good_count);
			// The holder travels in the view tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goodName.setText(detailList.get(position).goodsName);
		holder.goodCount.setText("x" + detailList.get(position).goodsNum);

		ImageLoader.getInstance().displayImage(detailList.get(position).goodsPicUrl, holder.goodPic);

		// The side length is 30 percent of deviceWidth, truncated: 1080 gives 324 by 324, and 720
		// gives 216 by 216.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (deviceWidth * 0.3),
				(int) (deviceWidth * 0.3));
		holder.goodPic.setLayoutParams(lp);

		holder.goodPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// Only a non-null, non-empty URL gets the call with bigOptions and the fade listener.
		if (detailList.get(position).goodsPicUrl != null && !detailList.get(position).goodsPicUrl.equals("")) {
			ImageLoader.getInstance().displayImage(detailList.get(position).goodsPicUrl, holder.goodPic, bigOptions,
					mSmallPicDisplayListener);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView goodName;
		public TextView goodCount;
		public ImageView goodPic;
	}

	public int getDefaultPicWidth(Drawable drawable) {
		return drawable.getIntrinsicWidth();
	}

	public int getDefaultPicHeight(Drawable drawable) {
		return drawable.getIntrinsicHeight();
	}

	private class SmallPicDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Entries are never removed, so each URI fades in once per listener; contains scans the
		 * list linearly.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}

}
