/*
 * Builds each screen in a fixed order: a title-less window, the subclass layout, view binding,
 * registration with AppNavigator, soft-input and portrait setup, and then initData with the launch
 * extras followed by initView. The lifecycle callbacks log under the concrete class name.
 * onDestroy unbinds the views and unregisters the activity from AppNavigator. finish() plays the
 * exit transition. A touch-down outside a focused EditText hides the soft keyboard before the
 * touch is dispatched as usual.
 */
package com.branemex.mj.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.blankj.utilcode.util.LogUtils;
import com.branemex.mj.R;
import com.branemex.mj.mar.AppNavigator;
import com.branemex.mj.util.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {

    private final String tag = this.getClass().getSimpleName();

    protected Gson gson;
    protected Activity activity;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        AppNavigator.getInstance().addActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The second call replaces the mode set by the first, so the mode in effect is a hidden
        // keyboard with pan adjustment.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        gson = new Gson();
        Bundle bundle = getIntent().getExtras();
        // initData never receives null: with no extras it gets an empty Bundle, so subclasses can
        // read values with their defaults.
        if (bundle == null) {
            bundle = new Bundle();
        }
        initData(bundle);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle bundle);

    protected abstract void initView();

    @Override protected void onStart() {
        LogUtils.d(tag + ":" + "onStart");
        super.onStart();
    }

    @Override protected void onRestart() {
        LogUtils.d(tag + ":" + "onRestart");
        super.onRestart();
    }

    @Override protected void onResume() {
        LogUtils.d(tag + ":" + "onResume");
        super.onResume();
    }

    @Override protected void onPause() {
        LogUtils.d(tag + ":" + "onPause");
        super.onPause();
    }

    @Override protected void onDestroy() {
        LogUtils.d(tag + ":" + "onDestroy");
        super.onDestroy();
        ButterKnife.unbind(this);
        AppNavigator.getInstance().removeActivity(this);
        System.gc();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() already applies the exit transition, and it is applied once more on the
            // next line. The key event is still passed to super afterwards.
            finish();
            applyExitAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void finish() {
        super.finish();
        applyExitAnimation();
    }

    /**
     * 退出动画
     */
    public void applyExitAnimation() {
        applyTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    private void applyTransition(int enterAnim, int exitAnim) {
        // Takes effect because it follows finish() (or a startActivity call), which is what
        // overridePendingTransition needs.
        this.overridePendingTransition(enterAnim, exitAnim);
    }

    //----------------点击空白区域隐藏键盘--------------------
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Only a touch-down checks the keyboard. Other actions go to the window first and fall
        // back to onTouchEvent when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because shouldHideKeyboard returns true only for a
                    // focused EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            ret = getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
        }
        return ret;
    }

    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean ret = false;
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the edge counts as outside.
            // Example: an EditText at (40,200) sized 300x60 spans 40–340 by 200–260; a touch at
            // (100,230) keeps the keyboard, and one at (100,300) hides it.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    public void showToast(String content) {
        ToastUtil.show(activity,content);
    }
}
