/*
 * Binds FlyScreenAdvertView's fields to child views by resource id, and unbind() clears them
 * again. Each lookup uses findRequiredViewAsType, which fails at bind time if a view is missing or
 * has the wrong type.
 */
package com.caltebex.sns.ui.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FlyScreenAdvertView_ViewBinding implements Unbinder {
    private FlyScreenAdvertView target;

    public FlyScreenAdvertView_ViewBinding(FlyScreenAdvertView target) {
        // The target is also used as the view tree to search, which is the path
        // ButterKnife.bind(view) takes from FlyScreenAdvertView.
        this(target, target);
    }

    public FlyScreenAdvertView_ViewBinding(FlyScreenAdvertView target, View source) {
        this.target = target;

        target.flyRoot = Utils.findRequiredViewAsType(source, R.id.fly_root, "field 'flyRoot'", ConstraintLayout.class);
        target.ivSendMan = Utils.findRequiredViewAsType(source, R.id.iv_send_man, "field 'ivSendMan'", RoundedImageView.class);
        target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
        target.ivRecMan = Utils.findRequiredViewAsType(source, R.id.iv_rec_man, "field 'ivRecMan'", RoundedImageView.class);
        target.tvRecMan = Utils.findRequiredViewAsType(source, R.id.tv_rec_man, "field 'tvRecMan'", TextView.class);
        target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
        target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
        // tvGiftName is looked up under the id iv_gift_name, as the layout defines it.
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.iv_gift_name, "field 'tvGiftName'", TextView.class);
    }

    @Override
    public void unbind() {
        FlyScreenAdvertView target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flyRoot = null;
        target.ivSendMan = null;
        target.tvSendName = null;
        target.ivRecMan = null;
        target.tvRecMan = null;
        target.tvGiftNum = null;
        target.ivGiftImg = null;
        target.tvGiftName = null;
    }
}
