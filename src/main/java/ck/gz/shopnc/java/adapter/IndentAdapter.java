/*
 * Binds a list of order records to RecyclerView rows, each showing the price, the service name, a
 * status chosen from the payment state and an icon chosen from the service name. Each row wires
 * three actions. One opens the order details screen. One opens the payment screen with the order's
 * service and amount. The third is a confirmed delete that posts the order id and login token to
 * the server. When the server reports success, the registered OnRefreshListener is called so the
 * host can reload the list, so setOnRefreshListener must be called before any delete is confirmed.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.IndentBean;
import ck.gz.shopnc.java.ui.activity.DredgeServiceActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentDetailsActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IndentAdapter extends RecyclerView.Adapter<IndentAdapter.MyViewHolder> implements View.OnClickListener {
    private final LayoutInflater inflater;
    private final Context mcontext;
    /**
     * Holds the caller's list itself, not a copy, so getItemCount and onBindViewHolder always read
     * its current contents. Callers that change it must call a notify method.
     */
    private final List<IndentBean.DataBean> mdatas;
    private OnRefreshListener onRefreshListener;
    /**
     * Both fields are overwritten with the row being bound on every bind. The click handlers read
     * dataBean instead, so later binds do not change what an earlier row's buttons send.
     */
    private double orderForm_money;
    private String orderForm_serve;

    /**
     * The raw List is stored unchecked. Its elements are cast to IndentBean.DataBean only when
     * read in onBindViewHolder, so a list of any other element type fails there rather than here.
     */
    public IndentAdapter(Context context, List datas) {
        inflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mdatas = datas;
    }

    @Override
    public IndentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndentAdapter.MyViewHolder(inflater.inflate(R.layout.item_indent, parent, false));
    }

    @Override
    public void onBindViewHolder(IndentAdapter.MyViewHolder holder, int position) {
        // The listener set here is replaced by the payment handler set further down in this
        // method.
        holder.tvCommonIndent.setOnClickListener(this);
        // Declared final so each anonymous listener below captures the order bound to this row at
        // this moment.
        final IndentBean.DataBean dataBean = this.mdatas.get(position);
        orderForm_money = dataBean.getOrderForm_money();
        orderForm_serve = dataBean.getOrderForm_serve();
        holder.tvCount.setText("x1");
        holder.tvPrice.setText("￥" + orderForm_money);
        holder.tvTotalPrice.setText("￥" + orderForm_money);
        // Deletion goes through a confirmation dialog. Only the confirm button sends the request,
        // and cancel just closes the dialog.
        holder.tvDeleteIndent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mcontext)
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
        holder.rl_indent_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, IndentDetailsActivity.class);
                intent.putExtra("order_id", dataBean.getOrderid());
                mcontext.startActivity(intent);
            }
        });
        holder.tvCommonIndent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, DredgeServiceActivity.class);
                intent.putExtra("orderForm_serveid", dataBean.getOrderForm_serveid());
                intent.putExtra("orderForm_serve", dataBean.getOrderForm_serve());
                // The order id is stored both on the App singleton and in the intent extras before
                // the payment screen starts.
                App.getInstance().setOrderid(dataBean.getOrderid());
                intent.putExtra("orderId", dataBean.getOrderid());
                // The amount travels as a string built from the double, so 200 becomes "200.0".
                intent.putExtra("money", dataBean.getOrderForm_money() + "");
                mcontext.startActivity(intent);
            }
        });
        holder.tv_name.setText(orderForm_serve);
        int payment_state = dataBean.getPayment_state();
        // Each branch sets the visibility of all three action views because holders are recycled,
        // and a row must not keep another state's buttons. Any payment state other than 1, 2 or 3
        // changes none of these views.
        if (payment_state == 1) {//待付款
            holder.tvType.setText("待付款");
            holder.tvType.setTextColor(mcontext.getResources().getColor(R.color.green));
            holder.tvCommonIndent.setVisibility(View.VISIBLE);
            holder.tvCommonIndent1.setVisibility(View.GONE);
            holder.tvDeleteIndent.setVisibility(View.GONE);
            holder.tvCommonIndent.setText("付款");
            holder.tvCommonIndent.setEnabled(true);
        } else if (payment_state == 2) {//服务中
            holder.tvType.setText("服务中");
            holder.tvType.setTextColor(Color.BLACK);
            holder.tvDeleteIndent.setVisibility(View.GONE);
            holder.tvCommonIndent.setVisibility(View.GONE);
            holder.tvCommonIndent1.setVisibility(View.VISIBLE);
        } else if (payment_state == 3) {//已关闭
            holder.tvType.setText("已关闭");
            holder.tvType.setTextColor(Color.GRAY);
            holder.tvCommonIndent.setVisibility(View.GONE);
            holder.tvCommonIndent1.setVisibility(View.GONE);
            holder.tvDeleteIndent.setVisibility(View.VISIBLE);
        }
        // Icons are picked by exact string match. A name matching none of these keeps whatever
        // image the recycled holder showed before.
        if (orderForm_serve.equals("MDT会诊")) {
            holder.ivPictureIndent.setImageResource(R.drawable.mdts);
        } else if (orderForm_serve.equals("VIP会诊")) {
            holder.ivPictureIndent.setImageResource(R.drawable.vip1);
        } else if (orderForm_serve.equals("导诊服务")) {
            holder.ivPictureIndent.setImageResource(R.drawable.service1);
        } else if (orderForm_serve.equals("电子病历维护")) {
            holder.ivPictureIndent.setImageResource(R.drawable.emr);
        } else if (orderForm_serve.equals("健康会诊")) {
            holder.ivPictureIndent.setImageResource(R.drawable.health_consultation1);
        } else if (orderForm_serve.equals("全身检查")) {
            holder.ivPictureIndent.setImageResource(R.drawable.all_check);
        } else if (orderForm_serve.equals("线上群聊会诊") || orderForm_serve.equals("线下面对面会诊")) {
            holder.ivPictureIndent.setImageResource(R.drawable.consultation);
        } else if (orderForm_serve.equals("预约开单") || orderForm_serve.equals("预约检查")) {
            holder.ivPictureIndent.setImageResource(R.drawable.check);
        }

    }

    /**
     * Removes the last element of the list, whichever order it is, and then redraws every row. An
     * empty list is left alone.
     */
    public void deleteData() {
        if (mdatas.size() == 0) {
            return;
        }
        mdatas.remove(mdatas.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Posts a form with the login token and order id. The JSON reply's "state" field decides the
     * outcome, where 0 means success. Network errors reach onError, which does nothing, so no
     * message is shown for them.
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
                            // getInt throws JSONException if "state" is missing or not numeric.
                            // The catch below only logs it, so no toast appears in that case.
                            int state = jsonObject.getInt("state");
                            if (state == 0) {
                                Toast.makeText(mcontext, "删除订单成功", Toast.LENGTH_SHORT).show();
                                // Called only after a successful delete. The host is expected to
                                // reload the data, since this adapter does not remove the row
                                // itself.
                                onRefreshListener.onRefresh();
                            } else {
                                Toast.makeText(mcontext, "删除订单失败", Toast.LENGTH_SHORT).show();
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

    @Override
    public int getItemCount() {

        return mdatas.size();
    }

    /**
     * Empty on purpose of the interface contract: the class implements View.OnClickListener, but
     * each row installs its own listeners instead.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up every view of one inflated row once, so binds reuse the references instead of
     * calling findViewById again.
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
