/*
 * Hosts four tab fragments under a bottom RadioGroup and shows one at a time. Checking a radio
 * button maps its id through TAB_IDS to an index and calls showTab, which hides the current
 * fragment and shows or adds the chosen one. setTab only checks a button and leaves the switch to
 * the listener. The back key goes to the visible fragment.
 */
package com.peldelix.c3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseFragmentActivity;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.fragment.HomeFragment;
import com.peldelix.c3.fragment.MineFragment;
import com.peldelix.c3.fragment.ShoppingcartFragment;
import com.peldelix.c3.fragment.TopicFragment;

/**
 * 首页：底部四个栏目（首页、话题、购物车、我的）
 */
public class HomeActivity extends BaseFragmentActivity {

	private static final int[] TAB_IDS = { R.id.home_tab_home, R.id.home_tab_topic, R.id.home_tab_cart, R.id.home_tab_mine };
	/**
	 * Indexes line up with TAB_IDS; each fragment instance is added once and after that is only
	 * hidden or shown.
	 */
	private Fragment[] fragments = { new HomeFragment(), new TopicFragment(), new ShoppingcartFragment(), new MineFragment() };
	private RadioGroup tabs;
	/**
	 * Stays -1 until the first tab is shown, so the first switch has nothing to hide.
	 */
	private int currentTab = -1;

	@Override
	protected View setViews() {
		return inflater.inflate(R.layout.activity_home, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((C3Application) getApplicationContext()).addActivity(this);
		tabs = (RadioGroup) findViewById(R.id.home_tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						showTab(i);
					}
				}
			}
		});
		// The listener is already set, so this check shows the first tab.
		setTab(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setTab(0);
	}

	/** 显示第index个栏目的界面 */
	public void showTab(int index) {
		// Selecting the visible tab again does nothing, so no extra transaction is made.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			ft.hide(fragments[currentTab]);
		}
		if (fragments[index].isAdded()) {
			ft.show(fragments[index]);
		} else {
			// The fragment's simple class name serves as its tag.
			ft.add(R.id.home_content, fragments[index], fragments[index].getClass().getSimpleName());
		}
		ft.commit();
		currentTab = index;
	}

	/** 选中底部第index个栏目 */
	public void setTab(int index) {
		tabs.check(TAB_IDS[index]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Fragment fragment = fragments[currentTab];
		if (fragment instanceof HomeFragment) {
			((HomeFragment) fragment).myOnKeyDown(keyCode);
		} else if (fragment instanceof TopicFragment) {
			((TopicFragment) fragment).myOnKeyDown(keyCode);
		} else if (fragment instanceof ShoppingcartFragment) {
			((ShoppingcartFragment) fragment).myOnKeyDown(keyCode);
		} else {
			((MineFragment) fragment).myOnKeyDown(keyCode);
		}
		// Returns true for every back press, so the activity's default back handling never runs;
		// whether to leave is up to the fragment's myOnKeyDown.
		return true;
	}
}
