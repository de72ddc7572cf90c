/*
 * Builds an auto-playing banner. Each setImageList call clears the layout, creates a fresh
 * AutoBannerView pager at child index 0, feeds it a SlidingPagerAdapter whose pages come from a
 * caller-supplied IGetView, and adds a row of dot indicators at index 1. The pager reports page
 * changes through onPagerItemSelected, which repaints the dots, and page clicks reach the
 * registered OnPagerItemClickListener. Offscreen limit and page margin are kept in fields so each
 * newly created pager gets them. Play, limit, margin and adapter calls made before setImageList
 * skip the pager because it is still null.
 */
package com.brivatec.snowball.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.project.snowballs.snowballs.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingBanner  extends RelativeLayout implements AutoBannerView.OnPagerSelectedListener {
    public interface OnPagerItemClickListener {
        void onPagerItemClick(int position, View itemView, ViewGroup container);
    }

    /**
     * Raw list of the items last passed to setImageList; its size fixes how many indicator dots
     * are drawn.
     */
    private ArrayList imageList;

    /**
     * Horizontal row of indicator dots, one ImageView per item, rebuilt on every setImageList
     * call.
     */
    private ViewGroup mPositionTextView;

    private AutoBannerView mAutoPlayViewPager;

    private OnPagerItemClickListener onPagerItemClickListener;

    private ImageView.ScaleType scaleType;

    /**
     * Zero means no limit was set, so createAutoPlayViewPager leaves the pager's own default in
     * place.
     */
    private int offscreenPageLimit;

    private int pageMargin;

    /**
     * Picks the white or black dot drawables, both when the row is built and when updateIndictor
     * repaints it.
     */
    private boolean isWhite;




    public SlidingBanner(Context context) {
        this(context, (AttributeSet) null);

    }

    public SlidingBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SlidingBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleType = ImageView.ScaleType.FIT_XY;
        this.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        this.onPagerItemClickListener = onPagerItemClickListener;
    }

    /**
     * Order matters here: the null list is replaced with an empty one before the dot row is built,
     * because createPositionTextView reads imageList.size().
     */
    public <T> void setImageList(ArrayList<T> imageList,boolean isWhite, IGetView iGetView) {
        this.imageList = imageList;
        // Dropping all children discards the previous pager and dot row, so repeated calls do not
        // stack views.
        this.removeAllViews();

        this.addView(mAutoPlayViewPager = createAutoPlayViewPager(),0);
        // Registering this banner as listener is what keeps the dots in step with the pager.
        mAutoPlayViewPager.setOnPagerSelectedListener(this);
        if (imageList==null){
            imageList=new ArrayList<T>();
            this.imageList = imageList;
        }
        // Either installs a new adapter or hands the existing adapter the new view factory and
        // data, letting updateDatasource decide whether a refresh is needed.
        if (!(mAutoPlayViewPager.getRealAdapter() instanceof SlidingPagerAdapter)){
            SlidingPagerAdapter slidingPagerAdapter=new SlidingPagerAdapter(this, imageList);
            slidingPagerAdapter.setIGetView(iGetView);
            this.setPagerAdapter(slidingPagerAdapter);
        }else {
            SlidingPagerAdapter slidingPagerAdapter=(SlidingPagerAdapter) mAutoPlayViewPager.getRealAdapter();
            slidingPagerAdapter.setIGetView(iGetView);
            slidingPagerAdapter.updateDatasource(imageList);
        }


        this.addView(mPositionTextView = createPositionTextView(isWhite),1);
    }
    /**
     * Only a missing pager or missing adapter counts as empty; an adapter holding zero items still
     * returns false.
     */
    public boolean isEmptyBanner(){
        if (mAutoPlayViewPager!=null&&mAutoPlayViewPager.getRealAdapter()!=null){
            return false;
        }
        return true;
    }
    public void hidePositionIndictor(){
        if (mPositionTextView!=null){
            mPositionTextView.setVisibility(GONE);
        }
    }
    public void showPositionIndictor(){
        if (mPositionTextView!=null){
            mPositionTextView.setVisibility(VISIBLE);
        }
    }

    public void setPagerAdapter(PagerAdapter pagerAdapter){
        if (mAutoPlayViewPager!=null){
            mAutoPlayViewPager.setAdapter(pagerAdapter);
        }
    }
    public PagerAdapter getPagerAdapter(){
        return  mAutoPlayViewPager.getRealAdapter();
    }


    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    /**
     * Adding 0.5 before a later int cast rounds to the nearest pixel, for example 6 dp at density
     * 2 gives 12.5, which casts to 12.
     */
    private float dp2px(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density + 0.5F;
    }

    /**
     * Also records isWhite, so the colour chosen here is the one updateIndictor uses afterwards.
     */
    private ViewGroup createPositionTextView(boolean isWhite) {
        this.isWhite=isWhite;
        LinearLayout tv = new LinearLayout(this.getContext());
        tv.setOrientation(LinearLayout.HORIZONTAL);
        // The two -2 arguments are WRAP_CONTENT, so the row is only as wide as its dots.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(12);
        lp.addRule(14);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getResources().getDisplayMetrics());
        tv.setLayoutParams(lp);

        // The first dot starts full and every other dot half, with a 4 dp gap before each dot
        // after the first; an empty list gives an empty row.
        for (int i = 0; i < imageList.size(); ++i) {
            ImageView view = new ImageView(this.getContext());
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
                view.setImageResource(isWhite?R.drawable.shape_indicator_white_half: R.drawable.shape_indicator_black_half);
                tv.addView(view, params);
            } else {
                view.setImageResource(isWhite?R.drawable.shape_indicator_white:R.drawable.shape_indicator_black);
                tv.addView(view);
            }
        }

        return tv;
    }

    /**
     * The pager fills the banner (-1 is MATCH_PARENT) and receives any offscreen limit and margin
     * already stored.
     */
    private AutoBannerView createAutoPlayViewPager() {
        AutoBannerView autoPlayViewPager = new AutoBannerView(this.getContext());
        LayoutParams lp = new LayoutParams(-1, -1);
        autoPlayViewPager.setLayoutParams(lp);
        // Skipping zero keeps the pager's default offscreen limit when none was configured.
        if (offscreenPageLimit!=0) {
            autoPlayViewPager.setOffscreenPageLimit(offscreenPageLimit);
        }
        autoPlayViewPager.setPageMargin(pageMargin);
        return autoPlayViewPager;
    }

    /**
     * Called by the pager when a page is selected; returns early if there is no pager or adapter
     * yet.
     */
    @Override
    public void onPagerItemSelected(int position) {
        if (mAutoPlayViewPager == null ||mAutoPlayViewPager.getRealAdapter()==null) {
            return;
        }

        PagerAdapter adapter = mAutoPlayViewPager.getRealAdapter();
        this.updateIndictor(position, adapter.getCount());
    }

    /**
     * The count argument is not read; only the number of dots matters.
     */
    private void updateIndictor(int position, int count) {
        if (mPositionTextView == null) {
            return;
        }

        for (int i = 0; i < mPositionTextView.getChildCount(); ++i) {
            // Dot i is drawn full only when position equals i + 1, for example position 1 fills
            // the first dot and position 0 fills none; every other dot becomes half.
            if (i == position - 1) {
                ((ImageView)mPositionTextView.getChildAt(i)).setImageResource(isWhite?R.drawable.shape_indicator_white: R.drawable.shape_indicator_black);
            } else {
                ((ImageView)mPositionTextView.getChildAt(i)).setImageResource(isWhite?R.drawable.shape_indicator_white_half: R.drawable.shape_indicator_black_half);
            }
        }
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }



    public void startPlay() {
        if (mAutoPlayViewPager != null) {
            mAutoPlayViewPager.startPlay();
        }

    }

    public void startPlay(int time) {
        if (mAutoPlayViewPager != null) {
            mAutoPlayViewPager.startPlay(time);
        }

    }

    public void stopPlay() {
        if (mAutoPlayViewPager != null) {
            mAutoPlayViewPager.stopPlay();
        }

    }

    /**
     * Stored as well as applied so a pager created later by setImageList picks it up.
     */
    public void setOffscreenPageLimit(int offscreenPageLimit) {
        this.offscreenPageLimit = offscreenPageLimit;
        if (mAutoPlayViewPager != null) {
            mAutoPlayViewPager.setOffscreenPageLimit(offscreenPageLimit);
        }
    }

    /**
     * Same as the offscreen limit: stored for future pagers and applied to the current one.
     */
    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        if (mAutoPlayViewPager != null) {
            mAutoPlayViewPager.setPageMargin(pageMargin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    private void notifyImageViewInvalidate() {
        if (mAutoPlayViewPager == null) {
            return;
        }


    }

    /**
     * Supplies the page view for a position; the adapter calls it for every page it creates.
     */
    public static interface IGetView {
        View getView(ViewGroup parent,int postion);
    }

    /**
     * Holds its own copy of the items, so later changes to the caller's list show up only through
     * updateDatasource.
     */
    public final class SlidingPagerAdapter<T> extends PagerAdapter {

        private final SlidingBanner slidingBanner;
        public SlidingPagerAdapter(SlidingBanner slidingBanner, List<T> images) {
            this.slidingBanner = slidingBanner;
            imagelst=new ArrayList<>();
            imagelst.addAll(images);
        }
        /**
         * The container is disabled while the pager changes pages and re-enabled in finishUpdate.
         */
        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            container.setEnabled(false);
        }

        /**
         * Because pages are added and removed with the in-layout methods, which do not request a
         * layout, this layout and redraw request is what makes the changes appear.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            container.requestLayout();
            container.invalidate();
            container.setEnabled(true);
        }

        @Override
        public int getCount() {
            return imagelst.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so the key object returned by instantiateItem is
            // compared by identity.
            return view == object;
        }

        private IGetView iGetView;

        private List<T> imagelst;

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final View view=iGetView.getView(container,position);
            if (view.getParent()!=null){
                ViewGroup parent= (ViewGroup) view.getParent();
                parent.removeViewInLayout(view);
            }
            if (container instanceof AutoBannerView){
                ((AutoBannerView) container).addViewInLayout(view, -1, view.getLayoutParams());
            }else {
                container.addView(view);
            }
            addOnClickListenerToView(view, position,container);
            return view;
        }

        /**
         * The listener captures this page's position and view, and it reads the banner's listener
         * at click time, so a listener set later still receives clicks.
         */
        private void addOnClickListenerToView(final View view, final int position,final ViewGroup container) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position1 = position;
                    if (slidingBanner.onPagerItemClickListener != null) {
                        slidingBanner.onPagerItemClickListener.onPagerItemClick(position1,view,container);
                    }

                }
            });
        }


        public void setIGetView(IGetView iGetView) {
            this.iGetView = iGetView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page without requesting layout; finishUpdate does that afterwards.
            container.removeViewInLayout((View) object);
        }

        /**
         * 根据数据集刷新适配器上的资源
         *
         * @param imageDataset
         */
        public void updateDatasource(List<T> imageDataset) {
            // Three cases: an empty or null input clears the copy only when it holds items; a size
            // change replaces everything; an equal size replaces only when some position differs.
            if (imageDataset == null || imageDataset.size() == 0) {
                if (imagelst.size() > 0) {
                    imagelst.clear();
                    this.notifyDataSetChanged();
                }
            } else if (imagelst.size() != imageDataset.size()) {
                imagelst.clear();
                imagelst.addAll(imageDataset);
                this.notifyDataSetChanged();
            } else {
                boolean isNeedUpdate = false;

                for (int i = 0; i < imagelst.size(); ++i) {
                    T oldUrl = imagelst.get(i);
                    T newUrl = imageDataset.get(i);
                    // Items are compared by reference, not with equals, so two equal strings held
                    // in different objects still count as changed and trigger a refresh.
                    if (oldUrl != newUrl) {
                        isNeedUpdate = true;
                        break;
                    }
                }

                if (isNeedUpdate) {
                    imagelst.clear();
                    imagelst.addAll(imageDataset);
                    this.notifyDataSetChanged();
                }
            }

        }
    }
}
