/*
 * Renders order rows as a multi-type list on BaseMultiItemQuickAdapter. Each item's type selects
 * either the order layout or an empty-state layout with a fixed message. Order rows show the
 * price, the service name, a service count derived from that name, a status and buttons chosen
 * from the payment state, and an icon chosen from the name. Row actions open order details or the
 * payment screen. After confirmation they can also post a delete request, and a successful delete
 * triggers the OnRefreshListener set through setOnRefreshListener.
 */
package ck.gz.shopnc.java.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.IndentBean;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentDetailsActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IndentAdapter1 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements View.OnClickListener {
    /**
     * These must equal the getItemType values of the list entries. The constructor maps 90 to the
     * order layout and 91 to the empty-state layout, and no layout is registered for any other
     * type.
     */
    public static final int TYPE_NONE = 90;
    public static final int TYPE_EMPTY = 91;
    private OnRefreshListener onRefreshListener;
    /**
     * Overwritten with the row being bound on every convert call. The click handlers read
     * dataBean, so they are not affected by later binds.
     */
    private double orderForm_money;
    private String orderForm_serve;

    /**
     * Item types are registered here, before any row is created, because the base adapter inflates
     * layouts by these types and convert switches on them.
     */
    public IndentAdapter1(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_NONE, R.layout.item_indent);
        addItemType(TYPE_EMPTY, R.layout.empty2);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_NONE:
                // The cast holds only because entries of type TYPE_NONE are IndentBean.DataBean.
                // Any other entity class given type 90 throws ClassCastException here.
                final IndentBean.DataBean dataBean = (IndentBean.DataBean) item;
                TextView tvCount = holder.getView(R.id.tvCountIndent);
                TextView tvPrice = holder.getView(R.id.tvPriceIndent);
                TextView tvType = holder.getView(R.id.tvTypeIndent);
                TextView tvTotalPrice = holder.getView(R.id.tvTotalPriceIndent);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tvCommonIndent = holder.getView(R.id.tvCommonIndent);
                TextView tvCommonIndent1 = holder.getView(R.id.tvCommonIndent1);
                TextView tvDeleteIndent = holder.getView(R.id.tvDeleteIndent);
                ImageView ivPictureIndent = holder.getView(R.id.ivPictureIndent);
                RelativeLayout rl_indent_details = holder.getView(R.id.rl_indent_details);
                // The listener set here is replaced by the payment handler set further down in
                // this case.
                tvCommonIndent.setOnClickListener(this);
                orderForm_money = dataBean.getOrderForm_money();
                orderForm_serve = dataBean.getOrderForm_serve();
                tvCount.setText("x1");
                tvPrice.setText("￥" + orderForm_money);
                tvTotalPrice.setText("￥" + orderForm_money);
                // Deletion needs confirmation. Only the positive button sends the request, and the
                // order id is captured from this row's bean.
                tvDeleteIndent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(mContext)
                                .setMessage(R.string.are_you_sure_you_want_to_delete_order)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        deleteInent(String.valueOf(dataBean.getOrderid()));
                                    }
                                }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

                    }
                });
                rl_indent_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, IndentDetailsActivity.class);
                        intent.putExtra("order_id", dataBean.getOrderid());
                        mContext.startActivity(intent);
                    }
                });
                tvCommonIndent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, DredgeServiceActivity.class);
                        intent.putExtra("orderForm_serveid", dataBean.getOrderForm_serveid());
                        intent.putExtra("orderForm_serve", dataBean.getOrderForm_serve());
                        // The order id is kept both on the App singleton and in the intent extras
                        // before the payment screen opens.
                        App.getInstance().setOrderid(dataBean.getOrderid());
                        intent.putExtra("orderId", dataBean.getOrderid());
                        // The amount is passed as a string built from the double, so 150 becomes
                        // "150.0".
                        intent.putExtra("money", dataBean.getOrderForm_money() + "");
                        mContext.startActivity(intent);
                    }
                });
                // A null or empty name skips both the name and the count, so a recycled row keeps
                // its earlier texts. Otherwise the count is the number of parts separated by "、".
                // For example, "MDT会诊、全身检查" splits into 2 parts and shows "共2项服务". Because
                // String.split drops trailing empty parts, a name ending in "、" counts one fewer.
                if (!TextUtils.isEmpty(orderForm_serve)){
                    tv_name.setText(orderForm_serve);
                    if (orderForm_serve.contains("、")){
                        String[] split = orderForm_serve.split("、");
                        holder.setText(R.id.tv_serve_count,"共"+split.length+"项服务");
                    }else {
                        holder.setText(R.id.tv_serve_count,"共1项服务");
                    }
                }
                // States 1 and 6 render identically as pending payment with the pay button
                // enabled. State 2 shows only the alternate button, and state 3 shows only delete.
                // Any other value leaves these views as the recycled holder had them.
                int payment_state = dataBean.getPayment_state();
                if (payment_state == 1) {//待付款
                    tvType.setText("待付款");
                    tvType.setTextColor(mContext.getResources().getColor(R.color.green));
                    tvCommonIndent.setVisibility(View.VISIBLE);
                    tvCommonIndent1.setVisibility(View.GONE);
                    tvDeleteIndent.setVisibility(View.GONE);
                    tvCommonIndent.setText("付款");
                    tvCommonIndent.setEnabled(true);
                } else if (payment_state == 2) {//服务中
                    tvType.setText("服务中");
                    tvType.setTextColor(Color.BLACK);
                    tvDeleteIndent.setVisibility(View.GONE);
                    tvCommonIndent.setVisibility(View.GONE);
                    tvCommonIndent1.setVisibility(View.VISIBLE);
                } else if (payment_state == 3) {//已关闭
                    tvType.setText("已关闭");
                    tvDeleteIndent.setVisibility(View.VISIBLE);
                    tvType.setTextColor(Color.GRAY);
                    tvCommonIndent.setVisibility(View.GONE);
                    tvCommonIndent1.setVisibility(View.GONE);
                }else if (payment_state==6){
                    tvType.setText("待付款");
                    tvType.setTextColor(mContext.getResources().getColor(R.color.green));
                    tvCommonIndent.setVisibility(View.VISIBLE);
                    tvCommonIndent1.setVisibility(View.GONE);
                    tvDeleteIndent.setVisibility(View.GONE);
                    tvCommonIndent.setText("付款");
                    tvCommonIndent.setEnabled(true);
                }
                // Only whole-name matches pick an icon. A combined name such as one containing
                // "、", or an empty name, matches nothing and keeps the previous image.
                if (orderForm_serve.equals("MDT会诊")) {
                    ivPictureIndent.setImageResource(R.drawable.mdts);
                } else if (orderForm_serve.equals("VIP会诊")) {
                    ivPictureIndent.setImageResource(R.drawable.vip1);
                } else if (orderForm_serve.equals("导诊服务")) {
                    ivPictureIndent.setImageResource(R.drawable.service1);
                } else if (orderForm_serve.equals("电子病历维护")) {
                    ivPictureIndent.setImageResource(R.drawable.emr);
                } else if (orderForm_serve.equals("健康会诊")) {
                    ivPictureIndent.setImageResource(R.drawable.health_consultation1);
                } else if (orderForm_serve.equals("全身检查")) {
                    ivPictureIndent.setImageResource(R.drawable.all_check);
                } else if (orderForm_serve.equals("线上群聊会诊") || orderForm_serve.equals("线下面对面会诊")) {
                    ivPictureIndent.setImageResource(R.drawable.consultation);
                } else if (orderForm_serve.equals("预约开单") || orderForm_serve.equals("预约检查")) {
                    ivPictureIndent.setImageResource(R.drawable.check);
                }
                break;
            // The empty-state row reuses the empty2 layout. It replaces the message with a fixed
            // text and hides its retry-search view, since there is nothing to search again here.
            case TYPE_EMPTY:
                TextView tv_again_search = holder.getView(R.id.tv_again_search);
                TextView content = holder.getView(R.id.content);
                content.setText("暂时无此类订单");
                tv_again_search.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Posts a form with the login token and order id. The JSON reply's "state" field is 0 on
     * success. onError is empty, so a failed request shows no toast and triggers no refresh.
     */
    private void deleteInent(String id) {
        String url = "https://www.medshop.example/app/PurchaseModule/DeleteOrderState.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("orderid", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-numeric "state" makes getInt throw JSONException.
                            // It is only logged below, so the user sees no message.
                            int state = jsonObject.getInt("state");
                            if (state == 0) {
                                Toast.makeText(mContext, "删除订单成功", Toast.LENGTH_SHORT).show();
                                // Runs only after a successful delete. The adapter does not remove
                                // the item itself and relies on the host's reload.
                                onRefreshListener.onRefresh();
                            } else {
                                Toast.makeText(mContext, "删除订单失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }


    /**
     * Required by View.OnClickListener. Rows install their own listeners, so this does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up the order-row views by id once in its constructor. convert fetches the same ids
     * through BaseViewHolder.getView instead.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCount;
        private final TextView tvPrice;
        private final TextView tvType;
        private final TextView tvTotalPrice;
        private final TextView tv_name;
        private final TextView tvCommonIndent;
        private final TextView tvCommonIndent1;
        private final TextView tvDeleteIndent;
        private final ImageView ivPictureIndent;
        private final RelativeLayout rl_indent_details;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCount = (TextView) itemView.findViewById(R.id.tvCountIndent);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPriceIndent);
            tvType = (TextView) itemView.findViewById(R.id.tvTypeIndent);
            tvTotalPrice = (TextView) itemView.findViewById(R.id.tvTotalPriceIndent);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tvCommonIndent = (TextView) itemView.findViewById(R.id.tvCommonIndent);
            tvCommonIndent1 = (TextView) itemView.findViewById(R.id.tvCommonIndent1);
            tvDeleteIndent = (TextView) itemView.findViewById(R.id.tvDeleteIndent);
            ivPictureIndent = (ImageView) itemView.findViewById(R.id.ivPictureIndent);
            rl_indent_details = (RelativeLayout) itemView.findViewById(R.id.rl_indent_details);
        }
    }

    /**
     * Implemented by the host to reload orders after the server confirms a deletion.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }
}
