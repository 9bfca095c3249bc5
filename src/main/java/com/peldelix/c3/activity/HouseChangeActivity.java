/*
 * Switches the user's current house in two server round trips that share one handleData. initData
 * asks HouseRemoteData for the user's houses, which fill the list. A tap records the house in
 * chosen and sends it through HouseSessionRemoteData. The reply to that request stores the house
 * locally and closes the screen. Whether chosen is null tells handleData which reply it received.
 */
package com.peldelix.c3.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.data.HouseParseData;
import com.peldelix.c3.data.HouseRemoteData;
import com.peldelix.c3.data.HouseSessionRemoteData;
import com.peldelix.c3.entity.HouseInfo;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *	切换社区：列出用户的房屋，选中后设为当前房屋并回到首页
 */
public class HouseChangeActivity extends BaseTitleBarActivity {

	private ListView mListView;
	/**
	 * Kept in step with names, which backs the adapter, so a list position picks the matching
	 * house.
	 */
	private List<HouseInfo.House> houses = new ArrayList<HouseInfo.House>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private HouseInfo.House chosen;// 选中的房屋，为空时表示在取列表

	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.activity_house_change, null);
		mListView = (ListView) view.findViewById(R.id.house_change_list);
		adapter = new ArrayAdapter<String>(this, R.layout.activity_house_change_item, names);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				chosen = houses.get(position);
				// The house fields are sent by position in this order.
				ArrayList<String> param = new ArrayList<String>();
				param.add(chosen.cityCode);
				param.add(chosen.cityName);
				param.add(chosen.comunityCode);
				param.add(chosen.houseId);
				param.add(chosen.memberType);
				param.add(chosen.serviceId);
				param.add(chosen.serviceName);
				param.add(chosen.serviceTel);
				new HouseSessionRemoteData(HouseChangeActivity.this, param).remoteCall();
			}
		});
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		ArrayList<String> param = new ArrayList<String>();
		param.add(SharePreferenceUtil.getUserCode());
		new HouseRemoteData(this, param).remoteCall();
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("切换社区");
	}

	@Override
	public void handleData(String str) {
		Log.i("HouseChangeActivity", "handleData.str = " + str);
		HouseParseData parseData = new HouseParseData(ctx);
		if (!parseData.parseHouseData(str)) {
			return;
		}
		if (chosen == null) {
			// 房屋列表，按城市分组
			List<HouseInfo> infos = JSON.parseArray(parseData.getData(str, "houseInfos"), HouseInfo.class);
			if (infos != null) {
				for (HouseInfo info : infos) {
					for (HouseInfo.House house : info.houses) {
						houses.add(house);
						names.add(info.cityName + " " + house.comunityName + " " + house.buildingName + house.roomNo);
					}
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// 当前房屋已设定
			SharePreferenceUtil.savehouseId(chosen.houseId);
			SharePreferenceUtil.savememberType(Integer.parseInt(chosen.memberType));
			JSONObject login = JSON.parseObject(SharePreferenceUtil.getLoginJsonData());
			login.put("houseId", chosen.houseId);
			login.put("memberType", chosen.memberType);
			SharePreferenceUtil.saveLoginJsonData(login.toJSONString());
			finish();
		}
	}
}
