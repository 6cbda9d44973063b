/*
 * Shows a launch screen that first asks for storage, camera and phone-state permissions, then
 * fetches start-up settings and displays the returned start image during a short countdown. It
 * then logs in with the stored credentials or opens the login screen. Control passes from the
 * permission callbacks to loadStartPage, then through handler messages (image, tick, jump) to
 * autoLogin. The jumped flag is the shared state that stops the skip tap, the countdown end and
 * the failure paths from opening the next screen twice.
 */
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
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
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
import com.lzy.okgo.model.Response;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.json.JSONObject;

public class SplashAct extends YcBaseAct {


    @Bind(R.id.iv_splash)
    ImageView ivSplash;
    @Bind(R.id.tv_jump)
    TextView tvJump;

    /**
     * Message codes for the handler: adMsg carries the image path in obj, tickMsg drives the
     * countdown and jumpMsg leaves the screen.
     */
    private final int adMsg=0;
    private final int tickMsg=1;
    private final int jumpMsg=2;
    private boolean jumped=false;
    /**
     * Ticks remaining; the value is decremented before it is shown, so the first visible value is
     * 2 and the screen leaves when it reaches 0, about two seconds after the image appears.
     */
    private int countdown=3;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case adMsg:
                    // The path from the message is appended to the server base URL, and the
                    // listener decides whether the countdown starts or the screen moves on at
                    // once.
                    ImageLoader.loadImageWithListener(activity, MenjinApi.SERVER_URL + (String)msg.obj, ivSplash, new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            //挂掉后须发送跳转的消息
                            showToast("广告加载失败");
                            handler.sendEmptyMessage(jumpMsg);
                            // Returning false lets Glide continue with its own failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The countdown starts only once the image is ready, so the whole
                            // count is spent showing it.
                            handler.sendEmptyMessage(tickMsg);
                            return false;
                        }
                    });

                    break;
                case tickMsg:
                    countdown--;
                    // Trace: 3→2 shows 2s and schedules another tick after 1000 ms, 2→1 shows 1s,
                    // and 1→0 falls to the jump branch. Ticks continue after a skip tap until 0,
                    // but jumped prevents a second jump.
                    if(countdown>0){
                        handler.sendEmptyMessageDelayed(tickMsg,1000);
                        tvJump.setText(countdown+"s跳过");
                    }else{
                        if(!jumped){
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
        // The permission request is the entry point; the start-page fetch waits until the
        // permissions are granted.
        setTransparentStatusBar(true);
        requestPermissions();
    }

    private void loadStartPage(){
        MenjinApi.getEssentialInformation(new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                // Any code other than 1, a missing data object or a network error skips the image
                // and goes straight to autoLogin.
                if(response.body().optInt("code")==1){
                    JSONObject data=response.body().optJSONObject("data");
                    if(data!=null){
                        // Settings are stored before the image path is handed on, so they are kept
                        // whatever happens to the image load.
                        AppConfig.getInstance().setConfig(data);
                        String startPageImage=data.optString("startPageImage");
                        Message msg=new Message();
                        msg.obj=startPageImage;
                        msg.what= adMsg;
                        handler.sendMessage(msg);
                    }else{
                        autoLogin();
                    }


                }else{
                    autoLogin();
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
                autoLogin();
            }
        });
    }
    private void requestPermissions(){
        // Request code 100 is the one onSucceed matches; the rationale listener handles the case
        // where AndPermission reports that an explanation is needed.
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE
                )
                .callback(permissionListener)
                .rationale(permissionDeniedListener)
                .start();
    }
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case 100:
                    LogUtils.e("申请权限成功");
                    onPermissionGranted();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            // When a permission is permanently denied, the system settings screen is offered with
            // request code 300. Its result returns through onActivityResult and triggers a fresh
            // request, while the negative button exits instead.
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, 300)
                        .setNegativeButton("取消试试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitApp();
                            }
                        })
                        .show();
            }else{
                // Denied this time only: asking again shows the rationale, which grants or exits.
                requestPermissions();
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning from the settings screen always asks again, whether or not anything changed,
        // so the loop continues until the permissions are granted or the user exits.
        switch (requestCode) {
            case 300:
                requestPermissions();
                break;
        }
    }
    private RationaleListener permissionDeniedListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // The positive button resumes the pending request; the negative one cancels it and
            // exits the app, so the splash never proceeds without the permissions.
            AlertDialog.newBuilder(activity)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("你点不就退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                            exitApp();
                        }
                    })
                    .show();
        }
    };



    @OnClick(R.id.tv_jump)
    public void onViewClicked() {
        autoLogin();
    }
    /** Runs once: the skip tap, the countdown's end and a failed start page all lead here. */
    private void autoLogin(){
        if(jumped){
            return;
        }
        // The flag is set before the network call, so a tap or tick that arrives while the login
        // request runs does nothing.
        jumped=true;
        String mobile = AccountStore.getInstance(activity).getMobile();
        String password = AccountStore.getInstance(activity).getPassword();
        // Both a stored mobile and a stored password are needed; if either is empty, the login
        // screen opens without any request.
        if (!StringUtils2.isEmpty( mobile) && !StringUtils2.isEmpty(password)){

            MenjinApi.login(mobile, password, new LoadingCallback<JSONObject>(this) {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    // On code 1 with data, the session is filled and the main page replaces the
                    // splash. Any other code shows the server's desc message and falls back to the
                    // login screen, and so does a network error.
                    if(response.body().optInt("code")==1){
                        JSONObject data=response.body().optJSONObject("data");
                        if(data!=null){
                            UserSession.getInstance().setUserInfo(data);
                            UserSession.getInstance().setLoggedIn(true);
                            ActivityNavigator.openMainPage();
                            finish();
                        }
                    }else{
                        showToast(response.body().optString("desc"));
                        finishSplash();
                    }
                }

                @Override
                public void onError(Response<JSONObject> response) {
                    super.onError(response);

                    finishSplash();
                }
            });


        }else{
            finishSplash();
        }
    }
    /**
     * Opens the login screen and finishes the splash, so Back does not return here.
     */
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
