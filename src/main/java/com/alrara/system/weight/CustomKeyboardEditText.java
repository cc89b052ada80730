/*
 * Replaces the system input method with an on-screen keyboard shown in a PopupWindow at the bottom
 * of the activity window. The constructor loads the keyboard from the keyboard_xml attribute and
 * stops the system keyboard from showing. Attaching records the window's decor view, which
 * showKeyboard needs as the popup anchor. Clicks and gaining focus show the popup; losing focus,
 * detaching, the cancel key or the back key dismiss it; onKey edits the text at the cursor for
 * each key pressed.
 */
package com.alrara.system.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

import com.alrara.system.R;

import java.lang.reflect.Method;

public class CustomKeyboardEditText extends AppCompatEditText implements KeyboardView.OnKeyboardActionListener, View.OnClickListener {

    public Keyboard keyboard;
    public KeyboardView keyboardView;
    public PopupWindow popupWindow;
    public View decorView;

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
        // index 0 is the keyboard_xml attribute
        if (!typedArray.hasValue(0)) {
            // Without the attribute no keyboard can be built, so construction fails outright.
            throw new IllegalArgumentException("you need add keyboard_xml argument!");
        }
        int keyboard_id = typedArray.getResourceId(0, 0);
        keyboard = new Keyboard(context, keyboard_id);
        View inflate = LayoutInflater.from(context).inflate(R.layout.keyboard_view, null);
        keyboardView = (KeyboardView) inflate;
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // The popup spans the full width and wraps the keyboard's height.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typedArray.recycle();
        setOnClickListener(this);
        Activity activity = (Activity) getContext();
        // Keeps the system soft keyboard hidden for the whole activity window; the cast throws if
        // the view was not created with an Activity context.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // setShowSoftInputOnFocus is looked up reflectively and set to false, so focusing this
            // field does not bring up the system keyboard; if the call fails, the stack trace is
            // printed and construction carries on.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = ((Activity) getContext()).getWindow();
        decorView = window.getDecorView();
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        // Focus is taken first, then any system keyboard is hidden, then the popup is shown;
        // showKeyboard does nothing if the popup is already up.
        requestFocus();
        requestFocusFromTouch();
        hideKeyboard();
        showKeyboard();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissPopup();
        // The popup and keyboard stay for a later attach, which sets decorView again.
        decorView = null;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing focus closes the popup and gaining focus shows it, before the superclass handles
        // the change.
        if (!focused) {
            dismissPopup();
        } else {
            hideKeyboard();
            showKeyboard();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = getText();
        int start = getSelectionStart();
        switch (primaryCode) {
            case Keyboard.KEYCODE_CANCEL:
                dismissPopup();
                break;
            case Keyboard.KEYCODE_DELETE:
                // Deletes the one character before the cursor, e.g. with text abc and the cursor
                // at 2, the range 1 to 2 is removed and ac remains. Nothing happens at position 0.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
                break;
            // Code 9994 moves the cursor one place left, 9995 clears all text and 9996 moves it
            // one place right, each kept within the text's bounds.
            case 9994:
                if (start > 0) {
                    setSelection(start - 1);
                }
                break;
            case 9995:
                editable.clear();
                break;
            case 9996:
                if (start < this.length()) {
                    setSelection(start + 1);
                }

                break;
            default:
                // Any other code is inserted at the selection start as the single character with
                // that value; a selected range is not replaced.
                editable.insert(start, Character.toString((char) primaryCode));
                break;
        }
    }

    public final void showKeyboard() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                keyboardView.setKeyboard(keyboard);
                // Setting the keyboard again before each show resets the KeyboardView to the
                // loaded layout; the popup anchors to decorView, which onAttachedToWindow sets.
                popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public final void hideKeyboard() {
        // Only an attached view has a window token, so before attach this does nothing.
        if (getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup and is consumed; otherwise it goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
