/*
 * Wraps a single untyped value; subscribers must cast getValue to the type they expect.
 */
package com.branemex.mj.bean;

/**
 * EventBus event carrying one value; MainActivity subscribes to it.
 */
public class ValueHolder {

    private Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
