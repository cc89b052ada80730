// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Entry point of the image picker.
 */
public class ImagePicker {
    private ImagePicker() {
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
