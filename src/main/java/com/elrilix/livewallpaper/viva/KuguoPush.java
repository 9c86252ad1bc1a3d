package com.elrilix.livewallpaper.viva;

import android.content.Context;

//快果推荐（当前为空实现）
public class KuguoPush {

	/**
	 * 推送数据
	 * 
	 * @param context
	 */
	public static void receivePush(Context context) {

	}

	/**
	 * 展示广告
	 * 
	 * @param context
	 * @param resId
	 */

	public static void showSprite(Context context,
			int resId) {

	}

	/**
	 * 移除广告
	 * 
	 * @param context
	 * @param resId
	 */
	public static void removeSprite(Context context,
			int resId) {

	}

}
