// Stand-in for GTCmdMessage of the Getui push SDK (com.igexin.sdk.message): a command result; the app reads nothing from it.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
