/*
 * Immutable holder of three ints sent as an EventBus message; the one-argument constructor leaves
 * second and third at Java's default 0, so a receiver checking third == 1 ignores it.
 */
package com.branemex.mj.bean;

/**
 * EventBus event of up to three ints. UserDescAct posts (position, new fz, 1) and MgrUserAct acts
 * on it when third is 1; new Triple(1) (a user was added) leaves second and third 0.
 */
public class Triple {

    private int first;
    private int second;
    private int third;

    public Triple(int first) {
        this.first = first;
    }

    public Triple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}
