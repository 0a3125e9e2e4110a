/*
 * Bridges two Baidu services to the caller. getLocationInfo runs a one-shot LocationClient and
 * passes an LBSInfoBean, or null, to the location listener. getSuggestSearchInfo creates a
 * SuggestionSearch whose results become PoiInfo lists for the suggestion listener. The listeners
 * sit in fields that are read only when a result arrives. setSuggestWord does nothing until
 * getSuggestSearchInfo has run, and after onDestroySuggest it is ignored again.
 */
package com.lantario.fine.utils;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lantario.fine.bean.LBSInfoBean;
import com.lantario.fine.bean.PoiInfo;

import java.util.ArrayList;

/**
 * The device's location and place suggestions (Baidu), handed to the screen's listeners.
 */
public class LocationAssistMethod {

    public interface OnLaocationSetValueListener {
        /**
         * @param info the location, null when it could not be found
         */
        void onsetValue(LBSInfoBean info);
    }

    public interface OnSuggestionSearchResultListener {
        void onGetListValue(ArrayList<PoiInfo> list);
    }

    private final Activity activity;
    /**
     * May be null; a result that arrives while no listener is set is dropped.
     */
    private OnLaocationSetValueListener locationListener;
    private OnSuggestionSearchResultListener suggestionListener;
    private SuggestionSearch suggestionSearch;

    public LocationAssistMethod(Activity activity) {
        this.activity = activity;
    }

    public void onSetValueListener(OnLaocationSetValueListener listener) {
        locationListener = listener;
    }

    public void onGetListValueListener(OnSuggestionSearchResultListener listener) {
        suggestionListener = listener;
    }

    public void getLocationInfo() {
        // A new client on each call, so overlapping calls each run their own request and stop only
        // their own client.
        final LocationClient client = new LocationClient(activity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu latitude and longitude, and address type "all" requests the
        // province, city and district that are read below.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The first result ends the request: the listener is removed and the client
                // stopped before the result is handled, so later fixes are not delivered.
                client.unRegisterLocationListener(this);
                client.stop();
                // Stays null when no location arrived, which is what the listener interface says
                // it may receive.
                LBSInfoBean info = null;
                if (location != null) {
                    info = new LBSInfoBean();
                    info.setLatitude(location.getLatitude());
                    info.setLongitude(location.getLongitude());
                    info.setProvince(location.getProvince());
                    info.setCity(location.getCity());
                    info.setDistrict(location.getDistrict());
                }
                if (locationListener != null) {
                    locationListener.onsetValue(info);
                }
            }
        });
        client.start();
    }

    public void getSuggestSearchInfo() {
        // Kept in a field so that setSuggestWord and onDestroySuggest act on the latest instance.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult result) {
                // Always a list, possibly empty, even when the result or its suggestion list is
                // null.
                ArrayList<PoiInfo> list = new ArrayList<PoiInfo>();
                if (result != null && result.getAllSuggestions() != null) {
                    // Packed as the screens read it: uid the place's name, city its address, name,
                    // address and phone its province, city and district.
                    for (SuggestionResult.SuggestionInfo suggestion : result.getAllSuggestions()) {
                        // Suggestions without coordinates are skipped, so every PoiInfo passed on
                        // has a latitude and a longitude.
                        if (suggestion.pt == null) {
                            continue;
                        }
                        PoiInfo info = new PoiInfo();
                        info.setUid(suggestion.key);
                        info.setCity(suggestion.address);
                        info.setName(suggestion.province);
                        info.setAddress(suggestion.city);
                        info.setPhone(suggestion.district);
                        info.setLatitude(suggestion.pt.latitude);
                        info.setLongitude(suggestion.pt.longitude);
                        list.add(info);
                    }
                }
                if (suggestionListener != null) {
                    suggestionListener.onGetListValue(list);
                }
            }
        });
    }

    /**
     * Asks for the places of city that match keyword.
     */
    public void setSuggestWord(String keyword, String city) {
        if (suggestionSearch == null) {
            return;
        }
        // Results come back asynchronously through the listener set in getSuggestSearchInfo, not
        // from this call.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city(city));
    }

    public void onDestroySuggest() {
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
            // Clearing the field makes a second destroy call do nothing and turns later
            // setSuggestWord calls into no-ops.
            suggestionSearch = null;
        }
    }
}
