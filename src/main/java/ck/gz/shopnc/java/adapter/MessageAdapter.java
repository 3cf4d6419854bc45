/*
 * Holds the caller's list by reference and shows one row per element. Each holder gets its click
 * and long-click listeners once, when it is created. Those listeners read the holder's current
 * adapter position at tap time, so a recycled holder reports the row it shows now, not the one it
 * was built for. The listener may be set or replaced at any time and is read on every tap.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.MessageListBean;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;

import java.util.List;

/**
 * The health news list: one row per news item with its title. A tap or long press on a row goes
 * to the OnItemClickLitener with the row's position.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<MessageListBean.DataBean> mDatas;
    /**
     * Stays null until setOnItemClickListener is called; taps and long presses are dropped while
     * it is null.
     */
    private OnItemClickLitener mListener;

    public MessageAdapter(Context context, List<MessageListBean.DataBean> datas) {
        inflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_message_news, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row was
                    // removed before the layout caught up, and that value is passed on unchanged.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the view does not also fire its click
                // listener; this holds even when no listener is set.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only sets the title; the listeners were attached once in onCreateViewHolder and
        // need no rebinding.
        holder.tvTitle.setText(mDatas.get(position).getPedn_title());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled row does not search the view tree
            // again.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_message);
        }
    }
}
