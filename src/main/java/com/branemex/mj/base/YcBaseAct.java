/*
 * Extends BaseActivity with status-bar styling, toolbar wiring, a permission check, a click
 * throttle shared by all instances, push registration and two server calls that hand their
 * response code to ActivityNavigator.handleLoginConflict. Status-bar styling runs after the whole
 * BaseActivity setup. onDestroy cancels the OkGo requests tagged with this activity and resets the
 * paging fields.
 */
package com.branemex.mj.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import butterknife.ButterKnife;

import com.branemex.mj.R;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.gt.MyGTIntentService;
import com.branemex.mj.gt.MyGTService;
import com.branemex.mj.http.ServerResponseCallback;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.branemex.mj.util.StringUtils2;

public abstract class YcBaseAct extends BaseActivity {
    //上次点击时间
    protected static long lastClickTime = 500;

    /**
     * 是否运行此Activity的状态栏为沉浸式,默认为false
     */
    protected boolean transparentStatusBar = false;

    protected final int offset = 0;
    protected final int requestCode = 100;
    protected int pageNo = 1;
    protected boolean isLoading = false;

    protected boolean isRefreshing = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has called initData and initView, so a
        // setTransparentStatusBar(true) call made in either of them still takes effect.
        initStatusBar();
    }

    @Override public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        //内部调用ButterKnife.bind(this)，无需在onCreate方法中调用
        ButterKnife.bind(this);
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        //内部调用ButterKnife.bind(this)，无需在onCreate方法中调用
        ButterKnife.bind(this);
    }


    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        //内部调用ButterKnife.bind(this)，无需在onCreate方法中调用
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels only the requests tagged with this activity; requests with other tags keep
        // running.
        OkGo.getInstance().cancelTag(this);
        pageNo = 1;
        isLoading = false;
    }

    /**
     * @param transparentStatusBar 设置是否透明
     */
    protected boolean setTransparentStatusBar(boolean transparentStatusBar) {
        // The assignment expression returns the new value, so this returns the flag that was just
        // set.
        return this.transparentStatusBar = transparentStatusBar;
    }

    /**
     * @return 是否透明
     */
    protected boolean isTransparentStatusBar() {
        return transparentStatusBar;
    }

    /**
     * 初始化StatusBar
     */
    protected void initStatusBar() {
        Window window = getWindow();
        if (isTransparentStatusBar()) {
            // API 21+: the content is laid out under the status bar, and the bar is drawn
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // API 19–20 cannot set a transparent colour, so the translucent status flag is
                // used instead.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            // Coloured: API 21+ sets the colour directly, and API 19-20 goes through SystemBarTintManager. Below 19
            // the bar is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getStatusBarColor());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(getStatusBarColor());
            }
        }
    }

    /**
     * 延时1500ms执行
     *
     * @param runnable
     */
    public void runDelayed(Runnable runnable) {
        // A Handler created here uses the calling thread's Looper, so the runnable runs on that
        // thread 1500 ms later; calling this from a thread without a Looper throws.
        Handler delayedHandler = new Handler();
        delayedHandler.postDelayed(runnable, 1500);
    }

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.primary);
    }

    /**
     * 根据id获取字符串
     */
    protected String getResString(int id) {
        // Uses the activity field set in BaseActivity.onCreate, so it only works after onCreate.
        return activity.getResources().getString(id);
    }

    /**
     * 两个位置的参数：左侧标题，完成按钮
     *
     * @param topTitle
     */
    protected void setToolbarTitle(String topTitle) {
        // backorMenu 0 gives the back arrow with the title in the action bar; a null menu hides
        // the right button.
        setupToolbar(topTitle, 0, null);
    }

    /**
     * @param topTitle
     * @param topMenu  完成按钮标题
     */
    protected void initToolbar(String topTitle, String topMenu) {
        setupToolbar(topTitle, 0, topMenu);
    }

    /**
     * 右侧菜单
     *
     * @param topTitle 标题
     * @param backorMenu 箭头
     * @param topMenu 标题
     */
    protected void setupToolbar(String topTitle, int backorMenu, String topMenu) {
        // 加载View
        Toolbar loadToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        TextView top_title = (TextView) this.findViewById(R.id.top_title);
        TextView top_right = (TextView) this.findViewById(R.id.top_right);
        FrameLayout top_right_fy = (FrameLayout) this.findViewById(R.id.top_right_fy);
        // The layout must contain toolbar, top_title, top_right and top_right_fy; if one is
        // missing, the dereferences below fail with a NullPointerException.
        setSupportActionBar(loadToolbar);
        // With 0, the title goes to the action bar, the centred top_title is hidden and the
        // navigation icon finishes the activity. With any other value, the centred title is shown
        // and the navigation icon is removed.
        if (0 == backorMenu) {// 0是返回箭头
            getSupportActionBar().setTitle(topTitle);
            top_title.setVisibility(View.GONE);
            loadToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        } else {
            top_title.setVisibility(View.VISIBLE);
            top_title.setText(topTitle);
            loadToolbar.setNavigationIcon(null);
        }

        // When StringUtils2.isEmpty(topMenu) is true the right button is hidden. Otherwise it shows topMenu and
        // calls onToolbarRightClick. setToolbarTitle passes null.
        if (StringUtils2.isEmpty(topMenu)) {
            top_right_fy.setVisibility(View.GONE);
        } else {
            top_right_fy.setVisibility(View.VISIBLE);
            top_right.setText(topMenu);
            top_right_fy.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onToolbarRightClick();
                }
            });
        }
    }

    /**
     * Hook for the right toolbar button; empty by default.
     */
    protected void onToolbarRightClick() {
    }

    /**
     * 检查权限，没有权限就申请
     *
     * @param permission  权限名称
     * @param requestCode
     */
    public boolean checkOrRequestPermission(String permission, int requestCode) {
        boolean isGranted = true;
        int hasPermission = ContextCompat.checkSelfPermission(YcBaseAct.this, permission);
        // Returns true only when the permission is already granted. Otherwise the system request
        // is started and false is returned, and the answer arrives later in
        // onRequestPermissionsResult with this requestCode.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;
            ActivityCompat.requestPermissions(YcBaseAct.this, new String[] { permission },
                    requestCode);
        }
        return isGranted;
    }

    /**
     * 更新门的状态
     * @param roomNumber
     * @param equipmentIds
     * @param state
     */
    protected void updateDoorState(String roomNumber, String equipmentIds, int state) {

        MenjinApi.updateDoorState(roomNumber, equipmentIds, state,
                new ServerResponseCallback<BaseResponse>() {
                    @Override public void onSuccess(Response<BaseResponse> response) {
                        // handleLoginConflict receives every code.
                        ActivityNavigator.handleLoginConflict(response.body().code);
                    }
                });
    }

    /**
     * 获取状态栏高度
     * */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status_bar_height resource id from the internal dimen class by reflection
            // and converts it to pixels. Any failure along the way is caught, and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否是快速点击 防止用户疯点会发生的各种，，的操作
     * 目前时间间隔5000ms
     * @return
     */
    protected synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        int timeStep = 5000;
        // lastClickTime is static, so the 5000 ms window is shared by every YcBaseAct. A blocked
        // click does not move the window. Example: clicks accepted at 10000 and then at 13000
        // (3000 < 5000, blocked); at 15000 the gap is 5000, which is not below the limit, so the
        // click is accepted.
        if (time - lastClickTime < timeStep) {
            showToast("请不要操作太频繁咯~");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 初始化gt推送
     */
    protected void initPush(){
        // The service class is initialized first, and then the intent service that receives push
        // messages is registered, both against the current activity.
        PushManager.getInstance().initialize(activity, MyGTService.class);
        PushManager.getInstance().registerPushIntentService(activity, MyGTIntentService.class);
    }

    protected void requestConfig() {
        MenjinApi.saveGuardEquipments( new ServerResponseCallback<BaseResponse>() {
                    @Override public void onSuccess(Response<BaseResponse> response) {
                        // The code here comes from convertResponse, which returns only for code 1;
                        // any other code ends in an exception and never reaches onSuccess.
                        ActivityNavigator.handleLoginConflict(response.body().code);
                    }
                });

    }
}
