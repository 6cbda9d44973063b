/*
 * Shows one sub-user's detail: avatar, name, phone, two type buttons and the list of homes the
 * user is linked to. initData reads the user id and list position from the launch bundle. initView
 * then attaches the adapter, and loadUserDetail fills the header and replaces housingUsers. The
 * add-home text fetches candidate homes, shows a picker, saves the choice and reloads the detail.
 * The type buttons send the new type; on success they post it over EventBus with the position and
 * restyle the buttons.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branemex.mj.R;
import com.branemex.mj.adapter.UserDescAdapter;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.bean.Triple;
import com.branemex.mj.http.JsonCallback;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.util.ImageLoader;
import com.branemex.mj.util.PopupHelper;
import com.branemex.mj.view.RoundImageView;
import com.branemex.mj.view.WithScrollListView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe : 用户详情
 *
 */
public class UserDescAct extends YcBaseAct {

    @Bind(R.id.img)
    RoundImageView img;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.tv_addHome)
    TextView tvAddHome;

    @Bind(R.id.bt_type_1)
    Button btType1;

    @Bind(R.id.bt_type_2)
    Button btType2;

    @Bind(R.id.listView)
    WithScrollListView listView;

    /**
     * Id of the user shown here; every request made on this screen is made for it.
     */
    private String childUserId;
    /**
     * Used only as the first value of the Triple posted after a type change.
     */
    private int position;

    private UserDescAdapter userAdapter;
    /**
     * Set after a successful type change; onDestroy reads it.
     */
    private boolean typeChanged = false;

    /**
     * Homes offered in the add-home picker; each addHousing call clears and refills it.
     */
    private List<AddressItem> houseList = new ArrayList<>();
    /**
     * Backing list shared with userAdapter: loadUserDetail replaces its contents and deletes
     * remove from it, each followed by notifyDataSetChanged.
     */
    private List<AddressItem.DoorUser> housingUsers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.a_userdesc;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Bundle getString and getInt return null and 0 for an absent key, so a missing position
        // reads as 0.
        childUserId = bundle.getString("childUserId");
        position = bundle.getInt("position");
    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_detailed));
        // Must run before loadUserDetail, whose reply calls userAdapter.notifyDataSetChanged.
        initUserAdapter();
        loadUserDetail();
    }

    /**
     * 初始化房屋列表
     */
    private void initUserAdapter() {
        // The null check lets repeated calls keep one adapter over the same housingUsers list.
        if (null == userAdapter) {
            userAdapter = new UserDescAdapter(activity, housingUsers);
        }
        listView.setAdapter(userAdapter);
        userAdapter.setOnDeleteListener(new UserDescAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View view, final String housingUserId, final int index) {
                // The row is removed locally only when the reply code is 1; any other code shows
                // the reply's desc and keeps the row.
                MenjinApi.deleteHousing(childUserId, housingUserId, new LoadingCallback<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        // Every reply code goes to handleLoginConflict before the success check.
                        ActivityNavigator.handleLoginConflict(response.body().code);
                        if (response.body().code == 1) {
                            // index is the row position that the adapter passed to onDelete.
                            housingUsers.remove(index);
                            userAdapter.notifyDataSetChanged();
                        } else
                            showToast(response.body().desc);
                    }
                });
            }
        });
    }

    /**
     * 添加家庭住址
     */
    private void addHousing() {
        // Cleared up front so houseList holds only the entries from the latest reply.
        houseList.clear();
        // With OkGo's REQUEST_FAILED_READ_CACHE, the network is tried first and the cached reply
        // is used if the request fails.
        MenjinApi.listHousings(CacheMode.REQUEST_FAILED_READ_CACHE, 0, childUserId,
                new LoadingCallback<BaseResponse<List<AddressItem>>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AddressItem>>> response) {
                        if (response.body().code == 1) {
                            List<AddressItem> result = response.body().data;
                            // A null or empty list shows a toast and no picker; a code other than
                            // 1 does nothing at all.
                            if (result == null || result.size() == 0)
                                showToast("没有房屋地址");
                            else {
                                for (int i = 0; i < result.size(); i++) {
                                    AddressItem address = result.get(i);
                                    // Null entries are skipped; e.g. a reply of [A, null, B] gives
                                    // houseList [A, B].
                                    if (null != address)
                                        houseList.add(address);
                                }
                                // Saving the chosen home reloads the whole detail on code 1
                                // instead of appending a row locally.
                                PopupHelper.showAddHomeDialog(activity, houseList, 0, new PopupHelper.OnAddressChosenListener() {
                                    @Override
                                    public void onAddressChosen(AddressItem item) {
                                        //添加用户到某房屋
                                        MenjinApi.saveHousing(childUserId, item.getId(), new JsonCallback<JSONObject>() {
                                            @Override
                                            public void onSuccess(Response<JSONObject> response) {
                                                // This reply is a raw JSONObject read with optInt
                                                // and optString, so a missing code reads as 0 and
                                                // counts as failure.
                                                ActivityNavigator.handleLoginConflict(response.body().optInt("code"));
                                                if (response.body().optInt("code") == 1) {
                                                    loadUserDetail();
                                                } else {
                                                    showToast(response.body().optString("desc"));
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户详情
     */
    private void loadUserDetail() {
        MenjinApi.getChildUserDetail(childUserId, new LoadingCallback<BaseResponse<AddressItem>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<AddressItem>> response) {
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    AddressItem result = response.body().data;
                    // A null data with code 1 leaves the screen untouched.
                    if (result != null) {
                        //基本信息
                        AddressItem.UserExtend userExtend = result.getUserExtend();
                        if (null != userExtend) {
                            // The avatar path from the server is appended to SERVER_URL to form
                            // the image address.
                            ImageLoader.loadImage(activity, MenjinApi.SERVER_URL + userExtend.getAvatar(), img);
                            tvName.setText(userExtend.getName());
                            // The account is shown when the phone is null.
                            tvPhone.setText(userExtend.getPhone() != null ? userExtend.getPhone() : userExtend.getAccount());
                            setTypeButtons(userExtend.getType());
                        }
                        //家庭地址列表，重新加载时替换旧数据
                        List<AddressItem.DoorUser> doorUsers = result.getListHousingUser();
                        // Cleared even when doorUsers is null, so a reload with no homes shows an
                        // empty list.
                        housingUsers.clear();
                        if (null != doorUsers && doorUsers.size() != 0) {
                            for (int i = 0; i < doorUsers.size(); i++) {
                                AddressItem.DoorUser user = doorUsers.get(i);
                                housingUsers.add(user);
                            }
                        }
                        // Notified whether or not rows were added, so rows cleared above disappear
                        // from the list.
                        userAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 设置按钮样式
     */
    private void setTypeButtons(int type) {
        // Type 0 marks button 1 as current: it is disabled with the filled style while button 2
        // stays clickable. Any other value mirrors this onto button 2. Disabling the current
        // button means it cannot send the type that is already set.
        if (type == 0) {
            btType1.setEnabled(false);
            btType2.setEnabled(true);
            btType1.setBackgroundResource(R.drawable.rect_btn_1);
            btType1.setTextColor(getResources().getColor(R.color.white));
            btType2.setBackgroundResource(R.drawable.rect_btn_2);
            btType2.setTextColor(getResources().getColor(R.color.black33));
        } else {
            btType2.setEnabled(false);
            btType1.setEnabled(true);
            btType2.setBackgroundResource(R.drawable.rect_btn_1);
            btType2.setTextColor(getResources().getColor(R.color.white));
            btType1.setBackgroundResource(R.drawable.rect_btn_2);
            btType1.setTextColor(getResources().getColor(R.color.black33));
        }
    }

    @OnClick({R.id.bt_type_1, R.id.bt_type_2, R.id.tv_addHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addHome:
                addHousing();
                break;
            // Button 1 sends type 0 and button 2 sends type 1, matching how setTypeButtons reads
            // the type.
            case R.id.bt_type_1:
                setUserType(0);
                break;
            case R.id.bt_type_2:
                setUserType(1);
                break;
        }
    }

    /**
     * 设置用户身份属性
     */
    private void setUserType(final int type) {
        // The buttons restyle only after the server replies with code 1; other codes leave the old
        // styling.
        MenjinApi.updateFzItem(type, childUserId, new LoadingCallback<BaseResponse>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    typeChanged = true;
                    // For example, a user opened from position 3 switching to type 1 posts
                    // Triple(3, 1, 1); the last value is always 1 here.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Triple(position, type, 1));
                    setTypeButtons(type);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (typeChanged) {
        }
    }
}
