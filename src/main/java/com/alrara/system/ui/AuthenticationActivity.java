/*
 * Identity-verification screen: it collects a name, a document number and two or three document
 * photos, then hands them to the presenter. The photo slots live in `cards`. For an ID card the
 * order is front, back, hand-held; for a passport it is front, hand-held. `initView` sets them
 * first, then the bus subscription in `initListener` or `showCardInfo` rebuilds them from the
 * loaded record. Tapping a slot records `selectedPosition`, checks storage permission and opens a
 * single-image picker; the picked image goes through `ImageCompressor` to a listener. On submit,
 * the document type is read from the label in `cardNameView` and each slot is checked.
 * `uploadAuthentication` then sends either a multipart submit or a plain bind call.
 */
package com.alrara.system.ui;

import app.lifecycle.RxLifecycleUtils;
import app.text.StringUtils;
import app.log.StatusBarUtilKt;
import app.rx.RxBus;
import app.contract.CardPresenter;
import app.contract.CardView2;
import app.ui.callback.AuthImagePickListener;
import app.ui.callback.AdapterImagePickListener;
import app.idcard.ThrottledClickListener;
import app.idcard.IdCardInfo;
import app.idcard.IdCardValidator;
import app.idcard.ImageCompressor;
import app.idcard.SharedPrefs;
import app.view.util.LoadingDialog;
import app.view.util.ImagePickConfig;
import app.mvp.PresenterView;

import android.Manifest;
import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.CardAdapter;
import com.alrara.system.bean.CardBean;
import com.alrara.system.bean.IDBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.mvp.presenter.AutentucationPresenter;
import com.alrara.system.weight.CardDialog;
import com.alrara.system.weight.SuccessDialog;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.SelectMode;
import com.ypx.imagepicker.builder.MultiPickerBuilder;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份认证
 */
public class AuthenticationActivity extends BaseMvpActivity implements CardView2 {
    public EditText nameEdit;
    public EditText cardIdEdit;
    public TextView cardPickButton;
    public TextView submitView;

    public TextView cardNameView;
    public ImageView tipView;

    public RecyclerView recyclerView;
    public CardAdapter cardAdapter;
    public ImageView backView;


    public int userId = 0;
    /**
     * Photo slots in display order. Each `IDBean` carries a form-part name and a value. Submit
     * rejects the slot while that value is an `Integer`, and `uploadAuthentication` uploads it
     * when it is a local `String` path. The list length, 3 for an ID card or 2 for a passport,
     * must match the label in `cardNameView`, because submit indexes the list directly by
     * position.
     */
    public ArrayList<IDBean> cards;
    /**
     * Subscription to document-type strings on `RxBus`, kept so that `onDestroy` can dispose it.
     */
    public Disposable cardTypeSubscription;

    public CardDialog cardDialog;

    public IdCardValidator idNumberValidator;

    public LoadingDialog progressDialog;

    /**
     * Index of the last tapped slot. `onCardItemClick` sets it, and both pick callbacks read it to
     * decide which `imagePaths` entry to fill.
     */
    public int selectedPosition = 0;
    /**
     * Local paths of picked images by slot index; three entries cover the largest slot list.
     */
    public String[] imagePaths = new String[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView() {
        super.initView();

        // `requireNonNull` makes a missing action bar fail here with an exception instead of a
        // null dereference on `hide`.
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
        nameEdit = findViewById(R.id.edit_name);
        cardIdEdit = findViewById(R.id.edit_card_id);
        cardPickButton = findViewById(R.id.tv_card);
        submitView = findViewById(R.id.tv_sub);
        cardNameView = findViewById(R.id.tv_card_name);
        recyclerView = findViewById(R.id.rec);
        backView = findViewById(R.id.img_back);
        tipView = findViewById(R.id.iv_tip_view);
        tipView.setOnClickListener(this::onTipClick);

        cardAdapter = new CardAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cardAdapter);

        // Starts with the three ID-card slots until a type arrives on the bus or a stored type is
        // loaded by `showCardInfo`.
        cards = new ArrayList<>();
        cards.add(new IDBean("sfzf", R.mipmap.card_positive));
        cards.add(new IDBean("sfza", R.mipmap.card_back));
        cards.add(new IDBean("sfzsc", R.mipmap.card_hand_held));
        cardAdapter.setNewInstance(cards);

        cardDialog = new CardDialog();
        // User id read from shared preferences under `user_id`; it is passed to every presenter
        // call made by this screen.
        userId = SharedPrefs.getInstance(context).getInt("user_id");

        // The saved identity record is requested here and arrives asynchronously in
        // `showCardInfo`, which may replace the slots and label.
        if (presenter != null) {
            ((CardPresenter) presenter).loadCardInfo(userId);
        }

        idNumberValidator = new IdCardValidator();

    }

    @Override
    public PresenterView createPresenter() {
        return new AutentucationPresenter();
    }

    @Override
    public void initData() {
    }


    @Override
    public void initListener() {
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        cardPickButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                // `isAdded` stops the same `DialogFragment` instance from being shown twice, since
                // showing an already attached fragment throws.
                if (cardDialog.isAdded()) {
                    return;
                }
                cardDialog.show(getSupportFragmentManager(), cardDialog.getClass().getSimpleName());
            }

            @Override
            public void onTooFrequent() {
            }

        });
        // This registration replaces the empty listener set above, so item taps reach
        // `onCardItemClick`.
        cardAdapter.setOnItemClickListener(this::onCardItemClick);
        // The selected document type arrives as a String on the bus
        cardTypeSubscription = RxBus.bus.ofType(String.class).subscribe(value -> {
            // Any selection rebuilds the slots from scratch, so photos picked for the previous
            // document type are dropped.
            // Other strings on the bus leave the slots as they are.
            if (!value.equals("身份证") && !value.equals("护照")) return;
            cards.clear();
            if (value.equals("身份证")) {
                IDBean front = new IDBean("sfzf", R.mipmap.card_positive);
                IDBean back = new IDBean("sfza", R.mipmap.card_back);
                IDBean handHeld = new IDBean("sfzsc", R.mipmap.card_hand_held);
                cards.add(front); cards.add(back); cards.add(handHeld);
            } else if (value.equals("护照")) {
                IDBean front = new IDBean("sfzf", R.mipmap.card_positive);
                IDBean handHeld = new IDBean("sfzsc", R.mipmap.card_hand_held);
                cards.add(front); cards.add(handHeld);
            } else {
                return;
            }
            // `cards` is mutated in place rather than replaced, so the adapter has to be told to
            // redraw every slot.
            cardAdapter.notifyDataSetChanged();
            // Submit later reads this label to choose the document type and how many slots to
            // check.
            cardNameView.setText(value);

        });
        submitView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                // Type code sent to the server: 1 when the label reads 身份证, 2 for any other label.
                int cardType = 0;
                String name = StringUtils.getText(nameEdit);
                String idCard = StringUtils.getText(cardIdEdit);
                // The type comes from the label, not from the size of `cards`. For example, the
                // label 身份证 reads indexes 0, 1 and 2, while any other label reads indexes 0 and 1.
                if (cardNameView.getText().toString().equals("身份证")) {
                    cardType = 1;
                    IDBean front = cards.get(0);
                    IDBean back = cards.get(1);
                    IDBean handHeld = cards.get(2);
                    // A slot still holding an `Integer` has neither a picked nor a loaded image.
                    // The photo checks run before the name and number checks, so a missing photo
                    // is reported first.
                    if (front.getAny() instanceof Integer) {
                        ToastHelper.show(context, "输入选择身份证正面照片");
                        return;
                    }
                    if (back.getAny() instanceof Integer) {
                        ToastHelper.show(context, "输入选择身份证背面照片");
                        return;
                    }
                    if (handHeld.getAny() instanceof Integer) {
                        ToastHelper.show(context, "输入选择手持身份证照片");
                        return;
                    }
                } else {
                    cardType = 2;
                    IDBean front = cards.get(0);
                    IDBean handHeld = cards.get(1);
                    if (front.getAny() instanceof Integer) {
                        ToastHelper.show(context, "输入选择护照正面照片");
                        return;
                    }
                    if (handHeld.getAny() instanceof Integer) {
                        ToastHelper.show(context, "输入选择手持护照照片");
                        return;
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.show(context, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastHelper.show(context, "输入证件号码");
                    return;
                }

                // Only ID-card numbers go through `idNumberValidator`; passport numbers go
                // straight to upload once they are non-empty.
                switch (cardType) {
                    case 1:
                        if (!idNumberValidator.isValid(idCard)) {
                            ToastHelper.show(context, "身份证格式不正确,请重新输入");
                        } else {
                            uploadAuthentication(AuthenticationActivity.this, idCard, name, cardType);
                        }
                        break;
                    case 2:
                        uploadAuthentication(AuthenticationActivity.this, idCard, name, cardType);
                        break;
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
        backView.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Records the tapped slot before the permission check, so a pick that starts later after a
     * permission grant still fills this slot.
     */
    public void onCardItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.selectedPosition = position;
        // With storage permission already granted, opens the picker for one image at most. It
        // offers a camera entry, shows four columns, lists images only and completes as soon as
        // one item is picked.
        if (ContextCompat.checkSelfPermission(context, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImagePickConfig pickConfig = new ImagePickConfig();
            MultiPickerBuilder builder = new MultiPickerBuilder(pickConfig);
            MultiPickerBuilder baseConfig = builder;
            baseConfig.showCamera(true);
            baseConfig.setMaxCount(1);
            baseConfig.setColumnCount(4);
            builder.mimeTypes(MimeType.ofImage());
            MultiPickerBuilder config = builder;
            config.setPreview(true);
            config.setPreviewVideo(true);
            config.setVideoSinglePick(true);
            config.setSinglePickImageOrVideoType(true);
            config.setSinglePickWithAutoComplete(true);
            config.setOriginal(false);
            config.setDefaultOriginal(false);
            config.setSelectMode(SelectMode.MODE_SINGLE);
            builder.setLastImageList(null);
            builder.setShieldList(null);
            // The picked list goes to `onImagesPicked` together with the tapped adapter, which is
            // handed on to the compression listener.
            builder.pick(this, images -> {
                onImagesPicked(adapter, images);
            });

        } else {
            // Request code 1012 is how `onRequestPermissionsResult` recognises the reply to this
            // request.
            ActivityCompat.requestPermissions(AuthenticationActivity.this, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1012);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 1012 is handled. On a grant the picker opens at once with the camera entry
        // turned off. Its result goes to `onSingleImagePicked`, whose listener receives this
        // activity but not the adapter.
        if (requestCode == 1012) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePickConfig pickConfig = new ImagePickConfig();
                MultiPickerBuilder builder = new MultiPickerBuilder(pickConfig);
                MultiPickerBuilder baseConfig = builder;
                baseConfig.showCamera(true);
                baseConfig.setMaxCount(1);
                baseConfig.setColumnCount(4);
                builder.mimeTypes(MimeType.ofImage());
                MultiPickerBuilder config = builder;
                config.showCamera(false);
                config.setPreview(true);
                config.setPreviewVideo(true);
                config.setVideoSinglePick(true);
                config.setSinglePickImageOrVideoType(true);
                config.setSinglePickWithAutoComplete(true);
                config.setOriginal(false);
                config.setSelectMode(SelectMode.MODE_SINGLE);
                builder.setLastImageList(null);
                builder.setShieldList(null);
                builder.pick(this, this::onSingleImagePicked);
            } else {
                // On denial the explanation dialog appears only when the system reports that a
                // rationale should be shown, so after a permanent denial nothing is shown;
                // choosing 授权 repeats the same 1012 request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(AuthenticationActivity.this, permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(context)
                            .setMessage("为保证您的正常使用，需要您授予权限。")
                            .setPositiveButton("授权", (dialog, which) -> {
                                ActivityCompat.requestPermissions(AuthenticationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1012);
                            }).setNegativeButton("取消", null)
                            .create().show();
                }
            }
        }
    }

    /**
     * Shown for the tip icon, which `showCardInfo` makes visible only once the loaded record
     * already has a name.
     */
    public void onTipClick(View view) {
        Toast.makeText(this, "实名信息修改，请联系客服", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the first picked path at `selectedPosition` and compresses the whole list; a null or
     * empty list does nothing.
     */
    public void onSingleImagePicked(ArrayList list) {
        if (list != null && list.size() > 0) {
            String path = ((ImageItem) list.get(0)).path;
            imagePaths[selectedPosition] = path;
            ImageCompressor.getInstance().compress(context, list,
                    new AuthImagePickListener(AuthenticationActivity.this));
        }
    }

    /**
     * Same as `onSingleImagePicked`, but passes the adapter from the click to the compression
     * listener.
     */
    public void onImagesPicked(BaseQuickAdapter adapter, ArrayList list) {
        if (list != null && list.size() > 0) {
            ImageItem imageItem = (ImageItem) list.get(0);
            String path = imageItem.path;
            imagePaths[selectedPosition] = path;
            ImageCompressor.getInstance().compress(context, list,
                    new AdapterImagePickListener(AuthenticationActivity.this, adapter));
        }
    }


    /**
     * Builds one multipart part for each slot whose value is a non-http `String` path. The part
     * uses the slot name as the form field and the file name as the filename, typed image/jpeg.
     * Slots holding an `Integer` or an http URL are skipped. If any part was built,
     * `submitCardAction` sends them with the details; otherwise `bindCardAction` sends the details
     * alone. That happens, for example, when every image came back as a URL from the loaded
     * record.
     */
    public static void uploadAuthentication(AuthenticationActivity activity, String cardNo, String name, int type) {
        ArrayList<MultipartBody.Part> images = new ArrayList<>();
        for (IDBean card : activity.cards) {
            Object any = card.getAny();
            if (any instanceof String) {
                String path = (String) any;
                // Remote images are already uploaded
                if (path.startsWith("http")) continue;
                File file = new File(path);
                RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), file);
                images.add(
                        MultipartBody.Part.createFormData(card.getName(), file.getName(), image)
                );
            }
        }

        // `IdCardInfo` is built from the number for both types. Its province and city are
        // concatenated with no separator and passed as the fifth argument.
        IdCardInfo idCardInfo = new IdCardInfo(cardNo);
        if (images.size() > 0) {
            if (activity.presenter != null) {
                ((CardPresenter) activity.presenter).submitCardAction(
                        activity.userId, name, type, cardNo,
                        idCardInfo.province + idCardInfo.city,
                        images
                );
            }
        } else {
            if (activity.presenter != null) {
                ((CardPresenter) activity.presenter).bindCardAction(
                        activity.userId, name, type, cardNo,
                        idCardInfo.province + idCardInfo.city
                );
            }
        }

    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before `initListener` ran.
        if (cardTypeSubscription != null) {
            RxLifecycleUtils.dispose(cardTypeSubscription, this);
        }
        super.onDestroy();
    }

    @Override
    public void showCardInfo(CardBean resp) {
        // The tip icon is hidden by default. When the loaded record already has a non-empty name,
        // the icon is shown and submit is hidden, which leaves the screen read-only for
        // submission.
        tipView.setVisibility(View.GONE);
        if (resp.getErrcode() == 0) {
            nameEdit.setText(resp.getUser().getName());
            if (!resp.getUser().getName().equals("")) {
                tipView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.GONE);
            }
            // Puts the cursor after the filled-in name.
            nameEdit.setSelection(nameEdit.getText().toString().length());
            // Type "1" rebuilds the three ID-card slots and type "2" the two passport slots. Each
            // slot takes the stored value only when that value is non-empty, otherwise it keeps
            // its default. Any other type leaves both the slots and the label unchanged.
            if (resp.getUser().getSfztypes().equals("1")) {
                cardNameView.setText("身份证");
                cards.clear();
                IDBean front = new IDBean("sfzf", R.mipmap.card_positive);
                IDBean back = new IDBean("sfza", R.mipmap.card_back);
                IDBean handHeld = new IDBean("sfzsc", R.mipmap.card_hand_held);

                String sfzfVal = resp.getUser().getSfzf();
                if (!TextUtils.isEmpty(sfzfVal)) {
                    front.setAny(sfzfVal);
                }
                String sfzaVal = resp.getUser().getSfza();
                if (!TextUtils.isEmpty(sfzaVal)) {
                    back.setAny(sfzaVal);
                }
                String sfzscVal = resp.getUser().getSfzsc();
                if (!TextUtils.isEmpty(sfzscVal)) {
                    handHeld.setAny(sfzscVal);
                }
                cards.add(front); cards.add(back); cards.add(handHeld);
                cardAdapter.notifyDataSetChanged();

            } else if (resp.getUser().getSfztypes().equals("2")) {
                cardNameView.setText("护照");
                cards.clear();
                String sfzfVal = resp.getUser().getSfzf();
                IDBean front = new IDBean("sfzf", R.mipmap.card_positive);
                IDBean handHeld = new IDBean("sfzsc", R.mipmap.card_hand_held);
                if (!TextUtils.isEmpty(sfzfVal)) front.setAny(sfzfVal);
                String sfzscVal = resp.getUser().getSfzsc();
                if (!TextUtils.isEmpty(sfzscVal)) {
                    handHeld.setAny(sfzscVal);
                }
                cards.add(front); cards.add(handHeld);
                cardAdapter.notifyDataSetChanged();
            }
            // The number is trimmed and every newline is removed before display, including
            // newlines inside the value.
            cardIdEdit.setText(resp.getUser().getSfznum().trim().replace("\n", ""));
        }
    }

    @Override
    public void showBindCardResult(LoginBean resp) {
        // An error code of 0 shows the success dialog; any other code toasts the server's info
        // message.
        if (resp.getErrcode() == 0) {
            SuccessDialog dialog = new SuccessDialog();
            dialog.show(getSupportFragmentManager(), SuccessDialog.class.getSimpleName());
        } else {
            ToastHelper.show(context, resp.getInfo());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sticky subscriber: a "success" string, including one posted sticky before this screen
     * registered, finishes the screen. Priority 2 puts this subscriber ahead of lower-priority
     * ones on the main thread.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN, sticky = true  )
    public void onMessageEventPost(Object event) {
        if (event instanceof String) {
            String message = (String) event;
            if (message.equals("success")) {
                finish();
            }
        }
    }
}
