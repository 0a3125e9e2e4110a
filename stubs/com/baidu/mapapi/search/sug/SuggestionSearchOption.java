// Stand-in for the Baidu search SDK (not served): a suggestion request.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        return this;
    }
}
