/*
 * Binds a list of PatientInfoBean rows into three layouts, chosen by view type: one patient header
 * (name, phone, history, birthday, sex), hospital rows with a hospital button and a card number
 * field, and a footer with an add button. Header edits are written into the bound bean, and the
 * whole bean is sent to the header listener. Card numbers go to the hospital-list listener with
 * the row's position. Delete and add taps are forwarded to their own listeners. Choosing a
 * hospital starts SearchHospitalActivityM with the row position. Every callback calls its listener
 * directly, so all four listeners must be set before rows can be edited or tapped.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class PatientInfoAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The constructor casts the given context to Activity, so it must be one. It hosts the date
     * and sex pickers and starts the hospital search screen.
     */
    private Activity mContext;
    private OnHeaderChangeLitener mOnHeaderChangeLitener;
    private OnHospitalListChangeLitener mOnHospitalListChangeLitener;
    private OnAddHospitalLitener mOnAddHospitalLitener;
    /**
     * Replaced on every header bind. The birthday click reads this field when tapped, so it shows
     * the picker built by the latest header bind.
     */
    private TimeSelector timeSelector;
    private ArrayList<TypeBean> mListSex;
    /**
     * Sex id last chosen in the picker, 1 or 2, which is then copied into the header bean.
     */
    private int upLoadSexId = 0;
    private int sexSelected = 0;
    private OnDeleteHospitalLitener mOnDeleteHospitalLitener;
    private List<MultiItemEntity> data;
    private boolean flag = true;
    /**
     * Position of the row whose delete icon was tapped last, starting at 1. The footer's add
     * button passes it to onAdd.
     */
    private int delPosition = 1;
    /**
     * Shared across all rows. It is set from each hospital row's bean at bind and by delete and
     * add taps, so it holds whichever of these ran last.
     */
    boolean isshow = false;

    Map<String,PatientInfoHospitalData> map;


    /**
     * These are the values each item's getItemType is matched against. convert switches on them,
     * and the constructor maps each one to its layout.
     */
    public static final int TYPE_HEADER = 97;
    public static final int TYPE_FOOTER = 98;
    public static final int TYPE_NORMAL = 99;

    /**
     * The same list is kept in data and handed to the base adapter, so both start on one list.
     */
    public PatientInfoAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        this.mContext = (Activity) context;
        addItemType(TYPE_NORMAL, R.layout.add_seekdoctorinfom);
        addItemType(TYPE_HEADER, R.layout.header_patientinfo);
        addItemType(TYPE_FOOTER, R.layout.footer_patientinfo);

        map = new HashMap<String,PatientInfoHospitalData>();
    }

    /**
     * Returns this class's own list reference, which follows the latest setData call.
     */
    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Replaces both the local list and the base adapter's list, then refreshes every row.
     */
    public void setData(List<MultiItemEntity> datas, boolean isList) {
        this.data = datas;
        super.setNewData(datas);
        notifyDataSetChanged();
    }

    /**
     * Removes the watcher added at the previous bind of this field, then adds the given one.
     */
    static void swapWatcher(EditText et, TextWatcher watcher) {
        // The watcher is stored in the view's tag under the view's own id, which stays with the
        // view when it is recycled. The next bind can then find and remove it; otherwise a
        // recycled field would keep old watchers writing into beans it no longer shows.
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
        et.setTag(et.getId(), watcher);
        // A null watcher only detaches the old one and attaches nothing.
        if (watcher != null) {
            et.addTextChangedListener(watcher);
        }
    }


    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        // Switches on the holder's view type, so header and hospital items must be PatientInfoBean
        // instances for the casts below.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                final PatientInfoBean bean = (PatientInfoBean) item;
                EditText etnamePatient = holder.getView(R.id.etNamePatient);
                EditText etcontactNumberPatient = holder.getView(R.id.etcontactNumberPatient);
                EditText etallergiesPatient = holder.getView(R.id.etallergiesPatient);


                // Fields are filled from the bean only when its execution type is 1 and flag is
                // set. Otherwise the header keeps whatever text its views already hold.
                if (bean.getExecutionType() == 1 && flag) {
                    etnamePatient.setText(bean.getName());
                    etcontactNumberPatient.setText(bean.getPhone());
                    etallergiesPatient.setText(bean.getHistory());
                    holder.setText(R.id.tvDOBPatient, bean.getBirthday());
                    TextView sex = holder.getView(R.id.sex);

                    // Sex 1 shows the first label and any other value shows the second.
                    if (bean.getSex() == 1) {
                        sex.setText("男");
                    } else {
                        sex.setText("女");
                    }

                }

                // Each header watcher writes the field's full current text into the bean and sends
                // the whole bean to the header listener, so every change produces one callback.
                swapWatcher(etnamePatient, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("TAG137", "1");
                        String name = String.valueOf(s);
                        bean.setName(name);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                });

                swapWatcher(etcontactNumberPatient, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("TAG137", "2");
                        String phone = String.valueOf(s);
                        bean.setPhone(phone);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                });
                swapWatcher(etallergiesPatient, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.d("TAG137", "3");
                        String histoy = String.valueOf(s);
                        bean.setHistory(histoy);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                });

                // The sex picker writes its choice into the same bean instance captured here.
                holder.setOnClickListener(R.id.sex, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectSex((TextView) view, bean);
                    }
                });

                // Expects a dash-separated time with at least three parts and a numeric first
                // part; otherwise the parse or the index access throws. The first part is
                // incremented and rejoined, so a year part of N gives N+1 with the same month and
                // day.
                String currentTime= DateUtils.getCurrentTime();
                String[]arr=currentTime.split("-");
                String yearStr=String.valueOf(Integer.parseInt(arr[0])+1);
                String moreMaxTime=yearStr+"-"+arr[1]+"-"+arr[2];

                // The picker runs from the fixed start date to the current time. A chosen value
                // updates the shown text and the bean, then notifies the header listener.
                timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        holder.setText(R.id.tvDOBPatient, time);
                        bean.setBirthday(time);
                        mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                    }
                }, "1990-01-01", currentTime);

                holder.setOnClickListener(R.id.tvDOBPatient, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeSelector.show();
                    }
                });


                break;
            case TYPE_NORMAL:

                ImageView delete = holder.getView(R.id.iv_delete);
                final PatientInfoBean beanN = (PatientInfoBean) item;
                // The bean's show flag decides whether this row's delete icon is visible.
                isshow = beanN.isShow();
                Log.d("TAG137", "beanN.getHospitalName()=" + beanN.getHospitalName());
                Log.d("TAG137", "beanN.getIdcardNum()=" + beanN.getIdcardNum());
                if (isshow) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
                // A missing hospital name shows a prompt to pick a hospital. A missing card number
                // clears the field, so a recycled row does not keep the previous row's text.
                if (beanN.getHospitalName() != null) {
                    holder.setText(R.id.hospitalbtn, beanN.getHospitalName());
                } else {
                    holder.setText(R.id.hospitalbtn, "请选择就医医院");
                }
                if (beanN.getIdcardNum() != null) {
                    holder.setText(R.id.cardid, beanN.getIdcardNum());
                } else {
                    holder.setText(R.id.cardid, "");
                }

                // Reads the adapter position at tap time and sends it to the delete listener. It
                // then hides the icon when the holder's position is 2 or less and shows it
                // otherwise, and records the position for the footer's add call.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        mOnDeleteHospitalLitener.onDelete(adapterPosition);
                        if (holder.getPosition() <= 2) {
                            isshow = false;
                            delete.setVisibility(View.GONE);
                        } else {
                            isshow = true;
                            delete.setVisibility(View.VISIBLE);
                        }

                        delPosition = adapterPosition;
                    }
                });

                // Captured once at bind, whereas the watcher and the delete handler read the
                // position when they fire. With the header at position 0, the row at position 1
                // gets the label suffix 2.
                final int adapterPosition = holder.getAdapterPosition();
                holder.setText(R.id.hospital, "就医医院" + (adapterPosition + 1));
                EditText idNum = holder.getView(R.id.cardid);

                // Empty text is ignored, so clearing the field reports nothing. Any other text
                // goes to the hospital-list listener with the row's adapter position at that
                // moment.
                swapWatcher(idNum, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() != 0) {
                            int adapterPosition = holder.getAdapterPosition();
                            Log.d("TAG137", "1");
                            Log.d("TAG137", "adapterPosition=" + adapterPosition);
                            Log.d("TAG137", "1");
                            String cardId = String.valueOf(s);
                            mOnHospitalListChangeLitener.OnHospitalListChange(adapterPosition,cardId);

                        }
                    }
                });

                // Starts the hospital search with the bind-time position as an int extra named
                // adapterPosition.
                holder.setOnClickListener(R.id.hospitalbtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, SearchHospitalActivityM.class);
                        intent.putExtra("adapterPosition", adapterPosition);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case TYPE_FOOTER:
                // Tapping add passes the last deleted position to the add listener, or 1 if no row
                // has been deleted yet, and sets the shared show flag.
                holder.setOnClickListener(R.id.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int adapterPosition = holder.getPosition();
                        mOnAddHospitalLitener.onAdd(delPosition);
                        isshow = true;

                    }
                });
                break;
            default:

                break;
        }

    }

    /**
     * Rebuilds the two options, ids 1 and 2, on each call. The wheel reports an index into that
     * list, so index 0 gives id 1 and the other option gives 2. The chosen name is shown, stored
     * in the bean as its sex, and reported to the header listener.
     */
    private void selectSex(final TextView v, final PatientInfoBean bean) {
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
                EDJHelper.toast(mContext, mListSex.get(postion).getName());
                String sex = mListSex.get(postion).getName();
                v.setText(sex);
                if (mListSex.get(postion).getId() == 1) {
                    upLoadSexId = 1;
                } else {
                    upLoadSexId = 2;
                }

                bean.setSex(upLoadSexId);
                mOnHeaderChangeLitener.onHeaderChangeLitener(bean);
                sexSelected = 1;
            }
        });
    }

    /**
     * Each setter keeps a single listener and replaces any earlier one.
     */
    public void setOnAddHospitalLitener(OnAddHospitalLitener onAddHospitalLitener) {
        mOnAddHospitalLitener = onAddHospitalLitener;
    }

    public void setOnHeaderChangeLitener(OnHeaderChangeLitener onHeaderChangeLitener) {
        mOnHeaderChangeLitener = onHeaderChangeLitener;
    }

    public void setOnHospitalListChangeLitener(OnHospitalListChangeLitener onHospitalListChangeLitener) {
        mOnHospitalListChangeLitener = onHospitalListChangeLitener;
    }

    public void setOnDeleteChangeLitener(OnDeleteHospitalLitener onDeleteHospitalLitener) {
        mOnDeleteHospitalLitener = onDeleteHospitalLitener;
    }


    /**
     * Receives the whole header bean after any header field changes.
     */
    public interface OnHeaderChangeLitener {
        void onHeaderChangeLitener(PatientInfoBean bean);
    }

    /**
     * Receives a hospital row's adapter position and its non-empty card number text.
     */
    public interface OnHospitalListChangeLitener {
        void OnHospitalListChange(int adapterPosition,  String idNum);
    }

    /**
     * Receives the position recorded by the last delete tap, or 1 if none.
     */
    public interface OnAddHospitalLitener {
        void onAdd(int adapterPosition);
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public interface OnDeleteHospitalLitener {
        void onDelete(int adapterPosition);
    }


}
