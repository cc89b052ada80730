/*
 * Drives a form for creating or editing a declaration: customer ID, mailing address, amount paid,
 * a count for one of four options, payee, invoice details and up to five payment-proof images.
 * initViews binds the views, seeds the option list and the image list, and, for an existing form,
 * asks the presenter to load it. Presenter results come back through showFormInfo, showFormUpdate
 * and showFormLogin. The image list (imgPaths) is shared by the adapter, the picker callbacks,
 * submission and showFormUpdate. It uses the string "1" as the add tile, which is skipped whenever
 * real images are collected.
 */
package com.alrara.system.ui;

import app.text.StringUtils;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.FormPresenter2;
import app.contract.FormView;
import app.ui.callback.DeclarationImagePickListener;
import app.idcard.ImageCompressor;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.view.util.ImagePickConfig;
import app.view.util.LoadingDialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.AddImgAdapter;
import com.alrara.system.adapter.ChooseBugAdapter;
import com.alrara.system.bean.Bdone;
import com.alrara.system.bean.ChooseBugBean;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.FormPresenter;
import com.alrara.system.weight.FormEditView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.SelectMode;
import com.ypx.imagepicker.builder.MultiPickerBuilder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the FormView for the presenter built in createPresenter. It calls that presenter as a
 * FormPresenter2 and only when it is non-null.
 */
public class DeclarationFormActivity extends BaseMvpActivity implements FormView {
    public ImageView backImage;
    public TextView submitButton;
    public FormEditView customerIdView;
    public FormEditView inviteIdView;
    public FormEditView nameView;
    public FormEditView phoneView;
    public RadioGroup addressRadioGroup;
    public EditText addressEdit;
    public TextView balanceMoneyText;
    public EditText moneyEdit;
    public FormEditView payeeView;
    public FormEditView invoiceTitleView;
    public FormEditView taxNumberView;
    public RecyclerView imageRecycler;
    public AddImgAdapter imgAdapter;
    public RadioGroup invoiceRadioGroup;
    public TextView addressLabel;
    public TextView moneyDescText;
    public RadioButton addressYesButton;
    public RadioButton addressNoButton;
    public ChooseBugAdapter bugAdapter;
    public RecyclerView pronumList;
    /**
     * Backs the image grid. It holds local file paths, server image URLs and the "1" add tile. The
     * tile is at index 0 whenever it is present.
     */
    public List<String> imgPaths;
    public RadioButton invoiceYesButton, invoiceNoButton;
    /**
     * Holds the four purchase options. Submission takes the last one whose check flag is set, and
     * onBugItemChildClick keeps at most one flagged.
     */
    public List<ChooseBugBean> bugBeans;
    public LoadingDialog progressDialog;
    /**
     * Picker items chosen so far. They are passed back to the picker so it can exclude them, and
     * are removed by index in onImageDeleteClick.
     */
    public ArrayList<ImageItem> selectedImages;
    public RelativeLayout pageLayout;
    /**
     * Read from SharedPrefs in initViews and sent with every presenter call.
     */
    public int userId = 0;
    public int formId = -1;//报单id，>0为查看和修改，否则为添加
    public EditText customerIdEdit;//客户id

    @Override
    public void initViews() {
        super.initViews();
        // requireNonNull makes a missing action bar fail here with a NullPointerException rather
        // than later.
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        selectedImages = new ArrayList<>();
        backImage = findViewById(R.id.img_back);
        submitButton = findViewById(R.id.tv_sub);
        customerIdView = findViewById(R.id.form_id);
        inviteIdView = findViewById(R.id.form_invite_id);
        nameView = findViewById(R.id.form_name);
        phoneView = findViewById(R.id.form_phone);
        addressRadioGroup = findViewById(R.id.form_rg);
        addressEdit = findViewById(R.id.edit_address);
        balanceMoneyText = findViewById(R.id.tv_balance_money);
        moneyEdit = findViewById(R.id.edit_money);
        payeeView = findViewById(R.id.form_skr);
        invoiceTitleView = findViewById(R.id.form_fp);
        taxNumberView = findViewById(R.id.form_sh);
        imageRecycler = findViewById(R.id.rec);
        invoiceRadioGroup = findViewById(R.id.form_rg3);
        addressLabel = findViewById(R.id.tv_address);
        moneyDescText = findViewById(R.id.tv_money_des);
        addressYesButton = findViewById(R.id.form_is);
        addressNoButton = findViewById(R.id.form_no);
        pronumList = findViewById(R.id.rec_pronum);
        invoiceYesButton = findViewById(R.id.form_fp_is);
        invoiceNoButton = findViewById(R.id.form_fp_no);
        pageLayout = findViewById(R.id.page);
        // Only the customer ID is typed in. Invite ID, name and phone are made non-focusable
        // because showFormInfo and showFormUpdate fill them.
        customerIdView.setHint("填写客户ID");
        customerIdEdit = customerIdView.getEditText();
        customerIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // IME_ACTION_DONE is what onCustomerIdEditorAction waits for to hide the keyboard and look
        // up the customer.
        customerIdEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

        inviteIdView.setHint("系统自动带出");
        inviteIdView.setEditTextFocusable(false);

        customerIdView.setName(Html.fromHtml("<font color='#FF5047'>*</font>客户ID"));
        inviteIdView.setName(Html.fromHtml("<font color='#FF5047'>*</font>推荐人ID"));

        nameView.setHint("系统自动带出");
        nameView.setEditTextFocusable(false);
        nameView.setName("客户姓名");

        phoneView.setHint("系统自动带出");
        phoneView.setEditTextFocusable(false);
        phoneView.setName("客户手机号");

        addressLabel.setText(Html.fromHtml("<font color='#FF5047'>*</font>合同邮寄地址"));
        balanceMoneyText.setText(Html.fromHtml("<font color='#FF5047'>*</font>本次实付金额"));
        payeeView.setHint("填写收款人");
        payeeView.setName(Html.fromHtml("<font color='#FF5047'>*</font>收款人"));

        moneyDescText.setText(Html.fromHtml("<font color='#FF5047'>*</font>付款凭证截图(不超过5张)"));
        invoiceTitleView.setHint("填写发票抬头");
        invoiceTitleView.setName(Html.fromHtml("<font color='#FF5047'>*</font>发票抬头"));

        taxNumberView.setHint("个人无需填写");
        taxNumberView.setName("税号");
        // Seeding the list with only "1" makes the grid open with nothing but the add tile, three
        // columns per row.
        imgAdapter = new AddImgAdapter();
        imgPaths = new ArrayList<>();
        imgPaths.add("1");
        imgAdapter.setNewInstance(imgPaths);
        imageRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        imageRecycler.setAdapter(imgAdapter);

        bugAdapter = new ChooseBugAdapter();
        pronumList.setLayoutManager(new LinearLayoutManager(activity));
        pronumList.setAdapter(bugAdapter);

        // The four rows pass distinct names ("4", "8", "24", "48"), which the choose click uses to
        // tell rows apart. The "8" row starts checked, so a default option is selected.
        bugBeans = new ArrayList<>();
        bugBeans.add(new ChooseBugBean(4, 0, "4", false));
        bugBeans.add(new ChooseBugBean(2, 1, "8", true));
        bugBeans.add(new ChooseBugBean(1, 0, "24", false));
        bugBeans.add(new ChooseBugBean(5, 0, "48", false));
        bugAdapter.setNewInstance(bugBeans);

        userId = SharedPrefs.getInstance(activity).getInt("user_id");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the extras lack "formid". An intent with extras but no form id
            // therefore gives formId 0 and takes the create path, not the -1 default.
            formId = bundle.getInt("formid");
            int type = bundle.getInt("type");
            // Type 1 is view-only: submit is hidden and pageLayout is shown. Passing null to
            // setOnClickListener still marks a View clickable, so the layout takes touches without
            // acting on them.
            if (type == 1) {
                submitButton.setVisibility(View.GONE);
                pageLayout.setVisibility(View.VISIBLE);
                pageLayout.setOnClickListener(null);
            }
            // Only a positive id loads an existing form. The result arrives in showFormUpdate.
            if (formId > 0) {
                if (presenter != null) {
                    ((FormPresenter2) presenter).loadFormUpdate(userId, formId);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // onTooFrequent is empty, so clicks that the throttled listener routes there do nothing.
        // Valid clicks close the screen.
        backImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(View view) {
                finish();
            }
        });
        // Both branches check the fields in the same order: option, customer ID, address, amount,
        // images, payee, invoice title. The first failing check either sets the message shown at
        // the end or, for images, shows a toast and returns at once.
        submitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {

            }

            @Override
            public void onValidClick(View view) {
                // A positive formId means an existing form, which is sent with submitFormAction
                // along with the server images to keep. Otherwise saveFormAction creates a new
                // one.
                if (formId > 0) {
                    // This default message only shows if no branch below overwrites it. Every path
                    // that reaches the toast sets its own message.
                    String message = "请填写发票抬头";
                    // The server codes are: address 1 for yes and 2 for no, invoice 2 for yes and
                    // 1 otherwise. showFormUpdate reads "1" and "2" back the same way.
                    int is_address = 0;
                    int is_fp = 1;
                    if (addressYesButton.isChecked())
                        is_address = 1;
                    else is_address = 2;
                    if (invoiceYesButton.isChecked())
                        is_fp = 2;
                    // A full scan with no break, so if several rows were flagged the last one
                    // wins. If none is flagged, bean stays null and the first check fails.
                    ChooseBugBean bean = null;
                    for (int i = 0; i < bugBeans.size(); i++) {
                        if (bugBeans.get(i).getCheck()) {
                            bean = bugBeans.get(i);
                        }
                    }
                    if (bean == null) {
                        message = "购买T数不符合标准，请重新填写";
                    } else if (TextUtils.isEmpty(customerIdView.gettext())) {
                        message = "数据获取失败,请稍后再试!";
                    } else if (!customerIdView.gettext().matches("\\d{1,10}") || Long.parseLong(customerIdView.gettext()) > Integer.MAX_VALUE) {
                        message = "请输入正确的客户id";
                    } else {
                        String address = StringUtils.getText(addressEdit);
                        if (is_address == 1 && TextUtils.isEmpty(address)) {
                            message = "请填写合同邮寄地址";
                        } else {
                            String money = StringUtils.getText(moneyEdit);
                            if (TextUtils.isEmpty(money)) {
                                message = "请填写实付金额";
                            } else {
                                // An empty list, or one holding only the add tile, means no proof
                                // image was chosen.
                                if (imgPaths.size() == 0 || (imgPaths.size() == 1 && imgPaths.get(0).equals("1"))) {
                                    ToastHelper.show(activity, "请选择付款凭证截图");
                                    return;
                                }
                                if (TextUtils.isEmpty(payeeView.gettext())) {
                                    message = "请填写收款人";
                                } else {
                                    if (is_fp == 2 && TextUtils.isEmpty(invoiceTitleView.gettext())) {
                                        message = "请填写发票抬头";
                                    } else {
                                        //上传图片
                                        List<MultipartBody.Part> list = new ArrayList<>();
                                        // Images already on the server are sent back as relative
                                        // paths rather than uploaded again. Only local files
                                        // become multipart parts.
                                        List<String> fkthumb = new ArrayList<>();
                                        for (int i = 0; i < imgPaths.size(); i++) {
                                            if (!imgPaths.get(i).equals("1")) {
                                                if (imgPaths.get(i).startsWith("http")) {
                                                    // Removing the host prefix and adding a leading
                                                    // slash undoes showFormUpdate. A server value
                                                    // "/up/a.jpg" is shown as the prefix plus "up/a.jpg"
                                                    // and comes back here as "/up/a.jpg".
                                                    fkthumb.add("/" + imgPaths.get(i).replace("http://files.example/", ""));
                                                } else {
                                                    File file = new File(imgPaths.get(i));
                                                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                                    list.add(MultipartBody.Part.createFormData("fkthumb[]", file.getName(), requestBody));
                                                }
                                            }
                                        }
                                        // When every image is a server image, an empty-named part
                                        // with an empty body is added. This way the part list
                                        // handed to submitFormAction always has at least one
                                        // element.
                                        if (list.size() == 0) {
                                            list.add(MultipartBody.Part.createFormData("", null, RequestBody.create(null, "".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
                                        }
                                        if (presenter != null) {
                                            ((FormPresenter2) presenter)
                                                    .submitFormAction(formId, userId, "" + bean.getNum(), bean.getType(), is_address, address, money, payeeView.gettext(),
                                                            is_fp, invoiceTitleView.gettext(), taxNumberView.gettext(), Integer.parseInt(customerIdView.gettext()), fkthumb, list);
                                        }
                                        // Returning here skips the trailing toast. On success,
                                        // showFormLogin reports the outcome.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after a validation failure. It shows the message set by the
                    // first failing check.
                    ToastHelper.show(activity, message);
                } else {
                    String message = "请填写发票抬头";
                    int is_address = 0;
                    int is_fp = 1;
                    if (addressYesButton.isChecked())
                        is_address = 1;
                    else is_address = 2;
                    if (invoiceYesButton.isChecked())
                        is_fp = 2;
                    ChooseBugBean bean = null;
                    for (int i = 0; i < bugBeans.size(); i++) {
                        if (bugBeans.get(i).getCheck()) {
                            bean = bugBeans.get(i);
                        }
                    }
                    if (bean == null) {
                        message = "购买T数不符合标准，请重新填写";
                    } else if (TextUtils.isEmpty(customerIdView.gettext())) {
                        message = "数据获取失败,请稍后再试!";
                    } else if (!customerIdView.gettext().matches("\\d{1,10}") || Long.parseLong(customerIdView.gettext()) > Integer.MAX_VALUE) {
                        message = "请输入正确的客户id";
                    } else {
                        String address = StringUtils.getText(addressEdit);
                        if (is_address == 1 && TextUtils.isEmpty(address)) {
                            message = "请填写合同邮寄地址";
                        } else {
                            String money = StringUtils.getText(moneyEdit);
                            if (TextUtils.isEmpty(money)) {
                                message = "请填写实付金额";
                            } else {
                                // Same empty-image test as the edit path, written as two branches.
                                if (imgPaths.size() == 0) {
                                    ToastHelper.show(activity, "请选择付款凭证截图");
                                    return;
                                } else if (imgPaths.size() == 1) {
                                    if (imgPaths.get(0).equals("1")) {
                                        ToastHelper.show(activity, "请选择付款凭证截图");
                                        return;
                                    }
                                }
                                if (TextUtils.isEmpty(payeeView.gettext())) {
                                    message = "请填写收款人";
                                } else {
                                    if (is_fp == 2 && TextUtils.isEmpty(invoiceTitleView.gettext())) {
                                        message = "请填写发票抬头";
                                    } else {
                                        //上传图片
                                        List<MultipartBody.Part> list = new ArrayList<>();
                                        // New forms have no server images, so every entry other
                                        // than the tile is treated as a local file and uploaded.
                                        // Unlike the edit path, no placeholder part is added, so
                                        // this list can be empty.
                                        for (int i = 0; i < imgPaths.size(); i++) {
                                            if (!imgPaths.get(i).equals("1")) {
                                                File file = new File(imgPaths.get(i));
                                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                                list.add(MultipartBody.Part.createFormData("fkthumb[]", file.getName(), requestBody));
                                            }
                                        }
                                        if (presenter != null) {
                                            ((FormPresenter2) presenter)
                                                    .saveFormAction(userId, "" + bean.getNum(), bean.getType(), is_address, address, money, payeeView.gettext(), is_fp, invoiceTitleView.gettext()
                                                            , taxNumberView.gettext(), Integer.parseInt(customerIdView.gettext()), list);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    ToastHelper.show(activity, message);
                }
            }
        });
        // Shows the address label and field only while "yes" is checked. Submission requires an
        // address only in that case.
        addressRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.form_is) {
                addressLabel.setVisibility(View.VISIBLE);
                addressEdit.setVisibility(View.VISIBLE);
            } else {
                addressLabel.setVisibility(View.GONE);
                addressEdit.setVisibility(View.GONE);
            }
        });
        // The invoice title is shown only for "yes", matching the submit rule that requires it
        // only when is_fp is 2.
        invoiceRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.form_fp_is) {
                invoiceTitleView.setVisibility(View.VISIBLE);
            } else {
                invoiceTitleView.setVisibility(View.GONE);
            }
        });
        imgAdapter.setOnItemChildClickListener(this::onImageDeleteClick);
        imgAdapter.setOnItemClickListener(this::onImageAddClick);
        bugAdapter.setOnItemChildClickListener(this::onBugItemChildClick);
        customerIdEdit.setOnFocusChangeListener(this::onCustomerIdFocusChange);
        customerIdEdit.setOnEditorActionListener(this::onCustomerIdEditorAction);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_declaration_form;
    }

    @Override
    public void initData() {

    }

    @Override
    public PresenterView createPresenter() {
        return new FormPresenter();
    }

    /**
     * Handles the delete icon on a grid cell. The item is removed from the adapter, then the add
     * tile is put back at the front if it is missing and fewer than five images remain.
     */
    public void onImageDeleteClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        if (view.getId() == R.id.img_delete) {
            imgAdapter.remove((String) item);
            // The index is shifted by one on the assumption that the add tile sits at position 0.
            // Any exception from an index outside selectedImages is ignored, so the grid removal
            // still stands.
            try {
                selectedImages.remove(position - 1);
            } catch (Exception e) {
            }
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                List<String> paths = adapter.getData();
                // After deleting from a full grid of five images, the first entry is an image, not
                // "1". The tile is re-inserted so another image can be picked. imgPaths is the
                // list given to the adapter, so this insert is what the grid shows after
                // notifyDataSetChanged.
                if (paths.size() < 5 && !paths.get(0).equals("1")) {
                    imgPaths.add(0, "1");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only a tap on the add tile opens the picker. Taps on image cells are ignored here.
     */
    public void onImageAddClick(BaseQuickAdapter adapter, View view, int position) {
        String item = (String) adapter.getData().get(position);
        Log.e("debug", selectedImages.size() + ">>");
        if (item.equals("1")) {
            // open the multi-image picker, keeping the current selection
            MultiPickerBuilder builder = ImagePicker.withMulti(new ImagePickConfig())
                    .setColumnCount(4)
                    .setMaxCount(5)
                    .mimeTypes(MimeType.ofImage())
                    .showCamera(true)
                    .setPreview(true)
                    .setPreviewVideo(true)
                    .setVideoSinglePick(true)
                    .setSinglePickImageOrVideoType(true)
                    .setSinglePickWithAutoComplete(true)
                    .setOriginal(false)
                    .setDefaultOriginal(false)
                    .setSelectMode(SelectMode.MODE_SINGLE);
            // The current selection is passed as both the last-image list and the shield list. The
            // result goes to onImagesSelected.
            builder.setLastImageList(selectedImages).setShieldList(selectedImages).pick(this, DeclarationFormActivity.this::onImagesSelected);
        }
    }

    /**
     * Handles the plus, minus and choose controls of an option row. Plus and minus only change
     * that row's count, which is clamped at 0 (for example, minus on 0 stays 0), and refresh that
     * one row.
     */
    public void onBugItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChooseBugBean bean = (ChooseBugBean) adapter.getData().get(position);
        int num = bean.getNum();
        boolean check = bean.getCheck();
        if (view.getId() == R.id.img_add) {
            num++;
            bean.setNum(num);
        } else if (view.getId() == R.id.img_reduce) {
            num--;
            if (num < 0)
                num = 0;
            bean.setNum(num);
        } else if (view.getId() == R.id.view_choose) {
            // Rows are compared by name, so every other row is unchecked. The tapped row then
            // flips, which lets a second tap on the checked row leave no option selected.
            for (int i = 0; i < bugBeans.size(); i++) {
                ChooseBugBean other = bugBeans.get(i);
                if (!other.getName().equals(bean.getName())) {
                    other.setCheck(false);
                }
            }
            bean.setCheck(!check);
            adapter.notifyDataSetChanged();
            return;
        } else {
            return;
        }
        // Reached only for plus and minus. The choose path already refreshed the whole list and
        // returned.
        adapter.notifyItemChanged(position);
    }

    /**
     * Losing focus triggers a customer lookup. Integer.valueOf throws on empty text, non-digits or
     * overflow, and that is reported as an invalid customer ID.
     */
    public void onCustomerIdFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String customerId = StringUtils.getText(customerIdEdit);
            try {
                int id = Integer.valueOf(customerId);
                if (presenter != null) {
                    ((FormPresenter2) presenter).loadFormInfo(id, userId);
                }
            } catch (Exception e) {
                ToastHelper.show(activity, "请输入正确的客户id");
            }
        }
    }

    /**
     * On the Done key, the keyboard is hidden and the same lookup as focus loss runs. Returning
     * true consumes only the Done action, and other actions return false for default handling.
     */
    public boolean onCustomerIdEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //点击完成逻辑
            InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            String customerId = StringUtils.getText(customerIdEdit);
            try {
                int id = Integer.valueOf(customerId);
                if (presenter != null) {
                    ((FormPresenter2) presenter).loadFormInfo(id, userId);
                }
            } catch (Exception e) {
                ToastHelper.show(activity, "请输入正确的客户id");
            }
            return true;
        }
        return false;
    }

    /**
     * Callback from the picker. The compressed result goes to a DeclarationImagePickListener built
     * on this activity.
     */
    public void onImagesSelected(ArrayList<ImageItem> list) {
        if (list != null) {
            if (list.size() > 0) {
                // After this, list holds only images not in the previous selection. Those join
                // selectedImages and are the only ones compressed. A null or empty result changes
                // nothing.
                list.removeAll(selectedImages);
                selectedImages.addAll(list);
                ImageCompressor.getInstance().compress(activity, list, new DeclarationImagePickListener(DeclarationFormActivity.this));
            }
        }
    }

    /**
     * Fills the auto-filled fields from the looked-up user. Without a user, the server's info text
     * is shown instead.
     */
    @Override
    public void showFormInfo(FormInfoBean bean) {
        if (bean.getUser() != null) {
            customerIdView.setContent(bean.getUser().getId() + "");
            // An empty share ID is shown as a single space instead of an empty string.
            inviteIdView.setContent(TextUtils.isEmpty(bean.getUser().getShareid()) ? " " : bean.getUser().getShareid());
            nameView.setContent(bean.getUser().getName());
            phoneView.setContent(bean.getUser().getMobile());
        } else {
            ToastHelper.show(activity, bean.getInfo());
        }
    }

    /**
     * An error code of 0 closes the form and confirms the submission. Any other code shows the
     * server's info text and keeps the form open.
     */
    @Override
    public void showFormLogin(LoginBean bean) {
        if (bean.getErrcode() == 0) {
            finish();
            ToastHelper.show(activity, "报单提交成功!");
        } else {
            ToastHelper.show(activity, bean.getInfo());
        }
    }

    /**
     * Fills the form for editing. Nothing is changed unless the error code is 0.
     */
    @Override
    public void showFormUpdate(FormUpdateBean bean) {
        if (bean.getErrcode() == 0) {
            Bdone bdone = bean.getBdone();
            addressEdit.setText(bdone.getAddress());
            moneyEdit.setText(bdone.getMoney());
            payeeView.setContent(bdone.getSkr());
            invoiceTitleView.setContent(bdone.getFpname());
            taxNumberView.setContent(bdone.getFpnum());
            customerIdView.setContent(bdone.getUserid() + "");
            inviteIdView.setContent(bdone.getShareid() + "");
            nameView.setContent(bdone.getName());
            phoneView.setContent(bdone.getMobile());

            // Checking a radio button runs the group listener set in initListeners, so the address
            // fields are shown or hidden to match. A null value leaves the current choice alone.
            if (bdone.is_address() != null) {
                if (Objects.equals(bdone.is_address(), "1")) {
                    addressYesButton.setChecked(true);
                } else {
                    addressNoButton.setChecked(true);
                }
            }
            if (bdone.getProtype() != null) {
                String protype = bdone.getProtype();
                for (ChooseBugBean row : bugBeans) {
                    // The row whose type, as text, equals protype is checked and all others are
                    // cleared. Its count is the total divided by its name. For example, pronum
                    // "48" on the row named "8" gives 6. Integer division drops any remainder.
                    if ((row.getType()+"").equals(protype)) {
                        row.setCheck(true);
                        int num = Integer.parseInt(bdone.getPronum()) / Integer.parseInt(row.getName());
                        row.setNum(num);
                    } else {
                        row.setCheck(false);
                        row.setNum(0);
                    }
                }
                bugAdapter.notifyDataSetChanged();
            }
            if (bdone.is_fp() != null) {
                if (Objects.equals(bdone.is_fp(), "2")) {
                    invoiceYesButton.setChecked(true);
                } else {
                    invoiceNoButton.setChecked(true);
                }
            }
            // The server sends a comma-separated list of paths, each starting with a slash.
            // substring(1) drops that slash before the host prefix is added, which the edit
            // submission reverses.
            String fkthumb = bdone.getFkthumb();
            if (!TextUtils.isEmpty(fkthumb)) {
                String[] split = fkthumb.split(",");
                if (split.length > 0) {
                    // The list is rebuilt from the server images, with the "1" add tile back at
                    // index 0 while fewer than 5 are shown.
                    imgPaths.clear();
                    for (int i=0;i<split.length;i++){
                        imgPaths.add("http://files.example/"+split[i].substring(1));
                    }
                    // With five server images, no add tile is inserted, so the grid is already
                    // full.
                    if (imgPaths.size() < 5) imgPaths.add(0, "1");
                    imgAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
