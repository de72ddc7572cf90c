/*
 * Tracks a ski session from raw GPS fixes and turns them into run statistics. Fixes that pass the
 * accuracy filter are converted to AMap coordinates, checked against a snow-zone polygon, and then
 * folded into the speed, distance, altitude and slope totals held in LocationBaseService. A lift
 * detector callback marks the end of each round: it folds the round's drop into the running total
 * and stores a per-lap record in the multi-process MMKV store. Live snapshots go out as broadcasts
 * and as the "broad_data" MMKV entry, and track points are written to file on a worker pool.
 */
package com.brivatec.snowball.location;

import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivatec.snowball.SnowApp;
import com.brivatec.snowball.database.entity.SnowZoneEntity;
import com.brivatec.snowball.location.data.BroadData;
import com.brivatec.snowball.location.file.FileUtil;
import com.brivatec.snowball.net.data.TrajectoryRunData;
import com.brivatec.snowball.utils.GPSUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocationService extends LocationBaseService {

    /**
     * Accuracy ceiling in metres. Fixes whose horizontal accuracy, or vertical accuracy on Android
     * O and later, is larger than this are dropped before any processing.
     */
    private static final int jingdu = 20; //精度20

    /**高度数据*/
    private ArrayList<Integer> heightList = new ArrayList<>();

    /**
     * Last accepted position, in converted coordinates when conversion applied; null until the
     * first fix is stored. It is the start point for each distance step.
     */
    private LatLng latLng;

    /**
     * Previous fix, used for the climb-rate filter. It is updated even when a fix is skipped, so
     * the rate is measured against the last fix seen.
     */
    private Location preLocation;

    /**
     * Created lazily on the first fix because it needs the application context.
     */
    private CoordinateConverter converter;

    /**
     * Five threads with an unbounded queue, so track-point writes never block the GPS callback and
     * are never rejected before shutdown.
     */
    private ExecutorService fixedThreadPool = new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>());
    private Gson gson = new Gson();

    /**
     * The lift detector must be set before the listener is attached, because checkSnowTimes calls
     * getLifeDetectorUtils() on every accepted fix.
     */
    @Override
    public void initGPS() {
        setLifeDetectorUtils(new LSLiftDetectorUtil(()->{
            setTimesNum(getLifeDetectorUtils().getCarTimes());

            Intent intent = new Intent("receiver_type_2");
            double tempDistance = 0;
            // While riding up, or when no drop has been seen yet, the horizontal length is forced
            // to 0 so no slope is computed.
            if(getLifeDetectorUtils().isLift() || (getMaxHeight() == getMinHeight())){ //上升中是不算投影长度的
                tempDistance = 0;
            }else{
                tempDistance = getDistanceTemp(); // 投影长度
            }
            double tempDrop = getMaxHeight() - getMinHeight(); //回合落差
            if(tempDistance != 0 && tempDrop != 0 && tempDistance > 10){ //最小投影长度10m
                // Example: a drop of 50 m over 100 m of horizontal distance gives atan(0.5) =
                // 0.4636 rad, which is about 26.57 degrees, and this is kept if it beats the best
                // slope so far.
                double po = Math.atan(tempDrop / tempDistance) * 57.29577951308232; //弧度转角度
                if(po > getTempPo()){
                    po = po > 40 ? 40 : po; //坡度不能大于40度，大于40强制为40度
                    setTempPo(po);
                }
            }
            // Must run after the slope step because it resets max and min height and the round
            // distance to 0. The BroadData built below therefore carries the cumulative drop and
            // zeroed round heights.
            calculateDrop();
            String data = new Gson().toJson(new BroadData(getTotalTime(), (int)getDistanceDrop(),
                    getMaxSpeed(), getTimesNum(), getDistanceSki(), getTempPo(), getDistanceAll(),
                    getMaxHeightAll(), getMaxSpeedSingle(), getCurrentHight(), getMaxHeight(),
                    getMinHeight(), getDistanceTemp(), getDistanceAllTemp(), getMaxHeightSingle(),
                    getLifeDetectorUtils().isLift()));
            // Persisted as well as broadcast, so other processes can read the latest snapshot
            // without getting the intent.
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("broad_data",data);
            intent.putExtra("location_local_data", data);
            sendBroadcast(intent);
            // The lap counter has already been bumped by the detector, so a value above 1 means a
            // finished lap to record. Otherwise only a break is written and a new save file is
            // opened under the current count.
            if(getTimesNum() > 1){
                onFileWriteFun(false);
                clearLastRecord();
            }else{
                FileUtil.getInstance().WriteBreak();
                FileUtil.getInstance().getSaveFile(String.valueOf(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeLong("key_run_start_time",0)), String.valueOf(getTimesNum()));
            }
        }));
        // Opens the track file for the current lap, keyed by the session start time stored in MMKV
        // (0 if none is stored).
        FileUtil.getInstance().getSaveFile(String.valueOf(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeLong("key_run_start_time",0)), String.valueOf(getTimesNum()));
        setGpsUtils(new GPSUtils(SnowApp.Companion.getInstance()));
        getGpsUtils().setLocationChangeListener(location -> {
            if (location.getAccuracy() <= jingdu) {
                // getVerticalAccuracyMeters exists only from API 26. Older devices are filtered on
                // horizontal accuracy alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (location.getVerticalAccuracyMeters() <= jingdu)
                        checkSnowTimes(location, false);
                } else {
                    checkSnowTimes(location, false);
                }
            }
        });
    }

    @Override
    public void startGPS() {
        getGpsUtils().resumeGPS();
    }

    /**
     * Resets the per-lap peaks after a lap record is written, so the next lap starts fresh.
     */
    private void clearLastRecord(){
        setMaxHeightSingle(0);
        setMaxSpeedSingle(0);
    }

    /**写入本圈记录*/
    private void onFileWriteFun(boolean isLastNum){
        // Each figure below is the difference between the current session total and the totals
        // saved in lastRecordData at the previous lap. The snapshot is then overwritten with the
        // current totals so the next lap's difference starts here.
        FileUtil.getInstance().isRunning = false;
        int nums = getTimesNum();
        // For a lap in progress the counter already points at the next lap, so the record uses
        // count minus 1. The final call from actionFinish keeps the count as is.
        if(!isLastNum){
            nums--;
        }
        int height = (int) getMaxHeightSingle();
        int drop = (int) (getDistanceDrop() - getLastRecordData().getDrop());
        double distance = getDistanceSki() - getLastRecordData().getDistance();
        double distanceAll = getDistanceAll() - getLastRecordData().getDistanceAll();
        int time = (int) (getTotalTime() - getLastRecordData().getTime());
        float speed = getMaxSpeedSingle();
        getLastRecordData().setTime(getTotalTime());
        getLastRecordData().setDistanceAll(getDistanceAll());
        getLastRecordData().setDistance(getDistanceSki());
        getLastRecordData().setDrop(getDistanceDrop());
        getLastRecordData().setN(nums);
        getLastRecordData().setA(height);
        getLastRecordData().setH(drop);
        // Metres to kilometres with two decimals, e.g. 1234.5 m becomes "1.23".
        getLastRecordData().setD(String.format("%.2f", distance / 1000));
        getLastRecordData().setS(String.valueOf(speed));
        getLastRecordData().setT(time);
        getLastRecordData().setL(String.format("%.2f", distanceAll / 1000));
        getLastRecordData().setSt(time);
        getLastRecordData().setCt(System.currentTimeMillis());
        getLastRecordData().setR("0");
        getLastRecordData().setB(String.valueOf(getTempPo()));
        // Gson returns null for the empty default string, and that case falls back to a new list
        // below. The records are kept as one JSON array that grows by one entry per lap.
        ArrayList<TrajectoryRunData> list = gson.fromJson(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("key_run_record", ""), new TypeToken<ArrayList<TrajectoryRunData>>(){}.getType());
        if(list == null){
            list = new ArrayList<>();
        }
        list.add(getLastRecordData());
        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_record", gson.toJson(list));

        FileUtil.getInstance().WriteBreak();
        // Only a lap in progress gets a new file. The final call leaves the file for WriteEnd.
        if(!isLastNum){
            FileUtil.getInstance().getSaveFile(String.valueOf(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeLong("key_run_start_time",0)), String.valueOf(getTimesNum()));
        }
    }
    @Override
    public void locationChange(AMapLocation aMapLocation) {
    }

    @Override
    public void initFun() {
    }

    @Override
    public void onDestroy() {
        // shutdown lets writes already queued finish, but the pool accepts no new tasks after
        // this.
        fixedThreadPool.shutdown();
        super.onDestroy();
    }

    @Override
    public void pauseGPS() {
        // gpsUtils is null after stopGPS, so pausing after a stop does nothing.
        if (getGpsUtils() != null)
            getGpsUtils().pauseGPS();
    }

    @Override
    public void stopGPS() {
        if (getGpsUtils() != null) {
            // The broadcast goes out before the GPS is stopped. Clearing gpsUtils afterwards makes
            // later stop or pause calls no-ops.
            sendBroadcast(new Intent("receiver_type_5"));
            getGpsUtils().stopGPS();
            setGpsUtils(null);
        }
    }


    /**
     * Adds the round's drop (max minus min height) to the session drop, then clears the round
     * state. Example: max 2100, min 1900 adds 200 m, and the next round starts from 0/0.
     */
    private void calculateDrop() {
        setDistanceDrop(getDistanceDrop() + (getMaxHeight() - getMinHeight()));
        setMaxHeight(0);
        setMinHeight(0);
        setDistanceTemp(0);
    }


    /**
     * Changes only on a transition, so the receiver_type_1 broadcast goes out once per start or
     * stop, not on every fix.
     */
    private boolean isMoving = false; //是否正在移动

    /**
     * Processes one fix in a fixed order: conversion, speed and altitude gates, altitude push,
     * snow-zone gate, climb-rate filter, then either first-point setup or the incremental update.
     * Any gate that fails returns before any total is touched.
     */
    private void checkSnowTimes(Location location, boolean isJinJiHeight) {
        if (converter == null) {
            converter = new CoordinateConverter(getApplicationContext());
            converter.from(CoordinateConverter.CoordType.GPS);
        }
        // Conversion is applied only where AMap has data for the point. Elsewhere the raw GPS
        // coordinates are kept.
        if (CoordinateConverter.isAMapDataAvailable(location.getLatitude(), location.getLongitude())) {
            converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
            LatLng latLngTemp = converter.convert(); //GPS坐标转高德坐标
            location.setLatitude(latLngTemp.latitude);
            location.setLongitude(latLngTemp.longitude);
        }

        // A stationary fix ends processing and emits a single "not moving" broadcast if the state
        // was moving.
        if (location.getSpeed() <= 0) { //速度为0不计算
            if (isMoving) {
                isMoving = false;
                Intent intent = new Intent("receiver_type_1");
                intent.putExtra("isMove", false);
                sendBroadcast(intent);
            }
            return;
        }

        int height = (int) location.getAltitude();
        // Fixes with no positive altitude are dropped, since every height total depends on it.
        if (height <= 0) { //海拔
            return;
        }

        // The altitude used from here on is whatever pushAltitude returns for this height, not the
        // raw reading.
        location.setAltitude(LSLiftDetectorUtil.Companion.pushAltitude(height));

        LatLng latLngNew = new LatLng(location.getLatitude(), location.getLongitude());

        // Fixes outside the snow zone, or received before zone data exists, leave all totals
        // unchanged.
        if (!checkSnowZone(latLngNew)) { //这里只判断是否在雪区!
            return; //不在雪区不处理
        }

        // Climb rate in metres per second across whole-second timestamps. Example: 2000 m to 1995
        // m over 3 s gives 1.67, so the fix is processed, while a 1 m change over 3 s gives 0.33
        // and the fix only moves the reference point. Fixes in the same second divide by zero and
        // produce Infinity or NaN, which fail the test and are processed. Horizontal distance
        // covered by skipped fixes is never added to a total.
        if (!MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeBool("trajecory_match",false)   //不是轨迹分析测试
                && latLng != null  //起点无需判定
                && preLocation != null //起点无需判定
                && Math.abs((preLocation.getAltitude() - location.getAltitude()) / (preLocation.getTime() / 1000 - location.getTime() / 1000)) < 1) { //海拔差的斜率绝对值小于1时只更新上一点
            preLocation = location;
            latLng = latLngNew;
            return;
        }

        setCurrentHight((int) location.getAltitude());//海拔高度
        // An empty height list means this is the first processed fix, so it seeds the max speeds,
        // the peaks and the reference position with no distance step.
        if (heightList.size() == 0) { //第一次
            setMaxSpeed(location.getSpeed());
            setMaxSpeedSingle(location.getSpeed());
            getLifeDetectorUtils().push((int) location.getAltitude());
            // On the first lap or while lifting, a new higher point resets both max and min to it,
            // making it the start of the round. Otherwise the range only widens. Example: with max
            // = min = 2000 and alt 1950, min becomes 1950, a 50 m drop.
            if (getTimesNum() == 0 || getLifeDetectorUtils().isLift()) { //如果当前是第一圈,或者已经在上升了，那么最高点即为S点，
                if (((int) location.getAltitude()) > getMaxHeight()) {
                    setMaxHeight((int) location.getAltitude());
                    setMinHeight((int) location.getAltitude());
                }
            } else if (!getLifeDetectorUtils().isLift()) {
                if (((int) location.getAltitude()) < getMinHeight()) {
                    setMinHeight((int) location.getAltitude());
                } else if (((int) location.getAltitude()) > getMaxHeight()) {
                    setMaxHeight((int) location.getAltitude());
                }
            }
            latLng = latLngNew;
            preLocation = location;
            heightList.add((int) location.getAltitude());
            //全程最高点
            setMaxHeightAll(location.getAltitude());
            setMaxHeightSingle(location.getAltitude()); //单个记录日志

            // The values are captured now and written on the pool, so file I/O never runs on the
            // location callback.
            if (isRecordRunning()) {
                fixedThreadPool.execute(() -> writeLngLat(
                        location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAltitude()));
            }

            if (!isJinJiHeight) {
                double tempDistance = 0;
                if(getLifeDetectorUtils().isLift() || (getMaxHeight() == getMinHeight())){
                    tempDistance = 0;
                }else{
                    tempDistance = getDistanceTemp(); //投影长度
                }
                double tempDrop = getMaxHeight() - getMinHeight(); //回合落差
                if(tempDistance != 0 && tempDrop != 0 && tempDistance > 10){ //最小投影长度10m
                    double po = Math.atan(tempDrop / tempDistance) * 57.29577951308232; //弧度转角度
                    if(po > getTempPo()){
                        po = po > 40 ? 40 : po;
                        setTempPo(po);
                    }
                }
                // The live drop adds the current round's range to the session total. Example:
                // session 300 m plus a round spanning 2050 to 2000 shows 350.
                String data = new Gson().toJson(new BroadData(getTotalTime(), (int)(getMaxHeight() - getMinHeight() + getDistanceDrop()),
                        getMaxSpeed(), getTimesNum(), getDistanceSki(), getTempPo(), getDistanceAll(),
                        getMaxHeightAll(), getMaxSpeedSingle(), getCurrentHight(), getMaxHeight(),
                        getMinHeight(), getDistanceTemp(), getDistanceAllTemp(),
                        getMaxHeightSingle(), getLifeDetectorUtils().isLift()));
                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("broad_data",data);
                Intent intent = new Intent("receiver_type_3");
                intent.putExtra("location_local_data", data);
                intent.putExtra("lat",location.getLatitude());
                intent.putExtra("lon",location.getLongitude());
                sendBroadcast(intent);
            }
        } else {
            int mHight = (int) location.getAltitude();
            double mSpeed = location.getSpeed();
            getLifeDetectorUtils().push((int) location.getAltitude());
            // Speed peaks and ski distance grow only when altitude is below the previous processed
            // point, so climbs and flat stretches count toward total distance only.
            if (mHight < heightList.get(heightList.size() - 1)) {
                if (getMaxSpeed() < location.getSpeed())
                    setMaxSpeed(location.getSpeed());
                if (getMaxSpeedSingle() < location.getSpeed())
                    setMaxSpeedSingle(location.getSpeed());

                double distance = MapUtils.getDistance(latLngNew.longitude, latLngNew.latitude, latLng.longitude, latLng.latitude);

                if (distance > 0) {
                    setDistanceSki(getDistanceSki() + distance);
                    setDistanceTemp(getDistanceTemp() + distance);
                }
            }

            // 移动状态变化时才发送广播
            if (mHight == heightList.get(heightList.size() - 1) && mSpeed == 0) {
                if (isMoving) {
                    isMoving = !isMoving;
                    Intent intent = new Intent("receiver_type_1");
                    intent.putExtra("isMove", false);
                    sendBroadcast(intent);
                }
            } else {
                if (!isMoving) {
                    isMoving = !isMoving;
                    Intent intent = new Intent("receiver_type_1");
                    intent.putExtra("isMove", true);
                    sendBroadcast(intent);
                }
            }
            // Total distance counts every accepted step, whatever its direction. Both the session
            // and the temporary totals grow together.
            double distanceAll = MapUtils.getDistance(latLngNew.longitude, latLngNew.latitude, latLng.longitude, latLng.latitude);
            if (distanceAll > 0) {
                setDistanceAll(getDistanceAll() + distanceAll);
                setDistanceAllTemp(getDistanceAllTemp() + distanceAll);
            }
            latLng = latLngNew;
            preLocation = location;

            // Same start-point and range rules as for the first fix, now applied to each later
            // fix.
            if (getTimesNum() == 0 || getLifeDetectorUtils().isLift()) { //如果当前是第一圈,或者已经在上升了，那么最高点即为S点，
                if (((int) location.getAltitude()) > getMaxHeight()) {
                    setMaxHeight((int) location.getAltitude());
                    setMinHeight((int) location.getAltitude());
                }
            } else if (!getLifeDetectorUtils().isLift()) {
                if (((int) location.getAltitude()) < getMinHeight()) {
                    setMinHeight((int) location.getAltitude());
                } else if (((int) location.getAltitude()) > getMaxHeight()) {
                    setMaxHeight((int) location.getAltitude());
                }
            }
            heightList.add((int) location.getAltitude());
            //整段最高点
            if (location.getAltitude() > getMaxHeightAll()) {
                setMaxHeightAll(location.getAltitude());
            }
            //单个最高点(用于日志)
            if (location.getAltitude() > getMaxHeightSingle()) {
                setMaxHeightSingle(location.getAltitude());
            }

            // Writes the point after all totals for this fix are updated.
            if (isRecordRunning()) {
                fixedThreadPool.execute(() -> writeLngLat(
                        location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAltitude()));
            }

            if (!isJinJiHeight) {
                double tempDistance = 0;
                if(getLifeDetectorUtils().isLift() || (getMaxHeight() == getMinHeight())){
                    tempDistance = 0;
                }else{
                    tempDistance = getDistanceTemp(); //投影长度
                }
                double tempDrop = getMaxHeight() - getMinHeight(); //回合落差
                if(tempDistance != 0 && tempDrop != 0 && tempDistance > 10){ //最小投影长度10m
                    double po = Math.atan(tempDrop / tempDistance) * 57.29577951308232; //弧度转角度
                    if(po > getTempPo()){
                        po = po > 40 ? 40 : po;
                        setTempPo(po);
                    }
                }
                String data = new Gson().toJson(new BroadData(getTotalTime(), (int)(getMaxHeight() - getMinHeight() + getDistanceDrop()),
                        getMaxSpeed(), getTimesNum(), getDistanceSki(), getTempPo(), getDistanceAll(),
                        getMaxHeightAll(), getMaxSpeedSingle(), getCurrentHight(), getMaxHeight(),
                        getMinHeight(), getDistanceTemp(), getDistanceAllTemp(),
                        getMaxHeightSingle(), getLifeDetectorUtils().isLift()));
                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("broad_data",data);
                Intent intent = new Intent("receiver_type_3");
                intent.putExtra("location_local_data", data);
                intent.putExtra("lat",location.getLatitude());
                intent.putExtra("lon",location.getLongitude());
                sendBroadcast(intent);
            }
        }
    }

    /*================================判断是否在雪区范围=================================*/
    @Override
    public void actionCheckFinish() {
        // Reloads zone data saved by another component. Gson yields null for an empty string, so
        // the data stays unset until something is stored.
        setSnowData(gson.fromJson(
                MMKV.mmkvWithID("mulProcess",MMKV.MULTI_PROCESS_MODE).decodeString("key_run_snow_data",""), SnowZoneEntity.class));
    }

    /**
     * Returns true only when zone data exists and the point lies inside its polygon. The polygon
     * is parsed once and then reused.
     */
    private boolean checkSnowZone(LatLng latLng) {
        //没有雪区数据
        if (getSnowData() == null) {
            // Reads from MMKV as a fallback before requesting data.
            String preSnow = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("key_run_snow_data", "");
            if(!preSnow.isEmpty())
                setSnowData(gson.fromJson(
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("key_run_snow_data", ""), SnowZoneEntity.class));
        }
        // With no zone data, the point is broadcast on "key_run_check_api" and processing is
        // refused.
        if (getSnowData() == null) {
            Intent intent = new Intent("key_run_check_api");
            intent.putExtra("latlng", latLng);
            sendBroadcast(intent);
            return false;
        }
        if (getSnowZone().size() == 0) {
            // The range string holds "lon,lat" pairs separated by ';'. Example:
            // "116.1,40.2;116.3,40.4" becomes LatLng(40.2,116.1) and LatLng(40.4,116.3).
            String[] ranges = getSnowData().getRange().split(";");
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split(",");
                getSnowZone().add(new LatLng(Double.valueOf(range[1]), Double.valueOf(range[0])));
            }
        }
        if (getSnowZone().size() == 0) return false;
        return Utils.polygonCon(getSnowZone(), latLng);
    }

    @Override
    public void actionFinish() {
        // The open round's drop is folded in before the final record, so the last lap's figures
        // include it.
        calculateDrop();
        onFileWriteFun(true);
        // The file is closed with the session start time and the zone's site id, or -1 when no
        // zone data was loaded.
        FileUtil.getInstance().WriteEnd(MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeLong("key_run_start_time",0), getSnowData() == null ? -1 : getSnowData().getSiteId());
        sendBroadcast(new Intent("key_run_return"));

    }
}
