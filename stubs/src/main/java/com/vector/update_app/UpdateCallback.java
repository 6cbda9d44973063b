// Stand-in for UpdateCallback of the update_app SDK (com.vector.update_app): the steps of a version check.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server reply into a bean; null or a bean with update "No" means no new version. */
    protected abstract UpdateAppBean parseJson(String json);

    /** A newer version exists; by default the update dialog is shown. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Before the request is sent. */
    public void onBefore() {
    }

    /** After the reply (or the failure) arrived, before parsing. */
    public void onAfter() {
    }

    public void noNewApp() {
    }
}
