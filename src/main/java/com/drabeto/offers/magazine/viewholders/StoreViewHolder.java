/*
 * Shows one magazine in a RecyclerView row as its duration text and logo, and forwards taps on the
 * card to the HomeAdapter listener. onBindView stores the magazine as the row's tag and
 * onItemClicked reads it back, so a click reports whichever magazine was bound last.
 */
package com.drabeto.offers.magazine.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.adapters.HomeAdapter;
import com.drabeto.offers.magazine.models.Magazine;

public class StoreViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_store_duration)
    TextView durationTextView;
    @BindView(R.id.item_store_logo)
    ImageView logoImageView;
    HomeAdapter.HomeAdapterActionListener listener;

    public StoreViewHolder(LayoutInflater layoutInflater, ViewGroup parent, HomeAdapter.HomeAdapterActionListener listener) {
        super(layoutInflater.inflate(R.layout.item_store, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }


    public void onBindView(Magazine magazine) {
        durationTextView.setText(magazine.getDuration());
        Glide.with(itemView.getContext()).load(magazine.getLogoUrl()).into(logoImageView);
        // Replaced on every bind, so a tap on a recycled row reports the magazine it shows now.
        itemView.setTag(magazine);
    }

    @OnClick(R.id.item_store_card_view)
    public void onItemClicked() {
        listener.onMagazineClicked((Magazine) itemView.getTag());
    }
}
