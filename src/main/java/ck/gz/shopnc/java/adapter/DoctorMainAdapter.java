/*
 * Shows a list of patient evaluations, one row per entry, in a plain RecyclerView adapter. Each
 * row is inflated from the item layout, and its views are looked up once in the holder. Binding
 * fills the name, comment, formatted time and star score from the entry at that position. The list
 * passed to the constructor is held by reference, so deleteData and the row count both work on the
 * caller's own list.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.DoctorHomeBean;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.view.RatingBar;

import java.util.List;

public class DoctorMainAdapter extends RecyclerView.Adapter<DoctorMainAdapter.MyViewHolder> {
    private final int type;
    private Context mcontext;
    private final LayoutInflater mInflater;
    private List<DoctorHomeBean.DataBean.PatientevaluationBean> mdata;

    public DoctorMainAdapter(Context context, List<DoctorHomeBean.DataBean.PatientevaluationBean> doctorMainContentList, int type) {
        mInflater = LayoutInflater.from(context);
        mcontext = context;
        mdata = doctorMainContentList;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_doctor_main, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes the same list whose size getItemCount reports.
        DoctorHomeBean.DataBean.PatientevaluationBean bean = mdata.get(position);
        holder.tvComment.setText(bean.getPten_patientEvaluate());
        holder.tvName.setText(bean.getUser_name());
        String pten_time = bean.getPten_time();
        String time = DateUtils.timedate1(pten_time);
        holder.tvTime.setText(time);
        holder.ivStar.setStar(bean.getPten_patientScore());
    }

    /**
     * Removes the last entry only while more than one remains, so repeated calls shrink the list
     * to a single entry and then stop. A full refresh follows each removal.
     */
    public void deleteData() {
        if (mdata.size() > 1) {
            mdata.remove(mdata.size() - 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final RatingBar ivStar;
        private final TextView tvTime;
        private final TextView tvComment;

        public MyViewHolder(View view) {
            super(view);
            // View ids are resolved once per holder, so recycled rows are rebound without
            // repeating the lookups.
            tvName = (TextView) view.findViewById(R.id.tvPatientNameDoctorMain);
            ivStar = (RatingBar) view.findViewById(R.id.ivStarDoctorMain);
            tvTime = (TextView) view.findViewById(R.id.tvTimeDoctorMain);
            tvComment = (TextView) view.findViewById(R.id.tvCommentContentDoctorMain);
        }
    }
}
