/*
 * Shows the user's profile and lets the user replace the avatar. The cached avatar URL from
 * SharedPrefs is drawn right away, while the presenter loads the phone number and inviter details,
 * which arrive in showPersonInfo. Tapping the avatar text opens a picker that takes one image,
 * crops it to a circle, and hands the result to ImageCompressor with a PersonAvatarPickListener.
 * That listener holds the AvatarPicker, whose activity field leads back to this screen.
 * uploadAvatar sends a file path as a multipart request through the presenter. A non-cancelable
 * loading dialog is shown at open and whenever an upload starts, and hideLoading closes it.
 */
package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.ui.callback.PersonAvatarPickListener;
import app.contract.PersonInfoPresenter;
import app.contract.PersonInfoView;
import app.idcard.ImageCompressor;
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
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class PersonSettingActivity extends BaseMvpActivity implements PersonInfoView {

    public ImageView avatarImage;
    public TextView avatarText;
    public TextView phoneText;
    public TextView inviteNameText;
    public TextView inviteIdText;
    public ImageView backButton;

    /**
     * Read from SharedPrefs in initView. Both the profile request and the avatar upload use it.
     */
    public int userId = 0;
    public LoadingDialog progressDialog;
    public LoadingDialog loadingDialog;

    /**
     * The avatar button's click listener, through which the pick listener reaches this screen.
     */
    public abstract class AvatarPicker extends ThrottledClickListener {
        public final PersonSettingActivity activity = PersonSettingActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    @Override
    public void initView() {
        super.initView();
        Objects.requireNonNull(getSupportActionBar()).hide();
        StatusBarUtilKt.setDarkStatusIcon(this);
        StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));

        avatarText = this.findViewById(R.id.tv_avatar);
        avatarImage = this.findViewById(R.id.img_avatar);
        phoneText = this.findViewById(R.id.tv_phone);
        inviteNameText = this.findViewById(R.id.tv_invite_name);
        inviteIdText = this.findViewById(R.id.tv_invite_id_name);
        backButton = this.findViewById(R.id.img_back);

        backButton.setOnClickListener(v -> finish());

        // The same empty-avatar image is used while loading, on a load error, and for a null
        // model, so the view never stays blank.
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.avatar_empty)
                .error(R.mipmap.avatar_empty)
                .fallback(R.mipmap.avatar_empty);
        String avatar = SharedPrefs.getInstance(context).preferences.getString("user_avatar", "");
        Glide.with(context).load(avatar).apply(options).into(avatarImage);

        // The profile request starts only if a presenter exists. Otherwise the text fields keep
        // their layout defaults.
        userId = SharedPrefs.getInstance(context).getInt("user_id");
        if (presenter != null) {
            ((PersonInfoPresenter) presenter).loadPersonInfo(userId);
        }

        // Touches outside the dialog and the back key don't close it. It stays until hideLoading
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
        // Using AvatarPicker rather than a plain ThrottledClickListener gives the compress
        // callback a path back to this activity.
        avatarText.setOnClickListener(new AvatarPicker() {
            @Override
            public void onValidClick(View v) {
                ImagePickConfig pickConfig = new ImagePickConfig();
                MultiPickerBuilder builder = new MultiPickerBuilder(pickConfig);
                builder.mimeTypes(MimeType.ofImage());
                builder.showCamera(true);
                builder.filterMimeTypes(MimeType.GIF);
                builder.cropSaveInDCIM(false);
                // A 1:1 ratio with a circular crop matches the circle-cropped avatar that Glide
                // draws.
                builder.setCropRatio(1, 1);
                builder.cropRectMinMargin(50);
                builder.cropAsCircle();
                builder.cropStyle(CropConfig.STYLE_FILL);
                builder.cropGapBackgroundColor(Color.TRANSPARENT);
                Activity activity = PersonSettingActivity.this.context;
                OnImagePickCompleteListener pickListener = this::onImagesPicked;
                // One selection, with auto-complete on single pick, hands the image to the crop
                // step without a confirm tap.
                builder.setMaxCount(1);
                builder.filterMimeTypes(MimeType.ofVideo().toArray(new MimeType[0]));
                builder.setSinglePickImageOrVideoType(false);
                builder.setSinglePickWithAutoComplete(true);
                builder.setVideoSinglePick(false);
                builder.setShieldList(null);
                builder.setLastImageList(null);
                builder.setPreview(false);
                // Opens the picker and the crop screen. The cropped result comes back through
                // onImagesPicked.
                builder.crop(activity, pickListener);
            }

            // Only the first item is used, and a null or empty list does nothing. When the item's
            // crop is non-empty, it replaces the path before the list is compressed.
            public void onImagesPicked(ArrayList<ImageItem> items) {
                if (items != null && items.size() > 0) {
                    if (!TextUtils.isEmpty(items.get(0).getCropUrl())) {
                        items.get(0).path = items.get(0).getCropUrl();
                    }
                    // The whole list is compressed, but only its first item was adjusted above.
                    ImageCompressor.getInstance().compress(PersonSettingActivity.this.context, items, new PersonAvatarPickListener(this));
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
    }

    /**
     * The file is sent as image/jpeg under the form field "newavatar", with its own file name,
     * whatever its real format. With a null presenter, nothing is sent and no dialog appears.
     */
    public void uploadAvatar(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("newavatar", file.getName(), requestFile);
        if (presenter != null) {
            // The dialog is shown again only if it is hidden, so a second upload doesn't stack
            // another show call.
            if(!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            ((PersonInfoPresenter) presenter).uploadPersonAvatar(userId, body);
        }
    }

    public static LoadingDialog dialogOf(PersonSettingActivity activity) {
        return activity.progressDialog;
    }

    public static ImageView avatarImageOf(PersonSettingActivity activity) {
        return activity.avatarImage;
    }

    @Override
    public void showPersonInfo(PersonInfo personInfo) {
        // The mobile number and share id come from the nested user object. The inviter name comes
        // from the top level.
        phoneText.setText(personInfo.getUser().getMobile());
        String invite = personInfo.getUser().getShareid();
        // An empty or null share id is shown as a fixed placeholder instead of leaving the field
        // blank.
        if (TextUtils.isEmpty(invite)) {
            invite = "无";
        }
        inviteIdText.setText(invite);
        inviteNameText.setText(personInfo.getSharename());
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    @Override
    public void hideLoading() {
        // The null check covers calls that arrive before initView creates the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
