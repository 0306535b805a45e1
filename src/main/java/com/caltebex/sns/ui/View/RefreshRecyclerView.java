/*
 * Wraps a SmartRefreshLayout around a RecyclerViewAtViewPager and tracks a page number. A
 * pull-to-refresh resets the page to 1 and calls onRefresh, and each load-more increments it and
 * calls onMore. The caller registers the listener and adapter, loads the requested page, then
 * calls a notify method and finishLoad to stop the spinner.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.InitRefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.goldze.mvvmhabit.utils.KLog;

public class RefreshRecyclerView extends LinearLayout {

   private String TAG = "SNS--RefreshRecyclerView";
   /**
    * This is set to true by load-more and false by refresh.
    */
   private boolean isMore = true;
   private SmartRefreshLayout smartRefreshLayout;
   private RecyclerViewAtViewPager rvList;
   private int mPage = 1;
   private int mPageNum;
   private RecyclerView.Adapter adapter;

   /**
    * Every constructor builds the inner views.
    */
   public RefreshRecyclerView(Context context) {
      super(context);
      initView(context);
   }

   public RefreshRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      initView(context);
   }

   private void initView(Context context) {
      // Attaching to this view makes the inflated views children of this layout.
      View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_recyclerview,this,true);
      smartRefreshLayout = view.findViewById(R.id.srl_refreshLayout);
      rvList = view.findViewById(R.id.rv_list);
      // The shared refresh setup from InitRefreshUtil is applied before the listeners are
      // attached.
      initRefresh(smartRefreshLayout);
      initRefreshListener();
   }

   /**
    * 刷新接口回调
    */
   public interface OnRefreshListener {
      void onRefresh(int pageIndex);

      void onMore(int pageIndex);
   }
   /**
    * This must be set before the user can pull, because both handlers call it without a null
    * check.
    */
   private OnRefreshListener onRefreshListener;
   public void addRefreshListener(OnRefreshListener listener){
      this.onRefreshListener = listener;
   }

   public void notifyData(){
      // All notify methods require setAdatper to have been called first, since adapter starts as
      // null.
      adapter.notifyDataSetChanged();
   }
   public void notifyItemData(int position){
      adapter.notifyItemChanged(position);
   }
   public void notifyInsertItemData(int position){
      adapter.notifyItemInserted(position);
   }
   public void notifyRemoveItemData(int position){
      adapter.notifyItemRemoved(position);
   }
   /**
    * 结束刷新
    */
   public void finishLoad() {
      // Both indicators are finished, so whichever one is running stops.
      smartRefreshLayout.finishLoadMore();
      smartRefreshLayout.finishRefresh();
   }

   /**
    * 初始化刷新监听
    */
   private void initRefreshListener() {
      smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
         mPage = 1;
         isMore = false;
         onRefreshListener.onRefresh(mPage);
      });
      smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
         // The page is incremented before the callback: after a refresh at page 1, two load-mores
         // report 2 and then 3.
         mPage++;
         isMore = true;
         onRefreshListener.onMore(mPage);
      });
   }

   private void initRefresh(SmartRefreshLayout smartRefreshLayout) {
      InitRefreshUtil.getInstance().init(smartRefreshLayout);
   }

   public void resetPage() {
      // This only resets the counter and triggers no callback, so the next load-more requests page
      // 2.
      mPage = 1;
   }

   public void setAdatper(RecyclerView.Adapter adapter){
      KLog.i(TAG,"parent:" + getParent());
      // With nested scrolling off, the list does not pass its scroll to nested-scrolling parents.
      rvList.setNestedScrollingEnabled(false);
      this.adapter = adapter;
      rvList.setAdapter(adapter);
   }

}
