// Stand-in for BadgeView (q.rorbin, not served).
package q.rorbin.badgeview;

import android.view.View;

/**
 * Declares only six methods, while the BadgeView library's Badge interface also has others such as
 * setBadgeText and setBadgeGravity.
 */
public interface Badge {
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge bindTarget(View target);

    void hide(boolean animate);
}
