// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib; served only for AndroidX).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings. forResult opens the system's picture picker for a result; crop, compress,
 * gif and camera settings are kept but the system's picker offers none of them.
 */
public class PictureSelectionModel {

    private static final int MULTIPLE = 2;

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = MULTIPLE;
    private boolean previewImage;
    private boolean isCamera;
    private boolean enableCrop;
    private String outputCameraPath;
    private boolean compress;
    private boolean isGif;
    private int minimumCompressSize;
    private int cropCompressQuality;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        this.previewImage = enablePreview;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.cropCompressQuality = quality;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.context = activity.getApplicationContext();
        PictureSelector.selected = selectionMode == MULTIPLE
                ? new ArrayList<>(selectionMedia) : new ArrayList<LocalMedia>();
        PictureSelector.maxSelectNum = selectionMode == MULTIPLE ? maxSelectNum : 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == 1 ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == MULTIPLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
