/*
 * Backs a RecyclerView of medical record rows built from the item layout, with the row count taken
 * from the list given at construction. When a listener is set, binding attaches a click handler
 * and a long-press handler to each row. The long-press reports the row and then deletes it from
 * that same list, so the caller's list shrinks too.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;

import java.util.List;

public class EmrAdapter extends RecyclerView.Adapter<EmrAdapter.MyViewHolder> {
    private Context mcontext;
    private final LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;
    private List mdata;

    /**
     * The listener must be set before rows are bound. Rows bound earlier get no handlers until
     * they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public EmrAdapter(Context content, List data) {
        mdata = data;
        inflater = LayoutInflater.from(content);
        mcontext = content;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_emr, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Without a listener the row gets no click or long-press handling.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the layout position, which is the row's place as last laid
                    // out. This can briefly differ from the adapter position while an update is
                    // pending.
                    int i = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, i);
                }
            });
            // A long press reports the row to the listener and then removes it. Returning true
            // leaves no press unconsumed, so the click listener does not also fire on release.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int i = holder.getAdapterPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, i);
                    removePosition(i);
                    return true;
                }
            });
        }
    }


    /**
     * Removing from the list and then calling notifyItemRemoved keeps the count and the display in
     * agreement. Later rows each move up one index: removing index 2 of 5 leaves 4 rows, and the
     * former index 3 becomes 2.
     */
    private void removePosition(int position) {
        mdata.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvAge;
        private final TextView tvContent;
        private final TextView tvName;
        private final TextView tvTime;
        private final ImageView ivGender;
        private final ImageView ivRecently;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAge = (TextView) itemView.findViewById(R.id.tvAgeEmr);
            tvContent = (TextView) itemView.findViewById(R.id.tvContentEmr);
            tvName = (TextView) itemView.findViewById(R.id.tvNameEmr);
            tvTime = (TextView) itemView.findViewById(R.id.tvTimeEmr);
            ivGender = (ImageView) itemView.findViewById(R.id.ivGenderEmr);
            ivRecently = (ImageView) itemView.findViewById(R.id.ivRecentlyEmr);
        }
    }
}
