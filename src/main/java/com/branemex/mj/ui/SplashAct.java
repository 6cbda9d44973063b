package com.branemex.mj.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.f.b.j;
import com.bumptech.glide.load.resource.a.b_2;
import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.JsonCallback;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.mar.AppNavigator;
import com.branemex.mj.util.AccountStore;
import com.branemex.mj.util.AppConfig;
import com.branemex.mj.util.ImageLoader;
import com.branemex.mj.util.StringUtils2;
import com.lzy.a.j.e;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.d;
import com.yanzhenjie.permission.g;
import com.yanzhenjie.permission.h;

import java.util.List;

import org.json.JSONObject;

public class SplashAct extends YcBaseAct {


    @Bind(R.id.iv_splash)
    ImageView ivSplash;
    @Bind(R.id.tv_jump)
    TextView tvJump;

    private final int adMsg=0;
    private final int tickMsg=1;
    private final int jumpMsg=2;
    private boolean jumpClicked=false;
    private int countdown=3;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case adMsg:
                    ImageLoader.loadImageWithListener(activity, "http://203.0.113.1/menjin/"+(String)msg.obj, ivSplash, new com.bumptech.glide.f.d<String, b_2>() {
                        @Override
                        public boolean a(Exception e, String model, j<b_2> target, boolean isFirstResource) {
                            //挂掉后须发送跳转的消息
                            showToast("广告加载失败");
                            handler.sendEmptyMessage(jumpMsg);
                            return false;
                        }

                        @Override
                        public boolean a(b_2 resource, String model, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            handler.sendEmptyMessage(tickMsg);
                            return false;
                        }
                    });

                    break;
                case tickMsg:
                    countdown--;
                    if(countdown>0){
                        handler.sendEmptyMessageDelayed(tickMsg,1000);
                        tvJump.setText(countdown+"s跳过");
                    }else{
                        if(!jumpClicked){
                            handler.sendEmptyMessage(jumpMsg);
                        }
                    }
                    break;
                case jumpMsg:
                    autoLogin();
                    break;
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.a_splash;
    }

    @Override
    protected void initData(Bundle bundle) {

    }
    @Override
    protected void initView() {
        setTransparentStatusBar(true);
        requestPermissions();
    }

    private void loadStartPage(){
        MenjinApi.getEssentialInformation(new JsonCallback<JSONObject>() {
            @Override
            public void a(e<JSONObject> response) {
                if(response.c().optInt("code")==1){
                    JSONObject data=response.c().optJSONObject("data");
                    if(data!=null){
                        AppConfig.getInstance().setConfig(data);
                        String startPageImage=data.optString("startPageImage");
                        Message msg=new Message();
                        msg.obj=startPageImage;
                        msg.what= adMsg;
                        handler.sendMessage(msg);
                    }else{
                        autoLogin();
                    }


                }
            }

            @Override
            public void b(e<JSONObject> response) {
                super.b(response);
                autoLogin();
            }
        });
    }
    private void requestPermissions(){
        a_2.a(this)
                .a(100)
                .a(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE
                )
                .a(permissionListener)
                .a(permissionDeniedListener)
                .b();
    }
    private d permissionListener = new d() {
        @Override
        public void a(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case 100:
                    LogUtils.e("申请权限成功");
                    onPermissionGranted();
                    break;
            }
        }

        @Override
        public void b(int requestCode, @NonNull List<String> deniedPermissions) {

            if (a_2.a(activity, deniedPermissions)) {
                a_2.a(activity, 300)
                        .a("取消试试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitApp();
                            }
                        })
                        .a();
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 300:
                requestPermissions();
                break;
        }
    }
    private h permissionDeniedListener = new h() {
        @Override
        public void a(int requestCode, g rationale) {
            com.yanzhenjie.alertdialog.a_2.a(activity)
                    .a("提示")
                    .b("我们需要的一些必要权限被禁止，请授权给我们。")
                    .a("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.c();
                        }
                    })
                    .b("你点不就退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.a();
                            exitApp();
                        }
                    })
                    .b();
        }
    };



    @OnClick(R.id.tv_jump)
    public void onViewClicked() {
        jumpClicked=true;
        autoLogin();
    }
    private void autoLogin(){
        String mobile = AccountStore.getInstance(activity).getMobile();
        String password = AccountStore.getInstance(activity).getPassword();
        if (!StringUtils2.isEmpty( mobile) && !StringUtils2.isEmpty(password)){

            MenjinApi.login(mobile, password, new LoadingCallback<JSONObject>(this) {
                @Override
                public void a(e<JSONObject> response) {
                    if(response.c().optInt("code")==1){
                        JSONObject data=response.c().optJSONObject("data");
                        if(data!=null){
                            UserSession.getInstance().setUserInfo(data);
                            UserSession.getInstance().setLoggedIn(true);
                            ActivityNavigator.openMainPage();
                            finish();
                        }
                    }else{
                        showToast(response.c().optString("desc"));
                        finishSplash();
                    }
                }

                @Override
                public void b(e<JSONObject> response) {
                    super.b(response);

                    finishSplash();
                }
            });


        }else{
            finishSplash();
        }
    }
    private void finishSplash(){
        ActivityNavigator.openLogin();
        finish();
    }
    private void onPermissionGranted(){
        loadStartPage();
    }
    private void exitApp(){
        showToast("关闭应用");
        AppNavigator.getInstance().exit(activity);
    }
}
