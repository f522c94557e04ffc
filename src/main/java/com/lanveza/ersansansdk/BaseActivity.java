/*
 * Gives activities a shared startup: onCreate records the activity as the context and then calls
 * the abstract doInit hook, so subclasses build their screen there. Small helpers start an
 * activity by class and show toasts.
 */
package com.lanveza.ersansansdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends Activity {
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this; // 其实是Activity，不是Context.

		doInit();
	}

	protected void startActivity(Class<? extends Activity> cls) {
		startActivity(new Intent(ctx, cls));
	}

	/**
	 * Shows the toast only while AdConfig.DEBUG is true; showTip2 shows it every time.
	 */
	protected void showTip(String msg){
		if(AdConfig.DEBUG){
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showTip2(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化.
	 */
	protected abstract void doInit();

	/**
	 * 需要统计场景吧, 默认是true.
	 */
	public boolean needStatistics(boolean isOnStartCall) {
		return true;
	}
}
