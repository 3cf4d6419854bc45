/*
 * Lists keyword strings in a RecyclerView and forwards row taps to an OnItemClickLitener. Each row
 * is item_choosekeyword with one TextView, and the click handler is attached during binding only
 * when a listener is already set.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;

import java.util.List;

public class ChooseKeywordAdapter extends RecyclerView.Adapter<ChooseKeywordAdapter.MyViewHolder> {
    private final Context mcontext;
    private final List<String> mdatas;
    private OnItemClickLitener mlistener;
    private final LayoutInflater inflater;

    public void setOnItemClickListener(OnItemClickLitener listener){
        this.mlistener = listener;
    }

    /**
     * datas is kept as the caller's List and read as Strings, so it must hold only Strings; any
     * other element fails with ClassCastException when its row binds.
     */
    public ChooseKeywordAdapter(Context context, List datas) {
        this.mcontext = context;
        this.mdatas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_choosekeyword,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvKeyword.setText(mdatas.get(position));
        // A listener set after rows are bound reaches only rows bound afterwards, so
        // setOnItemClickListener must be called before the rows are shown.
        if(mlistener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time with getLayoutPosition instead of using
                    // the bound position, so it stays correct after rows move without a rebind.
                    int layoutPosition = holder.getLayoutPosition();
                    mlistener.onItemClick(holder.itemView,layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvKeyword;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvKeyword = ((TextView) itemView.findViewById(R.id.tvKeyword));
        }
    }
}
