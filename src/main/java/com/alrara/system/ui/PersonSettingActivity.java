package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.ui.callback.PersonAvatarPickListener;
import app.contract.PersonInfoPresenter;
import app.contract.PersonInfoView;
import app.idcard.ImageCompressor;
import app.main.system.util.PickErrorDispatcher;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.view.util.ImagePickConfig;
import app.view.util.LoadingDialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.bean.PersonInfo;
import com.alrara.system.mvp.presenter.PersonSettingPresenter;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Profile screen. It shows the stored avatar and the fetched user details, and lets the user pick,
 * compress and upload a new avatar.
 */
public class PersonSettingActivity extends BaseMvpActivity implements PersonInfoView {

    public ImageView avatarImage;
    public TextView avatarText;
    public TextView phoneText;
    public TextView inviteNameText;
    public TextView inviteIdText;
    public ImageView backButton;

    public int userId = 0;
    public LoadingDialog progressDialog;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.INSTANCE.setDarkStatusIcon(this);
        StatusBarUtilKt.INSTANCE.setStatusBarColor(this, Color.parseColor("#ffffff"));

        avatarText = this.findViewById(R.id.tv_avatar);
        avatarImage = this.findViewById(R.id.img_avatar);
        phoneText = this.findViewById(R.id.tv_phone);
        inviteNameText = this.findViewById(R.id.tv_invite_name);
        inviteIdText = this.findViewById(R.id.tv_invite_id_name);
        backButton = this.findViewById(R.id.img_back);

        backButton.setOnClickListener(v -> finish());

        RequestOptions options = RequestOptions.A()
                .h(R.mipmap.avatar_empty)
                .m(R.mipmap.avatar_empty)
                .i(R.mipmap.avatar_empty);
        String avatar = SharedPrefs.getInstance(context).preferences.getString("user_avatar", "");
        Glide.with(context).load(avatar).apply(options).into(avatarImage);

        userId = SharedPrefs.getInstance(context).getInt("user_id");
        if (presenter != null) {
            ((PersonInfoPresenter) presenter).loadPersonInfo(userId);
        }

        // Back and outside touches cannot cancel this dialog. It stays on screen until hideLoading
        // dismisses it.
        loadingDialog = new LoadingDialog(context, "正在上传头像图片.....");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

    }

    @Override
    public void initData() {

    }

    @Override
    public PresenterView createPresenter() {
        return new PersonSettingPresenter();
    }

    @Override
    public void initListener() {
        avatarText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                ImagePickConfig pickConfig = new ImagePickConfig();
                a.q.a.l.a_2 builder = new a.q.a.l.a_2(pickConfig);
                builder.b(a.q.a.k.b_2.q());
                builder.a_5.e = true;
                // GIF is removed from the selectable types here. A second set of types is removed
                // further down.
                a.q.a.k.b_2[] gifTypes = {a.q.a.k.b_2.GIF};
                HashSet<a.q.a.k.b_2> excludedTypes = new HashSet<>(Arrays.asList(gifTypes));
                a.q.a.k.d.a_2 baseConfig = builder.a_5;
                if (baseConfig != null) {
                    Set<a.q.a.k.b_2> mimeTypes = baseConfig.k;
                    if (mimeTypes != null) {
                        mimeTypes.removeAll(excludedTypes);
                    }
                }
                a.q.a.k.d.c selectConfig = builder.a_5;
                selectConfig.s = false;
                selectConfig.m = 1;
                selectConfig.n = 1;
                selectConfig.p = 50;
                // Because o is true, the check near the end resets m and n to 1. Editing m or n
                // here changes nothing while o stays true.
                selectConfig.o = true;
                selectConfig.q = 1;
                selectConfig.r = 0;
                Activity activity = PersonSettingActivity.this.context;
                // The picked items are handled by onImagesPicked below.
                a.q.a.m.g_2 pickListener = this::onImagesPicked;
                builder.a_5.a_5 = 1;
                Set<a.q.a.k.b_2> removedTypes = a.q.a.k.b_2.r();
                if (removedTypes != null) {
                    a.q.a.k.d.a_2 filterConfig = builder.a_5;
                    if (filterConfig != null) {
                        Set<a.q.a.k.b_2> mimeTypes = filterConfig.k;
                        if (mimeTypes != null) {
                            mimeTypes.removeAll(removedTypes);
                        }
                    }
                }
                a.q.a.k.d.a_2 optionConfig = builder.a_5;
                optionConfig.j = false;
                optionConfig.i = true;
                optionConfig.f = false;
                builder.e(null);
                builder.d(null);
                a.q.a.k.d.c cropConfig = builder.a_5;
                cropConfig.w = false;
                cropConfig.x = 3;
                // This reapplies the 1:1 values whenever o is set, overriding anything assigned in
                // between.
                if (cropConfig.o) {
                    cropConfig.m = 1;
                    cropConfig.n = 1;
                }
                // The picker only opens while at least one type survives both removals.
                Set<a.q.a.k.b_2> mimeTypes = builder.a_5.k;
                if (mimeTypes != null && mimeTypes.size() != 0) {
                    MultiImagePickerActivity.Z(activity, builder.a_5, builder.b, pickListener);
                } else {
                    // no selectable mime type is left: report the error instead of opening the picker
                    PickErrorDispatcher.dispatch(pickListener, a.q.a.k.c.MIMETYPES_EMPTY.a);
                    builder.b.l(activity, activity.getString(a.q.a.h_2.picker_str_tip_mimeTypes_empty));
                }
            }

            // Only the first item is used, and a null or empty list does nothing. When the item's
            // o is non-empty, it replaces m before the list is compressed.
            public void onImagesPicked(ArrayList<ImageItem> items) {
                if (items != null && items.size() > 0) {
                    if (!TextUtils.isEmpty(items.get(0).o)) {
                        items.get(0).m = items.get(0).o;
                    }
                    ImageCompressor.getInstance().compress(PersonSettingActivity.this.context, items, new PersonAvatarPickListener(this));
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
    }

    /**
     * The file is always sent as image/jpeg under the form field "newavatar", named after the file
     * on disk. Nothing is shown or sent when presenter is null.
     */
    public void uploadAvatar(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.c("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("newavatar", file.getName(), requestFile);
        if (presenter != null) {
            // The check keeps the dialog from being shown twice.
            if(!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            ((PersonInfoPresenter) presenter).uploadPersonAvatar(userId, body);
        }
    }

    public static LoadingDialog getProgressDialog(PersonSettingActivity activity) {
        return activity.progressDialog;
    }

    public static ImageView getAvatarImage(PersonSettingActivity activity) {
        return activity.avatarImage;
    }

    @Override
    public void showPersonInfo(PersonInfo personInfo) {
        phoneText.setText(personInfo.getUser().getMobile());
        String invite = personInfo.getUser().getShareid();
        // A null or empty share id is shown as "无".
        if (TextUtils.isEmpty(invite)) {
            invite = "无";
        }
        inviteIdText.setText(invite);
        inviteNameText.setText(personInfo.getSharename());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // The guard makes repeated calls, and calls before initView, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
