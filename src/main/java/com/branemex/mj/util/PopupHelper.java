/*
 * Static builders for the app's AlertDialogs, each reporting the user's choice through a small
 * listener interface or opening the dialler. The call dialog reads servicePhone from AppConfig and
 * shows a toast instead when it is missing; the sex dialog maps the tapped row to 1 or 2; the
 * address dialog puts a single-choice WithScrollListView inside a ScrollView and reads the checked
 * row only when OK is pressed.
 */
package com.branemex.mj.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.ScrollView;

import com.branemex.mj.R;
import com.branemex.mj.adapter.AddHomeAdapter;
import com.branemex.mj.model.AddressItem;
import com.branemex.mj.view.WithScrollListView;

import org.json.JSONObject;

import java.util.List;

/** The app's choice and call dialogs. */
public class PopupHelper {

    public interface OnSexChosenListener {
        /** 1 male, 2 female. */
        void onSexChosen(int sex);
    }

    public interface OnAddressChosenListener {
        void onAddressChosen(AddressItem address);
    }

    /** Call-us dialog: shows the config's servicePhone and opens the dialler with it. */
    public static void showCallPhoneDialog(final Activity activity) {
        JSONObject config = AppConfig.getInstance().getConfig();
        // Covers the config not being loaded yet; optString gives empty text for an absent key, so
        // both cases meet the same check below.
        final String phone = config == null ? "" : config.optString("servicePhone");
        if (StringUtils2.isEmpty(phone)) {
            ToastUtil.show(activity, "暂无联系电话");
            return;
        }
        // ACTION_DIAL only fills in the dialler and does not place the call, so the call is left
        // to the user.
        new AlertDialog.Builder(activity)
                .setTitle("联系我们")
                .setMessage(phone)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("呼叫", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .show();
    }

    public static void showSexDialog(Activity activity, final OnSexChosenListener listener) {
        String[] items = {activity.getString(R.string.user_data_sex_male), activity.getString(R.string.user_data_sex_female)};
        // which is the tapped row index, so row 0 gives 1 (male) and row 1 gives 2 (female),
        // matching the listener's values.
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSexChosen(which + 1))
                .show();
    }

    /**
     * Single choice among the items' addresses (type 0: houses, 1: relations to the householder);
     * OK hands the checked item to the listener.
     */
    public static void showAddHomeDialog(final Activity activity, final List<AddressItem> list, int type,
                                         final OnAddressChosenListener listener) {
        final String title = type == 0 ? "请选择房屋地址" : "请选择户主关系";
        final WithScrollListView listView = new WithScrollListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final AddHomeAdapter adapter = new AddHomeAdapter(activity, list, listView);
        listView.setAdapter(adapter);
        // The rows mirror the list view's checked position.
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.notifyDataSetChanged());
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(listView);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(scrollView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Read when OK is pressed rather than on each click, so only the last choice
                    // counts; the position indexes the same list the adapter shows.
                    int position = listView.getCheckedItemPosition();
                    if (position == ListView.INVALID_POSITION) {
                        // With nothing checked the title is shown as a prompt, and the dialog
                        // still closes, since a positive button always dismisses it.
                        ToastUtil.show(activity, title);
                    } else {
                        listener.onAddressChosen(list.get(position));
                    }
                })
                .show();
    }
}
