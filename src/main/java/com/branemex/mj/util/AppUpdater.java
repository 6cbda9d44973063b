package com.branemex.mj.util;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branemex.mj.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdater {

	private static AppUpdater instance = null;


	private AppUpdater() {

	}

	public static AppUpdater getInstance() {

		if (instance == null) {

			instance = new AppUpdater();
		}

		return instance;
	}

	public void checkUpdate(Activity context){
		new com.vector.update_app.c.a_2()
				//当前Activity
				.a(context)
				.a(new UpdateHttpClient())
				.c("http://203.0.113.10/menjin/api/version/versionClient")
				.a(false)
				.m()
				.b(R.mipmap.lib_update_app_top_bg)
				.a(0xFFFFAC5D)
				.j()
				.a(new com.vector.update_app.d() {
					@Override
					protected com.vector.update_app.b_2 a(String json) {
						com.vector.update_app.b_2 updateApp = new com.vector.update_app.b_2();
						try {
							JSONObject jsonObject = new JSONObject(json);
							JSONObject data=jsonObject.optJSONObject("data");
							if (data!=null){
								if (Double.valueOf(AppUtils.getAppVersionName())<data.getDouble("version")){
									updateApp.setUpdate("Yes");
								}else{
									ToastUtils.showShort("当前为最新版本");
									updateApp.setUpdate("No");
								}
								updateApp.setNewVersion(data.optString("version"))
										.setApkFileUrl("http://203.0.113.10/menjin/"+data.optString("url"))
										.setUpdateLog(data.optString("desc"))
										.setTargetSize("好多兆")
										.setConstraint(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						return updateApp;
					}

					@Override
					protected void a(com.vector.update_app.b_2 updateApp, com.vector.update_app.c manager) {
						manager.b();
					}

					@Override
					public void a() {
					}

					@Override
					public void b() {
					}

					@Override
					public void c() {
						ToastUtils.showShort("没有新版本");
					}
				});
	}



}
