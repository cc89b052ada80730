/*
 * Lists the areas of one city as tappable names and passes the tapped name to a listener. Callers
 * assign the public areas and listener fields directly. The adapter never calls
 * notifyDataSetChanged itself, so the caller must do so after replacing areas. The listener
 * receives only the name string, not the Area object.
 */
package com.alrara.system.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrara.system.R;
import com.alrara.system.shopping.bean.Province;

import java.util.List;

public class AreaSelectorAdapter extends RecyclerView.Adapter {
    public List<Province.City.Area> areas;
    public OnAreaClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AreaViewHolder viewHolder = (AreaViewHolder) holder;
        // listener must be set before any row is tapped; there is no null check.
        viewHolder.nameView.setText(areas.get(position).getName());
        // The lambda captures the position at bind time, so the name it reports comes from that
        // index when the tap happens.
        viewHolder.nameView.setOnClickListener(v -> listener.onAreaClicked(areas.get(position).getName()));
    }

    public @NonNull
    AreaViewHolder createAreaViewHolder(@NonNull ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_view, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs before areas is assigned.
        if (areas == null || areas.size() == 0) return 0;
        else return areas.size();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAreaViewHolder(parent);
    }

    public static class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AreaViewHolder(@NonNull View viewItem) {
            super(viewItem);
            nameView = viewItem.findViewById(R.id.tv_name);
        }
    }

    public interface OnAreaClickListener {
        void onAreaClicked(String areaName);
    }

}
