/*
 * RecyclerView adapter that inflates one item_select_doctor row per element of the supplied list.
 * Each row holds a text view and a radio button. The row count is read from that list on every
 * getItemCount call, so the caller must notify the adapter after changing the list.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import ck.gz.shopnc.java.R;

import java.util.List;

public class SelectDoctorAdapter extends RecyclerView.Adapter<SelectDoctorAdapter.MyViewHolder> {

    /**
     * Looks up the text view and radio button once per inflated row, so binding does not have to
     * search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final RadioButton rb;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tvSelectDoctor);
            rb = itemView.findViewById(R.id.rbItemSelectDoctor);
        }
    }

    private final Context mcontext;
    private final LayoutInflater inflater;
    /**
     * Raw List held by reference; a null list makes getItemCount throw NullPointerException.
     */
    private final List mdatas;

    public SelectDoctorAdapter(Context context, List datas) {
        inflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mdatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        return new MyViewHolder(inflater.inflate(R.layout.item_select_doctor, parent, false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }
}
