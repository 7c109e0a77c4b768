// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib; served only for AndroidX).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
