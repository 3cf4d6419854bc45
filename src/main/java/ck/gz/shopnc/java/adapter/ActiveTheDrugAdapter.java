/*
 * Shows one collapsible row per list element. Tapping a row's arrow toggles its detail section
 * between shown and gone and swaps the arrow icon. The list only sets the row count, and each bind
 * just installs the toggle listener.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;

import java.util.List;

public class ActiveTheDrugAdapter extends RecyclerView.Adapter<ActiveTheDrugAdapter.MyViewHolder> {

    private final Context mcontext;
    /**
     * Untyped list; only its size is read.
     */
    private final List mdatas;
    private final LayoutInflater inflater;

    public ActiveTheDrugAdapter(Context context, List datas) {
        this.mcontext = context;
        this.mdatas = datas;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_active_thedrug, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listener is replaced on each bind. The expanded state lives only in the view's
        // visibility, so a recycled view keeps the state of the row it last showed.
        holder.ivShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = holder.ll.getVisibility();
                // 0 is View.VISIBLE and 8 is View.GONE; INVISIBLE matches neither branch, so a tap
                // then changes nothing.
                if (visibility == 0) {
                    holder.ll.setVisibility(View.GONE);
                    holder.ivShowView.setImageResource(R.drawable.down);
                } else if (visibility == 8) {
                    holder.ll.setVisibility(View.VISIBLE);
                    holder.ivShowView.setImageResource(R.drawable.up);
                }
            }
        });
        //..点击事件 显示隐藏
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /**
     * Looks up the row's views by id once per inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvETV;
        private final TextView tvDate;
        private final TextView tvDeadLine;
        private final LinearLayout ll;
        private final ImageView ivShowView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvETV = (TextView) itemView.findViewById(R.id.tvETVTheDrug);
            tvDate = (TextView) itemView.findViewById(R.id.tvDateActiveTheDrug);
            tvDeadLine = (TextView) itemView.findViewById(R.id.tvDeadLineTheDrug);
            ll = (LinearLayout) itemView.findViewById(R.id.llTheDrug);
            ivShowView = (ImageView) itemView.findViewById(R.id.ivShowViewTheDrug);
        }
    }
}
