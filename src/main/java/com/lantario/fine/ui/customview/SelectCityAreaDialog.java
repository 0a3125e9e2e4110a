/*
 * Shows a bottom-anchored dialog with three linked wheels: a province, a city within it, and a
 * district within that city. The wheels start on the names passed in. Provinces are copied from
 * MyApplication.provinceList, and the city and district wheels are rebuilt from the chosen
 * parent's lists. A single "——" entry is shown when a parent has none. Scroll listeners keep
 * selectProvince, selectCity and selectDistrict in step with the wheels. The confirm button
 * dismisses the dialog and hands those three models to the registered listener.
 */
package com.lantario.fine.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.CityModel;
import com.lantario.fine.bean.DistrictModel;
import com.lantario.fine.bean.ProvinceModel;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.ui.customview.wheelview.AbstractWheelAdapter;
import com.lantario.fine.ui.customview.wheelview.OnWheelScrollListener;
import com.lantario.fine.ui.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAreaDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * These are the backing lists for the three wheel adapters. After a refill the city and
     * district lists always hold at least one entry, either real models or the "——" placeholder.
     */
    private ArrayList<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ArrayList<CityModel> cityList = new ArrayList<CityModel>();
    private ArrayList<DistrictModel> districtList = new ArrayList<DistrictModel>();
    private WheelView wv_selectCity_provinces;
    private WheelView wv_selectCity_city;
    private WheelView wv_selectDistrict_district;
    private SelectProvinceAdapter provinceAdapter;
    private SelectCityAdapter cityAdapter;
    private SelectDistrictAdapter districtAdapter;
    private AreaSelectOnCompleteListener impl;
    /**
     * These are the current choices passed to the confirm callback. Each is reassigned whenever
     * its wheel is rebuilt or scrolled, so selectCity and selectDistrict may be placeholder models
     * that carry only the "——" name.
     */
    private ProvinceModel selectProvince;
    private CityModel selectCity;
    private DistrictModel selectDistrict;

    /**
     * The context must be an Activity, because windowDeploy casts it to read the screen height.
     * All three wheels are filled and positioned here, before the dialog is shown.
     */
    public SelectCityAreaDialog(Context context, String provinceName, String cityName, String districtName) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        setCustomView(provinceName, cityName, districtName);
    }

    /**
     * 根据城市名称 返回其在列表中的下标
     *
     * @param name 传入城市的名称
     * @param list 对应的省份下的所有城市模型的list
     * @return 返回传入城市 下标，找不到时返回0
     */
    private int getIndexFromCityList(String name, List<CityModel> list) {
        // This is a linear scan that returns the first exact name match. A null name, a null or
        // empty list, or no match all give 0, so the wheel falls back to its first entry. For
        // example, name "B" in [A, B, B] yields 1.
        int index = 0;
        if (name == null || list == null || list.isEmpty()) return index;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (name.equals(list.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 根据城区名称 返回指定索引
     *
     * @param name 传入城区的名称
     * @param list 对应的城市下的所有城区模型的list
     * @return 返回传入城区 下标，找不到时返回0
     */
    private int getIndexFromDistrictList(String name, List<DistrictModel> list) {
        // It uses the same rule as the city lookup: the first exact match wins, otherwise 0.
        int index = 0;
        if (name == null || list == null || list.isEmpty()) return index;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (name.equals(list.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 根据省份名称 返回指定索引
     *
     * @param name 传入省份的名称
     * @param list 所有省份模型的list
     * @return 返回传入省份 下标，找不到时返回0
     */
    private int getIndexFromProvinceList(String name, List<ProvinceModel> list) {
        // It uses the same rule as the city lookup. Because a miss gives 0, an unknown province
        // name selects the first province.
        int index = 0;
        if (name == null || list == null || list.isEmpty()) return index;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (name.equals(list.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void setChangingAndScrollingListener() {
        wv_selectCity_provinces.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A province change rebuilds the city wheel first, which reassigns selectCity.
                // Only then is the district wheel rebuilt from that new city; in the reverse order
                // it would show the districts of the previous city.
                selectProvince = provinceList.get(wheel.getCurrentItem());
                showCityListDate(selectProvince.getName());
                showDistrictListDate(selectCity.getName());
            }
        });
        wv_selectCity_city.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the district wheel depends on the city, so the province wheel is left
                // untouched.
                selectCity = cityList.get(wheel.getCurrentItem());
                showDistrictListDate(selectCity.getName());
            }
        });
        wv_selectDistrict_district.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Districts have no dependent wheel, so only the stored choice changes.
                selectDistrict = districtList.get(wheel.getCurrentItem());
            }
        });
    }

    private void setCustomView(String provinceName, String cityName, String districtName) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_selectarea, null);
        contentView.findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
        // The shared application list must hold at least one province, because index 0 is read
        // below even when no name matches.
        provinceList.addAll(MyApplication.provinceList);
        wv_selectCity_provinces = (WheelView) contentView.findViewById(R.id.wv_selectCity_provinces);
        provinceAdapter = new SelectProvinceAdapter(provinceList);
        wv_selectCity_provinces.setVisibleItems(5);
        wv_selectCity_provinces.setViewAdapter(provinceAdapter);
        int provinceIndex = getIndexFromProvinceList(provinceName, provinceList);
        wv_selectCity_provinces.setCurrentItem(provinceIndex);
        selectProvince = provinceList.get(provinceIndex);

        wv_selectCity_city = (WheelView) contentView.findViewById(R.id.wv_selectCity_city);
        // Order matters here. selectProvince must be set before the city wheel is built, and
        // building the city wheel sets selectCity, which the district wheel then reads.
        showCityListDate(cityName);

        wv_selectDistrict_district = (WheelView) contentView.findViewById(R.id.wv_selectDistrict_district);
        showDistrictListDate(districtName);


        // The listeners are attached only after all three wheels have adapters, since each
        // callback indexes the backing lists.
        setChangingAndScrollingListener();
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        windowDeploy();
    }

    /**
     * Refills cityList from selectProvince and gives the wheel a new adapter over it. The index is
     * looked up in the province's own city list rather than in cityList. When that list is null or
     * empty the lookup returns 0, which is the placeholder entry. Example: for a province with
     * cities [X, Y] and cityName "Y", index 1 is selected.
     */
    private synchronized void showCityListDate(String cityName) {
        if (selectProvince == null) return;
        // The same list object is wrapped by every adapter built here, so it is emptied and
        // refilled rather than replaced.
        cityList.clear();
        if (selectProvince.getCityList() != null && selectProvince.getCityList().size() != 0) {
            cityList.addAll(selectProvince.getCityList());
        } else {
            //如果没有数据 显示一条横杠
            CityModel cityModel = new CityModel();
            cityModel.setName("——");
            cityList.add(cityModel);
        }
        cityAdapter = new SelectCityAdapter(cityList);
        wv_selectCity_city.setVisibleItems(5);
        wv_selectCity_city.setViewAdapter(cityAdapter);
        int cityIndex = getIndexFromCityList(cityName, selectProvince.getCityList());
        wv_selectCity_city.setCurrentItem(cityIndex);
        selectCity = cityList.get(cityIndex);
    }

    /**
     * Mirrors showCityListDate one level down: it refills districtList from selectCity and selects
     * the matching district, or index 0. When selectCity is null, the wheel and selectDistrict
     * keep their previous values.
     */
    private synchronized void showDistrictListDate(String districtName) {
        if (selectCity == null) return;
        districtList.clear();
        if (selectCity.getDistrictList() != null && selectCity.getDistrictList().size() != 0) {
            districtList.addAll(selectCity.getDistrictList());
        } else {
            //如果没有数据 显示一条横杠
            DistrictModel districtModel = new DistrictModel();
            districtModel.setName("——");
            districtList.add(districtModel);
        }
        districtAdapter = new SelectDistrictAdapter(districtList);
        wv_selectDistrict_district.setVisibleItems(5);
        wv_selectDistrict_district.setViewAdapter(districtAdapter);
        int districtIndex = getIndexFromDistrictList(districtName, selectCity.getDistrictList());
        wv_selectDistrict_district.setCurrentItem(districtIndex);
        selectDistrict = districtList.get(districtIndex);
    }

    /**
     * Called once from setCustomView, after the content view is set. The cast to Activity throws
     * ClassCastException if the dialog was built with any other kind of context.
     */
    private void windowDeploy() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.anim_dialogshow_bottom); // 设置窗口弹出动画
        // 宽度铺满，y 设为屏幕高度使对话框位于底部
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT limits the window to the height of its layout, even though the content view
        // was added with MATCH_PARENT params.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_confirm:
                // The listener is optional; with none set, confirming only dismisses the dialog.
                // The models passed may be "——" placeholders when a province or city had no
                // children.
                dismiss();
                if (impl != null)
                    impl.selectAreaComplete(selectProvince, selectCity, selectDistrict);
                break;
        }
    }

    /**
     * 设置选择完成的回调
     */
    public void setAreaSelectOnCompleteListener(AreaSelectOnCompleteListener listener) {
        impl = listener;
    }

    /**
     * Called once, from the confirm button; cancelling the dialog never reaches it.
     */
    public interface AreaSelectOnCompleteListener {
        void selectAreaComplete(ProvinceModel provinceModel, CityModel cityModel, DistrictModel districtModel);
    }

    /**
     * 省 适配器
     */
    private class SelectProvinceAdapter extends AbstractWheelAdapter {

        /**
         * Holds the caller's list itself, so the item count and text follow any later changes to
         * that list.
         */
        private List<ProvinceModel> list;

        public SelectProvinceAdapter(List<ProvinceModel> list) {
            this.list = list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the wheel passes one in, reading its TextView from the
            // tag set when the row was first inflated. Each row view is therefore inflated only
            // once.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_content.setText(list.get(index).getName());
            return convertView;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        /**
         * Caches the row's text view and is stored as the row's tag.
         */
        private class ViewHolder {
            private TextView tv_content;
        }
    }

    /**
     * 市 适配器
     */
    private class SelectCityAdapter extends AbstractWheelAdapter {
        /**
         * Works like the province adapter; here the list is the dialog's cityList, which is
         * refilled in place.
         */
        private List<CityModel> list;

        public SelectCityAdapter(List<CityModel> list) {
            this.list = list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_content.setText(list.get(index).getName());
            return convertView;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        private class ViewHolder {
            private TextView tv_content;
        }
    }

    /**
     * 区 适配器
     */
    private class SelectDistrictAdapter extends AbstractWheelAdapter {
        /**
         * Works like the province adapter; here the list is the dialog's districtList, which is
         * refilled in place.
         */
        private List<DistrictModel> list;

        public SelectDistrictAdapter(List<DistrictModel> list) {
            this.list = list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_content.setText(list.get(index).getName());
            return convertView;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        private class ViewHolder {
            private TextView tv_content;
        }
    }
}
