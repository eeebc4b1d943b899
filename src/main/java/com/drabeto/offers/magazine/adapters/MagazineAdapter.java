/*
 * Shows the pages of one magazine in a RecyclerView, one PageViewHolder per page, passing page
 * clicks to the given MagazineAdapterListener. setData decides which image URL each page displays
 * and starts downloading those images before the list redraws.
 */
package com.drabeto.offers.magazine.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabeto.offers.magazine.magazine.UiUtils;
import com.drabeto.offers.magazine.models.Page;
import com.drabeto.offers.magazine.viewholders.PageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MagazineAdapter extends RecyclerView.Adapter<PageViewHolder> {
    private final LayoutInflater layoutInflater;
    private final Context context;
    private List<Page> pages;
    private MagazineAdapterListener magazineAdapterListener;

    public MagazineAdapter(Context context, MagazineAdapterListener magazineAdapterListener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.pages = new ArrayList<>();
        this.magazineAdapterListener = magazineAdapterListener;
        this.context = context;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(layoutInflater, parent, magazineAdapterListener);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        holder.onBindViewHolder(pages.get(position));
    }

    @Override
    public int getItemCount() {
        // A null page list passed to setData counts as empty.
        return pages == null ? 0 : pages.size();
    }

    public void setData(@Nullable List<Page> pages, boolean isHDEnabled) {
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                Page page = pages.get(i);

                // Sets the URL on the caller's own Page objects. With HD on, a page keeps its
                // original URL; with HD off, it gets the URL that UiUtils.getScreenSizeImage
                // derives for this context.
                page.setDisplayUrl(getDisplayUrl(page.getPageUrl(), isHDEnabled));
                // Glide preloads each display URL into its disk cache as source data, so the
                // images are fetched before the pages are scrolled to.
                Glide.with(context)
                        .load(page.getDisplayUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .preload();
            }
        }
        this.pages = pages;
        notifyDataSetChanged();
    }

    private String getDisplayUrl(String imageUrl, boolean isHDEnabled) {
        return !isHDEnabled ? UiUtils.getScreenSizeImage(imageUrl, context) : imageUrl;
    }


    public interface MagazineAdapterListener {
        void onPageClicked(Page page);
    }

}
