// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker.bean;

/**
 * One picked image: path is a file of the app's own (a copy of the chosen image in its cache
 * directory); cropUrl is the cropped file after crop(), else null.
 */
public class ImageItem {
    public String path;
    private String cropUrl;

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    /** The path to show or upload; no filters are applied here, so this is path. */
    public String getImageFilterPath() {
        return path;
    }
}
