// Stand-in for the Baidu search SDK (not served): answers the detail of a known place (SuggestionSearch.PLACES) by uid.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Searches only the in-memory SuggestionSearch.PLACES by uid, where the Baidu SDK queries its
     * online service; an unknown uid answers RESULT_NOT_FOUND.
     */
    public void searchPoiDetail(PoiDetailSearchOption option) {
        PoiDetailResult detail = new PoiDetailResult(null, null);
        detail.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (SuggestionResult.SuggestionInfo info : SuggestionSearch.PLACES) {
            if (info.uid != null && info.uid.equals(option.uid)) {
                detail = new PoiDetailResult(info.key, info.address);
                break;
            }
        }
        final PoiDetailResult result = detail;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
