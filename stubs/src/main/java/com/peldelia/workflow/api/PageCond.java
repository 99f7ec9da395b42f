/*
 * Stand-in for the host platform (see README): paging of a query.
 */
package com.peldelia.workflow.api;

import java.io.Serializable;

public class PageCond implements Serializable {

    private static final long serialVersionUID = 1L;

    private int begin;

    private int length;

    private boolean isCount;

    private int count;

    public PageCond(int length) {
        this(0, length, false);
    }

    public PageCond(int begin, int length, boolean isCount) {
        this.begin = begin;
        this.length = length;
        this.isCount = isCount;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean getIsCount() {
        return isCount;
    }

    public void setIsCount(boolean isCount) {
        this.isCount = isCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
