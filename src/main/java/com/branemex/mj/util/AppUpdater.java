package com.branemex.mj.util;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branemex.mj.R;
import com.branemex.mj.api.MenjinApi;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdater {

	/**
	 * Created on first getInstance call.
	 */
	private static AppUpdater instance = null;


	private AppUpdater() {

	}

	public static AppUpdater getInstance() {

		if (instance == null) {

			instance = new AppUpdater();
		}

		return instance;
	}

	/**
	 * Sends a GET to the server's version endpoint and parses the reply in parseJson. The manager
	 * calls hasNewApp when the bean's update flag is "Yes" and noNewApp otherwise.
	 */
	public void checkUpdate(Activity context){
		new UpdateAppManager.Builder()
				//当前Activity
				.setActivity(context)
				.setHttpManager(new UpdateHttpClient())
				.setUpdateUrl(MenjinApi.SERVER_URL + "api/version/versionClient")
				.setPost(false)
				.hideDialogOnDownloading()
				.setTopPic(R.mipmap.lib_update_app_top_bg)
				.setThemeColor(0xFFFFAC5D)
				.build()
				.checkNewApp(new UpdateCallback() {
					@Override
					protected UpdateAppBean parseJson(String json) {
						UpdateAppBean updateApp = new UpdateAppBean();
						try {
							JSONObject jsonObject = new JSONObject(json);
							JSONObject data=jsonObject.optJSONObject("data");
							if (data!=null){
								// Compares the app's version name and the server version as
								// doubles, e.g. "1.2" against 1.3 gives "Yes".
								if (Double.valueOf(AppUtils.getAppVersionName())<data.getDouble("version")){
									updateApp.setUpdate("Yes");
								}else{
									ToastUtils.showShort("当前为最新版本");
									updateApp.setUpdate("No");
								}
								// The APK URL is the server URL followed by the relative "url"
								// value.
								updateApp.setNewVersion(data.optString("version"))
										.setApkFileUrl(MenjinApi.SERVER_URL + data.optString("url"))
										.setUpdateLog(data.optString("desc"))
										.setTargetSize("好多兆")
										.setConstraint(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// If "data" is missing or parsing throws, the bean is returned with no
						// update flag set.
						return updateApp;
					}

					@Override
					protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager manager) {
						// Shows the manager's update dialog for the parsed bean.
						manager.showDialogFragment();
					}

					@Override
					public void onBefore() {
					}

					@Override
					public void onAfter() {
					}

					@Override
					public void noNewApp() {
						ToastUtils.showShort("没有新版本");
					}
				});
	}



}
