/*
 * Binds the wallet card. The total and remaining amounts go straight to text views, and four more
 * figures appear in a horizontal inner list. The provider keeps one list of four WalletItem
 * objects. Each convert() writes the new figures into it by index, then hands it to a newly
 * created WalletItemAdapter.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.adapter.WalletItemAdapter;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.bean.WalletItem;
import com.alrara.system.ui.WalletNewActivity;
import com.alrara.system.weight.BetterRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WalletListProvider extends BaseItemProvider {
    /**
     * One list serves every bind of this provider, so each bind overwrites the values left by the
     * previous one.
     */
    public List<WalletItem> walletItems;

    /**
     * The four items are created once, in this fixed order. convert() writes into indexes 0 to 3 by
     * position, so reordering or removing an item shifts every value.
     */
    public WalletListProvider() {
        walletItems = new ArrayList<>();
        if (walletItems.size() > 0)
            walletItems.clear();
        walletItems.add(new WalletItem("今日释放", "0"));
        walletItems.add(new WalletItem("今日线性释放", "0"));
        walletItems.add(new WalletItem("待线性释放", "0"));
        walletItems.add(new WalletItem("前置抵押", "0"));
    }


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_wallet;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        MainMultiEntity data = (MainMultiEntity) o;
        holder.setText(R.id.tv_income_num, data.getAllwalletmoney())
        .setText(R.id.tv_remaining_num, data.getYesterday_earnings());
        // A new layout manager and adapter are set on each bind, replacing those from the previous
        // bind on this recycled view.
        BetterRecyclerView recyclerView = holder.itemView.findViewById(R.id.rcl_wallet_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        WalletItemAdapter walletItemAdapter = new WalletItemAdapter();
        recyclerView.setAdapter(walletItemAdapter);
        // The indexes follow the constructor's labels: 0 takes getJrsf(), 1 takes getJrsfall() and
        // 3 takes getDy(), each passed as returned.
        walletItems.get(0).setNum(data.getJrsf());
        walletItems.get(1).setNum(data.getJrsfall());
        // Only this value may be absent from the server data; it then shows "0". The other
        // three are passed as they are.
        walletItems.get(2).setNum(Objects.toString(data.getDxxsf(), "0"));
        walletItems.get(3).setNum(data.getDy());
        walletItemAdapter.setList(walletItems);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        Intent intent = new Intent(getContext(), WalletNewActivity.class);
        getContext().startActivity(intent);
    }
}
