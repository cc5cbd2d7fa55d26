/*
 * Shows the clear icon in the right compound-drawable slot only while the field has focus and
 * holds text, and empties the field when a touch is released over that slot. Focus changes and
 * text changes both drive the same visibility switch, with hasFocus carrying the focus state from
 * one callback to the other.
 */
package com.solbeto.kefubao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    private void init() {
        // A drawableRight/End set in the layout is used as the clear icon, otherwise the system one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws nothing without bounds, so an icon with empty bounds becomes
        // a square the size of the text; 42 px text gives bounds 0,0,42,42.
        if (mClearDrawable != null && mClearDrawable.getBounds().isEmpty()) {
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        // Registering itself takes the single focus-listener slot, so a listener set later by a
        // caller replaces it and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon lies between the total right padding (drawable plus padding) and the plain
            // right padding: with width 600, padding 20, a 42 px icon and no drawable padding, x
            // must fall between 538 and 580.
            boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchIcon) {
                // Clearing fires onTextChanged, which hides the icon, and super still gets the
                // event so normal touch handling goes on.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
