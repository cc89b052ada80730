/*
 * Lists provinces in a plain RecyclerView and reports a tapped province's name, pid and city list
 * through OnProvinceClickListener. onCreateViewHolder hands off to a one-argument createViewHolder
 * that inflates the city row layout, and onBindViewHolder sets the name and the click handler.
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

public class ProvinceSelectorAdapter extends RecyclerView.Adapter {

    public List<Province> provinces;
    public interface OnProvinceClickListener{
        void onProvinceSelected(String name,int pid,List<Province.City> citys);
    }

    /**
     * The constructor does not set this, so it must be assigned before any name is tapped.
     */
    public OnProvinceClickListener listener;

    public ProvinceSelectorAdapter(List<Province> provinces) {
        this.provinces = provinces;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if (provinces == null || provinces.size() == 0){
            return 0;
        }
        return provinces.size();
    }

    @NonNull
    public ProvinceViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_view,parent,false);
        return new ProvinceViewHolder(view);
    }

    public static class ProvinceViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProvinceViewHolder provinceViewHolder = (ProvinceViewHolder)holder;
        provinceViewHolder.nameView.setText(provinces.get(position).getName());
        // The handler looks up provinces at the position captured when the row was bound, so it
        // reads whatever entry sits at that index when the tap happens.
        provinceViewHolder.nameView.setOnClickListener(v->{
            listener.onProvinceSelected(provinces.get(position).getName(),provinces.get(position).getPid(),provinces.get(position).getCities());
        });
    }
}
