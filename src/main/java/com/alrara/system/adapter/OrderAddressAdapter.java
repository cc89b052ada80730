/*
 * Binds saved delivery addresses into rows of a load-more list and turns taps on a row into
 * presenter calls or an edit-screen launch. The presenter given at construction gets the row's
 * user id and address id for delete and row taps, and the address's default flag picks which call
 * a row tap makes. The edit button instead packs the address fields into an Intent. Items must be
 * Address objects, because convert casts each one.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.contract.AddressPresenter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.Address;
import com.alrara.system.shopping.OrderAddAddressActivity;

public class OrderAddressAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * Receives every click callback from bound rows, so it must be non-null before any row is
     * tapped.
     */
    public AddressPresenter listener;
    public OrderAddressAdapter(AddressPresenter listener) {
        super(R.layout.item_address_view,null);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        final Address address = (Address) data;
        holder.setText(R.id.tv_user_name,address.getName())
                .setText(R.id.tv_user_mobile,address.getMobile())
                .setText(R.id.tv_order_address,address.getProvince() +address.getCity()+address.getArea()+address.getAddress());
        if (address.getDefault() == 1){
            holder.setBackgroundResource(R.id.iv_default_address,R.mipmap.ic_address_default);
        }else {
            if (address.getDefault() == 2) {
                holder.setBackgroundResource(R.id.iv_default_address,R.mipmap.ic_default_add);
            }
        }
        holder.getView(R.id.tv_delete_address).setOnClickListener(v->{
            listener.loadAddressDetail(address.getUserid(),address.getId());
        });
        // A tap on a non-default address (flag 2) asks to make it the default, and a tap on the
        // current default (flag 1) calls loadAddressList instead.
        holder.itemView.setOnClickListener(v->{
            if (address.getDefault() == 2){
                listener.setDefaultAddressAction(address.getUserid(),address.getId());
            }
            if (address.getDefault() == 1){
                listener.loadAddressList(address.getUserid(),address.getId());
            }
        });
        holder.getView(R.id.tv_edit_view).setOnClickListener(v->{
            Intent intent = new Intent(holder.itemView.getContext(), OrderAddAddressActivity.class);
            // false opens the screen for editing an existing address, and the extra keys below are
            // what that screen reads the fields by.
            intent.putExtra("is_add_address",false);
            intent.putExtra("address_address",address.getAddress());
            intent.putExtra("address_province",address.getProvince());
            intent.putExtra("address_mobile",address.getMobile());
            intent.putExtra("address_name",address.getName());
            intent.putExtra("address_city",address.getCity());
            intent.putExtra("address_area",address.getArea());
            intent.putExtra("address_id",address.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }
}
