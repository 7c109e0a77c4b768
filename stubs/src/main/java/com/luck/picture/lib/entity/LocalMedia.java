// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib; served only for AndroidX).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
