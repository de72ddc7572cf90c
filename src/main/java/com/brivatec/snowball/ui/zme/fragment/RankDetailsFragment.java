/*
 * Shows one ranking page: a header with the top three entries and the viewer's own row, above a
 * ListView that RankAdapter fills from the fourth entry on. Arguments give rankType, partType and
 * a time, and partType picks a ViewModel request; refresh can repeat a request with a new time or
 * site. Results are handled through LiveEventBus keys "allpeople", "allclub" and "allsnowpeople".
 * Their observers keep only results whose type equals rankType and pass them to allPeopleData or
 * allClubData, which rebuild the adapter, fill the header and set the taps that open user or club
 * pages. mTime is static, so every instance of this fragment shares it.
 */
package com.brivatec.snowball.ui.zme.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.GlideApp;
import com.brivatec.snowball.SnowApp;
import com.brivatec.snowball.net.data.AllClubListRankResult;
import com.brivatec.snowball.net.data.AllPeopleListRankResult;
import com.brivatec.snowball.net.data.RankBean;
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity;
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity;
import com.brivatec.snowball.ui.zmatch.adapter.RankAdapter;
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity;
import com.brivatec.snowball.ui.zme.viewmodel.RankDetailsViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RankDetailsFragment extends Fragment {

    private String TAG = "RankDetailsFragment";

    private ListView lvRankList;

    /**
     * Null until the first result with three or more entries, then replaced by a new RankAdapter
     * on each such result.
     */
    private RankAdapter rankAdapter;

    /**
     * Added to the ListView once in onCreateView; initViewHeadClub caches its child views in the
     * fields below.
     */
    private View headerView;

    private TextView tvrankMe, tv_name_me, tvCount_me;
    private ImageView ivHead_me;
    private RelativeLayout linPri;
    /**
     * Row for the viewer's own ranking. People results with myInfo show it, club results with a
     * named club show it, and it is hidden while the linClub join prompt shows.
     */
    private LinearLayout linMyself;

    //头部数据
    private TextView tvName1, tvCount1;
    private TextView tvName2, tvCount2;
    private TextView tvName3, tvCount3;
    private ImageView ivcir_headimg1, ivcir_headimg2, ivcir_headimg3;
    private LinearLayout lin1, lin2, lin3;
    /**
     * Shown only when a club result has a MyClubMap whose club name is empty.
     */
    private LinearLayout linClub;
    private TextView tvJoin;

    //简单数据定义
    private static int mType = -1;
    //全局用到的类型
    private String rankType;
    /**
     * "0" requests the people list and "1" the club list; "2" makes no request in onCreateView.
     */
    private String partType;
    private RankDetailsViewModel viewModel;

    /**
     * One list is reused for every result: it is cleared, refilled and passed by reference to the
     * new adapter, so the adapter and this fragment share it.
     */
    private ArrayList<RankBean> arrayList = new ArrayList<>();
    private String now = "";//当前月份
    private static String mSiteId = "";
    /**
     * Static, so a refresh in one instance changes the value every other instance sees.
     */
    private static String mTime;

    /**
     * 创建页面
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the layout params of the root of fragment_rank_detail are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_rank_detail, null);
        // Scoped to this fragment through ViewModelProviders.of(this).
        viewModel = ViewModelProviders.of(this).get(RankDetailsViewModel.class);

        //当前月份
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        now = sdf.format(new Date());

        lvRankList = view.findViewById(R.id.lvRankList);

        //设置列表头部
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_header_rank_list, null);
        // The header fields must be bound here, before any bus result arrives, because
        // allPeopleData and allClubData write to them directly.
        initViewHeadClub(headerView);
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        lvRankList.addHeaderView(headerView);

        // rankAdapter is still null here, so only the header shows until a result with at least
        // three entries arrives.
        lvRankList.setAdapter(rankAdapter);

        //获取上一级页面传过来的值
        if (getArguments() != null) {
            rankType = getArguments().getString("rankType");
            partType = getArguments().getString("partType");
            // The time goes into the static mTime and into the first request.
            mTime = getArguments().getString("mTime");

            // Only "0" and "1" issue a request here; the snow-site ranking is requested only
            // through refresh with type 2.
            if ("0".equals(partType)) { //个人排行榜的逻辑
                viewModel.getAllPeopleList(rankType, mTime);
            } else if ("1".equals(partType)) { //俱乐部排行榜的逻辑
                viewModel.getAllClubList(rankType, mTime);
            } else if ("2".equals(partType)) { //雪场
            }
        }

        //全部个人数据的实时监听 liveeventbus
        observable1 = new Observer<AllPeopleListRankResult>() {
            @Override
            public void onChanged(@Nullable AllPeopleListRankResult allPeopleListResults) {
                // The key is global to LiveEventBus, so a result is applied only when its type
                // equals this fragment's rankType. Without arguments rankType is null and no
                // result matches.
                if (allPeopleListResults.getType().equals(rankType)) {
                    allPeopleData(allPeopleListResults);
                }
            }
        };
        // Bound to the view lifecycle, so results stop arriving here once this fragment's view is
        // destroyed.
        LiveEventBus.get().with("allpeople", AllPeopleListRankResult.class).observe(getViewLifecycleOwner(), observable1);

        //全部俱乐部数据的实时监听 liveeventbus
        observable = new Observer<AllClubListRankResult>() {
            @Override
            public void onChanged(@Nullable AllClubListRankResult allClubListResults) {
                if ((allClubListResults).getType().equals(rankType)) {
                    allClubData(allClubListResults);
                }
            }
        };

        // Club results pass the same type filter before reaching allClubData.
        LiveEventBus.get().with("allclub", AllClubListRankResult.class).observe(getViewLifecycleOwner(), observable);

        //雪场个人数据的实时监听 liveeventbus
        observable2 = new Observer<AllPeopleListRankResult>() {
            @Override
            public void onChanged(@Nullable AllPeopleListRankResult allPeopleListResults) {
                if (allPeopleListResults.getType().equals(rankType)) {
                    allPeopleData((allPeopleListResults));
                }
            }
        };
        // Snow-site results use the people result class and go to allPeopleData, so they fill the
        // same header and list.
        LiveEventBus.get().with("allsnowpeople", AllPeopleListRankResult.class).observe(getViewLifecycleOwner(), observable2);
        return view;
    }


    private Observer<AllClubListRankResult> observable;
    private Observer<AllPeopleListRankResult> observable1;
    private Observer<AllPeopleListRankResult> observable2;

    @Override
    public void onDestroy() {
        // Removes all three observers; they were also registered against the view lifecycle, which
        // detaches them when the view goes.
        LiveEventBus.get().with("allclub", AllClubListRankResult.class).removeObserver(observable);
        LiveEventBus.get().with("allsnowpeople", AllPeopleListRankResult.class).removeObserver(observable2);
        LiveEventBus.get().with("allpeople", AllPeopleListRankResult.class).removeObserver(observable1);
        super.onDestroy();
    }


    /**
     * 初始化头部控件
     */
    private void initViewHeadClub(View view) {
        linMyself = view.findViewById(R.id.linMyself);
        ivcir_headimg1 = view.findViewById(R.id.ivcir_headimg1);
        ivcir_headimg2 = view.findViewById(R.id.ivcir_headimg2);
        ivcir_headimg3 = view.findViewById(R.id.ivcir_headimg3);

        tvName1 = view.findViewById(R.id.tvName1);
        tvName2 = view.findViewById(R.id.tvName2);
        tvName3 = view.findViewById(R.id.tvName3);

        tvCount1 = view.findViewById(R.id.tvCount1);
        tvCount2 = view.findViewById(R.id.tvCount2);
        tvCount3 = view.findViewById(R.id.tvCount3);

        tvrankMe = view.findViewById(R.id.tvrankMe);
        ivHead_me = view.findViewById(R.id.ivHead_me);
        tv_name_me = view.findViewById(R.id.tv_name_me);
        tvCount_me = view.findViewById(R.id.tvCount_me);

        lin1 = view.findViewById(R.id.lin1);
        lin2 = view.findViewById(R.id.lin2);
        lin3 = view.findViewById(R.id.lin3);
        linClub = view.findViewById(R.id.linClub);
        tvJoin = view.findViewById(R.id.tvJoin);
    }

    /**
     * Needs onCreateView to have run first, since it uses viewModel and the rankType read from the
     * arguments. Type 0 reloads people, 1 clubs and 2 the snow site given by siteId; any other
     * type only updates mTime.
     */
    public void refresh(int type, String siteId, String nowTime) {
        mTime = nowTime;
        if (type == 0) {
            viewModel.getAllPeopleList(rankType, nowTime);
        } else if (type == 1) {
            viewModel.getAllClubList(rankType, nowTime);
        } else if (type == 2) {
            viewModel.getSnowAllPeople(rankType, siteId, nowTime);
        }
    }


    /**
     * Fills the header and list from a club result. The header and list change only when at least
     * three entries exist; otherwise they keep their earlier content.
     */
    private void allClubData(AllClubListRankResult allClubListResults) {

        if (allClubListResults.getData().getTodayClubRankingList() != null && allClubListResults.getData().getTodayClubRankingList().size() >= 3) {
            arrayList.clear();
            // Entries from index 3 on fill the list. For example, five entries give indices 3 and
            // 4, shown as ranks 4 and 5; exactly three leave the list empty and fill only the
            // header.
            for (int i = 3; i < allClubListResults.getData().getTodayClubRankingList().size(); i++) {
                arrayList.add(allClubListResults.getData().getTodayClubRankingList().get(i));
            }
            // Each result builds a new adapter in club mode (flag 1) over the shared arrayList.
            rankAdapter = new RankAdapter(getContext(), arrayList, 1);
            lvRankList.setAdapter(rankAdapter);

            // The click lambdas below capture this list, so each tap reads the entry from the
            // result that set it.
            List<RankBean> cluList = allClubListResults.getData().getTodayClubRankingList();
            tvName1.setText(cluList.get(0).getClubName());
            if (cluList.get(0).getPhotoHead() != null && !TextUtils.isEmpty(cluList.get(0).getPhotoHead())) {
                String pathNew = cluList.get(0).getPhotoHead();
                // First place uses a 34.5 dp corner radius, second and third use 18 dp.
                loadAvatar(pathNew, ivcir_headimg1, 34.5);
            }
            // Header counts use the 公里 suffix, while list rows and the viewer's row use km.
            tvCount1.setText(cluList.get(0).getTotalMileage() + "公里");
            lin1.setOnClickListener(view -> {
                // A club id that is null, "0" or "-1" makes the tap do nothing.
                if (!(cluList.get(0).getClubId() == null || cluList.get(0).getClubId().equals("0") || cluList.get(0).getClubId().equals("-1"))) {
                    ClubDetailActivity.Companion.startActivityV2(getContext(), cluList.get(0).getClubId(), cluList.get(0).getClubName());
                }
            });

            tvName2.setText(cluList.get(1).getClubName());
            if (cluList.get(1).getPhotoHead() != null && !TextUtils.isEmpty(cluList.get(1).getPhotoHead())) {
                String pathNew = cluList.get(1).getPhotoHead();
                loadAvatar(pathNew, ivcir_headimg2, 18.0);
            }
            tvCount2.setText(cluList.get(1).getTotalMileage() + "公里");
            lin2.setOnClickListener(view -> {
                if (!(cluList.get(1).getClubId() == null || cluList.get(1).getClubId().equals("0") || cluList.get(1).getClubId().equals("-1"))) {
                    ClubDetailActivity.Companion.startActivityV2(getContext(), cluList.get(1).getClubId(), cluList.get(1).getClubName());
                }
            });

            tvName3.setText(cluList.get(2).getClubName());
            if (cluList.get(2).getPhotoHead() != null && !TextUtils.isEmpty(cluList.get(2).getPhotoHead())) {
                String pathNew = cluList.get(2).getPhotoHead();
                loadAvatar(pathNew, ivcir_headimg3, 18.0);
            }
            tvCount3.setText(cluList.get(2).getTotalMileage() + "公里");
            lin3.setOnClickListener(view -> {
                if (!(cluList.get(2).getClubId() == null || cluList.get(2).getClubId().equals("0") || cluList.get(2).getClubId().equals("-1"))) {
                    ClubDetailActivity.Companion.startActivityV2(getContext(), cluList.get(2).getClubId(), cluList.get(2).getClubName());
                }
            });
        }

        //如果是俱乐部排行榜数据
        if (allClubListResults.getData().getMyClubMap() != null && allClubListResults.getData().getMyClubMap().getClubName().equals("")) {
            // A MyClubMap with an empty club name swaps the viewer's row for the join prompt. Its
            // button opens FindClubActivity and casts the context to Activity for that call.
            linClub.setVisibility(View.VISIBLE);
            linMyself.setVisibility(View.GONE);
            tvJoin.setOnClickListener(v -> FindClubActivity.Companion.startActivity((Activity) getContext()));
        } else if (allClubListResults.getData().getMyClubMap() != null) {
            RankBean myClubMap = allClubListResults.getData().getMyClubMap();
            linClub.setVisibility(View.GONE);
            linMyself.setVisibility(View.VISIBLE);
            tvrankMe.setText(myClubMap.getRanking());
            tv_name_me.setText(myClubMap.getClubName());
            tvCount_me.setText(myClubMap.getTotalMileage() + "km");
            // Loaded without the empty-path check that the header avatars use.
            loadAvatar(myClubMap.getPhotoHead(), ivHead_me, 18.0);
        }
    }

    private void allPeopleData(AllPeopleListRankResult allPeopleListResults) {
        if (allPeopleListResults.getData().getPersonRankingList() != null && allPeopleListResults.getData().getPersonRankingList().size() >= 3) {
            arrayList.clear();
            // Same rule as the club list: ten entries give the adapter seven rows, shown as ranks
            // 4 to 10; fewer than three entries leave header and list unchanged.
            for (int i = 3; i < allPeopleListResults.getData().getPersonRankingList().size(); i++) {
                arrayList.add(allPeopleListResults.getData().getPersonRankingList().get(i));
            }
            // People mode (flag 0) makes RankAdapter show nicknames and head images and open user
            // pages.
            rankAdapter = new RankAdapter(getContext(), arrayList, 0);
            lvRankList.setAdapter(rankAdapter);

            List<RankBean> pri = allPeopleListResults.getData().getPersonRankingList();
            tvName1.setText(pri.get(0).getNickName());
            if (pri.get(0).getHeadImage() != null && !TextUtils.isEmpty(pri.get(0).getHeadImage())) {
                String pathNew = pri.get(0).getHeadImage();
                loadAvatar(pathNew, ivcir_headimg1, 34.5);
            }
            tvCount1.setText(pri.get(0).getTotalMileage() + "公里");
            lin1.setOnClickListener(view -> {
                // Only a null or "0" account id blocks navigation here, while RankAdapter also
                // blocks "1".
                if (!(pri.get(0).getAccountId() == null || pri.get(0).getAccountId().equals("0"))) {
                    UserDetailActivity.Companion.start(getContext(), pri.get(0).getAccountId(), null);
                }
            });

            tvName2.setText(pri.get(1).getNickName());
            if (pri.get(1).getHeadImage() != null && !TextUtils.isEmpty(pri.get(1).getHeadImage())) {
                String pathNew = pri.get(1).getHeadImage();
                loadAvatar(pathNew, ivcir_headimg2, 18.0);
            }
            tvCount2.setText(pri.get(1).getTotalMileage() + "公里");
            lin2.setOnClickListener(view -> {
                if (!(pri.get(1).getAccountId() == null || pri.get(1).getAccountId().equals("0"))) {
                    UserDetailActivity.Companion.start(getContext(), pri.get(1).getAccountId(), null);
                }
            });

            tvName3.setText(pri.get(2).getNickName());
            if (pri.get(2).getHeadImage() != null && !TextUtils.isEmpty(pri.get(2).getHeadImage())) {
                String pathNew = pri.get(2).getHeadImage();
                loadAvatar(pathNew, ivcir_headimg3, 18.0);
            }
            tvCount3.setText(pri.get(2).getTotalMileage() + "公里");
            lin3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!(pri.get(2).getAccountId() == null || pri.get(2).getAccountId().equals("0"))) {
                        UserDetailActivity.Companion.start(getContext(), pri.get(2).getAccountId(), null);
                    }
                }
            });
        }

        //个人数据我的排名
        if (allPeopleListResults.getData().getMyInfo() != null) {
            linMyself.setVisibility(View.VISIBLE);
            linClub.setVisibility(View.GONE);
            RankBean myInfo = allPeopleListResults.getData().getMyInfo();
            // A ranking of "0" shows 未上榜 and loads the head image from myInfo. Any other ranking
            // shows that value and loads the head image of the user held in the app's data
            // repository.
            if (myInfo.getRanking().equals("0")) {
                tvrankMe.setText("未上榜");
                tv_name_me.setText(myInfo.getNickName());
                tvCount_me.setText(myInfo.getTotalMileage() + "km");
                GlideApp.with(this)
                        .load(myInfo.getHeadImage())
                        .placeholder(R.mipmap.icon_logo)
                        .error(R.mipmap.icon_logo)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners((int) (getContext().getResources().getDisplayMetrics().density * 18.0F + 0.5F)))
                        )
                        .into(ivHead_me);
            } else {
                tvrankMe.setText(myInfo.getRanking());
                tv_name_me.setText(myInfo.getNickName());
                tvCount_me.setText(myInfo.getTotalMileage() + "km");
                loadAvatar(SnowApp.Companion.getInstance().getMDataRepository().getUser().getHeadImage(), ivHead_me, 18.0);
            }
        } else {
            linMyself.setVisibility(View.GONE);
        }
    }

    /**
     * Converts roundedCorners from dp to pixels by screen density and adds 0.5 so the int cast
     * rounds. At density 2.0, 34.5 dp gives 69.5, cast to 69 px. Placeholder and error both show
     * icon_logo, and GlideApp.with(this) ties the request to this fragment.
     */
    private void loadAvatar(String pathNew, ImageView imageView, double roundedCorners) {
        GlideApp.with(this)
                .load(pathNew)
                .placeholder(R.mipmap.icon_logo)
                .error(R.mipmap.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners((int) (getContext().getResources().getDisplayMetrics().density * roundedCorners + 0.5)))
                )
                .into(imageView);
    }
}
