/*
 * Shows a doctor's home page for the doctor_id passed in the launching Intent. initView builds the
 * list and then calls initData, which fills the RecyclerView with the doctor profile first,
 * followed by one item per patient evaluation, or by a single placeholder when there are none. The
 * three bottom buttons go through onViewClicked. Messaging and booking are refused while room_id
 * is -1; otherwise they ask the server for permission through isFollowUpPermission or isSubscribe,
 * the latter via the bottom selector dialog. bean and room_id are shared between the load callback
 * and these handlers, and an UploadDoctorMainBean event triggers a reload.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.DoctorMainAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.DoctorHomeBean;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.entity.sqlbean.UserInfo;
import ck.gz.shopnc.java.eventbus.AddDoctorEvent;
import ck.gz.shopnc.java.eventbus.UploadDoctorMainBean;
import ck.gz.shopnc.java.manager.UserInfoBaseManager;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.WriteCommentActivity;
import ck.gz.shopnc.java.view.DrawCenterView;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生主页
 */

public class DoctorMainActivity extends BaseActivity {
	private static final String TAG = "DoctorMainActivity";

	@BindView(R.id.ivTitleLeft)
	ImageView ivLeft;

	private ImageView circle;

	/**
	 * Assigned only inside initHeaderUI, from views found in headerView.
	 */
	private TextView tvName, tvHospital, tvClassify, tvBeGoodAt, tvPersonRecomment, tvPersonInfo, tvCommentInfo;
	private TextView tvTitle;
	@BindView(R.id.recycleDoctorMain)
	RecyclerViewEmptySupport recycle;

	@BindView(R.id.tvCommentDoctorMain)
	DrawCenterView tvCommentDoctorMain;//评论
	@BindView(R.id.tvSendDoctorMain)
	DrawCenterView tvSendDoctorMain;//发送消息
	@BindView(R.id.tvSubscribeDoctorMain)
	DrawCenterView tvSubscribeDoctorMain;//预约

	private View headerView, emptyView;
	private DoctorMainAdapterM adapter;


	/**
	 * Profile from the last successful load; isFollowUpPermission reads the chat room name from
	 * it.
	 */
	private DoctorHomeBean.DataBean bean;


	/**
	 * Backing list for the adapter: index 0 holds the profile, then evaluations typed 98, or one
	 * placeholder typed 100.
	 */
	private List<MultiItemEntity> datas;


	/**
	 * Also parsed to an int to key the local user-info cache, so a response is only handled fully
	 * for a numeric id.
	 */
	private String doctor_id;

	/**
	 * Room id from the last load, 0 until one succeeds; -1 makes messaging and booking show the
	 * "not friends" dialog.
	 */
	private int room_id;

	private boolean flag = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Local store of user name and avatar, compared against the server profile in initData.
	 */
	private UserInfoBaseManager userInfoBaseManager;

	/**
	 * The list and adapter are created before initData starts its request, because the response
	 * callback writes into datas and adapter.
	 */
	@Override
	protected void initView() {
		showLoadingDialog();
		userInfoBaseManager = UserInfoBaseManager.getSendMessageUtils();
		// Posted before this activity registers with EventBus below, so only already-registered
		// subscribers receive it.
		EventBus.getDefault().post(new AddDoctorEvent("重新加载"));
		ivLeft.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//获取上一个页面传过来的doctor_id
		doctor_id = getIntent().getStringExtra("doctor_id");
		recycle = findViewById(R.id.recycleDoctorMain);
		recycle.setLayoutManager(new LinearLayoutManager(this));
		recycle.setItemAnimator(new DefaultItemAnimator());

		datas = new ArrayList<>();
		// The adapter receives the same datas list that initData later clears and refills.
		adapter = new DoctorMainAdapterM(this, datas, 1, doctor_id);
		recycle.setAdapter(adapter);
		initData();
		initDialog();
		//注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call at the end of initView so the destroyed activity stops
		// receiving reload events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Builds the bottom booking-type selector once; the null check keeps a second call from
	 * replacing it. It is sized to the full screen width, and each option dismisses it before
	 * calling isSubscribe with 1 (billing) or 2 (check).
	 */
	private void initDialog() {
		if (seletorDialog == null) {
			seletorDialog = new Dialog(this, R.style.time_dialog);
			seletorDialog.setCancelable(true);
			seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			seletorDialog.setContentView(R.layout.dialog_selector_subscribe);
			Window window = seletorDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			int width = ScreenUtil.getInstance(this).getScreenWidth();
			lp.width = width;
			window.setAttributes(lp);
			seletorDialog.findViewById(R.id.tv_subscribeBilling).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					seletorDialog.dismiss();
					isSubscribe(1);
				}
			});

			seletorDialog.findViewById(R.id.tv_subscribeCheck).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					seletorDialog.dismiss();
					isSubscribe(2);
				}
			});
		}
	}

	/**
	 * Requests the home page with the stored login key and doctor_id. Every parse failure or
	 * network error dismisses the loading dialog and shows a toast.
	 */
	private void initData() {
		String loginKey = App.getInstance().getLoginKey();

		OkHttpUtils.get().url("https://www.clinic.example/app/DoctorOperationPatientApp/DoctorHomePage.do")
				.addParams("user_token", loginKey)
				.addParams("doctor_id", doctor_id)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d(TAG, "onError: " + call.toString());
				dismissLoadingDialog();
				Toast.makeText(DoctorMainActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {
				// An empty body changes nothing: the old list stays and the loading dialog is left
				// open.
				if (!response.isEmpty()) {
					if (datas.size() > 0)
						datas.clear();


					try {
						JSONObject js = new JSONObject(response);
						// Throws JSONException when "data" is missing or is not an object, which
						// skips the Gson parse and goes to the failure branch.
						js.getJSONObject("data");
						Gson gson = new Gson();
						bean = gson.fromJson(response, DoctorHomeBean.class).getData();
						room_id = bean.getRoom_id();
						String user_avatar = bean.getUser_avatar();


						UserInfo userInfo = userInfoBaseManager.getUserInfo(Integer.valueOf(doctor_id));
						if (userInfo != null) {
							String savaUser_avatar = userInfo.getUser_avatar();
							// The cache is rewritten only when a cached entry exists and its
							// avatar differs from the server's. MessageEvent 10001 then tells
							// other subscribers about the new avatar and name.
							if (userInfo != null && !user_avatar.equals(savaUser_avatar)) {
								//更新头像
								userInfoBaseManager.svaeUserInfo(Integer.parseInt(doctor_id), user_avatar, bean.getUser_name());

								EventBus.getDefault().post(new MessageEvent(10001));
							}
						}
						datas.add(bean);
						List<DoctorHomeBean.DataBean.PatientevaluationBean> patientevaluation = bean.getPatientevaluation();

						// Example: 3 evaluations give datas of size 4 (profile plus three type-98
						// items), while none gives size 2 (profile plus one type-100 placeholder).
						if (patientevaluation.size() > 0) {
							for (DoctorHomeBean.DataBean.PatientevaluationBean bean1 : patientevaluation) {
								bean1.setType(98);
								datas.add(bean1);
							}
						} else {
							DoctorHomeBean.DataBean.PatientevaluationBean bean1 = new DoctorHomeBean.DataBean.PatientevaluationBean(100);
							datas.add(bean1);
						}


						adapter.setNewData(datas);
						dismissLoadingDialog();
					} catch (JSONException e) {
						e.printStackTrace();
						dismissLoadingDialog();
						Toast.makeText(DoctorMainActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}


	/**
	 * Created in initDialog during initView and shown by the subscribe button for members whose
	 * level is neither 1 nor 2.
	 */
	Dialog seletorDialog;

	private void initHeaderUI() {
		circle = headerView.findViewById(R.id.circleDoctorMain);
		tvTitle = headerView.findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.doctorMain);
		tvName = headerView.findViewById(R.id.tvNameDoctorMain);
		tvHospital = headerView.findViewById(R.id.tvHospitalDoctorMain);
		tvClassify = headerView.findViewById(R.id.tvClassifyDoctorMain);
		tvBeGoodAt = headerView.findViewById(R.id.tvBeGoodAtDoctorMain);
		tvPersonRecomment = headerView.findViewById(R.id.tvPersonRecommentDoctorMain);
		tvPersonInfo = headerView.findViewById(R.id.tvPersonInfoDoctorMain);
		tvCommentInfo = headerView.findViewById(R.id.tvCommentInfoDoctorMain);


		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		ivLeft.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


		// Opens the full comment list for the same doctor_id.
		tvCommentInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到所有评论

				Intent intent = new Intent(DoctorMainActivity.this, AllCommentActivity.class);
				intent.putExtra("doctor_id", doctor_id);
				startActivity(intent);
			}
		});


	}


	@Override
	public int getView() {
		return R.layout.activity_doctor_main;
	}


	/**
	 * Shared click handler for the comment, message and subscribe buttons. The member level is
	 * read from App as a string and parsed before the switch, but only the booking branch uses it.
	 */
	@OnClick({R.id.tvCommentDoctorMain, R.id.tvSendDoctorMain, R.id.tvSubscribeDoctorMain})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		String l = App.getInstance().getLevel();
		int level = Integer.parseInt(l);

		switch (view.getId()) {
			case R.id.tvCommentDoctorMain://评论
				intent.setClass(this, WriteCommentActivity.class);
				intent.putExtra("doctor_id", doctor_id);
				startActivity(intent);
				break;
			case R.id.tvSendDoctorMain://发送消息

				// -1 means no chat room exists with this doctor, so the user is asked to add the
				// doctor first instead of querying the server.
				if(room_id==-1){
					new AlertDialog.Builder(this)
							.setMessage("你与该医生不是好友，请先添加医生为好友")
							.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}else {
					isFollowUpPermission();
				}

				break;
			case R.id.tvSubscribeDoctorMain://预约
				if(room_id==-1){
					new AlertDialog.Builder(this)
							.setMessage("你与该医生不是好友，请先添加医生为好友")
							.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}else {

					// Levels 1 and 2 cannot book here and are offered the membership page at index
					// 3; level 2 also passes isTrue. Any other level gets the booking-type
					// selector.
					if (level == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(R.string.noMemberContent)
								.setNegativeButton(R.string.DredgeMember, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Reuses the Intent created at the top of onViewClicked,
										// captured by the dialog listener.
										intent.setClass(DoctorMainActivity.this, MemberTypeActivity.class);
										intent.putExtra("index", 3);
										startActivity(intent);
									}
								}).show();
					} else if (level == 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(R.string.noMemberContent)
								.setNegativeButton(R.string.DredgeMember, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										intent.setClass(DoctorMainActivity.this, MemberTypeActivity.class);

										intent.putExtra("index", 3);
										intent.putExtra("isTrue", true);
										startActivity(intent);
									}
								}).show();

					} else {
						seletorDialog.show();

					}
				}

				break;
		}
	}



	/**
	 * EventBus回调 更新数据
	 * @param bean
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMoon(UploadDoctorMainBean bean){
		// initData clears and rebuilds datas, so repeated events do not duplicate list items.
		initData();
	}


	/**
	 * 判断是否有预约医生的权限
	 */
	public void isSubscribe(final int mtype) {
		// Asks the server whether the member may book, using mtype 1 or 2 from the selector. Only
		// state 0 leads anywhere; other states and JSON errors show nothing, and a network error
		// shows a toast.
		OkHttpUtils.get().url("http://www.clinic.example/app/ServiceModular/MAAjudge.do")
				.addParams("user_id", App.getInstance().getMemberID())
				.addParams("type", String.valueOf(mtype))
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(DoctorMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject object = new JSONObject(response);
					int state = object.getInt("state");
					if (state == 0) {

						int data = object.getInt("data");
						AlertDialog.Builder builder = new AlertDialog.Builder(DoctorMainActivity.this);
						Intent intent = new Intent();
						// data 0 opens booking details with the same type; 1 offers the membership
						// upgrade; 2 offers the reservation service page. Other values show
						// nothing.
						if (data == 0) {

							intent.setClass(DoctorMainActivity.this, SubscribeDetailsActivity.class);

							String userId = String.valueOf(doctor_id);
							// Any mtype other than 1 is sent on as type 2.
							if (mtype == 1) {
								intent.putExtra("type", 1);
							} else {
								intent.putExtra("type", 2);
							}
							intent.putExtra("doctor_id", userId);
							startActivity(intent);
						} else {
							// The confirm listeners below reuse the same intent created before
							// this branch.
							String typeName = "";
							if (data == 1) {
								typeName = "你目前的会员等级无法预约,请升级会员";
								builder.setMessage(typeName)
										.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												intent.setClass(DoctorMainActivity.this, MemberTypeActivity.class);
												intent.putExtra("index", 3);
												startActivity(intent);
											}
										}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
							} else if (data == 2) {
								typeName = "个人的预约次数不足";
								builder.setMessage(typeName)
										.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();


												intent.setClass(DoctorMainActivity.this, WebViewActivity.class);
												intent.putExtra("title", "预约服务");
												intent.putExtra("url", "http://www.clinic.example/app/AppHtml/PatientApp/ServiceIntroduction/ReservationService.jsp");
												intent.putExtra("type", 2);
												startActivity(intent);
											}
										}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();

							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * 根据doctor_id和patient_id检查是否有跟该医生聊天的权限,
	 * 有的话进入聊天界面, 没有的话弹窗提示.
	 */
	public void isFollowUpPermission() {

		// Asks the server whether this member may chat with the doctor. state 0 with data 0 opens
		// the chat, data 1 to 4 explain the refusal in a dialog, and any other state shows a
		// "query failed" toast.
		OkHttpUtils.get()
				.url("http://www.clinic.example/app/ServiceModular/JudgeFUInquiry.do")
				.addParams("doctor_id", doctor_id)
				.addParams("patient_id", App.getInstance().getMemberID())
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(DoctorMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject object = new JSONObject(response);
					int state = object.getInt("state");
					if (state == 0) {
						//state=0表示接口成功
						//data=0表示有跟该医生聊天的权限
						int data = object.getInt("data");
						// Left null for data values outside 1 to 4, in which case the dialog is
						// shown with no message text.
						String message=null;
						if (data == 0) {
							Intent intent1 = new Intent(DoctorMainActivity.this, SingleChatActivity.class);
							// A room_id of 0 is treated as a network error instead of opening the
							// chat.
							if(room_id==0){
								Toast.makeText(DoctorMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
							}else {
								// Uses the profile name and room_id from the last successful
								// initData.
								intent1.putExtra("RoomName", bean.getUser_name());
								intent1.putExtra("RoomId", String.valueOf(room_id));
								intent1.putExtra("doctor_id", doctor_id);
								startActivity(intent1);
							}
						} else {
							if (data == 1) {
								message = getString(R.string.Your_current_membership_level_does_not_support_chat);
							} else if (data == 2) {
								message = "医生职称不支持聊天";
							} else if (data == 3) {
								message = "你没有购买与该医生聊天的服务，请购买随访服务";
							} else if (data == 4) {
								message = "与医生聊天次数不足，请重新购买随访服务";
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(DoctorMainActivity.this);
							builder.setMessage(message)
									.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// Only refusal codes 3 and 4 lead to the follow-up
											// service page (type 1); for code 1 or 2, confirm only
											// closes the dialog.
											if (data == 3 || data == 4) {
												Intent intent = new Intent(DoctorMainActivity.this, WebViewActivity.class);
												intent.putExtra("title", "随访咨询");
												intent.putExtra("url", "http://www.clinic.example/app/AppHtml/PatientApp/ServiceIntroduction/FollowUpConsultation.jsp");
												intent.putExtra("type", 1);
												startActivity(intent);
											} else if (data == 1) {
											}
										}
									}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
						}

					} else {
						Toast.makeText(DoctorMainActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		});

	}


}
