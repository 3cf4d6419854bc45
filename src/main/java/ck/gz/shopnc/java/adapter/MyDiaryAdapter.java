/*
 * Lists diary rows, with the row count taken from the given list. On every bound row the share
 * text view gets the adapter itself as its click listener. Any such click opens the doctor
 * selection screen, so the click carries no row position or data.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.ui.activity.mine.SelectDoctorActivity;

import java.util.List;

public class MyDiaryAdapter extends RecyclerView.Adapter<MyDiaryAdapter.MyViewHolder> implements View.OnClickListener {
    private final Context mcontext;
    private final LayoutInflater inflater;
    /**
     * Raw list; only its size is used.
     */
    private final List mdatas;

    public MyDiaryAdapter(Context context, List datas) {
        mcontext = context;
        inflater = LayoutInflater.from(context);
        mdatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new MyViewHolder(inflater.inflate(R.layout.item_mydiary, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The adapter instance is shared as the listener for every row.
        holder.tvShape.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // The item count follows the list's current size, so changes to the caller's list need a
        // notify call to show.
        return mdatas.size();
    }

    /**
     * Looks up the four row views once so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvContent;
        private final TextView tvDate;
        private final TextView tvTime;
        private final TextView tvShape;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tvContentMyDiary);
            tvDate = itemView.findViewById(R.id.tvDateMyDiary);
            tvTime = itemView.findViewById(R.id.tvTimeMyDiary);
            tvShape = itemView.findViewById(R.id.tvShapeMyDiary);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts SelectDoctorActivity with no extras, using the context given to the constructor.
        Intent intent = new Intent(mcontext, SelectDoctorActivity.class);
        mcontext.startActivity(intent);
    }
}
