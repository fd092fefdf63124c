/*
 * Holds the page numbers of a list reply; DataResultModel.haveMore reports more pages until
 * currentPage equals lastPage, so page 1 of 3 has more.
 */
package com.ixnevex.model;

/**
 * The paging block of a list reply: {"currentPage":1,"lastPage":3}.
 */
public class Paging {
    private int currentPage;
    private int lastPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}
