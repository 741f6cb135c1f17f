/*
 * Holds four paging values with plain accessors; nothing computes one from another.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * Paging state of a list answer.
 */
@SuppressWarnings("serial")
public class ListInfoModel implements Serializable {
    /**
     * Read through isEnd but written through setIsEnd; false until set, so an untouched instance
     * never reports the last page.
     */
    private boolean IsEnd;
    private int PageNumber;
    /**
     * StartIndex, PageNumber and TotalCount all read 0 until set.
     */
    private int StartIndex;
    private int TotalCount;

    public boolean isEnd() {
        return IsEnd;
    }

    public void setIsEnd(boolean isEnd) {
        IsEnd = isEnd;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public int getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(int startIndex) {
        StartIndex = startIndex;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
