/*
 * Shows picked images as a grid of square tiles, with a null entry at the end that renders as the
 * add tile. Tapping add opens the picture selector with the current selection passed in. Its
 * activity result goes through setCurrentSelectedImages, which decodes each path into a Bitmap and
 * rebuilds the data source. Deleting asks for confirmation, then removes the same index from both
 * the selection and the bitmap list so the two stay aligned. getImages gives callers the bitmaps
 * without the placeholder.
 */
package com.valsanor.exceledu.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseMainActivity;
import com.valsanor.exceledu.main.widget.AngleImageView;

import java.util.ArrayList;
import java.util.List;

import m.query.activity.MQActivity;
import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class UploadImageAdapter extends MQRecyclerViewAdapter<UploadImageAdapter.ImagesViewHolder, Bitmap> {

    /**
     * Picker results, in the same order as the bitmap list; null until a selection is first set.
     */
    List<LocalMedia> currentSelectedImages;

    public UploadImageAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_upload_image;
    }

    /**
     * Decodes each picked path in order, so bitmap i always comes from media i.
     */
    private List<Bitmap> parseImages(List<LocalMedia> selectSet) {
        List<Bitmap> images = new ArrayList<>();
        for(LocalMedia item: selectSet){
            images.add($.util().image().parse(item.getPath()));
        }
        return images;
    }

    public List<LocalMedia> getCurrentSelectedImages() {
        return currentSelectedImages;
    }

    /**
     * Drops null entries, which removes the add-tile placeholder; e.g. [b1, b2, null] yields [b1,
     * b2] in a new list.
     */
    public List<Bitmap> getImages() {
        List<Bitmap> originalImages = getDataSource();
        List<Bitmap> images = new ArrayList<>();
        for (Bitmap item : originalImages) {
            if (item != null) {
                images.add(item);
            }
        }
        return images;
    }

    @Override
    public void onBind(final ImagesViewHolder viewHolder, final int position, Bitmap item) {
        MQElement rl_image = viewHolder.rl_image;
        // A null item is the placeholder slot: only the add tile shows there, while a real bitmap
        // shows the image tile instead.
        if (item == null) {
            rl_image.visible(View.GONE);
            viewHolder.rl_image_add.visible(View.VISIBLE);
        } else {
            rl_image.visible(View.VISIBLE);
            viewHolder.rl_image_add.visible(View.GONE);
        }

        viewHolder.iv_delete.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement ele) {
                // Only the confirm branch deletes; the cancel callback is empty, so the list stays
                // unchanged.
                $.confirm("确定要删除吗？", () -> {
                    removeSelectedImage(position);
                }, () -> {
                });
            }
        });

        viewHolder.rl_image_add.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement ele) {
                // configure the image picker; the selection comes back through the activity result below
                PictureSelectionModel selector = PictureSelector.create($.getActivity())
                        .openGallery(PictureMimeType.ofImage());
                selector.maxSelectNum(4);

                selector.selectionMode(2);
                selector.previewImage(true);

                selector.isCamera(true);
                selector.enableCrop(false);
                selector.setOutputCameraPath("/camera_image");
                selector.compress(false);
                selector.isGif(true);
                selector.minimumCompressSize(100);
                // The current selection is handed to the picker as its preselected media.
                selector.selectionMedia(getCurrentSelectedImages());
                selector.cropCompressQuality(60);
                selector.forResult(188);
                // The result arrives through a callback stored on the hosting BaseMainActivity,
                // and that callback is set again on every tap.
                $.getActivity(BaseMainActivity.class)
                        .setActivityResult(new MQActivity.MQOnActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode,
                                                         Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    // The returned list replaces the previous selection instead of
                                    // being appended; a cancelled picker leaves everything as it
                                    // was.
                                    setCurrentSelectedImages(PictureSelector.obtainMultipleResult(data));
                                }
                            }
                        });
            }
        });

        viewHolder.rl_image.toView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // once per bind: setting the heights lays the row out again
                viewHolder.rl_image.toView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Setting each height to the measured width makes the tiles square, so a 320 px
                // wide tile becomes 320 px high.
                viewHolder.rl_image.height(viewHolder.rl_image.toView().getMeasuredWidth());
                viewHolder.rl_image_add.height(viewHolder.rl_image_add.toView().getMeasuredWidth());
                // Rounded corners are set up only after layout, once the tile sizes are known.
                viewHolder.iv_angle.toView(AngleImageView.class)
                        .initRoundAngle();
            }
        });
        viewHolder.iv_pic.image(item);
    }

    public void removeSelectedImage(int index) {
        List<LocalMedia> selectList = getCurrentSelectedImages();
        // The selection is trimmed only when index falls inside it (size 3 with index 2 passes);
        // the bitmap list is trimmed either way.
        if (selectList != null && selectList.size() >= index + 1) {
            getCurrentSelectedImages().remove(index);
        }
        getDataSource().remove(index);
        notifyDataSetChanged();
    }

    public void setCurrentSelectedImages(List<LocalMedia> currentSelectedImages) {
        this.currentSelectedImages = currentSelectedImages;
        // A null argument keeps the existing bitmaps instead of clearing them.
        if (currentSelectedImages != null) {
            setDataSource(parseImages(currentSelectedImages));
        }
        if (getDataSource() == null || getDataSize() == 0) {
            setDataSource(new ArrayList<>());
        }
        // Adds the add-tile placeholder unless the last entry already is one, so after this call
        // the list always ends in a null: two picks give [b1, b2, null], and no picks give [null].
        if (getDataSize() == 0 || getData(getDataSize() - 1) != null) {
            getDataSource().add(null);
        }
        notifyDataSetChanged();
    }

    public static class ImagesViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.rl_image_add)
        ProElement rl_image_add;

        @MQBindElement(R.id.rl_image)
        ProElement rl_image;

        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;
        @MQBindElement(R.id.iv_angle)
        ProElement iv_angle;
        @MQBindElement(R.id.iv_delete)
        ProElement iv_delete;

        public ImagesViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
