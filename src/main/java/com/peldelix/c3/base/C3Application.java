package com.peldelix.c3.base;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldelix.c3.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：记录打开的界面，初始化图片加载
 */
public class C3Application extends Application {

	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭除首页外的所有界面 */
	public void exitToHome() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!(activity instanceof HomeActivity)) {
				activity.finish();
				activityList.remove(activity);
			}
		}
	}

	/** 关闭所有界面 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
