// Stand-in for pl.tajchert.sample.DotsTextView of the WaitingDots library (not on Maven Central):
// a TextView whose text cycles through "", ".", "..", "..." while it is shown.
package pl.tajchert.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotsTextView extends TextView {

    private static final long PERIOD = 300;
    private int dotCount;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            dotCount = (dotCount + 1) % 4;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dotCount; i++) {
                sb.append('.');
            }
            setText(sb);
            postDelayed(this, PERIOD);
        }
    };

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // keep the width of "..." so the text beside it does not move
        setMinEms(2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
