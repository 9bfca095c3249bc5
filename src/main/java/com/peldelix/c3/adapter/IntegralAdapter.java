/*
 * Binds Integral items to grid cells showing a name, an icon from a drawable resource id, a
 * struck-through price and a number. Cells are reused through a ViewHolder kept in the view tag.
 */
package com.peldelix.c3.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.entity.Integral;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {
	private Context context;
	private List<Integral> mList;
	private LayoutInflater mInflater;

	public IntegralAdapter(Context context, List<Integral> list) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still index it.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_integral_gridview_item, null);
			holder = new ViewHolder();
			holder.integralName = (TextView) convertView.findViewById(R.id.integral_name);
			holder.itemIcon = (ImageView) convertView.findViewById(R.id.integral_img);
			holder.integralPrice = (TextView) convertView.findViewById(R.id.integarl_price);
			holder.integralNumber = (TextView) convertView.findViewById(R.id.integarl_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.integralName.setText(mList.get(position).getIntegralName());
		// getImgId must be a valid drawable resource id, or getDrawable throws; the icon goes on
		// the view's background, not its image source.
		holder.itemIcon.setBackgroundDrawable(context.getResources().getDrawable(mList.get(position).getImgId()));
		holder.integralPrice.setText(mList.get(position).getIntegralPrice());
		// setFlags replaces the paint's whole flag set with strike-through alone, and it is
		// reapplied on each bind, so recycled cells keep the same look.
		holder.integralPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.integralNumber.setText(mList.get(position).getIntegralNumber());
		return convertView;
	}

	private class ViewHolder {
		public TextView integralName;
		public TextView integralPrice;
		public TextView integralNumber;
		public ImageView itemIcon;
	}

}
