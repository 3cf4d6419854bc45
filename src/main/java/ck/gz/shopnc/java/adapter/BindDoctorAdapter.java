/*
 * Shows doctors as selectable rows for binding one as the treating doctor, keeping the selection
 * in each DredgeMemberBean.DataBean's checked flag. Binding draws the checkbox from that flag and
 * labels the name with a professional title. Tapping a row flips the flag and reports the change
 * through OnSelectListener, which must be set before any row is clicked.
 */
package ck.gz.shopnc.java.adapter;

import android.view.View;
import android.widget.CheckBox;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.DredgeMemberBean;
import ck.gz.shopnc.java.view.InterceptScrollContainer;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 绑定为治疗医生
 */

public class BindDoctorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{
    public static final int TYPE_BINDDOCTOR = 99;
    private OnSelectListener onSelectListener;

    public BindDoctorAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_BINDDOCTOR,R.layout.item_bind_doctor);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_BINDDOCTOR:



                final DredgeMemberBean.DataBean bean = (DredgeMemberBean.DataBean) item;
                final CheckBox rb_name = (CheckBox) helper.getView(R.id.rb_name);
                InterceptScrollContainer ll_bind_doctor = (InterceptScrollContainer) helper.getView(R.id.ll_bind_doctor);

                // Both branches set the checkbox because a recycled row would otherwise keep the
                // state of the doctor it showed before.
                if(bean.isChecked()){
                    rb_name.setChecked(true);
                }else{
                    rb_name.setChecked(false);
                }
                final String professionalName;
                int doctor_professionaltitle1 = bean.getDoctor_professionaltitle();
                // Title code 1 gives chief doctor, 2 associate chief doctor, and any other value,
                // including 0, falls back to attending doctor.
                if(doctor_professionaltitle1==1){
                    professionalName = "主任医生";
                }else if(doctor_professionaltitle1 == 2){
                    professionalName = "副主任医生";
                }else{
                    professionalName = "主治医生";
                }

                helper.setText(R.id.tv_name,bean.getUser_name()+" "+professionalName);

                ll_bind_doctor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads the checkbox, not the bean, and changes only the bean
                        // and the listener; the checkbox shows the new state only when the row is
                        // bound again.
                        boolean checked = rb_name.isChecked();
                        if(checked){//已选中 取消
                            bean.setChecked(false);
                            onSelectListener.onCancle(bean);
                        }else{
                            bean.setChecked(true);
                            onSelectListener.onSelect(bean);
                        }
                    }
                });

                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * onSelect receives a bean just marked checked, onCancle one just unmarked.
     */
    public interface OnSelectListener {
        void onSelect(DredgeMemberBean.DataBean bean);
        void onCancle(DredgeMemberBean.DataBean bean);
    }
}
