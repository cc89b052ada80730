// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker.bean.selectconfig;

/**
 * Crop settings constants.
 */
public class CropConfig {
    /** The image fills the crop area (no gap around it). */
    public static final int STYLE_FILL = 1;

    private CropConfig() {
    }
}
