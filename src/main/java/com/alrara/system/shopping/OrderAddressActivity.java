/*
 * Lists the user's saved delivery addresses, opens the add form, and attaches a text watcher to
 * the search box. Replies to address operations arrive in showAddressOperation. Successful ones,
 * like the add_address_finish event posted by the add and edit form, lead to refreshData.
 * showAddressInfo replaces the list contents only when the reply's errcode is 0.
 */
package com.alrara.system.shopping;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.listener.OrderAddressWatcher;
import app.contract.AddressPresenter;
import app.contract.AddressView;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.OrderAddressAdapter;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.OrderAddressEditPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class OrderAddressActivity extends BaseMvpActivity implements AddressView {
	public RecyclerView rvAddress;
	public OrderAddressAdapter adapter;
	public TextView addAddressView;
	public int userId;
	public EditText etSearch;

	// Returns the presenter of the given activity.
	public static PresenterView presenterOf(OrderAddressActivity activity) {
		return activity.presenter;
	}

	@Override
	public PresenterView createPresenter() {
		return new OrderAddressEditPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_address;
	}

	@Override
	public void initData() {

	}

	@Override
	public void refreshData() {
		// Skipped while presenter is null; otherwise deleteAddressAction is called with just the
		// user id.
		if (presenter != null) {
			((AddressPresenter) presenter).deleteAddressAction(userId);
		}
	}

	@Override
	public void initView() {
		super.initView();
		Objects.requireNonNull(getSupportActionBar()).hide();
		StatusBarUtilKt.setDarkStatusIcon(this);
		StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
		userId = SharedPrefs.getInstance(this).getInt("user_id");
		addAddressView = findViewById(R.id.tv_add_address);
		etSearch = findViewById(R.id.et_search);
		rvAddress = findViewById(R.id.rcl_order_address);
		rvAddress.setLayoutManager(new LinearLayoutManager(this));
		// The adapter holds this activity's presenter cast to AddressPresenter, and it gets its
		// empty view before being attached to the list.
		adapter = new OrderAddressAdapter((AddressPresenter) presenter);
		View emptyView = LayoutInflater.from(this).inflate(R.layout.address_empty_view, null);
		adapter.setEmptyView(emptyView);
		rvAddress.setAdapter(adapter);

		findViewById(R.id.img_back).setOnClickListener(v -> {
			finish();
		});

		addAddressView.setOnClickListener((v) -> {
			Intent addIntent = new Intent(this, OrderAddAddressActivity.class);
			// With is_add_address set to true, the form opens in add mode and needs no address
			// extras.
			addIntent.putExtra("is_add_address", true);
			startActivity(addIntent);
		});
		etSearch.addTextChangedListener(new OrderAddressWatcher(this));
	}

	@Override
	public void showAddressInfo(AddressDetail addressDetail) {
		// A non-zero errcode leaves the current list unchanged.
		if (addressDetail.getErrcode() == 0) {
			adapter.setNewInstance(addressDetail.getInfo());
		}
	}

	@Override
	public boolean needsEventBus() {
		return true;
	}

	/**
	 * Delivery on the main thread lets refreshData and the list update run on the UI thread;
	 * sticky = true also delivers the latest sticky event when the subscriber registers.
	 */
	@Subscribe(priority = 2, threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEventPost(Object event) {
		if (event instanceof String) {
			// Only the add_address_finish string triggers a reload; any other event is ignored.
			if (event.equals("add_address_finish")) {
				refreshData();
			}
		}
	}


	@Override
	public void showAddressOperation(LoginBean loginBean, int type) {
		// Types 0, 1 and 2 each show a toast, post DEFAULT_ADDRESS_FINISH and reload on success; a
		// non-zero errcode gives no feedback here.
		if (type == 0) {
			if (loginBean.getErrcode() == 0) {
				Toast.makeText(this, "取消默认收货地址成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("DEFAULT_ADDRESS_FINISH");
				refreshData();
			}
		}

		if (type == 2) {
			if (loginBean.getErrcode() == 0) {
				Toast.makeText(this, "删除收货地址成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("DEFAULT_ADDRESS_FINISH");
				refreshData();
			}
		}

		if (type == 1) {
			if (loginBean.getErrcode() == 0) {
				Toast.makeText(this, "设置默认收货地址成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("DEFAULT_ADDRESS_FINISH");
				refreshData();
			}
		}
	}
}
