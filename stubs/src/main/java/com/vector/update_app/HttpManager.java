// Stand-in for the HttpManager interface of the update_app SDK (com.vector.update_app); the app implements it in util.UpdateHttpClient.
package com.vector.update_app;

import java.util.Map;

/**
 * This stub has no download method, unlike the SDK's interface.
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
