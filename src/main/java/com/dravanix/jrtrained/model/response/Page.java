/*
 * One page of T items, with lastPage telling whether more follow and nextPage giving the next
 * page's number.
 */
package com.dravanix.jrtrained.model.response;

import java.util.List;

public class Page<T> {
    private List<T> list;
    private boolean lastPage;
    private int nextPage;

    public List<T> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public int getNextPage() {
        return nextPage;
    }
}
