/*
 * Form for adding a user under the current account. The house address is picked from a server
 * list, and the relation is picked from three fixed labels; both pickers share one option list
 * that each refills before showing. Submit validates the fields in order, uses the last six
 * characters of the mobile number as the password, and sends the request. On code 1 it posts a
 * Triple(1) event and closes.
 */
package com.branemex.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.branemex.mj.R;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.bean.Triple;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.model.BaseResponse;
import com.branemex.mj.util.PopupHelper;
import com.branemex.mj.util.StringUtils2;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddUserAct extends YcBaseAct {


    @Bind(R.id.etMobile)
    EditText etMobile;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etNewPwd1)
    EditText etNewPwd1;
    @Bind(R.id.etNewPwd2)
    EditText etNewPwd2;
    @Bind(R.id.etAddress)
    TextView etAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.etType)
    TextView etType;
    @Bind(R.id.ly_family)
    LinearLayout lyFamily;
    @Bind(R.id.btnSub)
    Button btnSub;
    /**
     * Shared by both pickers. Each clears it before filling, so it only ever holds the current
     * picker's options.
     */
    private List<AddressItem> typeOptions = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.a_adduser;
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.user_data_add_user));

    }


    @OnClick({R.id.btnSub, R.id.ll_address, R.id.ly_family})
    public void onViewClicked(View view) {
        // The three ids match those wired in the view binder.
        switch (view.getId()) {
            case R.id.ll_address:
                showAddressPicker();
                break;
            case R.id.ly_family:
                showTypePicker();
                break;
            case R.id.btnSub:
                submitAddUser();
                break;
        }
    }

    /**
     * 提交添加用户的信息
     */
    private void submitAddUser() {

        String mobile = etMobile.getText().toString();
        String name = etName.getText().toString();
        String address = etAddress.getText().toString();
        String type = etType.getText().toString();
        // Checks run in order, and the first failure shows its toast and stops the submit.
        if (StringUtils2.isEmpty(mobile)) {
            showToast(activity.getResources().getString(R.string.toa_msg_phone_number_not_empty));
            return;
        } else if (!StringUtils2.isMobileNumber(mobile)) {
            showToast(activity.getResources().getString(R.string.toa_msg_incorrect_phone_number_format));
            return;
        } else if (StringUtils2.isEmpty(name)) {
            showToast(activity.getResources().getString(R.string.toa_msg_name_not_empty));
            return;
        }
        else if (StringUtils2.isEmpty(address)) {
            showToast("请选择房屋地址");
            return;
        } else if (StringUtils2.isEmpty(type)) {
            showToast("请选择户主关系");
            return;
        }

        // Takes the last six characters, e.g. "13812345678" gives "345678".
        String newPwd = mobile.substring(mobile.length() - 6, mobile.length());//获取后6位

        // Sends the derived value as both password and confirmation; the two password fields are
        // never read. The type sent is the relation label text as shown.
        MenjinApi.addChildUser(mobile, name, newPwd, newPwd, addressId, type, new LoadingCallback<BaseResponse>(this) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Called with every response code before success is checked.
                ActivityNavigator.handleLoginConflict(response.body().code);

                // On code 1, posts Triple(1) on the default EventBus and closes. The server's desc
                // is shown as a toast whatever the code.
                if (response.body().code==1){
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Triple(1));
                    finish();
                }
                showToast(response.body().desc);
            }
        });


    }


    private void showTypePicker() {
        typeOptions.clear();
        // Three localized labels wrapped as AddressItems so the same dialog can show them.
        String[] user_add_type = {getResources().getString(R.string.family), getResources().getString(R.string.friend), getResources().getString(R.string.tenant),};
        for (int i = 0; i < user_add_type.length; i++) {
            AddressItem addressItem = new AddressItem();
            addressItem.setAddress(user_add_type[i]);
            typeOptions.add(addressItem);
        }

        // Passes mode 1 here and 0 for addresses. The chosen label's text goes into etType.
        PopupHelper.showAddHomeDialog(activity, typeOptions, 1, new PopupHelper.OnAddressChosenListener() {
            @Override
            public void onAddressChosen(AddressItem address) {

                etType.setText(address.getAddress());
            }
        });

    }

    /**
     * Null until an address is picked.
     */
    private String addressId;

    private void showAddressPicker() {

        // REQUEST_FAILED_READ_CACHE tries the network first and uses a cached response if the
        // request fails.
        MenjinApi.listHousings(com.lzy.okgo.cache.CacheMode.REQUEST_FAILED_READ_CACHE, 0, null, new LoadingCallback<BaseResponse<List<AddressItem>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponse<List<AddressItem>>> response) {
                ActivityNavigator.handleLoginConflict(response.body().code);
                if (response.body().code == 1) {
                    List<AddressItem> data = response.body().data;
                    // A null or empty list shows a toast. A code other than 1 shows nothing.
                    if (data != null && data.size() != 0) {
                        typeOptions.clear();
                        for (int i = 0; i < data.size(); i++) {
                            AddressItem addressItem = data.get(i);
                            // Null entries are skipped.
                            if (addressItem != null) {
                                typeOptions.add(addressItem);
                            }
                        }
                        PopupHelper.showAddHomeDialog(activity, typeOptions, 0, new PopupHelper.OnAddressChosenListener() {
                            @Override
                            public void onAddressChosen(AddressItem address) {

                                // The id and the display text are set together, so they always
                                // refer to the same house.
                                addressId = address.getId();
                                etAddress.setText(address.getAddress());
                            }
                        });

                    } else {
                        showToast("没有房屋地址");
                    }
                }
            }
        });
    }
}
