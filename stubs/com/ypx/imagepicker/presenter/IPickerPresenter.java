// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

/**
 * The app's hooks into the picker: how to show an image and how to tell the user something.
 */
public interface IPickerPresenter {
    /**
     * Loads item into view (an ImageView) at about size pixels; the picker's own grid would call
     * this, and the system picker used by this stand-in does not.
     */
    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);

    /** Shows msg to the user, e.g. as a toast. */
    void tip(Context context, String msg);
}
