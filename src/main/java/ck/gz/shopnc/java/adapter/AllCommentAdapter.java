/*
 * Shows patient evaluations in a RecyclerView, one row per AllComment.DataBean in the list passed
 * to the constructor. Each row is inflated from item_doctor_main, and onBindViewHolder fills it
 * with the bean's name, comment text, converted time and star score at that position. The adapter
 * keeps the caller's list itself, not a copy, so deleteData and any outside change to that list
 * both alter what is shown.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.view.AllComment;

import java.util.List;

public class AllCommentAdapter extends RecyclerView.Adapter<AllCommentAdapter.MyViewHolder> {
    private final LayoutInflater mInflater;
    private final Context mcontext;
    private final int type;
    private List<AllComment.DataBean> mdata;

    public AllCommentAdapter(Context context, List<AllComment.DataBean> list, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mdata = list;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_doctor_main,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes straight into mdata, so the list must not shrink between getItemCount
        // and binding without a notify call.
        final AllComment.DataBean bean = mdata.get(position);
        holder.tvComment.setText(bean.getPten_patientEvaluate());
        holder.tvName.setText(bean.getUser_name());
        String pten_time = bean.getPten_time();
        // The raw pten_time string goes through DateUtils.timedate1 before it is displayed.
        String time = DateUtils.timedate1(pten_time);
        holder.tvTime.setText(time);
        // The score from the bean is passed unchanged to the custom RatingBar, which decides how
        // many stars it draws.
        holder.ivStar.setStar(bean.getPten_patientScore());
    }

    /**
     * Removes only the last row, so a list of 5 becomes 4; an empty list is left alone, and
     * notifyDataSetChanged rebinds every row rather than animating a single removal.
     */
    public void deleteData() {
        if(mdata.size()!=0){
            mdata.remove(mdata.size()-1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ck.gz.shopnc.java.view.RatingBar ivStar;
        private final TextView tvTime;
        private final TextView tvComment;

        public MyViewHolder(View view) {
            super(view);
            this.tvName = ((TextView) view.findViewById(R.id.tvPatientNameDoctorMain));
            this.ivStar = ((ck.gz.shopnc.java.view.RatingBar) view.findViewById(R.id.ivStarDoctorMain));
            this.tvTime = ((TextView) view.findViewById(R.id.tvTimeDoctorMain));
            this.tvComment = ((TextView) view.findViewById(R.id.tvCommentContentDoctorMain));
        }
    }
}
