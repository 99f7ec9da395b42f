/*
 * Stand-in for the host platform (see README): one page of a query's results, with its counted PageCond.
 */
package com.eos.workflow.helper;

import com.peldelia.workflow.api.PageCond;

import java.util.ArrayList;
import java.util.Collection;

public class ResultList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    private final PageCond pageCond;

    public ResultList(Collection<? extends E> items, PageCond pageCond) {
        super(items);
        this.pageCond = pageCond;
    }

    public PageCond getPageCond() {
        return pageCond;
    }
}
