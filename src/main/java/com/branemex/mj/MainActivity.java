/*
 * Hosts a three-page screen whose pager cannot be swiped, kept in step with a bottom tab bar in
 * both directions. New intents carrying a room number, equipment ids and an end time start a
 * ten-second timer and try to open a chat screen. If that data is not consumed before the timer
 * ends, it is dropped and any open ChatAct is closed. The back key needs two presses within two
 * seconds to end the process, and the EventBus registration in initView is undone in onDestroy.
 */
package com.branemex.mj;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.Bind;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.branemex.mj.adapter.MyPagerAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.bean.ValueHolder;
import com.branemex.mj.tab.TabEntity;
import com.branemex.mj.ui.ChatAct;
import com.branemex.mj.ui.frg.HomeFrg;
import com.branemex.mj.ui.frg.MeFrg;
import com.branemex.mj.ui.frg.MessageFrg;
import com.branemex.mj.util.AlertHelper;
import com.branemex.mj.view.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.wanjian.cockroach.Cockroach;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends YcBaseAct{

    /**
     * Pending chat request from the latest new intent; launchPendingChat consumes and clears the
     * two strings, and exitTimer clears them if they are still set when it finishes.
     */
    private String roomNumber;
    private String equipmentIds;
    private long endTime;
    /**
     * Parallel arrays indexed by tab position, in the same order as the fragments added in
     * initViews (HomeFrg, MessageFrg, MeFrg).
     */
    private String[] titles = {"首页", "消息中心", "我的"};
    private int[] selectedIcons = {R.mipmap.d11, R.mipmap.d03, R.mipmap.d06};
    private int[] unselectedIcons = {R.mipmap.d04, R.mipmap.d02, R.mipmap.d13};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tabLayout)
    CommonTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Page count; setOffscreenPageLimit(tabCount - 1) = 2 keeps both neighbours of any page alive,
     * so all three fragments stay created.
     */
    private final int tabCount = 3;
    private final String loginJson = "{\"data\":{\"userId\":\"" + UserSession.getInstance().getUserId()
            + "\"},\"desc\":\"用户登录\",\"type\":100010}";

    /**
     * Ten-second window that ticks once a second and logs the remaining milliseconds; it is
     * started on each new intent and cancelled when a pending chat launches or the activity is
     * destroyed.
     */
    private final CountDownTimer exitTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.e(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if (MainActivity.this == null) {
                return;
            }
            // Drops a pending chat that was not launched in time and finishes any ChatAct still in
            // the stack.
            MainActivity.this.roomNumber = null;
            MainActivity.this.equipmentIds = null;
            if(ActivityUtils.isActivityExistsInStack(ChatAct.class)){
                ActivityUtils.finishActivity(ChatAct.class);
            }
        }
    };

    @Override
    protected void initData(Bundle extras){

    }


    @Override
    protected void initView() {
        initViews();

        initPush();
        EventBus.getDefault().register(this);
        LogUtils.e("onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.e("onNewIntent");
        // A missing endTime extra yields 0, which is already past, so launchPendingChat does
        // nothing and exitTimer clears the strings after ten seconds.
        roomNumber = intent.getStringExtra("roomNumber");
        equipmentIds = intent.getStringExtra("equipmentIds");
        endTime = intent.getLongExtra("endTime",0);
        // The timer is restarted before the launch attempt, so a successful launchPendingChat
        // cancels it straight away.
        exitTimer.start();
        AlertHelper.getInstance().stop();
        launchPendingChat();
    }

    private void initViews() {
        //设置无法滑动
        viewPager.setNoScroll(true);
        //初始化Fragment
        fragments.add(new HomeFrg());
        fragments.add(new MessageFrg());
        fragments.add(new MeFrg());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        //初始化底部菜单
        for (int i = 0; i < unselectedIcons.length; i++) {
            tabEntities.add(new TabEntity(titles[i], unselectedIcons[i], selectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        //底部tab点击事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //viewPager滑动事件监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(tabCount - 1);
        requestConfig();
    }

    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
        holder.getValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(exitTimer!=null)
            exitTimer.cancel();
    }

    private Boolean exitPending = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, for any key, so the back key goes only through the
        // double-press logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
        }
        return false;
    }

    /**
     * The first press sets exitPending and shows a hint, and a Handler clears it after 2000 ms. A
     * press while it is set uninstalls Cockroach and exits with status 0. For example, presses at
     * 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint again.
     */
    private void exitOnDoubleBack() {
        if (!exitPending) {
            this.exitPending = true;
            showToast("再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.exitPending = false;
                }
            }, 2000);
        } else {
            Cockroach.uninstall();
            System.exit(0);
        }
    }

    private boolean enabled = true;
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void launchPendingChat() {
        // Launches only when both strings are non-empty and now is before endTime. For example,
        // endTime = now + 60000 launches, while endTime = now - 1 leaves the data for exitTimer to
        // clear.
        if(!StringUtils.isEmpty(roomNumber)&&!StringUtils.isEmpty(equipmentIds)&&TimeUtils.getNowMills()<endTime){
            ActivityNavigator.openChat(roomNumber,equipmentIds,endTime);
            if(exitTimer!=null)
                exitTimer.cancel();
            roomNumber = null;
            equipmentIds = null;
        }
    }
}
