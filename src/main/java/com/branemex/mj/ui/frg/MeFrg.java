/*
 * Shows the signed-in user's profile screen: name, avatar, a network-status line and a column of
 * rows that open other screens or sign the user out. initViews registers an inner broadcast
 * receiver and at once sends the current connectivity type through the same action, so the status
 * text is filled at startup. onResume and onPause add and remove the fragment from
 * NetReceiver.listeners, so onNetworkChanged updates the same text while the fragment is visible.
 * refreshUserInfo reads the user JSON from UserSession on every resume, and every row click
 * reaches onViewClicked, which branches on view id.
 */
package com.branemex.mj.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branemex.mj.R;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcFragment;
import com.branemex.mj.mar.AppNavigator;
import com.branemex.mj.mar.MyApplication;
import com.branemex.mj.receiver.NetReceiver;
import com.branemex.mj.util.AccountStore;
import com.branemex.mj.util.BroadcastActions;
import com.branemex.mj.util.ImageLoader;
import com.branemex.mj.util.PopupHelper;
import com.branemex.mj.view.CircleImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.branemex.mj.util.StringUtils2;

import org.json.JSONObject;

public class MeFrg extends YcFragment implements NetReceiver.NetworkStateListener {


    @Bind(R.id.ivHead)
    CircleImageView ivHead;
    @Bind(R.id.tv_my_name)
    TextView tvMyName;
    @Bind(R.id.ll_mydata)
    LinearLayout llMydata;
    @Bind(R.id.ll_MJRecord)
    LinearLayout llMJRecord;
    @Bind(R.id.ll_updatePwd)
    LinearLayout llUpdatePwd;
    @Bind(R.id.ll_mgrUser)
    LinearLayout llMgrUser;
    @Bind(R.id.ll_mgrHome)
    LinearLayout llMgrHome;
    @Bind(R.id.ly_type_0)
    LinearLayout lyType0;
    @Bind(R.id.ll_aboutUs)
    LinearLayout llAboutUs;
    @Bind(R.id.ll_advice)
    LinearLayout llAdvice;
    @Bind(R.id.ly_call)
    LinearLayout lyCall;
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.ll_wifi)
    LinearLayout llWifi;
    @Bind(R.id.ll_exit)
    LinearLayout llExit;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.ly_door_lock)
    LinearLayout lyDoorLock;
    /**
     * Created in initViews and unregistered in onDestroy. The null check in onDestroy skips
     * unregistering when registration never ran.
     */
    private WifiStateReceiver wifiReceiver;


    @Override
    protected int getLayoutId() {
        return R.layout.f_me;
    }

    @Override
    protected void initViews(View view) {
        //注册wifi广播
        registerWifiReceiver();
        // Must come after registerWifiReceiver: the broadcast sent here is what first sets tvWifi,
        // and a receiver registered later would miss it.
        sendNetworkState();

        // Only overscroll bounce is set up here; this class attaches no refresh or load-more
        // listener to the layout.
        refreshLayout.setPureScrollModeOn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removed again in onPause.
        NetReceiver.listeners.add(this);
        // Runs on every resume, so changes made in the screens opened from this one show when the
        // user comes back.
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null)
            activity.unregisterReceiver(wifiReceiver);
    }

    /**
     * 获取当前网络状态
     */
    private void sendNetworkState() {
        ConnectivityManager connectMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // -1 marks that there is no active network; the receiver maps it to the not-connected
        // text.
        int type = -1;// 没有连接
        if (info != null) {
            type = info.getType();
        }
        Intent intent = new Intent();
        intent.putExtra("data", type);
        intent.setAction(BroadcastActions.connectStateAction);
        // Sent through the application with the network type as the int extra "data". Every
        // receiver registered for connectStateAction gets it, not only this fragment's.
        MyApplication.instance.sendBroadcast(intent);
    }

    private void registerWifiReceiver() {
        wifiReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter(BroadcastActions.connectStateAction);
        getActivity().registerReceiver(wifiReceiver, intentFilter);

    }

    // 接收网络变化 的receiver里面啊 有个onReceive()方法接收到监听的数据
    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the type sent by sendNetworkState and uses -1 when the extra is missing. Both
            // -1 and TYPE_MOBILE show the not-connected text, so mobile data counts as not
            // connected here. Any other type leaves the text as it was.
            switch (intent.getIntExtra("data", -1)) {
                case -1:
                    tvWifi.setText(R.string.wifi_not_connected);
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    tvWifi.setText(R.string.wifi_is_connected);
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    tvWifi.setText(R.string.wifi_not_connected);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        JSONObject userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            // optInt returns 0 when type is missing, so only an explicit 3 hides lyType0. Example:
            // {"type":3} hides it, while {"type":1} or {} shows it.
            if (userInfo.optInt("type") == 3) {
                lyType0.setVisibility(View.GONE);
            } else {
                lyType0.setVisibility(View.VISIBLE);
            }
            // With no userExtend object, the name and avatar keep what they last showed. With no
            // user info at all, lyType0 also keeps its current visibility.
            JSONObject userExtend = userInfo.optJSONObject("userExtend");
            if (userExtend != null) {
                tvMyName.setText(userExtend.optString("name"));
                String head = userExtend.optString("head");
                if (!StringUtils2.isEmpty(head)) {
                    // head is a path appended to SERVER_URL. An empty value falls back to a
                    // bundled drawable, which is set as the background instead of loaded as an
                    // image.
                    ImageLoader.loadCircleImage(activity, MenjinApi.SERVER_URL + head, ivHead);
                } else {
                    ivHead.setBackgroundResource(R.mipmap.a03);
                }

            }
        }
    }

    @Override
    public void onNetworkChanged(NetReceiver.NetworkType networkType) {
        // Writes the same tvWifi as WifiStateReceiver, so whichever source reports last decides
        // the text.
        switch (networkType) {
            case NET_NO:
                tvWifi.setText("没有网络连接");
                break;
            case NET_2G:
                tvWifi.setText("2g网络");
                break;
            case NET_3G:
                tvWifi.setText("3g网络");
                break;
            case NET_4G:
                tvWifi.setText("4g网络");
                break;
            case NET_WIFI:
                tvWifi.setText("WIFI网络");
                break;
            case NET_UNKNOWN:
                tvWifi.setText("未知网络");
                break;
            default:
                tvWifi.setText("不知道什么情况~>_<~");
                break;
        }
    }

    @OnClick({R.id.ll_mydata, R.id.ll_MJRecord, R.id.ll_updatePwd, R.id.ll_mgrUser,
            R.id.ll_mgrHome, R.id.ll_aboutUs, R.id.ll_advice, R.id.ly_call, R.id.ll_wifi,
            R.id.ll_exit, R.id.ly_door_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mydata:
                ActivityNavigator.openMyData();
                break;
            case R.id.ll_MJRecord:
                ActivityNavigator.openFkRecord();
                break;
            case R.id.ll_updatePwd:
                ActivityNavigator.openUpdatePassword();
                break;
            case R.id.ll_mgrUser:
                ActivityNavigator.openMgrUser();
                break;
            case R.id.ll_mgrHome:
                ActivityNavigator.openMgrHome();
                break;
            case R.id.ll_aboutUs:
                ActivityNavigator.openAboutUs();
                break;
            case R.id.ll_advice:
                ActivityNavigator.openAdvice();
                break;
            case R.id.ly_door_lock:
                ActivityNavigator.openMyDoorLock();
                break;
            case R.id.ly_call:
                PopupHelper.showCallPhoneDialog(activity);
                break;
            case R.id.ll_wifi:
                // Opens the chat screen with fixed arguments, not values taken from the user info.
                ActivityNavigator.openChat("1", "xxx", 9999999L);
                break;
            case R.id.ll_exit:
                // Clears the session info, the logged-in flag and the stored password first, then
                // opens the login screen and calls exitApp, in that order.
                UserSession.getInstance().setUserInfo(null);
                UserSession.getInstance().setLoggedIn(false);
                AccountStore.getInstance(activity).clearPassword();
                ActivityNavigator.openLogin();
                AppNavigator.getInstance().exitApp();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the static listener list would keep a reference to the paused fragment.
        NetReceiver.listeners.remove(this);
    }
}
