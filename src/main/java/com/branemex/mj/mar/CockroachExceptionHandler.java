/*
 * Declares a package-private Cockroach exception handler class with an empty body.
 */
package com.branemex.mj.mar;

class CockroachExceptionHandler implements com.wanjian.cockroach.Cockroach.ExceptionHandler {
}
