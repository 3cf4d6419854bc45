/*
 * Shows one fixed-content row for each element of the given list. Only the list's size is used:
 * every row gets the same string resources, and its position is appended to the info label.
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

public class InactiveDiseaseAdapter extends RecyclerView.Adapter<InactiveDiseaseAdapter.MyViewHolder> {
    private final Context mcontext;
    private final List mdatas;
    private final LayoutInflater inflater;

    /**
     * The list is kept by reference, so its size when the RecyclerView asks decides the row count.
     */
    public InactiveDiseaseAdapter(Context context, List datas) {
        this.mcontext=context;
        this.mdatas=datas;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MyViewHolder(inflater.inflate(R.layout.item_inactive_disease,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position counts from 0, so the first row shows the diseaseInfo string followed by 0;
        // no element's contents are ever read.
        holder.tvDiseaseInfo.setText(mcontext.getString(R.string.diseaseInfo) + position);
        holder.tvDiseaseName.setText(R.string.inactiveName);
        holder.tvHappenData.setText(R.string.happenData);
        holder.tvWay.setText(R.string.treat);
        holder.tvEffect.setText(R.string.effect);

    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /**
     * Looks up the five labels once when a row is created, so each bind sets text without calling
     * findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvEffect;
        private final TextView tvWay;
        private final TextView tvDiseaseInfo;
        private final TextView tvDiseaseName;
        private final TextView tvHappenData;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvEffect = (TextView) itemView.findViewById(R.id.tvEffectInactive);
            tvWay = (TextView) itemView.findViewById(R.id.tvWayInactive);
            tvDiseaseInfo = (TextView) itemView.findViewById(R.id.tvDiseaseInfoInactive);
            tvDiseaseName = (TextView) itemView.findViewById(R.id.tvDiseaseNameInactive);
            tvHappenData = (TextView) itemView.findViewById(R.id.tvHappenDataInactive);
        }
    }
}
