package com.caltebex.sns.ui.me.ShouHu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.ShouHuProductBean;

import java.util.List;

/**
 * Same as ShouHuAdapter, except that each product name gets the 邀请 prefix. getItemId always
 * returns 0.
 */
public class ShouHuInviteAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShouHuProductBean> productBeanList;

    public ShouHuInviteAdapter(Context context,List<ShouHuProductBean> productBeanList) {
        mContext = context;
        this.productBeanList = productBeanList;
    }

    @Override
    public int getCount() {
        return productBeanList.size();
    }
    @Override
    public Object getItem(int i) {
        return productBeanList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a newly inflated view gets its ViewHolder tag here. Reused views keep the tag they
        // were given on creation.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shou_hu,viewGroup,false);

            ViewHolder holder = new ViewHolder();

            holder.tvProductName = view.findViewById(R.id.tv_product_name);
            holder.tvProductPrice = view.findViewById(R.id.tv_product_price);

            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        ShouHuProductBean bean = productBeanList.get(i);

        // For a non-empty name, the prefix goes in front of it: name "A" shows "邀请A". An empty
        // name leaves the view's current text.
        if (!TextUtils.isEmpty(bean.getName()))
            holder.tvProductName.setText("邀请"+bean.getName());

        // The price is always written with the 钻石 suffix. For example, price 100 shows "100钻石".
        holder.tvProductPrice.setText(bean.getPrice()+"钻石");

        return view;
    }


public class ViewHolder{
    TextView tvProductName,tvProductPrice;
}
}
