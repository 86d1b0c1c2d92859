/*
 * Draws a gauge: a gray 270° arc, an orange arc whose sweep follows the latest value clamped to
 * 0–100, and the unclamped value as centered text. onSpeedChanged stores each value and requests a
 * redraw.
 */
package fenretor.alatpencariemas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speedometer: busur terisi sesuai nilai sensor (skala 0 - 100) dan angkanya
 */
public class Speedometer extends View implements SpeedChangeListener {

    private static final float MAKS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF busur = new RectF();
    private float nilai;

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSpeedChanged(float speed) {
        nilai = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        // Radius is 80% of half the smaller side, so the outer half of the r/5 stroke still fits
        // inside the view.
        float r = Math.min(x, y) * 0.8f;
        busur.set(x - r, y - r, x + r, y + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 5);
        paint.setColor(Color.LTGRAY);
        // Starts at 135° (lower left, clockwise), leaving a 90° gap at the bottom.
        canvas.drawArc(busur, 135, 270, false, paint);
        paint.setColor(Color.rgb(230, 120, 0));
        // For example, 50 sweeps 135°, 150 clamps to 270° and -5 clamps to 0°.
        canvas.drawArc(busur, 135, 270 * Math.max(0, Math.min(nilai, MAKS)) / MAKS, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 3);
        // y is the text baseline, so the number sits just above the center.
        canvas.drawText(MainActivity.DECIMAL_FORMATTER.format(nilai), x, y, paint);
    }
}
