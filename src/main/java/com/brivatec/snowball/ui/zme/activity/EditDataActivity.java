/*
 * Runs a profile-editing screen with text fields and pickers for nickname, sex, birthday, address,
 * board type, signature and haunt. Below the form sits a four-column photo grid that can be
 * reordered by dragging. The grid's lists, originImages and dragImages, take new photos before a
 * trailing plus-icon entry. MyRunnable threads compress images and hand list changes and a refresh
 * message to MyHandler on the main thread. On save, local files are uploaded through CosUtils, the
 * "accessUrl" observer gathers the returned URLs until all have arrived, and userUpdateRequest
 * then sends the profile to the view model, whose login-data reply closes the screen.
 */
package com.brivatec.snowball.ui.zme.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.hys.utils.AppUtils;
import com.hys.utils.DensityUtils;
import com.hys.utils.ImageUtils;
import com.hys.utils.SdcardUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.SnowApp;
import com.brivatec.snowball.database.entity.UserEntity;
import com.brivatec.snowball.imageselect.MultiImageSelector;
import com.brivatec.snowball.net.data.LoginData;
import com.brivatec.snowball.net.data.PhotoListResult;
import com.brivatec.snowball.ui.base.BaseActivity;
import com.brivatec.snowball.ui.dialog.ActionSheetDialog;
import com.brivatec.snowball.ui.widget.CustomDatePicker;
import com.brivatec.snowball.ui.zhome.widget.OnRecyclerItemClickListener;
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent;
import com.brivatec.snowball.ui.zme.adapter.PostArticleImgfourAdapter;
import com.brivatec.snowball.ui.zme.picker.GetJsonDataUtil;
import com.brivatec.snowball.ui.zme.picker.JsonBean;
import com.brivatec.snowball.ui.zme.viewmodel.EditDataActivityViewModel;
import com.brivatec.snowball.ui.zme.widget.InfoPhontCallBack;
import com.brivatec.snowball.utils.CosUtils;
import com.brivatec.snowball.utils.Util;
import com.zaaach.citypicker.adapter.decoration.GridItemDecoration;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class EditDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form container; refreshLayout pushes its top margin down to clear the photo grid, and
     * dispatchTouchEvent raises it above the grid after each touch release.
     */
    private ScrollView mlinerlayout;
    private PostArticleImgfourAdapter postArticleImgAdapter;
    /**
     * Paths and URLs behind the grid in display order, with the plus-icon entry as the last item;
     * click handling reads positions from this list.
     */
    private ArrayList<String> originImages;
    /**
     * The list the adapter shows and saveInfo reads; MyRunnable inserts into it and originImages
     * at the same index, so both hold the same entries in the same order.
     */
    private ArrayList<String> dragImages;
    /**
     * Largest number of photos; the selector is asked for IMAGE_SIZE minus the entries present,
     * plus one for the plus entry.
     */
    public static final int IMAGE_SIZE = 9;
    private RecyclerView recycle;
    private TextView tvdelete;

    private ItemTouchHelper itemTouchHelper; //实现拖拽用到的类
    /**
     * Folder and subfolder under the SD path where MyRunnable saves compressed local picks.
     */
    public static final String FILE_DIR_NAME = "com.kuyue.wechatpublishimagesdrag";
    public static final String FILE_IMG_NAME = "images";

    //跳转返回用到的参数
    private static final int REQUEST_IMAGE = 1002;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private TextView bar_published;
    /**
     * Three picker levels indexed together: options2Items.get(p) holds the city names of province
     * p, and options3Items.get(p).get(c) the areas of city c; initJsonData fills them off the main
     * thread.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String TAG = "EditDataActivity";
    private TextView tv_birthday;
    private LinearLayout editUser_birthday;
    private CustomDatePicker customDatePicker;
    private EditText tv_nickname;
    private TextView tv_sex;
    /**
     * Codes sent on save: sexflag "1" for sex_man and "2" for sex_women, hobbyflag "1" for danban
     * and "2" for shuangban; both stay "1" until userData or a dialog sets them.
     */
    private String sexflag="1";
    private String hobbyflag="1";
    private TextView tv_equipment;

    private EditText tv_signature;
    private EditText tv_commonground;
    private TextView tv_adresss;
    private ProgressBar loading;
    private EditDataActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(EditDataActivityViewModel.class);
        // Views are bound first because initData's refresh message, initRcv and userData all touch
        // them; initDatePicker clears the birthday before userData writes the stored one back.
        findViewById();
        initData();
        initRcv();
        initDatePicker();
        // Parsing the province file runs on its own thread so onCreate does not wait for it; the
        // address picker reads the lists it fills.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();
        userData();
        getPhoto();

        LiveEventBus.get().with("accessUrl").observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Each value is one uploaded file's URL, and they collect in bitmaps until their
                // count matches uploadPic, the files saveInfo sent.
                String strUrl = (String) o;

                if (bitmaps != null){
                    bitmaps.add(strUrl);
                }

                // With flag 1, grid [http a, local b, plus] gives urllist [a] and uploadPic [b];
                // when b's URL u arrives, bitmaps [u] matches size 1 and [a, u] is sent. With flag
                // 2, grid [local b, http a, plus] sends [u, a].
                if (bitmaps.size()==uploadPic.size()){
                    if (flag==1){
                        urllist.addAll(bitmaps);
                        userUpdateRequest(urllist);
                    }else {
                        bitmaps.addAll(urllist);
                        userUpdateRequest(bitmaps);
                    }
                }else {
                    // More uploads are still pending, so nothing is sent yet.
                    return;
                }
            }
        });
        viewModel.getLoginData().observe(this, new Observer<LoginData>() {
            @Override
            public void onChanged(LoginData loginData) {
                // Any value posted to the login data closes the screen, whatever its content.
                finish();
            }
        });


        viewModel.getPhotoListData().observe(this, new Observer<PhotoListResult>() {
            @Override
            public void onChanged(PhotoListResult photoListResult) {
                if (photoListResult!=null){
                    ArrayList<String> photoList = photoListResult.getData();
                    // An empty or missing list leaves the grid as it is.
                    if (photoList!=null && photoList.size()>0){
                        // The current entries, including the plus entry, go after the server
                        // photos; MyRunnable skips the plus entry, so only the photos are inserted
                        // before it.
                        photoList.addAll( originImages);
                        new Thread (new EditDataActivity.MyRunnable(photoList, originImages, dragImages, myHandler,true)).start();
                        // Refreshes the grid right away; MyRunnable sends its own refresh once its
                        // inserts are queued.
                        Message message = new Message();
                        message.what = 1;
                        myHandler.sendMessage(message);
                    }
                }
            }
        });
        // The loading flag arrives untyped and is cast to boolean, showing or hiding the progress
        // bar.
        viewModel.getLiveLoadingData().observe(this,o -> {
            if ((boolean) o){
                loading.setVisibility(View.VISIBLE);
            }else {
                loading.setVisibility(View.GONE);
            }
        });
    }

    private void getPhoto() {
        viewModel.getPhotoList();
    }

    /**
     * Loading the user sets the labels and the sexflag/hobbyflag sent on save, so an unchanged
     * sex or board type is saved as it was.
     */
    private void userData() {
        // With no stored user, the method returns and the fields and flags keep their defaults.
        UserEntity user = SnowApp.Companion.getInstance().getMDataRepository().getUser();
        if (user==null)return;
        if (user.getNickName()!=null){
            if (tv_nickname!=null)
            tv_nickname.setText(user.getNickName());
        }
        // A sex value of "1" shows 男. Any other value, or none, shows 女.
        if ("1".equals(user.getSex()) && tv_sex!=null){
            tv_sex.setText("男");
            sexflag="1";
        }else {
            tv_sex.setText("女");
            sexflag="2";
        }
        // Province and city are joined with no separator, and the label is set only when a city is
        // stored.
        if (user.getCity()!=null){
            if (tv_adresss!=null)
            tv_adresss.setText(user.getProvince()+user.getCity());
        }
        if (user.getHobby()!=null){
            if (tv_equipment!=null)
            tv_equipment.setText(user.getHobby());
        }
        // A hobby value of "1" shows 单板. Any other value, or none, shows 双板, replacing the raw
        // hobby text set above.
        if ("1".equals(user.getHobby()) && tv_equipment!=null){
            tv_equipment.setText("单板");
            hobbyflag="1";
        }else {
            tv_equipment.setText("双板");
            hobbyflag="2";
        }
        if (user.getSignature()!=null){
            if (tv_signature!=null)
            tv_signature.setText(user.getSignature());
        }
        if (user.getBirthday()!=null){
            if (tv_birthday!=null)
            tv_birthday.setText(user.getBirthday());
        }
        if (user.getHaunt()!=null){
            if (tv_commonground!=null)
                tv_commonground.setText(user.getHaunt());
        }

    }

    @SuppressLint("ResourceType")
    private void findViewById() {
        // Every listed row is registered with this activity, but onClick acts only on the ids in
        // its switch.
        recycle = (RecyclerView) findViewById(R.id.recycler_view);
        tvdelete = (TextView) findViewById(R.id.tv_delete);
        editUser_birthday = findViewById(R.id.editUser_birthday);
        editUser_birthday.setOnClickListener(this);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        findViewById(R.id.editUserNickName).setOnClickListener(this);
        tv_nickname = (EditText) findViewById(R.id.tv_nickname);
        findViewById(R.id.editUserSex).setOnClickListener(this);
        findViewById(R.id.editUsersignature).setOnClickListener(this);
        tv_signature = (EditText) findViewById(R.id.tv_signature);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        findViewById(R.id.editUserequipment).setOnClickListener(this);
        tv_equipment = (TextView) findViewById(R.id.tv_equipment);
        findViewById(R.id.editUserCommonground).setOnClickListener(this);
        tv_commonground = (EditText) findViewById(R.id.tv_commonground);
        findViewById(R.id.editUserAddress).setOnClickListener(this);
        tv_adresss = (TextView) findViewById(R.id.tv_adresss);
        mlinerlayout = (ScrollView)findViewById(R.id.scllow);
        bar_published = (TextView) findViewById(R.id.bar_published);
        bar_published.setOnClickListener(this);
        ImageView bar_left = (ImageView) findViewById(R.id.bar_left);
        bar_left.setOnClickListener(this);
        loading = findViewById(R.id.loading);
    }
    private void initData() {
        originImages = new ArrayList<>();
        // The plus entry is the Glide prefix string, the package name, "/mipmap/" and the icon's
        // resource id. Other code finds it by checking whether an entry contains that prefix.
        String plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(this).packageName
                + "/mipmap" + "/" + R.mipmap.icon_photo;
        dragImages = new ArrayList<>();
        originImages.add(plusPath);
        // dragImages starts as a copy, so both lists begin holding just the plus entry.
        dragImages.addAll(originImages);
        // With add false and only the plus entry, the loop skips everything and the run just sends
        // message 1, which refreshes the adapter and sets the form's margin.
        new Thread (new EditDataActivity.MyRunnable(dragImages, originImages, dragImages, myHandler,false)).start();
    }

    /**
     * Created during construction, before onCreate, so initData can pass it; being built on the
     * main thread, it handles messages and posts there.
     */
    private MyHandler myHandler = new MyHandler(this);

    private void initRcv() {
        postArticleImgAdapter = new PostArticleImgfourAdapter(this, dragImages);
        recycle.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycle.addItemDecoration(new GridItemDecoration(4, 5));
        recycle.setAdapter(postArticleImgAdapter);
        InfoPhontCallBack myCallBack = new InfoPhontCallBack(postArticleImgAdapter, dragImages ,originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(recycle);
        recycle.addOnItemTouchListener(new OnRecyclerItemClickListener(recycle) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The clicked position is looked up in originImages: the plus entry opens the
                // multi-selector, and any other entry opens the preview on the full list at that
                // position.
                if (originImages.get(vh.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                    // Count example: three photos plus the plus entry give size 4, so 9 - 4 + 1 =
                    // 6 more may be picked.
                    MultiImageSelector.create()
                            .showCamera(true)
                            .count(IMAGE_SIZE - originImages.size() + 1)
                            .multi()
                            .start(EditDataActivity.this, REQUEST_IMAGE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(EditDataActivity.this, 0);
                    intent.setCurrentItem(vh.getAdapterPosition());
                    intent.setPhotoPaths(originImages);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //由于ScrollView和RecyclerView滑动冲突的问题，
                // 把recycle和tvdelete这两个控件放到最上层，防止被ScrollView挡住，导致接收不到滑动事件
                recycle.bringToFront();
                tvdelete.bringToFront();

                // The last position holds the plus entry, so it never starts a drag.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        // 滑动状态的回调
        myCallBack.setDragListener(new InfoPhontCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // Both branches set the same background; only the label switches between the two
                // delete strings.
                if (delete) {
                    tvdelete.setBackgroundResource(R.color.color_fc6767);
                    tvdelete.setText(getResources().getString(R.string.post_delete_tv_s));
                } else {
                    tvdelete.setText(getResources().getString(R.string.post_delete_tv_d));
                    tvdelete.setBackgroundResource(R.color.color_fc6767);
                }
            }

            @Override
            public void dragState(boolean start) {
                // The delete bar is shown only while an item is being dragged.
                if (start) {
                    tvdelete.setVisibility(View.VISIBLE);
                } else {
                    tvdelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                //释放的时候调用
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
        多图选择器回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Selected paths are compressed on a worker thread and inserted before the plus entry; a
        // cancelled or other result leaves the grid unchanged.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                data.getStringArrayListExtra("select_result");
                new Thread (new EditDataActivity.MyRunnable(data.getStringArrayListExtra("select_result"), originImages, dragImages, myHandler, true )).start();
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_published:
                saveInfo();
                break;
            case R.id.editUser_birthday:
                // An empty birthday opens the picker at the current time; otherwise it opens at
                // the shown date.
                if (TextUtils.isEmpty(tv_birthday.getText().toString())){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                    String now = sdf.format(new Date());
                    customDatePicker.show(now,true);
                }else {
                    customDatePicker.show(tv_birthday.getText().toString(),true);
                }
                break;
            case R.id.editUserAddress:
                showPickerView();
                break;
            case R.id.editUserequipment:
                selector_photographic();
                break;
            case R.id.editUserSex:
                selector_sex();
                break;
        }
    }
    private ArrayList<String>  urllist = new ArrayList<>();
    private ArrayList<String> uploadPic = new ArrayList<>();
    private  ArrayList<String> bitmaps = new ArrayList<>();
    private void saveInfo(){
        if (uploadPic!=null){
            uploadPic.clear();
        }
        if (urllist!=null){
            urllist.clear();
        }
        if (bitmaps!=null){
            bitmaps.clear();
        }
        loading.setVisibility(View.VISIBLE);
        // More than one entry means at least one photo besides the plus; the first entry decides
        // the order used when the URLs come back.
        if (dragImages!=null&&dragImages.size()>1){
            if (dragImages.get(0).contains("http://")){
                 for (int i = 0; i < dragImages.size(); i++) {
                     if (!dragImages.get(i).contains(getString(R.string.glide_plus_icon_string))){
                         if (dragImages.get(i).contains("http://")){
                             urllist.add(dragImages.get(i));
                         }else {
                             uploadPic.add(dragImages.get(i));
                         }
                     }
                }
                // With nothing to upload, the existing URLs are saved at once and no "accessUrl"
                // reply is awaited.
                if (uploadPic!=null&&uploadPic.size()>0){
                    upLoadPic(uploadPic);
                }else {
                    userUpdateRequest(urllist);
                }
                // flag 1 makes the observer put existing URLs before newly uploaded ones.
                flag=1;
            }else if (!dragImages.get(0).contains(getString(R.string.glide_plus_icon_string))){
                for (int i = 0; i < dragImages.size(); i++) {
                    if (!dragImages.get(i).contains(getString(R.string.glide_plus_icon_string))){
                        if (dragImages.get(i).contains("http://")){
                            urllist.add(dragImages.get(i));
                        }else {
                            uploadPic.add(dragImages.get(i));
                        }
                    }
                }
                // The first entry is a local file on this branch, so uploadPic holds at least one
                // path.
                upLoadPic(uploadPic);
                // flag 2 makes the observer put uploaded URLs first and existing URLs after them.
                flag=2;
            }
        }else {
            // Only the plus entry is left; bitmaps was just cleared, so the profile is saved with
            // an empty photo string.
            userUpdateRequest(bitmaps);
        }
    }

    /**
     * 0 until a save with photos, then 1 or 2 as saveInfo sets it; read by the "accessUrl"
     * observer.
     */
    private int flag =0;
    /**
     * Each file is uploaded under the "example-userheadimg/" prefix with a name built from the
     * current time in milliseconds and the file's place in the list.
     */
    private void upLoadPic(ArrayList<String> uploadPic) {
        for (int i = 0; i < uploadPic.size(); i++) {
            // The onCreate observer of "accessUrl" counts incoming URLs against uploadPic's size,
            // so it waits for one URL per call made here.
            CosUtils.cosUpload(this,  uploadPic.get(i), "example-userheadimg/" + String.format("img_%d_%d.jpg", System.currentTimeMillis(), i));
        }
    }

    /**
     * Joins the URLs with commas and no spaces, e.g. [a, b, c] gives "a,b,c"; an empty list gives
     * "". Sex and hobby are sent as the flag codes, not the label text.
     */
    private void userUpdateRequest(ArrayList<String> bitmaps) {
        String strList = "";
        if (bitmaps.size()>0){
            for (int i = 0; i < bitmaps.size(); i++) {
                String s = bitmaps.get(i);
                if (i==bitmaps.size()-1){
                    strList  += s;
                }else {
                    strList += s + ",";
                }
            }
        }
        String nickname = tv_nickname.getText().toString();
        String birthday = tv_birthday.getText().toString();
        String sex = sexflag;
        String signature = tv_signature.getText().toString();
        String hobby = hobbyflag;
        String oftenhaunted = tv_commonground.getText().toString();

        // Province and city from the address picker are used only when both are set; otherwise the
        // stored user's values are sent unchanged.
        if (!TextUtils.isEmpty(province)&&!TextUtils.isEmpty(city)){
            viewModel.saveData(nickname,birthday,sex,province,signature,hobby,oftenhaunted,strList.trim(),city);
        }else {
            viewModel.saveData(nickname,birthday,sex,SnowApp.Companion.getInstance().getMDataRepository().getUser().getProvince(),signature,hobby,oftenhaunted,strList.trim()
                    ,SnowApp.Companion.getInstance().getMDataRepository().getUser().getCity());
        }
    }

    /*
        压缩图片
     */
    class MyRunnable implements Runnable {
        /**
         * images is the source list; originImages and dragImages are the grid lists that receive
         * inserts when add is true.
         */
        ArrayList<String> images;
        ArrayList<String> originImages;
        ArrayList<String> dragImages;
        Handler handler;
        /**
         * With add false, images is rewritten in place with saved paths; with add true, the grid
         * lists get inserts instead.
         */
        boolean add;
        public MyRunnable(ArrayList<String> images, ArrayList<String> originImages, ArrayList<String> dragImages, Handler handler,boolean add) {
            this.images = images;
            this.originImages = originImages;
            this.dragImages = dragImages;
            this.handler = handler;
            this.add = add;
        }

        @Override
        public void run() {
            SdcardUtils sdcardUtils = new SdcardUtils();
            // Insertion starts at the slot of the trailing plus entry, so new photos land before
            // it: with originImages [plus], index is 0 and two picks give [p1, p2, plus].
            int index = originImages.size() - 1;
            for (int i = 0; i < images.size(); i++) {
                // The plus entry is never compressed or inserted.
                if (!images.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                    String filePath;
                    Bitmap newBitmap;
                    // A remote image keeps its URL as filePath, so saveInfo still treats it as
                    // uploaded.
                    if (images.get(i).contains("http://")){
                        Bitmap bitmap = Util.returnBitmap(images.get(i));
                        ImageUtils.compressBySampleSize(bitmap, DensityUtils.dp2px(getApplicationContext(), 100f), false);
                        newBitmap = Util.returnBitmap(images.get(i));
                        filePath = images.get(i);
                    }else {
                        // A local pick is scaled to fit 720 by 1080 dp and saved as a new JPEG
                        // named by the current time in milliseconds.
                        newBitmap = ImageUtils.compressScaleByWH(images.get(i),
                                DensityUtils.dp2px(getApplicationContext(), 720f),
                                DensityUtils.dp2px(getApplicationContext(), 1080f));
                        // 保存到sd卡上
                        filePath = sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/"
                                + FILE_IMG_NAME + "/" + String.format("img_%d.jpg", System.currentTimeMillis());
                    }
                    ImageUtils.save(newBitmap, filePath, Bitmap.CompressFormat.JPEG, false);

                    if (!add){
                        images.set(i, filePath);
                    }else {
                        // dragImages and originImages are inserted at the same index so both lists
                        // stay in the same order, on the main thread, where the grid reads them.
                        int at = index;
                        handler.post(() -> {
                            dragImages.add(at, filePath);
                            originImages.add(at, filePath);
                        });
                        // The next photo goes right after the one just queued.
                        index += 1;
                    }
                }
            }
            // Sent after the posts, so on the main thread's queue the refresh runs after all the
            // inserts.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /*
        重新排列imageview布局
     */
    private class MyHandler extends Handler {
        /**
         * Held weakly, and handleMessage does nothing once the activity has been collected.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditDataActivity activity = (EditDataActivity) reference.get();
            if (activity != null) {
                // Only message 1 is acted on: it redraws the grid and recomputes the form's top
                // margin.
                if (msg.what == 1) {
                    activity.postArticleImgAdapter.notifyDataSetChanged();
                    activity.refreshLayout();
                }
            }
        }
    }
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        String now = sdf.format(new Date());
        // Cleared here; userData, called later in onCreate, writes the stored birthday back when
        // there is one.
        tv_birthday.setText("");
        // The selectable range runs from 1920-01-01 00:00 up to the moment the picker is built.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, Calendar select) {
                // Keeps the date before the space, so "1990-05-01 00:00" becomes "1990-05-01".
                tv_birthday.setText(time.split(" ")[0]);
            }
        }, "1920-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_data;
    }

    @Override
    public View initLoading() {
        return null;
    }
    private void refreshLayout() {
        // Rows are count / 3 rounded up, with 4 turned into 3: 7 items give 2 + 1 = 3 rows, and 10
        // items give 4, used as 3.
        int count = postArticleImgAdapter.getItemCount();
        int mod = count / 3;
        mod = postArticleImgAdapter.getItemCount() % 3 == 0 ? mod : mod + 1;
        mod = 4 == mod ? 3 : mod;
        // Each row adds x20 + x150 to a base of x100, and the margin set below adds 10 more
        // pixels.
        int marginTop = (getResources().getDimensionPixelSize(R.dimen.x20)+getResources().getDimensionPixelSize(R.dimen.x150)) * mod + getResources().getDimensionPixelSize(R.dimen.x100);
        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) mlinerlayout.getLayoutParams();
        margin.setMargins(0, marginTop+10, 0, 0);
        mlinerlayout.setLayoutParams (margin);
    }
    /**
     * Set only by the address picker; while either is empty, userUpdateRequest falls back to the
     * stored user's province and city.
     */
    private String province="";
    private String city  = "";
    @SuppressLint("ResourceType")
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1Items.get(options1).getPickerViewText().equals(options2Items.get(options1).get(options2))){
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options3Items.get(options1).get(options2).get(options3);
                    tv_adresss.setText(tx);
                    province = options1Items.get(options1).getPickerViewText();
                    city = options3Items.get(options1).get(options2).get(options3);
                }else {
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(options2)
                            + options3Items.get(options1).get(options2).get(options3);
                    tv_adresss.setText(tx);
                    province = options1Items.get(options1).getPickerViewText();
                    city = options2Items.get(options1).get(options2)
                            + options3Items.get(options1).get(options2).get(options3);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // These are the lists initJsonData fills on the thread started in onCreate.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        // Reads province.json from assets as one string.
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Index p in options1Items, options2Items and options3Items always refers to the same
        // province, and inner index c to the same city, which the picker's three linked wheels
        // rely on.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array element by element with Gson. On any exception, such as a parse error or
     * a non-object element, the stack trace is printed and the items parsed so far are returned,
     * so bad input yields a shorter or empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
    /**
     * Board-type sheet: a heading item that does nothing, then danban setting hobbyflag "1" and
     * shuangban setting "2", each also updating tv_equipment.
     */
    private void selector_photographic() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        ActionSheetDialog.OnSheetItemClickListener selecror = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
            }
        };
        ActionSheetDialog.SheetItem selector = dialog.new
                SheetItem(getString(R.string.selector_type),
                ActionSheetDialog.SheetItemColor.Black, selecror);
        ActionSheetDialog.OnSheetItemClickListener danbanClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                hobbyflag="1";
                tv_equipment.setText(R.string.danban);
            }
        };

        ActionSheetDialog.SheetItem danban = dialog.new
                SheetItem(getString(R.string.danban),
                ActionSheetDialog.SheetItemColor.SkyBlue, danbanClickListener);

        ActionSheetDialog.OnSheetItemClickListener shuangbanClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                hobbyflag="2";
                tv_equipment.setText(R.string.shuangban);
            }
        };
        ActionSheetDialog.SheetItem shuangban = dialog.new
                SheetItem(getString(R.string.shuangban),
                ActionSheetDialog.SheetItemColor.SkyBlue, shuangbanClickListener);

        dialog.addSheetItem(selector);
        dialog.addSheetItem(danban);
        dialog.addSheetItem(shuangban);
        dialog.builder().show();
    }
    /**
     * Sex sheet built like the board sheet: the listener names are reused, but here the first sets
     * sex_man with sexflag "1" and the second sex_women with "2".
     */
    private void selector_sex(){
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        ActionSheetDialog.OnSheetItemClickListener selecror = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
            }
        };
        ActionSheetDialog.SheetItem selector = dialog.new
                SheetItem(getString(R.string.sex_type),
                ActionSheetDialog.SheetItemColor.Black, selecror);
        ActionSheetDialog.OnSheetItemClickListener danbanClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                tv_sex.setText(R.string.sex_man);
                sexflag="1";
            }
        };

        ActionSheetDialog.SheetItem danban = dialog.new
                SheetItem(getString(R.string.sex_man),
                ActionSheetDialog.SheetItemColor.SkyBlue, danbanClickListener);

        ActionSheetDialog.OnSheetItemClickListener shuangbanClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                tv_sex.setText(R.string.sex_women);
                sexflag="2";
            }
        };
        ActionSheetDialog.SheetItem shuangban = dialog.new
                SheetItem(getString(R.string.sex_women),
                ActionSheetDialog.SheetItemColor.SkyBlue, shuangbanClickListener);

        dialog.addSheetItem(selector);
        dialog.addSheetItem(danban);
        dialog.addSheetItem(shuangban);
        dialog.builder().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp( keyCode, event );
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On release, the ScrollView is raised again above the grid and tvdelete, reversing the
        // bringToFront done on long press; the event is still passed on.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mlinerlayout.bringToFront();
        }

        return super.dispatchTouchEvent(ev);
    }
}
