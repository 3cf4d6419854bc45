/*
 * Binds the same three row types as PatientInfoAdapterM (a patient header, hospital rows and a
 * footer) and reuses its swapWatcher so recycled fields stop updating old beans. The header never
 * fills its fields from the bean; it only reports edits and birthday and sex choices to the header
 * listener. Hospital rows report card numbers with the position captured at bind and store that
 * position in a shared field. The footer's add button checks that field before calling the add
 * listener. Picking a sex first hides the soft keyboard.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.PatientInfoBean;
import ck.gz.shopnc.java.bean.PatientInfoHospitalData;
import ck.gz.shopnc.java.bean.TypeBean;
import ck.gz.shopnc.java.ui.activity.mine.SearchHospitalActivityM;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.utlis.EDJHelper;
import ck.gz.shopnc.java.utlis.Util;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

public class PatientInfoAdapterMJ extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Cast from the constructor's context, so that context must be an Activity. It is used for the
     * pickers, toasts, the keyboard and starting the search screen.
     */
    private Activity mContext;
    private OnHeaderChangeLitener mOnHeaderChangeLitener;
    private OnHospitalListChangeLitener mOnHospitalListChangeLitener;
    private OnAddHospitalLitener mOnAddHospitalLitener;
    /**
     * Rebuilt on each header bind. The birthday click shows whichever picker the latest bind
     * created.
     */
    private TimeSelector timeSelector;
    private ArrayList<TypeBean> mListSex;
    private int upLoadSexId = 0;
    private int sexSelected = 0;
    private List<MultiItemEntity> data;
    /**
     * Adapter position of the hospital row bound most recently. It depends on bind order, not on
     * how many rows exist; the footer compares it with 2.
     */
    private int postion;



    Map<String,PatientInfoHospitalData> map;


    public static final int TYPE_HEADER = 97;
    public static final int TYPE_FOOTER = 98;
    public static final int TYPE_NORMAL = 99;

    /**
     * Registers the same layouts as PatientInfoAdapterM. Each layout is keyed by its type, so the
     * order of these calls does not affect the mapping.
     */
    public PatientInfoAdapterMJ(List<MultiItemEntity> data,Context context) {
        super(data);
        this.data=data;
        this.mContext=(Activity)context;
        addItemType(TYPE_NORMAL, R.layout.add_seekdoctorinfom);
        addItemType(TYPE_FOOTER, R.layout.footer_patientinfo);
        addItemType(TYPE_HEADER, R.layout.header_patientinfo);

        map = new HashMap<String,PatientInfoHospitalData>();
    }

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Sets the base adapter's list field directly and triggers no redraw, so the caller must
     * notify the adapter after calling this.
     */
    public void setData(List<MultiItemEntity> data){
        this.data=data;
        this.mData=data;
    }
    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                final PatientInfoBean bean = (PatientInfoBean) item;
                EditText etnamePatient=holder.getView(R.id.etNamePatient);
                // Each header watcher writes the field's full text into the bean and sends the
                // bean to the header listener on every change.
                PatientInfoAdapterM.swapWatcher(etnamePatient, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("TAG137","1");
                        String name=String.valueOf(s);
                        bean.setName(name);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                });
                EditText etcontactNumberPatient=holder.getView(R.id.etcontactNumberPatient);
                PatientInfoAdapterM.swapWatcher(etcontactNumberPatient, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("TAG137","2");
                        String phone=String.valueOf(s);
                        bean.setPhone(phone);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                });
                EditText etallergiesPatient=holder.getView(R.id.etallergiesPatient);
                PatientInfoAdapterM.swapWatcher(etallergiesPatient, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("TAG137","3");
                        String histoy=String.valueOf(s);
                        bean.setHistory(histoy);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                });

                holder.setOnClickListener(R.id.sex, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSex((TextView) view,bean);
                    }
                });

                // Needs a dash-separated time with at least three parts and a numeric first part,
                // or this throws. The derived string adds one to that first part.
                String currentTime= DateUtils.getCurrentTime();
                String [] arr=currentTime.split("-");
                String yearStr=String.valueOf(Integer.parseInt(arr[0])+1);
                String moreMaxTime=yearStr+"-"+arr[1]+"-"+arr[2];

                // The picker runs from the fixed start date given here to the current time. A
                // choice updates the text and the bean, then notifies the header listener.
                timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        holder.setText(R.id.tvDOBPatient,time);
                        bean.setBirthday(time);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                }, "1900-01-01", currentTime);
                holder.setOnClickListener(R.id.tvDOBPatient, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeSelector.show();
                    }
                });


                break;
            case TYPE_NORMAL:
                final PatientInfoBean beanN = (PatientInfoBean) item;
                Log.d("TAG137", "beanN.getHospitalName()=" + beanN.getHospitalName());
                Log.d("TAG137", "beanN.getIdcardNum()=" + beanN.getIdcardNum());
                if (beanN.getHospitalName() != null) {
                    holder.setText(R.id.hospitalbtn, beanN.getHospitalName());
                } else {
                    holder.setText(R.id.hospitalbtn, "请选择就医医院");
                }
                // Detaches the previous bind's watcher before the text is set. Otherwise filling
                // the field from this bean would report that text under the old row's position.
                PatientInfoAdapterM.swapWatcher((EditText) holder.getView(R.id.cardid), null);
                if (beanN.getIdcardNum() != null) {
                    holder.setText(R.id.cardid, beanN.getIdcardNum());
                } else {
                    holder.setText(R.id.cardid, "");
                }
                EditText idNum = holder.getView(R.id.cardid);

                // Captured once at bind and used by both the card watcher and the hospital button.
                // With the header at 0, the row at position 1 gets the label suffix 2. The value
                // is also stored in postion for the footer.
                final int adapterPosition=holder.getAdapterPosition();
                postion=adapterPosition;
                holder.setText(R.id.hospital,"就业医院"+(adapterPosition+1));

                PatientInfoAdapterM.swapWatcher(idNum, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is not reported. Any other text goes to the listener with the
                        // bind-time position.
                        if(s.length()!=0){
                            Log.d("TAG137","1");
                            Log.d("TAG137","adapterPosition="+adapterPosition);
                            Log.d("TAG137","1");
                            String cardId = String.valueOf(s);
                            mOnHospitalListChangeLitener.OnHospitalListChange(adapterPosition,cardId);

                        }
                    }
                });

                holder.setOnClickListener(R.id.hospitalbtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,SearchHospitalActivityM.class);
                        // The position is sent as a String extra, so reading it as an int extra
                        // would not find it.
                        intent.putExtra("adapterPosition",""+adapterPosition);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case TYPE_FOOTER:
                holder.setOnClickListener(R.id.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Compares the last bound hospital position with 2. For example, with rows
                        // at 1, 2 and 3 and row 3 bound last, it is 3, so a toast is shown and
                        // onAdd is not called. At 2 or below, onAdd is called.
                        if(postion>2){
                            Toast.makeText(mContext,"最多只能添加两个医院",Toast.LENGTH_SHORT).show();
                        }else{
                            mOnAddHospitalLitener.onAdd();
                        }


                    }
                });
                break;
            default:
                break;
        }

    }
    /**
     * Uses the same options and mapping as PatientInfoAdapterM: index 0 is id 1, the other option
     * is id 2. The keyboard is hidden before the choice is shown, stored in the bean and reported.
     */
    private void selectSex(final TextView v, final PatientInfoBean bean){
        mListSex = new ArrayList<TypeBean>();
        TypeBean male = new TypeBean();
        male.setId(1);
        male.setName("男性");
        mListSex.add(male);

        TypeBean female = new TypeBean();
        female.setId(2);
        female.setName("女性");
        mListSex.add(female);

        Util.alertBottomWheelOption(mContext, mListSex, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                hideSoftKeyboard();
                EDJHelper.toast(mContext,mListSex.get(postion).getName());
                String sex = mListSex.get(postion).getName();
                v.setText(sex);
                if(mListSex.get(postion).getId()==1){
                    upLoadSexId = 1;
                }else{
                    upLoadSexId = 2;
                }

                bean.setSex(upLoadSexId);
                mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                sexSelected = 1;
            }
        });
    }

    /**
     * peekDecorView returns null when the window has no decor yet, and hiding input needs a window
     * token. Both are checked before the input manager is called.
     */
    private void hideSoftKeyboard() {
        System.out.println("SA: come here to hidden soft keyboard... ");
        View vv = mContext.getWindow().peekDecorView();
        if (vv != null && vv.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
        }
    }

    /**
     * Each setter keeps one listener and replaces any earlier one. The row callbacks call all
     * three directly, so they must be set first.
     */
    public void setOnAddHospitalLitener(OnAddHospitalLitener onAddHospitalLitener){
        mOnAddHospitalLitener=onAddHospitalLitener;
    }

    public void setOnHeaderChangeLitener(OnHeaderChangeLitener onHeaderChangeLitener){
        mOnHeaderChangeLitener=onHeaderChangeLitener;
    }

    public void setOnHospitalListChangeLitener(OnHospitalListChangeLitener onHospitalListChangeLitener){
        mOnHospitalListChangeLitener=onHospitalListChangeLitener;
    }



    public interface OnHeaderChangeLitener {
        void onHeaderChangeLitener(PatientInfoBean bean);
    }

    public interface OnHospitalListChangeLitener {
        void OnHospitalListChange(int adapterPosition, String idNum);
    }

    /**
     * Called with no position argument; whether it is called at all depends on postion.
     */
    public interface OnAddHospitalLitener {
        void onAdd();
    }

}
