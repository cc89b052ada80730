/*
 * Bottom sheet for sharing an image given by URL: it previews the image, shares the bitmap held in
 * qrBitmap through WXShare on two buttons, and saves the image to device storage on a third.
 * onCreateView reads the URL from the img argument and starts a loader thread with this dialog.
 * The save path asks for permissions, then runs a download on a new thread and reports back
 * through onMediaSaved on the main thread. onStart shapes the sheet as CardDialog does, but with a
 * peek height of the whole screen.
 */
package com.alrara.system.weight;

import app.api.FileDownloadCallback;
import app.api.FileDownloadTask;
import app.api.MediaDownloadTask;
import app.api.MediaStoreDownloadTask;
import app.api.ResultLoggingCallback;
import app.api.UriDownloadCallback;
import app.api.DownloadNamer;
import app.api.ProgressCallback;
import app.api.PermissionResultHandler;
import app.api.PermissionConstants;
import app.idcard.ThrottledClickListener;
import app.view.util.ShareImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.ToastHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrara.baselibs.utils.BaseBottomDialogFragment;
import com.alrara.system.R;
import com.alrara.system.utils.WXShare;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ShareDialog extends BaseBottomDialogFragment {
    public WXShare wxShare;
    /**
     * The two share buttons do nothing while this is null.
     */
    public Bitmap qrBitmap;
    /**
     * Read from the img argument in onCreateView and used both for the preview and for the save
     * download.
     */
    public String imageUrl;

    public BottomSheetBehavior<View> bottomSheetBehavior;
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Snaps the sheet back to collapsed whenever a drag starts; since onStart sets the
            // peek height to the screen height, the sheet stays at full height.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        ImageView shareImageView = view.findViewById(R.id.img_share_img);
        cancelView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                dismiss();
            }

            @Override
            public void onTooFrequent() {

            }
        });
        LinearLayout wxLayout = view.findViewById(R.id.ll_wx);
        wxLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                if (null != qrBitmap) {
                    dismiss();
                    // The dialog is dismissed before the share call; the two buttons differ only
                    // in the boolean passed to shareImage.
                    wxShare.shareImage("邀请码", true,qrBitmap);
                }
            }

            @Override
            public void onTooFrequent() {

            }
        });
        LinearLayout circleLayout = view.findViewById(R.id.ll_circle);
        circleLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                if (null != qrBitmap) {
                    dismiss();
                    wxShare.shareImage("邀请码", false,qrBitmap);
                }
            }

            @Override
            public void onTooFrequent() {

            }
        });
        LinearLayout saveLayout = view.findViewById(R.id.ll_save);
        saveLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                // request the storage permissions before saving
                PermissionConstants permissionConstants = new PermissionConstants();
                FragmentActivity activity = getActivity();
                // permissions[1] is the entry checked below to decide whether the save must wait.
                String[] permissions = permissionConstants.permissions;
                RxPermissions rxPermissions = new RxPermissions(activity);
                // The permission request is started here. Below Android 10 the save needs it, so
                // until it is granted the download waits and this tap runs again once it is.
                boolean mustWait = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(activity, permissions[1]) != PackageManager.PERMISSION_GRANTED;
                rxPermissions.request(permissions)
                        .subscribe(new PermissionResultHandler(permissionConstants, !mustWait ? null : new PermissionConstants.PermissionListener() {
                            @Override
                            public void onGranted() {
                                onValidClick(v);
                            }

                            @Override
                            public void onDenied() {
                            }
                        }));
                if (mustWait) return;
                // Creates the shared DownloadNamer on first use; the check is repeated inside the
                // class lock, so a caller that waited for the lock does not build another.
                if (DownloadNamer.instance == null) {
                    synchronized (DownloadNamer.class) {
                        if (DownloadNamer.instance == null) {
                            DownloadNamer.instance = new DownloadNamer();
                        }
                    }
                }
                DownloadNamer downloadNamer = DownloadNamer.instance;
                String url = imageUrl;
                Context context = getContext();
                String directory = Environment.DIRECTORY_PICTURES;
                // Every task and callback gets this lambda, which forwards progress and results to
                // onMediaSaved.
                ProgressCallback callback = (status, result, currentVolume, volumeLeft, volumeTotal) ->
                        onMediaSaved(status, result, currentVolume, volumeLeft, volumeTotal);
                // directory is Pictures, so this comparison fails and the MediaDownloadTask branch
                // at the end runs; the Downloads branch picks a MediaStore task on Android 10 and
                // above and a file task below it.
                if (directory.equals(Environment.DIRECTORY_DOWNLOADS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (directory.equals(Environment.DIRECTORY_DOWNLOADS)) {
                            Observable.just(url).subscribeOn(Schedulers.newThread()).map(new MediaStoreDownloadTask(downloadNamer, url, context, callback))
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new UriDownloadCallback(downloadNamer, callback));
                        }
                    } else {
                        Observable.just(url).subscribeOn(Schedulers.newThread()).map(new FileDownloadTask(downloadNamer, url, callback))
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FileDownloadCallback(downloadNamer, callback));
                    }
                } else {
                    // The download runs as a map step on a new thread, and its result is observed
                    // on the main thread, so the callback can touch the UI.
                    Observable.just(url).subscribeOn(Schedulers.newThread()).map(new MediaDownloadTask(downloadNamer, url, directory, context, callback))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultLoggingCallback(downloadNamer, callback));
                }
            }

            @Override
            public void onTooFrequent() {

            }
        });
        // getArguments must hold an img string; the listeners above read imageUrl only at tap
        // time, so setting it after them is enough.
        imageUrl = getArguments().getString("img");
        wxShare = new WXShare(getContext());
        if (getContext() != null) {
            RequestOptions options = new RequestOptions();
            // Glide loads the preview only while a context is attached.
            Glide.with(getContext()).load(imageUrl).apply(options).into(shareImageView);
        }
        // Runs ShareImageLoader off the main thread, passing this dialog and the image URL.
        new Thread(new ShareImageLoader(this, imageUrl)).start();
        return view;
    }

    public void onMediaSaved(int status, @Nullable Object result, int currentVolume, long volumeLeft, long volumeTotal) {
        // Only status 1 is acted on: it shows a toast and closes the dialog. Every other status is
        // ignored.
        if (status == 1) {
            // The toast needs a context, so it is skipped once the fragment is detached; the
            // dialog is still dismissed.
            if (getContext() != null) {
                ToastHelper.show(getContext(), "图片保存成功");
            }
            if (result instanceof File) {
                File file = (File) result;
            }

            if (result instanceof Uri) {
                Uri uri = (Uri) result;
            }

            dismiss();
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A BottomSheetDialog with the sheet style is used only when a context is available.
        return getContext() == null ? super.onCreateDialog(savedInstanceState) :
                new BottomSheetDialog(getContext(), R.style.LoginBottomSheetStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // bottom sheet inner layout
            View design_bottom_sheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = design_bottom_sheet.getLayoutParams();
            // Stretches the design_bottom_sheet container to full height once the dialog exists.
            layoutParams.height = height;
        }

        final View view = getView();
        // Posted so the view has a CoordinatorLayout parent whose layout params carry the
        // BottomSheetBehavior; bottomSheetBehavior stays null until this runs.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
            getActivity().getWindowManager().getDefaultDisplay();
            // The peek height is the full screen height, e.g. 2000 pixels on a 2000-pixel screen,
            // so the collapsed state is as tall as the screen.
            int peekHeight = getScreenHeight(getContext());
            bottomSheetBehavior.setPeekHeight(peekHeight);
            parent.setBackgroundColor(Color.TRANSPARENT);
        });
    }

}
