// Stand-in for BadgeView's q.rorbin.badgeview.QBadgeView (library not served here): a red number
// badge drawn over the top-right corner of a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private View target;
    private int number;
    private boolean exactMode = true;
    private boolean shown;

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(Color.parseColor("#E84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * Puts the badge in the overlay of the target's parent, so the target keeps its place in
     * the layout; the badge follows the target's position.
     */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
        place();
        return this;
    }

    /** Shows n on the badge; 0 hides it. */
    public QBadgeView setBadgeNumber(int n) {
        number = n;
        // A negative number hides the badge here; BadgeView shows it as a plain dot.
        shown = n > 0;
        animate().cancel();
        setAlpha(1f);
        place();
        return this;
    }

    /** When off, numbers above 99 show as "99+". */
    public QBadgeView setExactMode(boolean exactMode) {
        this.exactMode = exactMode;
        place();
        return this;
    }

    /** Hides the badge, fading it out when animate is set. */
    public void hide(boolean animate) {
        if (animate && shown) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    shown = false;
                    invalidate();
                }
            });
        } else {
            shown = false;
            invalidate();
        }
    }

    private String text() {
        return !exactMode && number > 99 ? "99+" : String.valueOf(number);
    }

    private void place() {
        if (target == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        int width = Math.max(height, (int) (textPaint.measureText(text()) + height / 2f));
        layout(target.getRight() - width, target.getTop(), target.getRight(), target.getTop() + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text(), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
