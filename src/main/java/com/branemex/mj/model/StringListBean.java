/*
 * Bean holding a list of strings, which can only be set, through setList.
 */
package com.branemex.mj.model;

import java.util.List;

public class StringListBean {

    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
    }
}
