package com.branemex.mj.mar;

class CockroachExceptionHandler implements com.wanjian.cockroach.a_2.a_3 {
}
