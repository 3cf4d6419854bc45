/*
 * Lists doctors the user may book, or an empty-state row, and asks the server before opening the
 * booking screen. Type 99 rows show a doctor's name and rounded avatar from
 * DoctorFriendListBean1.DataBean; type 98 reuses the empty layout with a fixed message. Tapping a
 * doctor's button calls isSubscribe, which sends the member ID and the service type from the
 * constructor, then, by the reply's data field, opens booking details, prompts a membership
 * upgrade, or says the booking count is used up. A network failure shows a toast.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.DoctorFriendListBean1;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeDetailsActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约adapter
 */

public class BillingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{
    public static final int TYPE_NORMAL = 99;
    public static final int TYPE_EMPTY = 98;
    private final LayoutInflater minflater;
    private final Context mcontext;
    private final List<MultiItemEntity> mdatas;
    /**
     * 预约服务的类型
     */
    private final int mtype;
    private OnItemClickLitener mlistener;

    public BillingAdapter(Context context,List<MultiItemEntity> datas,int type) {
        super(datas);
        this.minflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mdatas = datas;
        this.mtype = type;
        // Each item type the list can hold needs a layout registered here: 98 uses the shared
        // empty layout for when no doctor can be booked, 99 the doctor row.
        addItemType(TYPE_EMPTY,R.layout.empty);//暂无预约专家时
        addItemType(TYPE_NORMAL,R.layout.item_billing);
    }

    public void setOnItemClickListener(OnItemClickLitener listener){
        this.mlistener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                // Items of type 99 are cast to DoctorFriendListBean1.DataBean, so the list must
                // report that type only for such beans.
                final DoctorFriendListBean1.DataBean bean = (DoctorFriendListBean1.DataBean) item;
                Button btnSubscribe = (Button) helper.getView(R.id.btnBilling);
                ImageView ivPicture = (ImageView) helper.getView(R.id.ivPictureBilling);
                TextView tvName = (TextView) helper.getView(R.id.tvNameBilling);

                String user_name = bean.getUser_name();
                tvName.setText(user_name);
                String user_avatar = bean.getUser_avatar();
                // Glide loads the avatar URL with corners of radius 10 and no margin on all four
                // corners, showing head_doc_def until the image arrives.
                Glide.with(mcontext).load(user_avatar)
                        .bitmapTransform(new RoundedCornersTransformation(mcontext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.head_doc_def)
                        .into(ivPicture);

                // bean is final so the listener reads the user_id of the doctor bound to this row;
                // rebinding a recycled row replaces the listener with one for the new doctor.
                btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSubscribe(bean.getUser_id());
                    }
                });



                break;
            case TYPE_EMPTY:
                // The empty row shows the message that no doctor can be booked and the user should
                // add doctor friends, hides the retry-search view and shows the blank picture.
                helper.setText(R.id.content,"暂无可预约医生，请添加医生好友");
                helper.setVisible(R.id.tv_again_search,false);
                helper.setImageResource(R.id.iv_picture,R.drawable.pic_blank);

        }
    }

    /**
     * 判断能否预约
     */
    public void isSubscribe(final int doctor_id){

        // The check sends only the logged-in member ID and mtype as a string; doctor_id is not
        // sent and is used only for the extras of the details screen.
        OkHttpUtils.get().url("http://www.clinic-app.example/service/ServiceModular/MAAjudge.do")
                .addParams("user_id", App.getInstance().getMemberID())
                .addParams("type", String.valueOf(mtype))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast tells the user the network request failed and to try again
                        // later; no dialog or screen is opened.
                        Toast.makeText(mcontext, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int state;
                        try {
                            JSONObject object = new JSONObject(response);
                            // The reply is read as JSON with int fields state and data; only state
                            // 0 leads to any action, and a data value other than 0, 1 or 2 does
                            // nothing.
                            state = object.getInt("state");
                            if(state==0){
                                final int data = object.getInt("data");
                                // One Intent is made up front and its target set later, at once
                                // for data 0 or inside a dialog's confirm handler, which is why it
                                // is final.
                                final Intent intent = new Intent();
                                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                                if(data==0){
                                    //可以预约
                                    intent.setClass(mcontext, SubscribeDetailsActivity.class);
                                    String userId = String.valueOf(doctor_id);
                                    // The type extra is 1 when mtype is 1 and 2 for any other
                                    // value, so mtype 3 sends 2.
                                    if(mtype==1){
                                        intent.putExtra("type",1);
                                    }else{
                                        intent.putExtra("type",2);
                                    }
                                    // The doctor id travels as a String, so doctor 42 is sent as
                                    // "42".
                                    intent.putExtra("doctor_id",userId);
                                    mcontext.startActivity(intent);
                                }else if(data==1){
                                    // data 1 means the member level cannot book; confirming opens
                                    // MemberTypeActivity with index 3, and cancelling only closes
                                    // the dialog.
                                    String tips = "你目前的会员等级无法预约,请升级会员";
                                    builder.setMessage(tips)
                                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    intent.setClass(mcontext,MemberTypeActivity.class);
                                                    intent.putExtra("index",3);
                                                    mcontext.startActivity(intent);
                                                }
                                            }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }else if(data==2){
                                    // data 2 means the user has no bookings left; confirming opens
                                    // WebViewActivity on the booking-service page with its title
                                    // and type 2.
                                    String tips = "个人的预约次数不足";
                                    builder.setMessage(tips)
                                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    intent.setClass(mcontext,WebViewActivity.class);
                                                    intent.putExtra("title","预约服务");
                                                    intent.putExtra("url","http://www.clinic-app.example/service/AppHtml/PatientApp/ServiceIntroduction/ReservationService.jsp");
                                                    intent.putExtra("type",2);
                                                    mcontext.startActivity(intent);
                                                }
                                            }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing state or data field throws
                            // JSONException, which is only printed, so the user sees nothing.
                            e.printStackTrace();
                        }

                    }
                });
    }


}
