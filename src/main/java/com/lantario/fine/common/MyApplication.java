/*
 * Starts process-wide services and holds shared static state. onCreate stores the application
 * context first, because other classes read it, then starts the image loader and the map SDK and
 * builds the province, city and district tree for the area picker. The tree joins two sources:
 * ProvinceParse gives provinces with their cities and city codes, and the raw cities file gives
 * districts keyed by city code.
 */
package com.lantario.fine.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.lantario.fine.R;
import com.lantario.fine.bean.CityModel;
import com.lantario.fine.bean.DistrictModel;
import com.lantario.fine.bean.ProvinceModel;
import com.lantario.fine.province.bean.City;
import com.lantario.fine.province.bean.Province;
import com.lantario.fine.province.parse.ProvinceParse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    /**
     * Set in onCreate and null before that. ConfigUtils reads it, so any call there made earlier
     * would throw a NullPointerException.
     */
    public static Context context;
    /**
     * Screens of the add/publish flows add themselves here so later steps can close them.
     */
    public static List<Activity> activityListManage = new ArrayList<Activity>();
    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper limit on how
     * many exist.
     */
    public static ExecutorService actionThreadPool = Executors.newCachedThreadPool();
    public static List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SDKInitializer.initialize(context);
        loadProvinceList();
    }

    private void loadProvinceList() {
        List<Province> provinces = ProvinceParse.build(this).getProvinces();
        // If the parse yields null, the list keeps whatever it already held, which is empty at
        // first start.
        if (provinces == null) {
            return;
        }
        // Districts are loaded once before the loop, so each city costs one map lookup instead of
        // a file read.
        Map<String, List<DistrictModel>> districts = loadDistricts();
        // The list is cleared before refilling so that a repeated load does not duplicate
        // provinces.
        provinceList.clear();
        for (Province province : provinces) {
            List<CityModel> cities = new ArrayList<CityModel>();
            if (province.getCities() != null) {
                for (City city : province.getCities()) {
                    CityModel cityModel = new CityModel();
                    cityModel.setName(city.getName());
                    // A city code with no level-3 lines gets a null district list, not an empty
                    // one.
                    cityModel.setDistrictList(districts.get(city.getCode()));
                    cities.add(cityModel);
                }
            }
            ProvinceModel provinceModel = new ProvinceModel();
            provinceModel.setName(province.getName());
            provinceModel.setCityList(cities);
            provinceList.add(provinceModel);
        }
    }

    /** The districts of each city code: the level-3 lines "code,name,city code,3" of R.raw.cities. */
    private Map<String, List<DistrictModel>> loadDistricts() {
        Map<String, List<DistrictModel>> districts = new HashMap<String, List<DistrictModel>>();
        try {
            // The raw file is read as GBK; any other charset would garble the Chinese names.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.cities), "GBK"));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split(",");
                // Only lines with exactly four fields and level 3 count. For "a,Name,c,3", Name is
                // added under city code c; "a,Name,c,2" and any three-field line are skipped.
                if (f.length == 4 && "3".equals(f[3])) {
                    // The first district of a city creates its list, and later ones append in file
                    // order.
                    if (!districts.containsKey(f[2])) {
                        districts.put(f[2], new ArrayList<DistrictModel>());
                    }
                    DistrictModel district = new DistrictModel();
                    district.setName(f[1]);
                    districts.get(f[2]).add(district);
                }
            }
            reader.close();
        } catch (IOException e) {
            // On a read error, the districts read up to that point are still returned.
            e.printStackTrace();
        }
        return districts;
    }

    /**
     * Finishes and forgets every listed screen of that class; the name may be the full class name
     * or the one getLocalClassName() gives.
     */
    public static void finishActivityWithClassName(String className) {
        // The explicit iterator lets matching entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activityListManage.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            String name = activity.getClass().getName();
            // The dot in the suffix test prevents partial matches: "Foo" matches a.b.Foo but not
            // a.b.BarFoo.
            if (name.equals(className) || name.endsWith("." + className)) {
                iterator.remove();
                // Screens that are already finishing are only removed from the list, not finished
                // again.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
