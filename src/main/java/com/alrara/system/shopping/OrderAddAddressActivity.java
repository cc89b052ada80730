/*
 * Form for adding a delivery address or editing an existing one, chosen by the is_add_address
 * extra. Province, city and area are picked from three lists built from a tree parsed out of the
 * cityList.json asset. Each pick fills the next level, and the area pick writes the full region
 * into the form. onSaveClick validates the fields and sends them to the presenter, whose reply
 * comes back through showAddressOperation.
 */
package com.alrara.system.shopping;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.AddressPresenter;
import app.contract.AddressView;
import app.idcard.SharedPrefs;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.AreaSelectorAdapter;
import com.alrara.system.adapter.CitySelectorAdapter;
import com.alrara.system.adapter.ProvinceSelectorAdapter;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.OrderAddressEditPresenter;
import com.alrara.system.shopping.bean.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class OrderAddAddressActivity extends BaseMvpActivity implements AddressView, Handler.Callback {
	/**
	 * True when opened to create an address; false means the intent carries an existing address to
	 * edit.
	 */
	public boolean isAddAddress;

	public EditText etUserName;
	public EditText etUserMobile;
	public TextView tvUserProvince;
	public EditText etUserAddress;
	public TextView tvSaveAddress;
	public RecyclerView rvProvince;
	public RecyclerView rvCity;
	public RecyclerView rvArea;
	public TextView tvProvince;
	public ProvinceSelectorAdapter provinceAdapter;
	public CitySelectorAdapter cityAdapter;
	public AreaSelectorAdapter areaAdapter;
	public TextView tvCity;
	public TextView tvArea;
	public TextView tvSelectDesc;
	public int userId;
	/**
	 * Set only in edit mode; it is -1 if the intent has no address_id.
	 */
	public int addressId;
	public RelativeLayout selectorContainer;
	public Handler handler;


	@Override
	public PresenterView createPresenter() {
		return new OrderAddressEditPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_add_address;
	}

	@Override
	public void initData() {

	}

	@Override
	public void refreshData() {

	}

	@Override
	public void initView() {
		super.initView();
		Objects.requireNonNull(getSupportActionBar()).hide();
		StatusBarUtilKt.setDarkStatusIcon(this);
		StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

		// A missing extra counts as false, so the screen opens in edit mode by default.
		isAddAddress = getIntent().getBooleanExtra("is_add_address", false);
		Log.e("mcc", "isadd == " + isAddAddress);
		etUserName = findViewById(R.id.et_user_name);
		etUserMobile = findViewById(R.id.et_user_mobile);
		tvUserProvince = findViewById(R.id.tv_user_province);
		etUserAddress = findViewById(R.id.et_user_address);
		tvSaveAddress = findViewById(R.id.tv_save_address);
		SharedPrefs sp = SharedPrefs.getInstance(this);
		userId = sp.getInt("user_id");

		rvProvince = findViewById(R.id.rcl_pro_view);
		rvCity = findViewById(R.id.rcl_city_view);
		rvArea = findViewById(R.id.rcl_are_view);
		cityAdapter = new CitySelectorAdapter();
		rvCity.setLayoutManager(new LinearLayoutManager(this));
		rvCity.setAdapter(cityAdapter);
		areaAdapter = new AreaSelectorAdapter();
		rvArea.setLayoutManager(new LinearLayoutManager(this));
		rvArea.setAdapter(areaAdapter);
		tvProvince = findViewById(R.id.tv_pro);
		tvCity = findViewById(R.id.tv_city);
		tvArea = findViewById(R.id.tv_area);
		tvSelectDesc = findViewById(R.id.tv_select_cur_desc);
		// The handler calls back into handleMessage on this activity, which is used only for the
		// delayed closing of the selector.
		handler = new Handler(this);
		selectorContainer = findViewById(R.id.rl_sel_container);

		tvSelectDesc.setText("请选择省份/地区");
		// Edit mode fills the form and the three selector labels from intent extras; the save
		// check reads these labels, so an unchanged region still passes.
		if (!isAddAddress) {
			String provinceStr = getIntent().getStringExtra("address_province");
			String cityStr = getIntent().getStringExtra("address_city");
			String areaStr = getIntent().getStringExtra("address_area");
			addressId = getIntent().getIntExtra("address_id", -1);

			etUserName.setText(getIntent().getStringExtra("address_name"));
			etUserMobile.setText(getIntent().getStringExtra("address_mobile"));
			tvUserProvince.setText(provinceStr + cityStr + areaStr);
			etUserAddress.setText(getIntent().getStringExtra("address_address"));

			tvProvince.setText(provinceStr);
			tvCity.setText(cityStr);
			tvArea.setText(areaStr);

		}


		// Builds the province -> city -> area tree from the flat list in the asset file
		ArrayList<Province> provinces = new ArrayList<>();
		try {
			AssetManager assetManager = getAssets();
			InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("cityList.json"), StandardCharsets.UTF_8);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line);
			}
			reader.close();
			inputStreamReader.close();
			JSONObject json = new JSONObject(stringBuilder.toString());
			JSONArray jsonArray = json.getJSONArray("info");
			// Parsing relies on row order, because each row is linked to the latest province or
			// city seen: id keeps the last province id and cid the last city id. For example, rows
			// (id 1, pid 0), (id 10, pid 1), (id 100, pid 10) give province 1 holding city 10,
			// which holds area 100.
			Province proItem = null;
			Province.City cityItem = null;
			int id = 0;
			int cid = 0;

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int pid = jsonObject.getInt("pid");
				if (pid == 0) {
					proItem = new Province();
					proItem.setPid(pid);
					if (proItem.getCities() == null) {
						proItem.setCities(new ArrayList<>());
					}

					id = jsonObject.getInt("id");
					proItem.setId(id);
					proItem.setName(jsonObject.getString("name"));
					provinces.add(proItem);
				} else if (pid == id) {
					cityItem = new Province.City();
					cid = jsonObject.getInt("id");
					cityItem.setId(cid);
					cityItem.setName(jsonObject.getString("name"));
					if (cityItem.getAreas() == null) {
						cityItem.setAreas(new ArrayList<>());
					}
					Objects.requireNonNull(proItem).getCities().add(cityItem);

				} else if (pid == cid) {
					Province.City.Area areaItem = new Province.City.Area();
					areaItem.setId(jsonObject.getInt("id"));
					areaItem.setPid(pid);
					areaItem.setName(jsonObject.getString("name"));
					Objects.requireNonNull(cityItem.getAreas()).add(areaItem);
				}
			}

		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}


		provinceAdapter = new ProvinceSelectorAdapter(provinces);
		rvProvince.setLayoutManager(new LinearLayoutManager(this));
		rvProvince.setAdapter(provinceAdapter);

		findViewById(R.id.img_back).setOnClickListener(v -> {
			finish();
		});

		// Each adapter reports its pick back here: a province or city pick loads the next level's
		// list, and the area pick completes the region.
		provinceAdapter.listener = this::onProvinceSelected;
		cityAdapter.listener = this::onCitySelected;
		areaAdapter.listener = (area) -> {
			tvArea.setText(area);
			// The form field shows the three labels joined with no separator, so "A", "B" and "C"
			// give "ABC".
			tvUserProvince.setText(tvProvince.getText().toString() + tvCity.getText().toString() +
					tvArea.getText().toString());
			// Closes the selector shortly after an area was picked
			Message msg = handler.obtainMessage();
			msg.what = 1;
			// After 500 ms, handleMessage sees what == 1 and hides the selector container.
			handler.sendMessageDelayed(msg, 500);
		};

		// Going back to the province level clears city and area, so saving fails until a full path
		// is chosen again.
		tvProvince.setOnClickListener(v -> {
			tvCity.setText("");
			tvArea.setText("");
			tvSelectDesc.setText("请选择省份/地区");
			rvProvince.setVisibility(View.VISIBLE);
			rvCity.setVisibility(View.GONE);
			rvArea.setVisibility(View.GONE);
		});

		// Going back to the city level clears only the area; the province label is kept.
		tvCity.setOnClickListener(v -> {
			tvArea.setText("");
			rvArea.setVisibility(View.GONE);
			tvSelectDesc.setText("选择城市");
			rvCity.setVisibility(View.VISIBLE);
		});

		tvUserProvince.setOnClickListener(v -> {
			selectorContainer.setVisibility(View.VISIBLE);
		});

		tvSaveAddress.setOnClickListener(this::onSaveClick);


	}

	@Override
	public void showAddressInfo(AddressDetail addressDetail) {

	}

	/**
	 * Puts the picked province's cities into the city list and shows only that list; id is not
	 * used here.
	 */
	public void onProvinceSelected(String provinceStr, int id, List cities) {
		tvSelectDesc.setText("选择城市");
		tvProvince.setText(provinceStr);
		cityAdapter.cities = cities;
		cityAdapter.notifyDataSetChanged();
		rvCity.setVisibility(View.VISIBLE);
		rvProvince.setVisibility(View.GONE);
		rvArea.setVisibility(View.GONE);
	}

	/**
	 * The same step one level down: the city's areas fill the area list, which becomes the only
	 * list shown.
	 */
	public void onCitySelected(String city, int id, List areas) {
		tvSelectDesc.setText("选择区/县");
		tvCity.setText(city);
		areaAdapter.areas = areas;
		areaAdapter.notifyDataSetChanged();

		rvArea.setVisibility(View.VISIBLE);
		rvCity.setVisibility(View.GONE);
		rvProvince.setVisibility(View.GONE);
	}

	/**
	 * Fields are checked from top to bottom and only the first empty one is reported, so with a
	 * name but no mobile, the mobile tip shows even if the region is also empty. A field holding
	 * only spaces is not empty by this test.
	 */
	public void onSaveClick(View v) {
		String saveTips = "";
		if (etUserName.getText().toString().equals("")) {
			saveTips = "请填写收货人地址";
		} else if (etUserMobile.getText().toString().equals("")) {
			saveTips = "请填写收货人手机号";
		} else if (tvProvince.getText().toString().equals("")) {
			saveTips = "请填写所在省份";
		} else if (tvCity.getText().toString().equals("")) {
			saveTips = "请填写所在城市";
		} else if (tvArea.getText().toString().equals("")) {
			saveTips = "请填写所在地区";
		} else if (etUserAddress.getText().toString().equals("")) {
			saveTips = "请填写详细地址";
		} else {
			// When isAddAddress is true, the form goes to updateAddressAction with no address id;
			// otherwise saveAddressAction also gets addressId.
			if (this.isAddAddress) {
				((AddressPresenter) Objects.requireNonNull(presenter)).updateAddressAction(userId, etUserName.getText().toString(),
						etUserMobile.getText().toString(), tvProvince.getText().toString(),
						tvCity.getText().toString(), tvArea.getText().toString(),
						etUserAddress.getText().toString());
			} else {
				((AddressPresenter) Objects.requireNonNull(presenter)).saveAddressAction(userId, addressId, etUserName.getText().toString(),
						etUserMobile.getText().toString(), tvProvince.getText().toString(),
						tvCity.getText().toString(), tvArea.getText().toString(),
						etUserAddress.getText().toString());
			}
			return;
		}
		Toast.makeText(this, saveTips, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean handleMessage(@NonNull Message msg) {
		if (msg.what == 1) {
			selectorContainer.setVisibility(View.GONE);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	public void showAddressOperation(LoginBean loginBean, int type) {
		// Results of type 3 and type 4 show their own success toast and post add_address_finish,
		// which the address list activity listens for before it reloads.
		if (type == 3) {
			if (loginBean.getErrcode() == 0) {
				Toast.makeText(this, "保存地址成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("add_address_finish");
			}
		}
		//编辑收货地址
		if (type == 4) {
			if (loginBean.getErrcode() == 0) {
				Toast.makeText(this, "编辑地址成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post("add_address_finish");
			}
		}

		// For any type, a non-zero errcode shows the server's info text and keeps the form open,
		// while zero closes it.
		if (loginBean.getErrcode() != 0) {
			Toast.makeText(this, loginBean.getInfo(), Toast.LENGTH_SHORT).show();
		} else {
			finish();
		}
	}

}
