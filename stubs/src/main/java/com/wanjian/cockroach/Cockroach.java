// Stand-in for the Cockroach crash guard (com.wanjian.cockroach): only uninstall() and ExceptionHandler are used by the app.
package com.wanjian.cockroach;

public final class Cockroach {

    /** The app's handler type; it declares nothing to implement. */
    public interface ExceptionHandler {
    }

    private Cockroach() {
    }

    /** Undoes an install; the app never installs (install is not rebuilt), so there is nothing to undo. */
    public static void uninstall() {
    }
}
