/*
 * Supplies product rows for the invite flow to an AdapterView, from a list of ShouHuProductBean.
 * Each row uses item_shou_hu, and each name gets an invite prefix. getView inflates a row only
 * when it has no view to reuse and tags the new row with a ViewHolder. On every call it reads the
 * holder back from the tag and writes the product at that position.
 */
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

public class ShouHuInviteAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShouHuProductBean> productBeanList;

    public ShouHuInviteAdapter(Context context,List<ShouHuProductBean> productBeanList) {
        mContext = context;
        this.productBeanList = productBeanList;
    }

    @Override
    public int getCount() {
        // The list has no null check here, so it must be non-null.
        return productBeanList.size();
    }
    @Override
    public Object getItem(int position) {
        return productBeanList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created and tagged only here; a reused row keeps its tag, so the cast
        // after this block always finds a ViewHolder.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shou_hu,parent,false);

            ViewHolder holder = new ViewHolder();

            holder.tvProductName = convertView.findViewById(R.id.tv_product_name);
            holder.tvProductPrice = convertView.findViewById(R.id.tv_product_price);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        ShouHuProductBean bean = productBeanList.get(position);

        // A non-empty name gets the 邀请 (invite) prefix, so "月卡" shows "邀请月卡"; an empty name leaves
        // the previous text unchanged.
        if (!TextUtils.isEmpty(bean.getName()))
            holder.tvProductName.setText("邀请"+bean.getName());

        // The price always gets the 钻石 (diamond) suffix, so a price of 100 shows "100钻石".
        holder.tvProductPrice.setText(bean.getPrice()+"钻石");

        return convertView;
    }


/**
 * Plain holder kept in each row's tag, so view lookups happen once per inflated row.
 */
public class ViewHolder{
    TextView tvProductName,tvProductPrice;
}
}
