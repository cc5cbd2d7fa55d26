// Stand-in for ACProgressLite's cc.cloudist.acplibrary.ACProgressFlower (library not served here):
// a dialog with a turning ring of petals and a line of text.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private static final int PETALS = 12;
    private static final int STEP_MS = 80;

    private ACProgressFlower(Context context) {
        super(context);
    }

    /**
     * Only direction, colours and text can be set in this stub, with 12 petals stepping every 80
     * ms, a fixed dark rounded background and a 56dp flower, and the text takes themeColor; the
     * library's Builder also has setters such as petalCount, speed, textSize and textColor.
     */
    public static class Builder {
        private final Context context;
        private int direction;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /** 100 turns the petals clockwise, any other value anticlockwise. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /** Colour of the leading petal and of the text. */
        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Colour the trailing petals fade to. */
        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            int padding = (int) (16 * density);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#B3000000"));
            background.setCornerRadius(10 * density);
            panel.setBackground(background);
            int size = (int) (56 * density);
            panel.addView(new FlowerView(context, direction == 100, themeColor, fadeColor), new LinearLayout.LayoutParams(size, size));
            if (text != null) {
                TextView label = new TextView(context);
                label.setText(text);
                label.setTextColor(themeColor);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                label.setPadding(0, (int) (8 * density), 0, 0);
                panel.addView(label);
            }

            ACProgressFlower dialog = new ACProgressFlower(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(panel);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }

    /** Petals round a centre; the lit one moves on every step, the others fade behind it. */
    private static class FlowerView extends View {
        private final boolean clockwise;
        private final int themeColor;
        private final int fadeColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF petal = new RectF();
        private int step;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                step = (step + 1) % PETALS;
                invalidate();
                postDelayed(this, STEP_MS);
            }
        };

        FlowerView(Context context, boolean clockwise, int themeColor, int fadeColor) {
            super(context);
            this.clockwise = clockwise;
            this.themeColor = themeColor;
            this.fadeColor = fadeColor;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            postDelayed(tick, STEP_MS);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(tick);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
            petal.set(cx - r / 10, cy - r, cx + r / 10, cy - r / 2.5f);
            for (int i = 0; i < PETALS; i++) {
                // distance behind the lit petal, 0 for the lit one
                int behind = ((clockwise ? step - i : i - step) % PETALS + PETALS) % PETALS;
                paint.setColor(blend(themeColor, fadeColor, behind / (float) (PETALS - 1)));
                canvas.save();
                canvas.rotate(i * 360f / PETALS, cx, cy);
                canvas.drawRoundRect(petal, r / 10, r / 10, paint);
                canvas.restore();
            }
        }

        private static int blend(int from, int to, float f) {
            return Color.argb(
                    (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                    (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                    (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                    (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
        }
    }
}
