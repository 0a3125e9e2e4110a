// Stand-in for the Baidu search SDK (not served): suggests the known places (PLACES) whose name holds the keyword.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    /** The places the stand-in knows; callers and tests add them. */
    public static final List<SuggestionResult.SuggestionInfo> PLACES = new ArrayList<>();

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** Adds a known place: its name, where it lies, its address and its point. */
    public static void addPlace(String key, String province, String city, String district, String address,
                                double latitude, double longitude) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = key;
        info.province = province;
        info.city = city;
        info.district = district;
        info.uid = "uid" + PLACES.size();
        info.address = address;
        info.pt = new LatLng(latitude, longitude);
        PLACES.add(info);
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : PLACES) {
            if (option.keyword != null && info.key != null && info.key.contains(option.keyword)) {
                found.add(info);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(found));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
