// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker.presenter;

import android.content.Context;

/**
 * The app's hook into the picker: how to tell the user something.
 */
public interface IPickerPresenter {
    /** Shows msg to the user, e.g. as a toast. */
    void tip(Context context, String msg);
}
