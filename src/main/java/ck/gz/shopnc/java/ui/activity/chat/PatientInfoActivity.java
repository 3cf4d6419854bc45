/*
 * Screen for adding or editing a patient record that holds up to three hospital and card-number
 * pairs. initView reads the intent extras and builds a list of card rows (view type 99) with an
 * optional footer row (98) for a RecyclerView adapter. It mirrors each card row in hospitalDatas
 * under the keys "0", "1" and "2", each value a map with "hospital" and "cardid". Adapter
 * callbacks and EventBus MessageEvents of type 10002 change that map and the row list, and
 * updateAdapter rebuilds the rows from the map. addmember joins the map into
 * "hospital,card;hospital,card", posts it with the patient fields to a save or update endpoint
 * chosen by type, then posts PersonAvatar2 and finishes when the reply holds "state":0.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.PatientInfoAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.PatientInfoBean;
import ck.gz.shopnc.java.bean.TypeBean;
import ck.gz.shopnc.java.bean.event.PersonAvatar2;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.utlis.EDJHelper;
import ck.gz.shopnc.java.utlis.Util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientInfoActivity extends BaseActivity {

	/**
	 * Builds the row list and hospitalDatas from the intent, then wires the four adapter callbacks
	 * that keep the two in step, and registers for EventBus last.
	 */
	@Override
	protected void initView() {
		tvTitle.setText(R.string.patientInfo);
		tvRight.setText("保存");
		recyclePatient.setItemAnimator(new DefaultItemAnimator());
		recyclePatient.setLayoutManager(new LinearLayoutManager(this));
		hospitalDatas = new HashMap<>();
		Map<String, String> mapbean = new HashMap<>();
		datas = new ArrayList<>();
		// type 0 opens an empty form; any other value fills the form from the extras, and
		// emrMember_id is later sent to the update endpoint.
		type = getIntent().getIntExtra("type", 0);
		emrMember_id = getIntent().getStringExtra("EmrMembers_id");

		String name = getIntent().getStringExtra("name");

		String phone = getIntent().getStringExtra("phone");

		String birthday = getIntent().getStringExtra("birthday");

		String allergyHistory = getIntent().getStringExtra("allergyHistory");
		String sex1 = getIntent().getStringExtra("sex");
		String card = getIntent().getStringExtra("card");
		// The date picker must exist before a click on tvDOBPatient calls timeSelector.show().
		showTime();
		// One shared footer instance: onDelete checks the last row against it with equals, and
		// updateAdapter appends this same object again.
		footer = new PatientInfoBean(98);

		if (type == 0) {//添加
			// Add mode starts with one empty map under "0", so saving stays blocked with the
			// unfilled-info toast until both hospital and cardid are set for it.
			hospitalDatas.put("0", mapbean);
			normal = new PatientInfoBean(99);
			datas.add(normal);
			datas.add(footer);
		} else {//编辑
			//就诊卡格式: 医院,卡号;医院,卡号

			etNamePatient.setText(name);
			etcontactNumberPatient.setText(phone);
			tvDOBPatient.setText(birthday);
			etallergiesPatient.setText(allergyHistory);
			sex.setText(sex1);
			Map<String, String> mapbean1 = new HashMap<>();
			Map<String, String> mapbean2 = new HashMap<>();

			// Cards arrive as "hospital,card;hospital,card", e.g. "A,1;B,2" splits into
			// ["A,1","B,2"], and each part splits on the comma into name and number.
			if (card.contains(";")) {
				String[] split = card.split(";");

				if (split.length == 2) {

					String[] hospitalCard0 = split[0].split(",");
					// The first row is built with false and every later row with true, the same
					// flag onAdd uses for the rows it adds.
					PatientInfoBean normal0 = new PatientInfoBean(99, false);
					normal0.setHospitalName(hospitalCard0[0]);
					normal0.setIdcardNum(hospitalCard0[1]);
					mapbean.put("hospital", hospitalCard0[0]);
					mapbean.put("cardid", hospitalCard0[1]);
					hospitalDatas.put("0", mapbean);//每个 map 对应一个 bean
					String[] hospitalCard1 = split[1].split(",");
					PatientInfoBean normal1 = new PatientInfoBean(99, true);
					normal1.setHospitalName(hospitalCard1[0]);
					normal1.setIdcardNum(hospitalCard1[1]);
					mapbean1.put("hospital", hospitalCard1[0]);
					mapbean1.put("cardid", hospitalCard1[1]);
					hospitalDatas.put("1", mapbean1);
					datas.add(normal0);
					datas.add(normal1);
					// With two cards the footer stays, so a third card can still be added.
					datas.add(footer);

				} else if (split.length == 3) {

					// Three cards fill keys "0" to "2", and no footer is appended, so the list is
					// already at its limit of three rows.
					String[] hospitalCard0 = split[0].split(",");
					PatientInfoBean normal0 = new PatientInfoBean(99, false);
					normal0.setHospitalName(hospitalCard0[0]);
					normal0.setIdcardNum(hospitalCard0[1]);
					mapbean.put("hospital", hospitalCard0[0]);
					mapbean.put("cardid", hospitalCard0[1]);
					hospitalDatas.put("0", mapbean);//每个 map 对应一个 bean
					String[] hospitalCard1 = split[1].split(",");
					PatientInfoBean normal1 = new PatientInfoBean(99, true);
					normal1.setHospitalName(hospitalCard1[0]);
					normal1.setIdcardNum(hospitalCard1[1]);
					mapbean1.put("hospital", hospitalCard1[0]);
					mapbean1.put("cardid", hospitalCard1[1]);
					hospitalDatas.put("1", mapbean1);//一个就诊卡

					String[] hospitalCard2 = split[2].split(",");
					PatientInfoBean normal2 = new PatientInfoBean(99, true);
					normal2.setHospitalName(hospitalCard2[0]);
					normal2.setIdcardNum(hospitalCard2[1]);
					mapbean2.put("hospital", hospitalCard2[0]);
					mapbean2.put("cardid", hospitalCard2[1]);
					hospitalDatas.put("2", mapbean2);

					datas.add(normal0);
					datas.add(normal1);
					datas.add(normal2);
				}

			} else {
				String[] hospitalCard0;
				// A single card may use a colon only when it has no comma, e.g. "A:1" gives
				// ["A","1"]; a bare "A" gives one element, so cardid stays unset until it is
				// entered.
				if (card.contains(":") && ! card.contains(",")) {
					hospitalCard0 = card.split(":");
				} else {
					hospitalCard0 = card.split(",");
				}
				PatientInfoBean normal = new PatientInfoBean(99);
				normal.setHospitalName(hospitalCard0[0]);
				mapbean.put("hospital", hospitalCard0[0]);
				if (hospitalCard0.length > 1) {
					normal.setIdcardNum(hospitalCard0[1]);
					mapbean.put("cardid", hospitalCard0[1]);
				}
				hospitalDatas.put("0", mapbean);
				datas.add(normal);
				datas.add(new PatientInfoBean(98));
			}
		}
		adapter = new PatientInfoAdapterM(datas, this);
		recyclePatient.setAdapter(adapter);
		// Adds an empty card row in front of the footer and claims the next free map key for it.
		adapter.setOnAddHospitalLitener(new PatientInfoAdapterM.OnAddHospitalLitener() {
			@Override
			public void onAdd(int position) {
				Log.d("TAG125", "onAdd");
				PatientInfoBean normal = new PatientInfoBean(99, true);
				// Two items means one card row plus the footer, so the new row takes key "1"; with
				// three items the first free key of "1" or "2" is used.
				if (datas.size() == 2) {//第一次添加
					hospitalDatas.put("1", new HashMap<String, String>());
				} else if (datas.size() == 3) {//第二次添加
					if (! hospitalDatas.containsKey("1")) {
						hospitalDatas.put("1", new HashMap<String, String>());
					} else if (! hospitalDatas.containsKey("2")) {
						hospitalDatas.put("2", new HashMap<String, String>());
					}
				}
				// Inserting at size - 1 keeps the footer last; e.g. row,row,footer becomes
				// row,row,row,footer, and since the map then has three entries the footer is
				// removed.
				datas.add(datas.size() - 1, normal);
				if (hospitalDatas.size() > 2) {
					datas.remove(datas.size() - 1);
				}
				Log.d("TAG1251", "add后map  hospitalDatas.toString()=" + hospitalDatas.toString());
				adapter.setData(datas, true);
				recyclePatient.scrollToPosition(adapter.getItemCount() - 1);
			}
		});
		// Replaces item 0 with the edited bean; the refresh is skipped only when the list is
		// scrolling and computing layout at the same time.
		adapter.setOnHeaderChangeLitener(new PatientInfoAdapterM.OnHeaderChangeLitener() {
			@Override
			public void onHeaderChangeLitener(PatientInfoBean normal) {
				Log.d("TAG125", "name=" + normal.getName());
				Log.d("TAG125", "phone=" + normal.getPhone());
				Log.d("TAG125", "sex=" + normal.getSex());
				Log.d("TAG125", "history=" + normal.getHistory());
				Log.d("TAG125", "birthday=" + normal.getBirthday());
				datas.remove(0);
				datas.add(0, normal);
				if (recyclePatient.getScrollState() == 0 || ! recyclePatient.isComputingLayout()) {
					adapter.setNewData(datas);
				}
			}
		});
		// Row positions must match the map keys, since the position is used directly as the key to
		// remove.
		adapter.setOnDeleteChangeLitener(new PatientInfoAdapterM.OnDeleteHospitalLitener() {

			@Override
			public void onDelete(int adapterPosition) {

				PatientInfoBean normal = (PatientInfoBean) datas.get(adapterPosition);
				datas.remove(adapterPosition);
				hospitalDatas.remove("" + adapterPosition);
				// Shifts every higher key down by one so the keys stay "0".."n-1"; e.g. deleting 0
				// from keys 0,1,2 moves "1" to "0" and "2" to "1".
				for (int i = adapterPosition + 1; hospitalDatas.containsKey("" + i); i++) {
					hospitalDatas.put("" + (i - 1), hospitalDatas.remove("" + i));
				}
				// Below three cards the footer comes back unless it is already the last row.
				if (hospitalDatas.size() < 3) {
					PatientInfoBean footers = (PatientInfoBean) datas.get(datas.size() - 1);
					if (! footers.equals(footer)) {
						datas.add(footer);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		// A card-number edit updates only an existing map for that position; no entry is created
		// when none exists.
		adapter.setOnHospitalListChangeLitener(new PatientInfoAdapterM.OnHospitalListChangeLitener() {

			@Override
			public void OnHospitalListChange(int pos, String cardid) {
				Log.d("TAG179", "原  hospitalDatas.toString()=" + hospitalDatas.toString());
				Map<String, String> mapbean = hospitalDatas.get("" + pos);
				if (mapbean != null) {
					mapbean.put("cardid", cardid);
					hospitalDatas.put("" + pos, mapbean);
					Log.d("TAG179", "更新后hospitalDatas.toString()=" + hospitalDatas.toString());
				}
			}
		});
		// Paired with unregister in onDestroy; onMoonEvent is the subscriber this enables.
		EventBus.getDefault().register(this);
	}

	/**
	 * Offers two options with ids 1 and 2; the chosen name goes into the sex view, which addmember
	 * later reads, and the id into upLoadSexId.
	 */
	private void selectSex() {
		final ArrayList<TypeBean> mListSex = new ArrayList<>();
		TypeBean typeBean = new TypeBean();
		typeBean.setId(1);
		typeBean.setName("男性");
		mListSex.add(typeBean);
		TypeBean typeBean2 = new TypeBean();
		typeBean2.setId(2);
		typeBean2.setName("女性");
		mListSex.add(typeBean2);

		Util.alertBottomWheelOption(PatientInfoActivity.this, mListSex, new Util.OnWheelViewClick() {
			@Override
			public void onClick(View view, int postion) {
				EDJHelper.toast(PatientInfoActivity.this, mListSex.get(postion).getName());
				String sex1 = mListSex.get(postion).getName();
				sex.setText(sex1);
				if (mListSex.get(postion).getId() == 1) {
					upLoadSexId = 1;
				} else {
					upLoadSexId = 2;
				}
			}

		});
	}

	/**
	 * Dates range from 1900-01-01 to the current time, and the picked string is written into
	 * tvDOBPatient unchanged, which addmember sends as the birth date.
	 */
	public void showTime() {
		String currentTime = DateUtils.getCurrentTime();   //获取当前时间作为 结束时间
		timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
			@Override
			public void handle(String time) {
				tvDOBPatient.setText(time);
			}
		}, "1900-01-01", currentTime);
	}

	/**
	 * The first back press opens a discard dialog and returns true so the key is consumed; the
	 * button labelled confirm finishes the screen, and the one labelled cancel only dismisses.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new android.support.v7.app.AlertDialog.Builder(PatientInfoActivity.this).setMessage(R.string.returnDataNoSave)
				.setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
						int which) {
						dialog.dismiss();

					}
				}).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
						int which) {
						dialog.dismiss();
						finishActivity();
					}
				}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public int getView() {
		return R.layout.activity_patient_info2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * 0 for adding a patient, 1 for updating the one identified by emrMember_id.
	 */
	private int type;
	private String emrMember_id;
	private PatientInfoAdapterM adapter;
	private PatientInfoBean normal;
	private PatientInfoBean footer;
	/**
	 * Card rows in order, followed by the footer while fewer than three cards exist.
	 */
	private List<MultiItemEntity> datas;
	/**
	 * Keyed by the row index as a string; each value holds "hospital" and "cardid" for that row.
	 */
	private Map<String, Map<String, String>> hospitalDatas;

	@BindView(R.id.ivTitleLeft) ImageView ivTitleLeft;

	@BindView(R.id.tvRight) TextView tvRight;

	@BindView(R.id.tvTitle) TextView tvTitle;

	@BindView(R.id.recyclePatient) RecyclerView recyclePatient;

	@BindView(R.id.tvDOBPatient) TextView tvDOBPatient;

	@BindView(R.id.etNamePatient) EditText etNamePatient;

	@BindView(R.id.sex) TextView sex;

	@BindView(R.id.etcontactNumberPatient) EditText etcontactNumberPatient;

	@BindView(R.id.etallergiesPatient) EditText etallergiesPatient;
	private int upLoadSexId = 0;
	private TimeSelector timeSelector;

	/**
	 * Click dispatcher: the title's left icon shows the same discard dialog as the back key,
	 * tvRight saves, and the sex and date views open their pickers.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case
				R.id.ivTitleLeft:

				new android.app.AlertDialog.Builder(PatientInfoActivity.this).setMessage(R.string.returnDataNoSave)
						.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface
								dialog, int which) {
								dialog.dismiss();
								finishActivity();
							}
						}).setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				break;
			case R.id.tvRight://保存  上传给后台

				addmember();
				break;

			case R.id.sex:
				selectSex();
				break;

			case R.id.tvDOBPatient:
				timeSelector.show();
				break;

			default:
				break;
		}
	}

	/**
	 * Reads the form, checks it, builds the card string and posts everything; nothing is sent if
	 * any field or card entry is incomplete.
	 */
	private void addmember() {
		String EmrMember_name = etNamePatient.getText().toString();
		String sex1 = sex.getText().toString();//1 男  2 女
		int EmrMember_sex;
		// Any sex text containing 男 is sent as 1, and all other text as 2.
		if (sex1.contains("男")) {
			EmrMember_sex = 1;
		} else {
			EmrMember_sex = 2;
		}
		String EmrMember_birth = tvDOBPatient.getText().toString();
		String EmrMember_phone = etcontactNumberPatient.getText().toString();
		String EmrMember_allergy = etallergiesPatient.getText().toString();
		Log.d("TAG129", "EmrMember_name=" + EmrMember_name);
		Log.d("TAG129", "EmrMember_sex=" + EmrMember_sex);
		Log.d("TAG129", "EmrMember_birth=" + EmrMember_birth);
		Log.d("TAG129", "EmrMember_phone=" + EmrMember_phone);
		Log.d("TAG129", "EmrMember_allergy=" + EmrMember_allergy);
		Log.d("TAG125", "hospitalDatas.toString()=" + hospitalDatas.toString());
		// All five form fields must be non-empty; the card entries are checked in the loop below.
		if (TextUtils.isEmpty(EmrMember_name) || TextUtils.isEmpty(sex1) ||

				TextUtils.isEmpty(EmrMember_birth) || TextUtils.isEmpty(EmrMember_phone)
				|| TextUtils.isEmpty(EmrMember_allergy)) {
			Toast.makeText(PatientInfoActivity.this, "你有未填写的信息", Toast.LENGTH_SHORT).show();

		} else {
			String user_id = App.getInstance().getMemberID();
			StringBuffer mapbean = new StringBuffer();
			StringBuffer hospitalCard = new StringBuffer();//医院,卡号;医院,卡号
			Set<Map.Entry<String, Map<String, String>>> entries = hospitalDatas.entrySet();
			for (Map.Entry<String, Map<String, String>> entry : entries) {//遍历Map0,1,2

				Map<String, String> value1 = entry.getValue();

				mapbean.delete(0, mapbean.length());
				String s;
				Map<String, String> value = entry.getValue();
				// An entry is joined only when it has both keys; e.g. {0:{A,1},1:{B,2}} builds
				// "A,1;B,2;" with the hospital before the card number.
				if (value.containsKey("hospital") && value.containsKey("cardid")) {
					for (String key : new String[]{"hospital", "cardid"}) {//医院在前，卡号在后
						s = value.get(key);
						mapbean.append(s).append(",");
					}
					// Drops the comma that the inner loop leaves after the card number.
					String substring1 = mapbean.substring(0, mapbean.length() - 1);

					if (hospitalCard.length() == 0) {
						hospitalCard.append(substring1).append(";");
					} else {
						hospitalCard.insert(hospitalCard.length(), substring1).append(";");
					}
				} else {
					// One incomplete card entry aborts the whole save, before any request is made.
					Toast.makeText(this, "你有未填写的信息", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Drops the final semicolon, so "A,1;B,2;" becomes "A,1;B,2".
			String substring = hospitalCard.substring(0, hospitalCard.length() - 1);
			String url = null;
			// The add and update endpoints differ, and the update endpoint also carries
			// emrMember_id as a query parameter.
			if (type == 0) {
				url = "https://www.medserver.example/app/EmrMembersRecord/saveEmrMembers.do";
			} else if (type == 1) {
				url = "https://www.medserver.example/app/EmrMembersRecord/updateEmrMembers.do?EmrMember_id=" + emrMember_id;
			}
			OkHttpUtils.post().url(url)
					.addParams("patient_id", user_id)
					.addParams("EmrMember_name", EmrMember_name)
					.addParams("EmrMember_sex", EmrMember_sex + "")
					.addParams("EmrMember_birth", EmrMember_birth)
					.addParams("EmrMember_phone", EmrMember_phone)
					.addParams("EmrMember_allergy", EmrMember_allergy)
					.addParams("EmrMember_hospitalCard", substring)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							dismissLoadingDialog();
							Toast.makeText(PatientInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response, int id) {
							Log.d("TAG129", "response=" + response);
							dismissLoadingDialog();
							// Success is found by a substring match on the raw reply; any other
							// reply only dismisses the loading dialog and leaves the screen open.
							if (response.contains("\"state\":0")) {

								Toast.makeText(PatientInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								EventBus.getDefault().post(new PersonAvatar2("保存成功"));
								finishActivity();
							}
						}
					});
		}
	}

	/**
	 * Type 10002 carries a row position and a chosen hospital name; a missing map for that
	 * position is created, then the rows are rebuilt.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMoonEvent(MessageEvent messageEvent) {
		if (messageEvent.getEventType() == 10002) {
			int pos = messageEvent.getPos();
			String hospitalName = messageEvent.getHospitalName();
			Map<String, String> mapbean = hospitalDatas.get("" + pos);
			if (mapbean == null) {
				mapbean = new HashMap<>();
			}
			mapbean.put("hospital", hospitalName);
			hospitalDatas.put("" + pos, mapbean);
			updateAdapter();
		}
	}

	/**
	 * Rebuilds every card row from the map values: with more than one entry each row gets true,
	 * and a single entry gets false, matching how initView builds its rows.
	 */
	private void updateAdapter() {
		datas.clear();
		Collection<Map<String, String>> values = hospitalDatas.values();
		for (Map<String, String> value : values) {
			PatientInfoBean normal;
			if (hospitalDatas.size() > 1) {
				normal = new PatientInfoBean(99, true);
			} else {
				normal = new PatientInfoBean(99, false);
			}
			if (value.get("hospital") != null) {
				normal.setHospitalName(value.get("hospital"));
			}
			if (value.get("cardid") != null) {
				String cardid = value.get("cardid");
				normal.setIdcardNum(cardid);
			}
			datas.add(normal);
		}

		// The footer is appended while fewer than three cards exist, which keeps adding possible.
		if (hospitalDatas.size() < 3) {
			datas.add(footer);
		}
		Log.d("TAG1251", "datas.size()=" + datas.size());
		if (recyclePatient.getScrollState() == 0 || ! recyclePatient.isComputingLayout()) {
			specialUpdate();
		}

	}

	/**
	 * Posts the refresh to the Handler of the calling thread, so setNewData and the scroll run
	 * after the current event handling has returned.
	 */
	private void specialUpdate() {
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			@Override
			public void run() {//放在主线程
				adapter.setNewData(datas);
				recyclePatient.scrollToPosition(adapter.getItemCount() - 1);
			}
		};
		handler.post(r);
	}
}
