/*
 * Feeds a RecyclerView with one StoreViewHolder per magazine. Each holder receives the shared
 * click listener, so taps on a magazine reach the HomeAdapterActionListener given to the
 * constructor.
 */
package com.drabeto.offers.magazine.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.viewholders.StoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<StoreViewHolder> {

    private final LayoutInflater layoutInflater;
    private final HomeAdapterActionListener listener;
    private List<Magazine> magazineList;

    public HomeAdapter(Context context, HomeAdapterActionListener listener) {
        layoutInflater = LayoutInflater.from(context);
        // Starts with an empty list so getItemCount returns 0 before setData is called.
        this.magazineList = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(layoutInflater, parent, listener);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        holder.onBindView(magazineList.get(position));
    }

    public void setData(List<Magazine> data) {
        // Keeps the caller's list itself rather than a copy, then redraws every row; later changes
        // to that list show up only after another notify call.
        this.magazineList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return magazineList.size();
    }

    public interface HomeAdapterActionListener {
        void onMagazineClicked(Magazine magazine);
    }
}
