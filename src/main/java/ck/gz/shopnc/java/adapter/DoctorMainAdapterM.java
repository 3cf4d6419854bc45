/*
 * Renders a doctor's home page as one mixed list: a header with the doctor's profile, patient
 * evaluation rows, and an empty-state row. The base multi-item adapter picks a layout for each
 * item from its item type, using the registrations made in the constructor. Convert then fills the
 * views for that type, casting the item to the bean that type carries. The doctor id given at
 * construction is handed to the all-comments screen when the header's comment link is tapped.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.DoctorHomeBean;
import ck.gz.shopnc.java.ui.activity.chat.AllCommentActivity;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.view.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DoctorMainAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_HEAD = 99;
    public static final int TYPE_NOTE = 98;
    public static final int TYPE_EMPTY = 100;
    private final int type;
    private final LayoutInflater mInflater;
    private List<MultiItemEntity> mdata;
    private final String mDoctor_id;

    public DoctorMainAdapterM(Context context, List<MultiItemEntity> doctorMainDatas, int type, String doctor_id) {
        super(doctorMainDatas);
        mInflater = LayoutInflater.from(context);
        mdata = doctorMainDatas;
        this.type = type;
        mDoctor_id = doctor_id;
        addItemType(TYPE_NOTE, R.layout.item_doctor_main);

        addItemType(TYPE_EMPTY, R.layout.empty1);
        // The literal 99 is the same value as TYPE_HEAD, so items reporting TYPE_HEAD get the
        // header layout.
        addItemType(99, R.layout.activity_doctor_main_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's own type, so each case's cast holds only if items
        // report the type that fits their class.
        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                DoctorHomeBean.DataBean headdata = (DoctorHomeBean.DataBean) item;
                ImageView headimage = helper.getView(R.id.circleDoctorMain);
                // The avatar is loaded with corners of radius 10 and no margin on all four
                // corners. The default head image shows until the load finishes.
                Glide.with(mContext).load(headdata.getUser_avatar())
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.head_doc_def).into(headimage);
                helper.setText(R.id.tvNameDoctorMain, headdata.getUser_name());
                helper.setText(R.id.tvHospitalDoctorMain, "执业医院:" + headdata.getDoctor_hospital());
                helper.setText(R.id.tvClassifyDoctorMain, "科室:" + headdata.getDepartments_name());
                helper.setText(R.id.tv_professional_titles, headdata.getProfessional_titles());
                String doctor_begood = headdata.getDoctor_begood();
                // Each of these three texts is set only when it is non-empty. Otherwise the view
                // keeps the text it already had, such as the layout's default.
                if (!TextUtils.isEmpty(doctor_begood)) {
                    helper.setText(R.id.tvBeGoodAtDoctorMain, doctor_begood);
                }
                String doctor_personalintroduction = headdata.getDoctor_personalintroduction();
                if (!TextUtils.isEmpty(doctor_personalintroduction)) {
                    helper.setText(R.id.tvPersonRecommentDoctorMain, doctor_personalintroduction);
                }
                String info = headdata.getAssociationofficeinformation();
                if (!TextUtils.isEmpty(info)) {
                    helper.setText(R.id.tvPersonInfoDoctorMain, info);
                }
                // Tapping the comment link opens the all-comments screen for the doctor id this
                // adapter was built with, not one read from the header bean.
                helper.setOnClickListener(R.id.tvCommentInfoDoctorMain, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AllCommentActivity.class);
                        intent.putExtra("doctor_id", mDoctor_id);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_NOTE:
                DoctorHomeBean.DataBean.PatientevaluationBean bean = (DoctorHomeBean.DataBean.PatientevaluationBean) item;
                helper.setText(R.id.tvCommentContentDoctorMain, bean.getPten_patientEvaluate());
                RatingBar ratingBar = helper.getView(R.id.ivStarDoctorMain);
                ratingBar.setStar(bean.getPten_patientScore());
                String time = DateUtils.timedate1(bean.getPten_time());
                helper.setText(R.id.tvTimeDoctorMain, time);
                helper.setText(R.id.tvPatientNameDoctorMain, bean.getUser_name());
                break;
            case TYPE_EMPTY:
                // The empty-state row shows a fixed no-comments message and ignores the item's
                // contents.
                helper.setText(R.id.content, "暂无评论信息");
                break;
        }
    }


}
