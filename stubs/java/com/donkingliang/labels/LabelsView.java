// Stand-in for LabelsView (com.donkingliang.labels.LabelsView), which no registry here serves: a
// ViewGroup of TextView labels that wrap onto new lines, with single selection and click,
// long-click and selection-change listeners.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelsView extends ViewGroup {

    /** SINGLE: a tap selects the tapped label and deselects the others; the only type, always in force. */
    public enum SelectType {
        SINGLE
    }

    /** Gives each label its text; it may also style the label. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelLongClickListener {
        boolean onLabelLongClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<Object> labels = new ArrayList<>();
    /** Position of the selected label, -1 for none. */
    private int selected = -1;
    private int labelBackgroundResource;
    private final int wordMargin = dp(8);
    private final int lineMargin = dp(8);
    private OnLabelClickListener clickListener;
    private OnLabelLongClickListener longClickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    /**
     * Only ViewGroup reads the attributes here, so none of LabelsView's own attributes (text size
     * and colour, margins, select type) apply, and labels get 14sp text, 10/5dp padding and 8dp
     * spacing.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces all labels with one TextView per item; the selection is cleared. */
    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        selected = -1;
        if (data == null) {
            return;
        }
        labels.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(10), dp(5), dp(10), dp(5));
            if (labelBackgroundResource != 0) {
                label.setBackgroundResource(labelBackgroundResource);
            }
            label.setText(provider.getLabelText(label, i, data.get(i)));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOnly(position);
                    if (clickListener != null) {
                        clickListener.onLabelClick(label, labels.get(position), position);
                    }
                }
            });
            label.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener != null
                            && longClickListener.onLabelLongClick(label, labels.get(position), position);
                }
            });
            addView(label);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) Collections.unmodifiableList(labels);
    }

    /** Selects the label at positions[0] and deselects the others; an invalid position changes nothing. */
    public void setSelects(int... positions) {
        // Only positions[0] counts here, and an empty call throws ArrayIndexOutOfBoundsException;
        // the library goes through every position given.
        if (positions[0] >= 0 && positions[0] < labels.size()) {
            selectOnly(positions[0]);
        }
    }

    /** Positions of the selected labels: the selected one, or none. */
    public List<Integer> getSelectLabels() {
        return selected < 0 ? Collections.<Integer>emptyList() : Collections.singletonList(selected);
    }

    public void clearAllSelect() {
        if (selected >= 0) {
            setSelected(selected, false);
        }
    }

    /**
     * This stub ignores the argument, so a tap always selects; in the library NONE, the default,
     * makes taps select nothing and MULTI allows several labels.
     */
    public void setSelectType(SelectType selectType) {
    }

    /** Background of every label, now and for labels set later. */
    public void setLabelBackgroundResource(int resId) {
        labelBackgroundResource = resId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelLongClickListener(OnLabelLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    private void selectOnly(int position) {
        // Tapping the selected label again keeps it selected here; in the library's SINGLE mode
        // that tap deselects it, and only SINGLE_IRREVOCABLY keeps it.
        if (selected == position) {
            return;
        }
        clearAllSelect();
        setSelected(position, true);
    }

    private void setSelected(int position, boolean select) {
        selected = select ? position : -1;
        TextView label = (TextView) getChildAt(position);
        label.setSelected(select);
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labels.get(position), select, position);
        }
    }

    /** Lays the labels out left to right, starting a new line where one no longer fits. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + wordMargin + w > maxWidth) {
                height += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
