/*
 * Filled by Gson; list is null when the reply has no list key, and totalRow is then 0.
 */
package com.branemex.mj.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged reply: the page's rows and the total row count over all pages.
 */
public class PageResult<T> implements Serializable {

    private List<T> list;
    private int totalRow;

    public List<T> getList() {
        return list;
    }

    public int getTotalRow() {
        return totalRow;
    }
}
