// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.core.SearchResult.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    /**
     * The SDK has many more error codes than these three.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
