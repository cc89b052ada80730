// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker.bean;

/**
 * How many items one pick may return.
 */
public interface SelectMode {
    /** One item. */
    int MODE_SINGLE = 0;
    /** Up to the builder's max count. */
    int MODE_MULTI = 1;
}
