// Stand-in for the map SDK's com.baidu.mapapi.search.core.SearchResult: base of every search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
