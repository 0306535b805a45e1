/*
 * A banner that slides and fades across its parent, announcing that one user sent a gift to
 * another. Each constructor inflates the layout into this view and binds the child fields. setData
 * then fills in the sender, receiver and gift details from an AdvMainFlyingEvent, and show() runs
 * the animation. setData should be called before show().
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.event.AdvMainFlyingEvent;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class FlyScreenAdvertView extends LinearLayout {

    @BindView(R.id.fly_root)
    public ConstraintLayout flyRoot;

    @BindView(R.id.iv_send_man)
    RoundedImageView ivSendMan;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.iv_rec_man)
    RoundedImageView ivRecMan;
    @BindView(R.id.tv_rec_man)
    TextView tvRecMan;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.iv_gift_img)
    ImageView ivGiftImg;
    @BindView(R.id.iv_gift_name)
    TextView tvGiftName;

    private Context context;
    private View view;
    private AlphaAnimation alphaAnimation;

    public FlyScreenAdvertView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public FlyScreenAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

    }

    private void initView(Context context) {
        // With this as the root, the layout is attached as a child and the returned view is this
        // view itself.
        view = View.inflate(context, R.layout.view_fly_screen_adv, this);
        // Because view is this view, the binding fills this object's annotated fields from its own
        // child tree.
        ButterKnife.bind(view);
    }

    public void setData(AdvMainFlyingEvent event) {
        tvSendName.setText(event.fromNickName);
        GlideUtils.loadDefault(context, event.fromHeadImgUrl, ivSendMan);
        tvRecMan.setText(event.toNickName);
        GlideUtils.loadDefault(context, event.toHeadImgUrl, ivRecMan);
        tvGiftName.setText(event.getContent());
        GlideUtils.loadDefault(context, event.giftIcon, ivGiftImg);
        // The count is prefixed with "x", so a count of 3 shows as "x3".
        tvGiftNum.setText("x" + event.getGiftNum());
    }

    public void show() {
        //平移+渐隐
        AnimationSet animationSet = new AnimationSet(true);
        alphaAnimation = new AlphaAnimation(1, 0);
        // The view moves from its own x position to one full parent width to the right while y
        // stays put: in a 1080 px parent it ends 1080 px further right.
        TranslateAnimation animation = new TranslateAnimation
                (
                        Animation.ABSOLUTE, 0,
                        Animation.RELATIVE_TO_PARENT, 1,
                        Animation.ABSOLUTE, 0,
                        Animation.RELATIVE_TO_PARENT, 0);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        // The duration is set on the set, so the fade and the slide both take 4 seconds and finish
        // together.
        animationSet.setDuration(4000);
        // With fill-after, the view stays transparent and shifted once the animation ends, until
        // another animation replaces it.
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }
}
