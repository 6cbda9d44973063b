package com.branemex.mj.gt;

import com.igexin.sdk.PushService;

/**
 * The push service class handed to PushManager.initialize; the push SDK does all its work.
 */
public class MyGTService extends PushService {
}
