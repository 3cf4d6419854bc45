/*
 * Sets up a RecyclerView adapter for bill rows whose count follows the size of a raw List and
 * whose rows are inflated from item_bill. A holder looks up the title, amount and date TextViews
 * once per row, and binding leaves the inflated views as they are.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ck.gz.shopnc.java.R;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.MyViewHolder>{
    private final LayoutInflater inflater;
    private final Context mcontext;
    /**
     * Stored as given, not copied, so the row count follows later changes to the caller's list.
     */
    private final List mdatas;

    public BillAdapter(Context context, List datas) {
        this.inflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mdatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_bill,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvAmount;
        private final TextView tvDate;

        /**
         * The three findViewById lookups run once when a row view is created, so every later bind
         * of a recycled row reuses them instead of searching the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = ((TextView) itemView.findViewById(R.id.tvTitleBill));
            this.tvAmount = ((TextView) itemView.findViewById(R.id.tvAmountBill));
            this.tvDate = ((TextView) itemView.findViewById(R.id.tvDateBill));
        }
    }
}
