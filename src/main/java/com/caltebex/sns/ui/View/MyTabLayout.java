/*
 * A horizontal strip of tabs. setTabTitle inflates one item view per title, and selectTab restyles
 * the chosen item as selected and resets the others. A tap finds the tab's index, calls selectItem
 * (which moves any bound ViewPager or ViewPager2 and then restyles), and notifies the listener.
 * Swipes in a bound pager call selectTab directly, so the pager and the strip stay in step both
 * ways. tabTitleList holds the item views that all selection and unread methods index into, so
 * setTabTitle must run first.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.UnReadNumUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class MyTabLayout extends LinearLayout {

    private final String TAG = "SNS--MyTabLayout";
    /**
     * Sizes are kept in pixels and converted with px2sp before being applied.
     */
    private int selectTextSize;
    private int selectTextColor;
    private int unSelectTextSize;
    private int unSelectTextColor;
    private boolean isSelectTextBold = false;
    private int underlineColor;
    private int underlineHeight;
    private int tabPaddingRight;
    private int tabPaddingLeft;
    private int tabPaddingTop;
    private int tabPaddingBottom;
    public Context context;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private List<View> tabTitleList;

    public MyTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this constructor reads the XML attributes. The other two leave the sizes, colors
        // and padding at 0.
        initAttribute(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initAttribute(Context context, AttributeSet set) {
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.MyTabLayout);
        // When the attribute is absent, the fallback is a raw pixel count (25 px), not a dp or sp
        // value.
        selectTextSize = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlSelectSize, 25);
        unSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlUnSelectSize, 20);
        selectTextColor = typedArray.getColor(R.styleable.MyTabLayout_mtlSelectColor, context.getResources().getColor(R.color.black));
        unSelectTextColor = typedArray.getInt(R.styleable.MyTabLayout_mtlUnSelectColor, context.getResources().getColor(R.color.black));
        isSelectTextBold = typedArray.getBoolean(R.styleable.MyTabLayout_mtlBold, false);
        underlineColor = typedArray.getInt(R.styleable.MyTabLayout_mtlUnderlineColor, context.getResources().getColor(R.color.color_FF547A));
        underlineHeight = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlUnderlineHeight, 4);
        tabPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlPaddingLeft, 20);
        tabPaddingRight = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlPaddingRight, 20);
        tabPaddingTop = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlPaddingTop, 40);
        tabPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.MyTabLayout_mtlPaddingBottom, 0);
        // Recycling must come after the last read, since the TypedArray cannot be used afterwards.
        typedArray.recycle();
        KLog.i(TAG,"left:" + tabPaddingLeft + ",right:" + tabPaddingRight + ",top:" + tabPaddingTop + ",bottom:" + tabPaddingBottom);
    }

    /**
     * 添加tab标题
     *
     * @param titleList
     */
    public void setTabTitle(List<String> titleList) {

        if (titleList == null) {
            return;
        }
        // Each call starts a new list, while addView below appends to any item views already in
        // this layout.
        tabTitleList = new ArrayList<>();

        for (int i = 0; i < titleList.size(); i++) {

           // attachToRoot is false, so the item gets this layout's params but is added explicitly
           // by addView.
           View view = LayoutInflater.from(context).inflate(R.layout.view_my_tablayout,this,false);
            findTitleView(view).setText(titleList.get(i));
            setTabPadding(findOuterLayerView(view));
            view.setOnClickListener(listener);
            tabTitleList.add(view);
            addView(view);
        }
        // An empty title list reaches tabTitleList.get(0) in selectTab and throws
        // IndexOutOfBoundsException.
        selectItem(0);
    }

    private void setTabPadding(LinearLayout linearView) {
        KLog.i(TAG,"left:" + tabPaddingLeft + ",right:" + tabPaddingRight + ",top:" + tabPaddingTop + ",bottom:" + tabPaddingBottom);
        linearView.setPadding(tabPaddingLeft,tabPaddingTop,tabPaddingRight,tabPaddingBottom);
    }

    /*
    设置未读消息数
     */
    public void setUnreadNum(int num,int pos){
        // pos must be a valid index into the list built by setTabTitle. Before that call the list
        // is null.
        View view = tabTitleList.get(pos);
        UnReadNumUtil.setUnreadNum(findUnreadNumView(view),num);
    }
    /*
    设置未读消息的红点
     */
    public void setUnread(boolean isUnread,int pos){
        View view = tabTitleList.get(pos);
        View unreadView = findUnreadView(view);
        if (isUnread){
            unreadView.setVisibility(View.VISIBLE);
        }else {
            unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped tab is matched by title text. With titles ["A","B","A"], tapping either "A"
     * selects index 0 and then 2, the listener is told both, and index 2 ends up highlighted.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            TextView tabTitleView = findTitleView(v);
            for (int i = 0; i < tabTitleList.size(); i++) {
                TextView titleView = findTitleView(tabTitleList.get(i));
                if (titleView.getText().toString().equals(tabTitleView.getText().toString())){
                    selectItem(i);
                    if (onSelectChangerListenr!= null){
                        onSelectChangerListenr.onSelect(i);
                    }
                }
            }

        }
    };

    /*选中tab及对应页面*/
    public void selectItem(int currentItem) {
      // Setting the pager's item can itself trigger selectTab through the page listener. The
      // direct call below still covers having no pager, or already being on that page.
      if (viewPager != null){
          viewPager.setCurrentItem(currentItem);
      }
        if (viewPager2 != null){
            viewPager2.setCurrentItem(currentItem);
        }
        selectTab(currentItem);
    }

    /**
     * 选中当前tab并取消其余的tab选中效果
     * @param currentItem
     */
    private void selectTab(int currentItem) {

        // Every tab is reset first, so exactly one tab ends up highlighted.
        clearTabStyle();
        TextView tvTitle = findTitleView(tabTitleList.get(currentItem));
        // setTextSize(float) takes sp, hence the pixel-to-sp conversion.
        tvTitle.setTextSize(px2sp(selectTextSize));
        tvTitle.setTextColor(selectTextColor);
        if (isSelectTextBold){
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        View underline = findUnderlineView(tabTitleList.get(currentItem));
        underline.setBackgroundColor(underlineColor);
        // The branch below overrides this: a positive height keeps the underline visible and
        // resizes it, and 0 or less hides it. The cast requires the underline to sit directly
        // inside a ConstraintLayout.
        underline.setVisibility(VISIBLE);
        if (underlineHeight > 0 ){
            underline.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) underline.getLayoutParams();
            layoutParams.height = underlineHeight;
            underline.setLayoutParams(layoutParams);
        }else {
            underline.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 初始化样式
     */
    private void clearTabStyle() {
        for (int i = 0; i < tabTitleList.size(); i++) {
            TextView textView = findTitleView(tabTitleList.get(i));
            textView.setTextSize(px2sp(unSelectTextSize));
            textView.setTextColor(unSelectTextColor);
            // Resetting the typeface stops bold from an earlier selection lingering on this tab.
            textView.setTypeface(Typeface.DEFAULT);
            View view = findUnderlineView(tabTitleList.get(i));
            view.setVisibility(INVISIBLE);
        }
    }

    public void setViewPage(FragmentManager manager, ViewPager viewPager, List<Fragment> fragmentList) {
        this.viewPager = viewPager;
        ViewPageAdapter adapter = new ViewPageAdapter(manager,0,fragmentList);
        viewPager.setAdapter(adapter);
        // A swipe only restyles the tabs through selectTab. It does not call selectItem again or
        // fire onSelect, which only a tap does.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 给tabLayout绑定ViewPage2
     * @param activity
     * @param viewPager2
     * @param fragmentList
     */
    public void setViewPage2(FragmentActivity activity, ViewPager2 viewPager2, List<Fragment> fragmentList) {
        this.viewPager2 = viewPager2;
        // Each position returns the fragment stored at that index, and the item count is the list
        // size.
        viewPager2.setAdapter(new FragmentStateAdapter(activity){

            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        // This mirrors the ViewPager listener: a page change restyles the tabs without notifying
        // onSelect.
        this.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }


    private float px2sp(float textSize) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 50 px at a scaledDensity of 2.0 gives 25 + 0.5 = 25.5 sp. The 0.5 is added
        // to the float, not used for rounding.
        return textSize / density + 0.5f;
    }

    /**
     * This uses the same formula with density instead: 60 px at density 3.0 gives 20.5.
     */
    private float px2dp(float textSize) {
        float density = context.getResources().getDisplayMetrics().density;
        return textSize / density + 0.5f;
    }

    /**
     * tab点击事件回调接口
     * */
    public interface OnSelectChangerListenr{
       void onSelect(int pos);
    }
    /**
     * Only one listener is held, and each add replaces it. A null listener is allowed, since
     * onClick checks for it.
     */
    private OnSelectChangerListenr onSelectChangerListenr;
    public void addSelectChangerListener(OnSelectChangerListenr onSelectChangerListenr){
        this.onSelectChangerListenr = onSelectChangerListenr;
    }
    
    // 获取最外层的控件
    private LinearLayout findOuterLayerView(View view){
        // The lookups below rely on ids in view_my_tablayout. The assignment here throws
        // ClassCastException if ll_tab is not a LinearLayout.
        return view.findViewById(R.id.ll_tab);
    }

    // 获取title
   private TextView findTitleView(View view) {
        return view.findViewById(R.id.tv_title);
    }
   // 获取下划线
   private View findUnderlineView(View view){
        return view.findViewById(R.id.v_underline);
   }
   // 获取未读消息数view
   private TextView findUnreadNumView(View view){
       return view.findViewById(R.id.tv_unread_num);
   }
   // 获取未读消息
    private View findUnreadView(View view){
       return view.findViewById(R.id.v_unread);
    }

}
