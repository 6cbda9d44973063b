package com.branemex.mj.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

/**
 * Shows a modal spinner in onStart and dismisses it in onFinish; the dialog belongs to the Activity
 * passed in.
 */
public abstract class LoadingCallback<T> extends JsonCallback<T> {
    private ProgressDialog dialog;

    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not hide the spinner; onFinish dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    public LoadingCallback(Activity activity) {
        initDialog(activity);
    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        // The isShowing check stops repeated calls from showing the same dialog again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
