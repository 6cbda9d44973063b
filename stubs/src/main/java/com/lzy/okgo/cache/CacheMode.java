// Stand-in for the OkGo HTTP client (com.lzy.okgo): cache modes used by the app.
package com.lzy.okgo.cache;

/**
 * Only two of the library's modes exist here.
 */
public enum CacheMode {
    /** Never read the kept replies. */
    NO_CACHE,
    /** Ask the server; when that fails, deliver the last good reply of the same request if one is kept. */
    REQUEST_FAILED_READ_CACHE
}
