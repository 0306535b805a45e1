// Stand-in for BadgeView (q.rorbin, not served): a red count in the corner of a target view; hidden
// at 0. It is laid over the target: inside it when it is a frame, else in a frame put in its place.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private int number;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(40);
        setBackground(bg);
        setPadding(8, 0, 8, 0);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        } else if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(target.getLayoutParams());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            parent.addView(frame, index);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        setText(number > 99 ? "99+" : String.valueOf(number));
        // A negative number hides the badge here, whereas BadgeView draws a plain dot for it.
        setVisibility(number > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // isDpValue is ignored here; BadgeView converts the offsets from dp when it is true.
        setTranslationX(-offsetX);
        setTranslationY(offsetY);
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored here; BadgeView plays a burst animation when it is true.
        setVisibility(GONE);
    }
}
