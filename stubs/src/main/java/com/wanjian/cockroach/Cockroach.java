// Stand-in for the Cockroach crash guard (com.wanjian.cockroach): only uninstall() and ExceptionHandler are used by the app.
package com.wanjian.cockroach;

public final class Cockroach {

    /** The app's handler type; it declares nothing to implement. */
    public interface ExceptionHandler {
    }

    // What an install sets (install is not rebuilt: the app never calls it): the handler it replaced.
    private static boolean installed;
    private static Thread.UncaughtExceptionHandler replacedHandler;

    private Cockroach() {
    }

    /** Puts back the default uncaught exception handler that an install replaced; nothing to do when not installed. */
    public static synchronized void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;
        Thread.setDefaultUncaughtExceptionHandler(replacedHandler);
        replacedHandler = null;
    }
}
