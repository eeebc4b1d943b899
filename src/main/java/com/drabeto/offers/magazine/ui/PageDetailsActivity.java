/*
 * Shows a list of pages full screen in a swipeable pager, one page image per item, starting at the
 * position passed in through newIntent. onCreate reads the pages and the start position back from
 * the intent, hands the list to TouchImageAdapter and fills the top panel for the start page. Each
 * later swipe goes through onPageSelected, which refreshes the duration text and the favorite icon
 * from DatabaseManager. A tap on a page image travels from the adapter through the Container
 * callback to show or hide the top and bottom panels, while the favorite and share buttons act on
 * the pager's current item.
 */
package com.drabeto.offers.magazine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drabeto.offers.BaseActivity;
import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.ShareTask;
import com.drabeto.offers.magazine.database.DatabaseManager;
import com.drabeto.offers.magazine.models.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is showing the details of the selected page.
 * it can be swiped to slide to next/previous page
 * Also, we can make a page as favorite
 *
 */
public class PageDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TouchImageView.Container {
    /**
     * Extra keys written by newIntent and read back in onCreate, so both sides must use these same
     * constants.
     */
    private static final String KEY_PAGES = "KEY_VIEW_PAGE_PAGES";
    private static final String KEY_POSITION = "KEY_VIEW_PAGE_POISITON";
    @BindView(R.id.viewPager_bottomPanel)
    View bottomPanel;
    @BindView(R.id.viewPager_favorite)
    ImageView favoriteImageView;
    /**
     * This is the same list instance the adapter reads, so a position reported by the pager
     * indexes the page it is showing.
     */
    private ArrayList<Page> pages;
    @BindView(R.id.viewPager_offerDuration)
    TextView title;
    @BindView(R.id.viewPager_topPanel)
    View topPanel;
    @BindView(R.id.viewPager_extendedPage)
    ExtendedViewPager viewPager;

    /**
     * Builds the intent that opens this screen; pagePosition is expected to be a valid index into
     * pages, since onCreate passes it straight to the pager and to onPageSelected.
     */
    public static Intent newIntent(Context context, ArrayList<Page> pages, int pagePosition) {
        Intent intent = new Intent(context, PageDetailsActivity.class);
        intent.putExtra(KEY_PAGES, pages);
        intent.putExtra(KEY_POSITION, pagePosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        // Binding must run before any view field is used below; it fills the fields through
        // PageDetailsActivity_ViewBinding.
        ButterKnife.bind(this);
        pages = getIntent().getParcelableArrayListExtra(KEY_PAGES);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // The listener is added before setCurrentItem so that a selection reported while jumping
        // to the start page still reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);
        TouchImageAdapter touchImageAdapter = new TouchImageAdapter(this, pages, this);
        viewPager.setAdapter(touchImageAdapter);
        viewPager.setCurrentItem(position);
        // Called directly because the pager reports a selection only when the item changes, so a
        // start position of 0 would otherwise leave the title and favorite icon unset; for other
        // positions the panels are simply filled twice.
        onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each selection reloads both the title and the favorite flag from the database, so the
        // icon also shows state that was toggled while on other pages.
        title.setText(pages.get(position).getDuration());
        updateFavoriteState(DatabaseManager.getInstance().isFavorite(pages.get(position)));
    }

    /**
     * Method to view the page as favorite or normal page based on the status
     *
     * @param status true when page is favorite, false if it is a normal page.
     */
    private void updateFavoriteState(boolean status) {
        favoriteImageView.setImageResource(status ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite_non_selected);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.viewPager_favorite)
    public void onFavoriteClicked() {
        // Reads the pager's item at click time instead of caching the last selection, so the
        // toggle applies to the page on screen; toggleFavoriteState returns the stored state after
        // the flip, and that value drives the icon.
        int currentPosition = viewPager.getCurrentItem();
        boolean newStatus = DatabaseManager.getInstance().toggleFavoriteState(pages.get(currentPosition));
        updateFavoriteState(newStatus);
    }

    @OnClick(R.id.viewPager_share)
    public void onShareClicked() {
        int currentPosition = viewPager.getCurrentItem();
        String url = pages.get(currentPosition).getPageUrl();
        // TextUtils.isEmpty covers both null and empty URLs, so share does nothing for a page
        // without a link.
        if (!TextUtils.isEmpty(url)) {
            new ShareTask(this).execute(url);
        }
    }

    @Override
    public void onImageClicked() {
        toggleFloatingPanels();
    }

    private void toggleFloatingPanels() {
        // Each panel flips based on its own current visibility, so the two stay in step only while
        // they start out with the same visibility.
        topPanel.setVisibility(topPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        bottomPanel.setVisibility(bottomPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * this class is used as an adapter for view pager items
     */
    static class TouchImageAdapter extends PagerAdapter {
        /**
         * Receives image taps; the activity passes itself here, so taps end up in onImageClicked.
         */
        private final TouchImageView.Container imageContainer;
        private final Context context;
        private final List<Page> pages;

        public TouchImageAdapter(Context context, List<Page> pages, TouchImageView.Container imageContainer) {
            this.imageContainer = imageContainer;
            this.context = context;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new view is built for every position the pager asks for, and destroyItem removes
            // it again once the pager drops that position.
            TouchImageView img = new TouchImageView(container.getContext());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageContainer.onImageClicked();
                }
            });
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The placeholder stays visible until Glide hands the drawable to the SimpleTarget
            // below, which sets it on this view itself.
            img.setImageResource(R.drawable.page_placeholder);
            Glide.with(context)
                    .load(pages.get(position).getDisplayUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.image_error)
                    .fitCenter()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            img.setImageDrawable(resource);
                        }
                    });
            // The view itself is the key object the pager keeps, which is why isViewFromObject
            // compares by identity and destroyItem casts the object back to a View.
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
