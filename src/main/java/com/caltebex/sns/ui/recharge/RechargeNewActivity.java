/*
 * Shows the signed-in user's diamond balance and one row per product from the server, each row
 * opening a RechargeDialog for that product. The product list is fetched once in onCreate. The
 * balance is fetched again on every onResume and whenever a PaySuccessEvent is delivered on the
 * main thread, so it catches up after a payment. Both requests go through SnsRepository.execute,
 * with callbacks that write straight into the views.
 */
package com.caltebex.sns.ui.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ProductBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.RechargeDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import retrofit2.Call;

/**
 * 充值: the user's diamonds and what can be bought; an item opens its payment dialog.
 */
public class RechargeNewActivity extends BaseActivity {
    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        initTitle("充值");
        tvBalance = findViewById(R.id.tv_recharge_balance);
        LinearLayout llProducts = findViewById(R.id.ll_products);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getProductService().productList(System.currentTimeMillis()),
                (HttpSuccessCallBack<List<ProductBean>>) products -> {
                    for (ProductBean product : products) {
                        // Rows reuse the gift item layout, inflated against llProducts for its
                        // layout params but attached only by the addView below.
                        View row = LayoutInflater.from(this).inflate(R.layout.item_gift, llProducts, false);
                        ((TextView) row.findViewById(R.id.tv_gift_name)).setText(product.getName());
                        ((TextView) row.findViewById(R.id.tv_gift_price)).setText("¥" + product.getPrice());
                        // The dialog gets the product's name, its id as a string and its two
                        // payment flags as they come from the server.
                        row.setOnClickListener(v -> new RechargeDialog(this, product.getName(), String.valueOf(product.getId()),
                                product.getIsWxPay(), product.getIsAliPay()).show());
                        llProducts.addView(row);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }

    /** A payment went through: the new balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        loadBalance();
    }

    private void loadBalance() {
        Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance data) {
                tvBalance.setText("我的钻石：" + data.getDiamonds());
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the server's message replaces the balance line and stays there until
                // a later load succeeds.
                tvBalance.setText(msg);
            }
        });
    }
}
