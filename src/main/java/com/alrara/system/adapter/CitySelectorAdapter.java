/*
 * Lists the cities of one province as tappable names. Callers assign the public cities and
 * listener fields directly and must refresh the adapter themselves. A tap hands the city's name,
 * its pid and its area list to the listener, so the caller can fill the next selection level, such
 * as AreaSelectorAdapter.areas.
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

public class CitySelectorAdapter extends RecyclerView.Adapter {

    public List<Province.City> cities;
    public OnCitySelectedListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates CityViewHolder instances.
        viewHolder.nameView.setText(cities.get(position).getName());
        // getPid is passed as the cityId argument. listener must be non-null at tap time, and
        // position is the one captured at bind time.
        viewHolder.nameView.setOnClickListener(v -> listener.onCitySelected(cities.get(position).getName(), cities.get(position).getPid(), cities.get(position).getAreas()));
    }

    public @NonNull
    CityViewHolder createCityViewHolder(@NonNull ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_view, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound until cities is assigned.
        if (cities == null || cities.size() == 0) return 0;
        else return cities.size();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCityViewHolder(parent);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CityViewHolder(@NonNull View viewItem) {
            super(viewItem);
            nameView = viewItem.findViewById(R.id.tv_name);
        }
    }

    public interface OnCitySelectedListener {
        /**
         * Receives the tapped city's name, id and its list of areas for the next level.
         */
        void onCitySelected(String cityName, int cityId, List<Province.City.Area> areas);
    }

}
