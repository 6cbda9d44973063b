// Stand-in for UpdateAppManager of the update_app SDK (com.vector.update_app): version check and update dialog (no apk download).
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
    }

    /** Asks the update URL (GET or POST, no params) and reports through the callback. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                bean = callback.parseJson(result);
                if (bean != null && bean.isUpdate()) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp();
            }
        };
        Map<String, String> params = new HashMap<>();
        if (post) {
            httpManager.asyncPost(updateUrl, params, reply);
        } else {
            httpManager.asyncGet(updateUrl, params, reply);
        }
    }

    /** Shows the update dialog for the bean found by checkNewApp. The update button only dismisses it. */
    public void showDialogFragment() {
        if (bean == null || activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage(bean.getUpdateLog() + "\n\n新版本大小：" + bean.getTargetSize())
                .setPositiveButton("升级", null)
                .setCancelable(!bean.isConstraint());
        if (!bean.isConstraint()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** true: POST; false (the default): GET. */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        /** Accepted for the app's chain; there is no download to hide the dialog for. */
        public Builder hideDialogOnDownloading() {
            return this;
        }

        /** Accepted for the app's chain; the plain dialog has no top picture. */
        public Builder setTopPic(int topPic) {
            return this;
        }

        /** Accepted for the app's chain; the plain dialog keeps the system colours. */
        public Builder setThemeColor(int themeColor) {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
