/*
 * Builds styled CharSequences for TextViews by wrapping text in Android spans. These spans cover
 * color, size, background, click handling, first-line indent and inline images. The instance
 * methods run through a single eagerly created instance, whose mLastClickTime is shared by every
 * clickable span it makes; a click on any of them therefore suppresses clicks on all the others
 * for TIME_INTERVAL. The static helpers keep no state. getSpanStrings joins a list of SpanBean
 * pieces, using toColorSpanAll and the 12dp image helper to build one styled builder.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.solbeto.kefubao.bean.SpanBean;
import com.solbeto.kefubao.span.CenteredImageSpan;

import java.util.List;

public class SpanUtils {


    /**
     * 自定义span跳转间隔时间
     */
    public final static int TIME_INTERVAL = 1000;
    /**
     * 记录上次点击跳转的时间
     */
    private long mLastClickTime = 0;

    /**
     * Returns the instance created at class load. Because the click-debounce time lives on this
     * instance, debouncing is global across every span built with toClickSpan.
     */
    public static SpanUtils getInstance() {
        return ourInstance;
    }

    private SpanUtils() {
    }

    private static final SpanUtils ourInstance = new SpanUtils();

    /**
     * 放大字体 (值为2 则 是2倍)
     *
     * @param content
     * @param start
     * @param end
     * @param sizeValue
     * @return
     */
    public CharSequence toSizeSpan(final CharSequence content, final int start, final int end, final float sizeValue) {
        // start and end must satisfy 0 <= start <= end <= length, or setSpan throws
        // IndexOutOfBoundsException. For example, "abc" with start 0, end 1 and sizeValue 2 draws
        // only "a" at double size. The INCLUSIVE_EXCLUSIVE flag matters only if the text is later
        // copied into editable text.
        SpannableString ss = new SpannableString(content);
        RelativeSizeSpan span = new RelativeSizeSpan(sizeValue);
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置字体颜色
     *
     * @param content
     * @param start
     * @param end
     * @param color
     * @return
     */
    public CharSequence toColorSpan(final CharSequence content, final int start, final int end, final int color) {
        // Same range rules as toSizeSpan. color is an ARGB value, not a resource id.
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * 设置字体背景颜色
     *
     * @param content
     * @param start
     * @param end
     * @param color
     * @return
     */
    public CharSequence toBackgroundColorSpan(final CharSequence content, final int start, final int end, final int color) {
        // Same as toColorSpan, but with a background color instead of a text color.
        SpannableString ss = new SpannableString(content);
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public interface OnSpanClickListener {
        void onClick(CharSequence charSequence);
    }

    /**
     * 样式迹象 带背景色圆点
     *
     * @param color
     * @return
     */
    public static ImageSpan getRoundImageSpan(Context mContext, int color) {
        // size is dp2px's result for 2, which applyDimension then scales by the display density a
        // second time. The oval's bounds are twice that pixel value in each direction.
        int size = Util.dp2px(mContext, 2);
        Drawable drawable = new ShapeDrawable(new OvalShape());
        int pix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, mContext.getResources().getDisplayMetrics());
        ((ShapeDrawable) drawable).getPaint().setColor(color);
        drawable.setBounds(0, 0, pix * 2, pix * 2);// 必须设置图片大小，否则不显示
        // ALIGN_BASELINE puts the dot's bottom edge on the text baseline.
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        return imageSpan;
    }


    /**
     * 全部颜色
     *
     * @param mString
     * @param colorId
     * @return
     */
    public static CharSequence toColorSpanAll(final CharSequence mString, final int colorId) {
        // The whole text is colored. colorId goes straight into ForegroundColorSpan, so it must be
        // an ARGB color value, not a resource id.
        SpannableString ss = new SpannableString(mString);
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        ss.setSpan(span, 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 全部大小 单位是px
     *
     * @return
     */
    public static SpannableStringBuilder toAbsoluteSizeSpanAll(final CharSequence mString, int FontSize) {

        // AbsoluteSizeSpan(int) takes pixels. A builder is returned so callers can keep appending
        // to it.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(mString);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(FontSize);

        spanBuilder.setSpan(span, 0, mString.length(), 0);
        return spanBuilder;
    }

    /**
     * 设置字体背景颜色
     */
    public CharSequence toBackgroundColorSpanAll(final CharSequence content, final int start, final int end, final int color) {
        SpannableString ss = new SpannableString(content);
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        // Unlike toBackgroundColorSpan, INCLUSIVE_INCLUSIVE lets the background grow over text
        // inserted at either end in editable copies.
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * 设置点击效果
     *
     * @param content
     * @param start
     * @param end
     * @param color
     * @param underLine 是否需要下划线
     * @param listener
     * @return
     */
    public CharSequence toClickSpan(final CharSequence content, final int start, final int end, final int color, final boolean underLine, final OnSpanClickListener listener) {
        // The TextView needs a movement method such as LinkMovementMethod, or the ClickableSpan
        // never receives clicks.
        SpannableString ss = new SpannableString(content);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (null != listener) {
                    // Debounce against the shared last-click time. If a click at 5000 ms is
                    // handled, one at 5600 ms is dropped, and one at 6000 ms passes because the
                    // difference is not below 1000. The time is recorded only after the listener
                    // returns, and never when the listener is null.
                    if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
                        return;
                    }
                    listener.onClick(content.subSequence(start, end));
                    mLastClickTime = System.currentTimeMillis();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link styling, so the span shows the given color and is
                // underlined only when underLine is true.
                ds.setColor(color);
                ds.setUnderlineText(underLine);
            }
        };

        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 首行缩进
     *
     * @param size
     * @param description
     * @return
     */
    public static SpannableString getSpannableString(float size, SpannableStringBuilder description) {
        SpannableString spannableString = new SpannableString(description);
        // The first line is indented by size pixels, cut to an int (48.7 becomes 48), and the
        // following lines get no indent.
        spannableString.setSpan(new LeadingMarginSpan.Standard((int) size, 0), 0, description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Drawable 转化为ImageSpan 并绘制宽度 12dp
     *
     * @return
     */
    public static SpannableString getImageSpannableString(Context mContext, int res) {

        // decodeResource returns null for resources it can't decode as a bitmap, such as vector
        // drawables, and imageScale would then fail. The text "图片" is only a placeholder; the
        // image span covers all of it.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), res);
        SpannableString ss = new SpannableString("图片");
        // Forces a 12dp by 12dp square whatever the source's aspect ratio.
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, SpanUtils.imageScale(bitmap, Util.dp2px(mContext, 12), Util.dp2px(mContext, 12)));
        ss.setSpan(imageSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


    /**
     * Drawable 转化为ImageSpan 并绘制宽度需要平台自己取
     *
     * @return
     */
    public static SpannableString getImageSpannableString(Context mContext, int res, int iamgeSize) {

        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), res);
        SpannableString ss = new SpannableString("图片");
        // iamgeSize is in pixels and is used for both sides, so non-square images are stretched.
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, SpanUtils.imageScale(bitmap, iamgeSize, iamgeSize));
        ss.setSpan(imageSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Drawable 转化为ImageSpan 这里图片尺寸自适应
     *
     * @return
     */
    public static SpannableString getImageSelfAdaptionSpannableString(Context mContext, int res) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), res);
        SpannableString ss = new SpannableString("图片");
        // The decoded bitmap is used at its natural size, with no scaling.
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext,bitmap);
        ss.setSpan(imageSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public static void setHtmlExplain(TextView textView, String title, String content) {


        String red = "<font color=\"#FE6C6C\">";
        String end = "</font>";
        // title and content are placed into the HTML unescaped, so markup inside them is
        // interpreted, not shown as literal text.
        textView.setText(Html.fromHtml(red + title + end + content));
    }

    public static SpannableStringBuilder getSpanStrings(Context context, List<SpanBean> spanBeanList) {
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();

        for (SpanBean spanBean : spanBeanList) {
            // A null bean or empty content is skipped, even for image beans, whose content is
            // otherwise unused.
            if (null == spanBean || TextUtils.isEmpty(spanBean.getContent())) {
                continue;
            }
            if (spanBean.isImageSpan()) {
                // Each image is preceded by a space and drawn at the fixed 12dp size.
                spanStringBuilder.append(" ").append(SpanUtils.getImageSpannableString(context, spanBean.getRes()));
            } else {
                if (spanBean.getIsSpan()) {
                    // Color.parseColor throws IllegalArgumentException for a color string it can't
                    // parse, which aborts the whole build.
                    spanStringBuilder.append(SpanUtils.toColorSpanAll(spanBean.getContent(), Color.parseColor(spanBean.getColor())));
                } else {
                    spanStringBuilder.append(spanBean.getContent());
                }
            }
        }
        return spanStringBuilder;
    }

    /**
     * 将Bitmap输出指定大小
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap imageScale(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽、高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算宽、高缩放率
        float scaleWidth = (float) newWidth / width;
        // Width and height scale on their own, so aspect ratio is not kept. For example, 48x24
        // scaled to 12x12 gives factors 0.25 and 0.5 and a 12x12 result. The float cast avoids
        // integer division, which would give 0.
        float scaleHeight = (float) newHeight / height;

        // 缩放图片
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is enabled to smooth the resampled pixels.
        Bitmap bmNew = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bmNew;
    }


    /**
     * 设置字体颜色
     *
     * @param content
     * @param start
     * @param end
     * @param color
     * @return
     */
    public CharSequence toColorSpanAll(final CharSequence content, final int start, final int end, final int color) {
        // An instance overload of the static toColorSpanAll that colors only start to end, with
        // INCLUSIVE_INCLUSIVE so the color extends over text inserted at either end in editable
        // copies.
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return ss;
    }

}
