/*
 * Shows a map centred on the device's location and lets the user pick a nearby or searched place,
 * which it posts on the "locationclick" event before closing the host activity. Once the map has
 * this class as its location source it calls activate, which starts a high-accuracy location
 * client. The first good fix feeds the blue dot, bounds the current search to 3000 m around it,
 * runs it and stops locating. Typing hides the map and starts a keyword search limited to the city
 * in txt_location, which the city picker can change. Every search reports to onPoiSearched, which
 * fills the list and pois together.
 */
package com.brivatec.snowball.ui.zhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lljjcoder.style.citylist.CityListSelectActivity;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.zhome.adapter.MapListAddAdapter;

import java.util.ArrayList;

/**
 * Description : 展示地图页面
 */
public class ShowMapViewFragment extends Fragment implements
        LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    /**
     * Argument key that newInstance sets to true.
     */
    public static final String FROMACTIVITY = "fromactivity";

    private EditText txt_input;
    private TextView txt_location;

    private MapView mapView;
    private AMap aMap;
    // 定位发起端
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    LocationSource.OnLocationChangedListener mListener;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Holds the state from onCreate so that onCreateView can pass it to mapView.onCreate; it is
     * null on a fresh start.
     */
    private Bundle savedState;
    /**
     * Places behind the current list rows; the adapter is built from this same list, so a row
     * position indexes it directly.
     */
    private ArrayList<PoiItem> pois;
    private ListView listview;

    public static ShowMapViewFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ShowMapViewFragment.FROMACTIVITY, true);
        ShowMapViewFragment mapViewFragment = new ShowMapViewFragment();
        mapViewFragment.setArguments(args);
        return mapViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mapview, container, false);

        // Loads the city list library's data with this fragment's context.
        CityListLoader.getInstance().loadCityData(getContext());

        mapView = view.findViewById(R.id.mapview_main);
        // The map view needs onCreate before getMap and its other lifecycle calls; the saved state
        // comes from onCreate, which runs before this method.
        mapView.onCreate(savedState);
        aMap = mapView.getMap();
        // 开启路况图层
        aMap.setTrafficEnabled(true);
        // 设置普通地图模式，aMap是地图控制器对象。
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Setting this class as the location source and enabling my-location leads the map to call
        // activate, which starts locating.
        setMapData();

        // Empty keyword and city: this first query runs only once a location fix adds a search
        // bound, giving the list of nearby places.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        listview = view.findViewById(R.id.listview);

        txt_input = view.findViewById(R.id.txt_input);
        txt_location = view.findViewById(R.id.txt_location);
        txt_location.setOnClickListener(this);
        //添加文本框输入事件
        txt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Nothing in this class makes the map visible again after the first edit.
                mapView.setVisibility(View.GONE);
                //获取输入的文本
                String input = editable.toString();
                //根据输入文本进行搜索
                doSearchQuery(input);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before any result, or on an empty result, do nothing.
                if(pois!=null&&pois.size()>0) {
                    LiveEventBus.get().with("locationclick").postValue(pois.get(position));
                    ((Activity) getContext()).finish();
                }
            }
        });
        // 关闭按钮
        view.findViewById(R.id.bar_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String input) {

        // Every text change builds a new query and a new PoiSearch, so several async searches can
        // be in flight at once. Only the result for the latest query fills the list. The city is the
        // trimmed location label. The bound set on the earlier PoiSearch in onLocationChanged does
        // not carry over to this new object, so keyword searches run without it.
        query = new PoiSearch.Query(input, "", txt_location.getText().toString().trim());
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);
        poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    /**
     * 初始化AMap对象
     */
    private void setMapData() {
        // Zoom level 14 is set before locating starts.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationEnabled(true);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // mListener is null after deactivate, so fixes that arrive after the map stops locating
        // are dropped.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // 搜索以当前坐标为中心，半径为3000米的poi
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 3000));

                // The bound goes on whichever PoiSearch the field holds: normally the
                // empty-keyword one from onCreateView, but the latest keyword search if the user
                // typed before the fix arrived.
                poiSearch.searchPOIAsyn();

                // Stopping after the first good fix limits the nearby search to a single run.
                mlocationClient.stopLocation();
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            }
        }
    }


    /**
     * 系统方法生命周期绑定
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is built only once; while it exists, later calls just swap the listener and
        // do not restart locating.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is destroyed here as well, covering the case where deactivate was
        // never called.
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Nulling the client lets a later activate build and start a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    ////////////////////////
    // 以下为搜索相关回调
    ////////////////////////

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results for an outdated query are ignored. A null result leaves the previous list and
        // pois untouched; an empty result clears them.
        if (poiResult != null && !query.equals(poiResult.getQuery())) {
            return;
        }
        // A result with places replaces both pois and the adapter together, keeping list positions
        // aligned with pois for the item click.
        if (poiResult != null && poiResult.getPois().size() > 0) {
            pois = poiResult.getPois();
            MapListAddAdapter adapter = new MapListAddAdapter(getActivity(), pois);
            listview.setAdapter(adapter);
        } else if (poiResult != null) {
            pois = new ArrayList<>();
            listview.setAdapter(new MapListAddAdapter(getActivity(), pois));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 50 is the request code used when onClick opens the city picker.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // 城市列表返回
            CityInfoBean cityInfoBean = data.getExtras().getParcelable("cityinfo");
            if (cityInfoBean == null) {
                return;
            }

            // Only the displayed city changes here; it takes effect with the next keyword search,
            // which reads this label.
            txt_location.setText(cityInfoBean.getName());
        }
    }

    @Override
    public void onClick(View view) {
        // 省市选择
        if (view.getId() == R.id.txt_location) {
            Intent intent = new Intent(getActivity(), CityListSelectActivity.class);
            startActivityForResult(intent, 50);
        }
    }
}
