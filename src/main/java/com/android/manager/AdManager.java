/*
 * Static helpers that start ad SDKs. startairpush builds an Airpush from the given context and
 * starts its smart wall ad. The two InMobi loaders each create a full-width banner, attach it over
 * the activity's content and then request an ad; they differ only in gravity.
 */
package com.android.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.BCcyZzWehh.IOfazFfwIH109433.Airpush;
import com.inmobi.androidsdk.IMAdView;

public class AdManager {
	
	/*
	 * 启动airpush
	 */
	static Airpush airpush;
	/**
	 * Each call replaces the instance held in the static airpush field.
	 */
	public static void startairpush(final Context context){
		airpush = new Airpush(context);
		airpush.startSmartWallAd();
	}
	

	/*
	 * 加载inmobi，广告显示在顶部
	 */
	public static void loadinmobi1(Activity activity){
		/*
		 * 首先创建一个IMAdview，inmobi入口。其中其附带参数包括activity自身，adview类型，inmobi的应用id。
		 */
		IMAdView imAdView = new IMAdView(activity,15,"YOUR_INMOBI_APP_ID");
		FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity=49;//Gravity.TOP | Gravity.CENTER_HORIZONTAL，让广告视图顶部居中
		activity.addContentView(imAdView, params);
		/*
		 * 最后加载广告。
		 */
		imAdView.loadNewAd();
	}
	
	/**
	 * Same steps as loadinmobi1 except for the gravity; every call adds one more ad view to the
	 * activity.
	 */
	public static void loadinmobi2(Activity activity){
		/*
		 * 首先创建一个IMAdview，inmobi入口。其中其附带参数包括activity自身，adview类型，inmobi的应用id。
		 */
		IMAdView imAdView = new IMAdView(activity,15,"YOUR_INMOBI_APP_ID");
		FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity=81;//Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL，让广告视图底部居中
		activity.addContentView(imAdView, params);
		/*
		 * 最后加载广告。
		 */
		imAdView.loadNewAd();		
	}	
}
