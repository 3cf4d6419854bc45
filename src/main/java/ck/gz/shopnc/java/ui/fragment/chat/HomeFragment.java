/*
 * Shows the chat home screen: a list of the current member's rooms read from the local LitePal
 * database, a header row with three shortcuts, and a title bar with a notification badge and a
 * scan button. Tapping a room starts a chain of HTTP requests. Room info picks group chat (type 3)
 * or the one-to-one path (type 1), which fetches the doctor id and checks follow-up permission
 * before opening single chat or explaining the refusal. EventBus delivers badge counts and
 * list-refresh events; it is registered in initView and unregistered in onDestroy. showMsgnum lets
 * other code update the badge through the handler.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.HomeFragmentAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.GetRoomDetailBean;
import ck.gz.shopnc.java.bean.event.NotificationEvent;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.entity.sqlbean.Room;
import ck.gz.shopnc.java.ui.activity.GroupChatActivity;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.ServiceMenuActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeDoctorActivity;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;
import ck.gz.shopnc.java.utlis.CommonUtil;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

    public static final int msg=0;
    public static String NOTIFIACTION="notification";
    /**
     * The badge views are found by hand in initView rather than bound by ButterKnife, so they stay
     * null until initView has run and every badge update depends on that order.
     */
    TextView tvMsgnum;
    ImageView ivRednum;
    @BindView(R.id.recycle_home)
    RecyclerView refreshLayout;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private HomeFragmentAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    private TextView tvSubscribe;
    private TextView tvCaseHistory;
    private TextView tvSerceMenu;
    /**
     * Filled by initData before the adapter is built, so the adapter starts with the stored rooms;
     * mDatas2 later replaces that list when a refresh event arrives.
     */
    List<Room> roomList;
    private List<Room> mDatas2 = new ArrayList<Room>();
    Unbinder unbinder;
    Unbinder unbinder1;

    private HeaderAndFooterWrapper wrapper;
    /**
     * Identifies the scanner result in onActivityResult; CAMERA_OK identifies the camera
     * permission request. Both equal 1 but arrive through different callbacks, so they cannot be
     * confused.
     */
    private int REQUEST_CODE = 1;
    private static final int CAMERA_OK = 1;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. arg1 carries the unread count: any positive count shows both the number and
     * the red dot, for example 3 shows "3", while zero or a negative count hides both.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg1) {
            super.handleMessage(msg1);
            int msg = msg1.arg1;
            if(msg > 0 ) {
                tvMsgnum.setVisibility(View.VISIBLE);
                ivRednum.setVisibility(View.VISIBLE);
                tvMsgnum.setText(""+msg);
                Log.d("ContentValues", "handleMessage: "+msg);
            } else if(msg > 9 ) {
                ivRednum.setVisibility(View.VISIBLE);
            }else {
                tvMsgnum.setVisibility(View.GONE);
                ivRednum.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // The guard matters because initEven registers again and EventBus rejects a second
        // registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initData();
        tvTitle.setText(R.string.communicate);

        // These badge views sit in the fragment root, so they are looked up through the base class
        // view rather than the header.
        ivRednum = (ImageView)view.findViewById(R.id.iv_rednum);
        tvMsgnum = (TextView)view.findViewById(R.id.tv_msgnum);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.setLayoutManager(linearLayoutManager);
        refreshLayout.setItemAnimator(new DefaultItemAnimator());

        adapter = new HomeFragmentAdapter(getActivity(),roomList);
        adapter.setItemOnClickListener(new HomeFragmentAdapter.OnItemClickLitener1() {
            @Override
            public void onItemClick(View view, int position, String roomid,String roomname,String user_id) {
                Log.d("TAG60","position="+position);
                Log.d("TAG60","roomid="+roomid);
                Log.d("TAG60","roomname="+roomname);
                // First step of opening a room: asks the server for the room's details by id, and
                // the reply decides which chat screen to use.
                String getroomdetailUrl="http://203.0.113.10:81/healthapp/api/message.php?type=room_info";
                OkHttpUtils
                        .get()
                        .url(getroomdetailUrl)
                        .addParams("room_id",roomid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("ContentValues", "onError: "+call.toString());
                                Toast.makeText(getActivity(),"获取失败",Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                // An empty body is ignored. A parsed reply is used only when its
                                // datas type is 200. A room type that is not numeric makes
                                // parseInt throw. Type 1 continues with getDoctorId using the
                                // list's own id and name, type 3 opens group chat with the
                                // server's id and name, and any other type does nothing.
                                if(!response.isEmpty()){
                                    Gson gson=new Gson();
                                    GetRoomDetailBean getRoomDetailBean=gson.fromJson(response,GetRoomDetailBean.class);
                                    if(getRoomDetailBean.getDatas().getType()==200){
                                        int roomType=Integer.parseInt(getRoomDetailBean.getDatas().getData().getRoom_type());
                                        Log.d("TAG217","roomType="+roomType);
                                        Log.d("TAG217","getRoom_name="+getRoomDetailBean.getDatas().getData().getRoom_name());
                                        Log.d("TAG217","getRoom_id="+getRoomDetailBean.getDatas().getData().getRoom_id());
                                        if(roomType==1){
                                            getDoctorId(roomid, roomname);

                                        }else if(roomType==3){
                                            Intent intent=new Intent(getActivity(), GroupChatActivity.class);
                                            intent.putExtra("RoomId",getRoomDetailBean.getDatas().getData().getRoom_id());
                                            intent.putExtra("RoomName",getRoomDetailBean.getDatas().getData().getRoom_name());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // The adapter is wrapped twice, first to add the header and then for load-more support,
        // and the RecyclerView is given the outermost wrapper. The header is inflated with the
        // list as parent but not attached, so it gets layout params suited to the list.
        wrapper = new HeaderAndFooterWrapper(adapter);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_header,refreshLayout,false);
        wrapper.addHeaderView(headerView);
        loadMoreWrapper = new LoadMoreWrapper(wrapper);
        refreshLayout.setAdapter(loadMoreWrapper);


        // The shortcut views live in the header layout, so they must be found in headerView, not
        // the fragment root.
        tvSubscribe = (TextView)headerView.findViewById(R.id.tvSubscribeHome);
        tvCaseHistory = (TextView)headerView.findViewById(R.id.tvCaseHistoryHome);
        tvSerceMenu = (TextView)headerView.findViewById(R.id.tvSerceMenuHome);
        initEven();

        //适配安卓6.0权限问题
        if(Build.VERSION.SDK_INT>22){
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CAMERA},CAMERA_OK);
            }
        }

    }

    /**
     * Second step for one-to-one rooms: sends the room id and current member id. When state is
     * 200, the "data" string is taken as the doctor's id and passed to isFollowUpPermission. Other
     * states are ignored silently, and malformed JSON is only printed.
     */
    private void getDoctorId(final String roomid, final String roomName) {
        String getdoctorIdUrl="http://www.clinic.example/healthapp/PersonalDataDocApp/GettingFriendsId.do";
        OkHttpUtils
                .get()
                .url(getdoctorIdUrl)
                .addParams("room_id",roomid)
                .addParams("user_id",App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the fragment has left its activity, so the
                        // toast is shown only while one is attached.
                        if(getActivity()!=null){
                            Toast.makeText(getActivity(),"获取失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if(jsonObject.getInt("state")==200){
                                String user_id=jsonObject.getString("data");
                                isFollowUpPermission(user_id, roomName, roomid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Third step: asks whether this patient may chat with the doctor. State 0 means the query
     * worked. Then data 0 opens single chat with the room name, room id and doctor id, and data 1
     * to 4 picks a refusal message for a dialog. Its confirm button opens the follow-up service
     * page in a web view with type 1. Any other nonzero data leaves the message null. A nonzero
     * state shows a failure toast.
     */
    public void isFollowUpPermission(final String user_id, final String room_name, final String room_id) {
        String url="http://www.clinic.example/healthapp/ServiceModular/JudgeFUInquiry.do";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("doctor_id",user_id)
                .addParams("patient_id",App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(getActivity()!=null){
                            Toast.makeText(getActivity(),"查询失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Returns before any intent or dialog is built, since both need an
                        // attached activity.
                        if(getActivity()==null){
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state=jsonObject.getInt("state");
                            if(state==0){
                                int data = jsonObject.getInt("data");
                                if(data==0){
                                    Intent intent1=new Intent(getActivity(), SingleChatActivity.class);
                                    intent1.putExtra("RoomName",room_name);
                                    intent1.putExtra("RoomId",room_id);
                                    intent1.putExtra("doctor_id",user_id);
                                    startActivity(intent1);
                                }else{
                                    String message=null;
                                    if(data==1){
                                        message="你目前的会员等级不支持聊天";
                                    }else if(data==2){
                                        message="医生职称不支持聊天";
                                    }else if(data==3){
                                        message="你没有购买与该医生聊天的服务，请购买随访服务";
                                    }else if(data==4){
                                        message="与医生聊天次数不足，请重新购买随访服务";
                                    }

                                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                    builder.setMessage(message).
                                            setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                                                    intent.putExtra("title","随访咨询");
                                                    intent.putExtra("url","http://www.clinic.example/healthapp/AppHtml/PatientApp/ServiceIntroduction/FollowUpConsultation.jsp");
                                                    intent.putExtra("type",1);
                                                    startActivity(intent);
                                                }
                                            }).
                                            setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).show();
                                }
                            }else{
                                Toast.makeText(getActivity(),"查询失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Wraps the count in a Message so the view changes happen inside the handler rather than in
     * the caller; for example showMsgnum(5) ends with the badge showing "5".
     */
    public void showMsgnum(int msg){
        Message smsg=new Message();
        smsg.arg1=msg;
        handler.sendMessage(smsg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initData() {
        // Selects rooms whose userid equals the logged-in member's id, newest first by descending
        // id.
        roomList = DataSupport.where("userid = ?" , App.getInstance().getMemberID()).order("id desc").find(Room.class);
    }

    /**
     * The three header shortcuts share this fragment's onClick, which tells them apart by view id.
     */
    private void initEven() {
        tvSubscribe.setOnClickListener(this);
        tvCaseHistory.setOnClickListener(this);
        tvSerceMenu.setOnClickListener(this);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in initView so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fields are bound here and released in onDestroyView through unbinder1.
        unbinder1 = ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    /**
     * The scan button opens the scanner only when CommonUtil reports the camera usable, and
     * returns with REQUEST_CODE. The left icon clears the badge before opening the notification
     * center. Taps on the title do nothing.
     */
    @OnClick({R.id.ivTitleLeft, R.id.ivRight, R.id.tvTitle})
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.ivRight:
                if (CommonUtil.isCameraCanUse()) {
                    intent.setClass(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }else{
                    Toast.makeText(getActivity(),"请打开此应用的摄像头权限！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivTitleLeft:
                // Posting a count of 0 reaches onMoonEvent, which hides the badge, and also
                // reaches any other subscriber of this event.
                EventBus.getDefault().post(new NotificationEvent(0));
                intent.setClass(getActivity(),NotificationCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.tvTitle:
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case CAMERA_OK:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the toast; a grant needs no action.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                }else{
                    Toast.makeText(getActivity(),"请手动打开相机权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (REQUEST_CODE == requestCode) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(getActivity(), "请用微信扫一扫扫描该二维码", Toast.LENGTH_SHORT).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "请用微信扫一扫扫描该二维码", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reads "user_id" from a JSON string, then posts it with the login key. Any non-empty reply
     * counts as success and opens the doctor's main page. Input that is not JSON, or lacks the
     * key, throws JSONException, which is printed.
     */
    private void loadDoctorMain(String result) {
        try {
            JSONObject jsonObject1=new JSONObject(result);
            final String doctorId = jsonObject1.getString("user_id");
            String url="http://www.clinic.example/healthapp/DoctorOperationPatientApp/AddDoctor.do";
            String userToken = App.getInstance().getLoginKey();
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("user_token",App.getInstance().getLoginKey())
                    .addParams("doctor_id",doctorId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("ContentValues", "onError: "+call.toString());
                            Toast.makeText(getActivity(),"添加好友失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if(!response.isEmpty()){
                                Toast.makeText(getActivity(),"添加好友成功",Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(getActivity(), DoctorMainActivity.class);
                                intent.putExtra("doctor_id",doctorId);
                                startActivity(intent);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The member level from App is parsed as an int on every click, so a non-numeric level throws
     * before any branch runs. The intent is effectively final, so the dialog listeners can capture
     * it and fill it in later.
     */
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        String level = App.getInstance().getLevel();
        int levelValue = Integer.parseInt(level);

        switch (v.getId()) {
            case R.id.tvSubscribeHome:
                // Levels 1 and 2 both get a dialog leading to the member type page with index 3;
                // level 2 also passes isTrue=true. Any other level goes straight to doctor
                // subscription.
                if (levelValue == 1) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.noMemberContent).
                            setNegativeButton(R.string.DredgeMember, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            intent.setClass(getActivity(), MemberTypeActivity.class);
                                            intent.putExtra("index", 3);
                                            startActivity(intent);
                                        }
                            }).show();
                }else if(levelValue == 2){
                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.noMemberContent).
                            setNegativeButton(R.string.DredgeMember, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    intent.setClass(getActivity(), MemberTypeActivity.class);
                                    intent.putExtra("index", 3);
                                    intent.putExtra("isTrue",true);
                                    startActivity(intent);
                                }
                            }).show();
                }else{
                    intent.setClass(getActivity(), SubscribeDoctorActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvCaseHistoryHome:
                intent.setClass(getActivity(), EMRActivity.class);
                startActivity(intent);
                break;
            case R.id.tvSerceMenuHome:
                // Only level 1 is stopped here; its dialog opens the member type page with index
                // 1, and every other level opens the service menu.
                if(levelValue == 1){
                    new AlertDialog.Builder(getActivity()).
                            setMessage(R.string.noMemberContent1).
                            setNegativeButton(R.string.DredgeMember, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    intent.setClass(getActivity(), MemberTypeActivity.class);
                                    intent.putExtra("index", 1);
                                    startActivity(intent);
                                }
                            }).show();
                }else{
                    intent.setClass(getActivity(), ServiceMenuActivity.class);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Applies the same badge rules as the handler, delivered on the main thread by EventBus. A
     * count of zero or less hides the badge and writes the count into the hidden text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(NotificationEvent messageEvent){
        int msgAccount= messageEvent.getMsg();
        if(msgAccount > 0 ) {
            tvMsgnum.setVisibility(View.VISIBLE);
            ivRednum.setVisibility(View.VISIBLE);
            tvMsgnum.setText(""+msgAccount);
        } else if(msgAccount > 9 ) {
            ivRednum.setVisibility(View.VISIBLE);
        } else {
            tvMsgnum.setVisibility(View.GONE);
            ivRednum.setVisibility(View.GONE);
            tvMsgnum.setText(""+msgAccount);
        }
    }

    /**
     * Only event type 10001 reloads. The rooms are queried again with the same filter and order as
     * initData, and the fresh list is handed to the inner adapter. Existing row views are then
     * removed from the layout manager, so notifyDataSetChanged rebuilds every row. Other event
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent){
        if(messageEvent.getEventType()==10001){
            Log.d("TAG192","REFLASHMAINLIST");
            mDatas2.clear();
            mDatas2= DataSupport.where("userid = ?" , App.getInstance().getMemberID()).order("id desc").find(Room.class);
            Log.d("TAG192","mDatas2.size()="+mDatas2.size());
            adapter.setmDatas(mDatas2);
            if(refreshLayout!=null){
                refreshLayout.getLayoutManager().removeAllViews();
            }
            adapter.notifyDataSetChanged();
            Log.d("TAG192","notifyItemChanged__ok");
        }
    }

}
