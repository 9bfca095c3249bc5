/*
 * Builds the points exchange grid from four parallel resource arrays, one Integral per entry, and
 * hands the list to IntegralAdapter.
 */
package com.peldelix.c3.activity;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.adapter.IntegralAdapter;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.entity.Integral;

import java.util.ArrayList;
import java.util.List;

/**
 *	积分兑换：商品来自 res/values/integral.xml
 */
public class IntegralActivity extends BaseTitleBarActivity {

	private GridView mGridView;

	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.activity_integral, null);
		mGridView = (GridView) view.findViewById(R.id.integral_grid);
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		Resources res = getResources();
		String[] names = res.getStringArray(R.array.integral_names);
		String[] prices = res.getStringArray(R.array.integral_prices);
		String[] numbers = res.getStringArray(R.array.integral_numbers);
		TypedArray imgs = res.obtainTypedArray(R.array.integral_imgs);
		List<Integral> list = new ArrayList<Integral>();
		// The names array sets the count, so the price and number arrays need at least as many
		// entries. An entry without an image resource falls back to icon_gouwuche.
		for (int i = 0; i < names.length; i++) {
			list.add(new Integral(names[i], prices[i], numbers[i], imgs.getResourceId(i, R.drawable.icon_gouwuche)));
		}
		// The TypedArray is recycled once its ids are read, as the platform requires.
		imgs.recycle();
		mGridView.setAdapter(new IntegralAdapter(this, list));
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("积分兑换");
	}
}
