/*
 * Shows one page thumbnail in a RecyclerView row and reports clicks on it to the MagazineAdapter
 * listener. onBindViewHolder shows the progress bar, starts a Glide load of the page's display URL
 * into the image, and stores the page as the row's tag. The Glide listener hides the bar whether
 * the load succeeds or fails, and onPageClicked later reads the page back from that tag.
 */
package com.drabeto.offers.magazine.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.adapters.MagazineAdapter;
import com.drabeto.offers.magazine.models.Page;

/**
 * ViewHolder used to show a page
 */
public class PageViewHolder extends RecyclerView.ViewHolder {
    private final MagazineAdapter.MagazineAdapterListener listener;
    @BindView(R.id.item_page_image)
    ImageView image;
    @BindView(R.id.item_page_downloadProgress)
    ProgressBar progressBar;

    public PageViewHolder(LayoutInflater inflater, ViewGroup viewGroup,
                          MagazineAdapter.MagazineAdapterListener listener) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        super(inflater.inflate(R.layout.item_page, viewGroup, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * @param page a page to show.
     */
    public void onBindViewHolder(Page page) {
        // Shown again on every bind because holders are recycled and an earlier load may already
        // have hidden it.
        progressBar.setVisibility(View.VISIBLE);
        // Glide replaces any earlier request on this ImageView, so a recycled row does not end up
        // showing the previous page; SOURCE caches only the original download on disk, so the
        // fitCenter result is worked out again from it each time.
        Glide.with(itemView.getContext())
                .load(page.getDisplayUrl())
                .placeholder(R.drawable.page_placeholder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own failure handling for the
                        // image after the bar is hidden.
                        return false;
                    }

                    /**
                     * This callback is needed to be used to hide the progressBar once the image loading
                     * process was done; onException hides it when loading failed
                     */
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(image);
        // The tag is how onPageClicked learns which page this row holds, so it has to be set again
        // on every bind.
        itemView.setTag(page);
    }

    /**
     * When the page is clicked open it.
     */
    @OnClick(R.id.item_page_frame)
    public void onPageClicked() {
        // Before the first bind the tag is null, so the listener would receive null.
        listener.onPageClicked((Page) itemView.getTag());
    }
}
