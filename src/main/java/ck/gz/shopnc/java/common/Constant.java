/*
 * Holds the app's shared values: server base addresses, the endpoint and web-page addresses built
 * from them, a few codes, and the local cache folders. Almost every address is a compile-time
 * constant formed by appending a path to one of the base strings. The compiler folds these and
 * copies them into any class that reads them, so changing a base means rebuilding those classes.
 * Reading such a constant from elsewhere does not load this class. The only runtime work is the
 * static block at the end, which sets the cache folders from Android's storage state.
 */
package ck.gz.shopnc.java.common;

import android.os.Environment;

/**
 * 公共常量
 */
public class Constant {
	
	/**
	 * 本地缓存路径
	 */
	public static String CACHE_DIR;
	/**
	 * 消息图片缓存路径
	 */
	public static final String CACHE_DIR_IMAGE;

	/**
	 * Two distinct int codes, 10001 and 10002; nothing in this class reads them.
	 */
	public static final int REFLASHMINEIDCARD = 10001;
	public static final int REFLASHOSPITAL = 10002;
	/**
	 * websocket地址
	 */
	public static final String WEBSOCKET_URL = "ws://203.0.113.10:85";

	//IP
	public static final String HOST1 = "203.0.113.10:81/portal/api/";

	/**
	 * HOST2 is the bare host inside Base_URL, HOST1 and WEBSOCKET_URL, with no scheme or port.
	 * Appending normalPORT gives the host and port that follow the scheme in Base_URL. Appending
	 * wsPORT gives the ones in WEBSOCKET_URL.
	 */
	public static final String HOST2 = "203.0.113.10";

	public static final String HOST3 = "www.clinic.example/portal/api/";
	public static final String HOST = "www.clinic.example/portal/";

	//端口
	public static final String normalPORT = ":81";

	/**
	 * wsPORT matches the port written into WEBSOCKET_URL, and normalPORT matches the one in
	 * Base_URL and HOST1. Those URLs spell the port out literally, so changing these constants
	 * alone does not change them.
	 */
	public static final String wsPORT = ":85";

	/**
	 * Charset name as a String, the form taken by URLEncoder.encode and String.getBytes(String).
	 */
	public static final String UTF_8 = "UTF-8";

	/**
	 * 图片加载地址
	 */
	public static final String IMAGELOADER_URL1 = "http://www.clinic.example/portal/Upload/common/";
	/**
	 * Base_URL is declared below, but Java allows the earlier reference because it is qualified
	 * with the class name. Since Base_URL is a constant expression, its value is folded in at
	 * compile time, so IMAGELOADER_URL equals the API root string, not null. It therefore differs
	 * from IMAGELOADER_URL1.
	 */
	public static final String IMAGELOADER_URL = Constant.Base_URL;
	/**
	 * 基础URL
	 */
	public static final String Base_URL = "http://203.0.113.10:81/portal/api/";
	/**
	 * Base_URL4 uses https and the domain rather than http with the bare host and port. Among the
	 * message.php endpoints below, only UPLOADFILE_URL is built on it.
	 */
	public static final String Base_URL4 = "https://www.clinic.example/portal/api/";

	/**
	 * Base_URL2 and Base_URL3 hold the same string, so an endpoint built on either resolves to the
	 * same address. Every .do endpoint below uses Base_URL3 except MEMEBER_LIST_URL, which uses
	 * Base_URL2.
	 */
	public static final String Base_URL2 = "https://www.clinic.example/portal/";
	public static final String Base_URL3 = "https://www.clinic.example/portal/";

	/**
	 * Endpoints on Base_URL pick an action with a type query parameter on a .php script. Those on
	 * Base_URL3 name a .do path under the portal root. For example, LOGIN_URL is Base_URL followed
	 * by user.php?type=login, while LOGIN_URL1 is Base_URL3 followed by
	 * UserAccountOperationPatientApp/SignIn.do.
	 */
	public static final String LOGIN_URL = Base_URL + "user.php?type=login";//登录
	public static final String LOGIN_URL1 = Base_URL3 + "UserAccountOperationPatientApp/SignIn.do";//登录
	public static final String REGISTER_URL = Base_URL + "user.php?type=register";//注册
	public static final String REGISTER_CODE_URL = Base_URL + "user.php?type=register_code";//注册信息
	public static final String FORGETPASSWORD_URL = Base_URL3 + "UserAccountOperationPatientApp/ForgotPassword.do";//忘记密码

	public static final String VERIFYCODESENDING_URL = Base_URL3 + "UserAccountOperationPatientApp/VerifyCodeSending.do";//忘记密码--验证码发送

	public static final String MODIFYUSERPASSWORD = Base_URL3 + "UserAccountOperationPatientApp/ModifyUserPassword.do";//修改密码
	public static final String MESSAGECODE_URL = Base_URL3 + "Login/getMessageCode.do";//生成短信验证码
	public static final String USERMODULE_URL = Base_URL3 + "UserModule/RegisteredPatient.do";//注册病人


	public static final String RECOMMENDDOCTORLIST_URL = Base_URL + "message.php?type=doctorrecommend";//推荐医生列表
	public static final String GETROOMDETAIL_URL = Base_URL + "message.php?type=room_info";//群组详情
	public static final String GROUPLIST_URL = Base_URL + "message.php?type=user_room";//群组列表
	public static final String GROUPDATA_URL = Base_URL + "message.php?type=room_user";//群详情(群组成员）
	public static final String CREATWORKGROUP_URL = Base_URL + "message.php?type=addgrouproom";//创建群组
	public static final String CHECKPHONELIST_URL = Base_URL + "message.php?type=checkphonelist";//根据手机号获取服务器用户信息列表
	/**
	 * Unlike the neighbouring message.php entries, this one is built on Base_URL4, so it goes over
	 * https to the domain rather than over http to the bare host and port.
	 */
	public static final String UPLOADFILE_URL = Base_URL4 + "message.php?type=uploadmatter";//添加消息接口


	public static final String FUINDEX2DATA_URL = Base_URL3 + "FollowUpIndex/FUIndex2Data.do";//随访索引


	public static final String DIARY_URL = Base_URL3 + "PersonalDataContorller/findPatientDiaryBeanById.do";//日志

	/**
	 * This path and DOCTORAPKUPLOAD_URL embed the full APK file name, so pointing at another file
	 * means editing the constant itself.
	 */
	public static final String PATIENTAPKUPLOAD_URL = Base_URL3 + "Download/Android/patient20171113.apk";//下载病人apk的路径

	public static final String FREQUENCY_URL = Base_URL3 + "ChatModule/FUConsultationFrequency.do";//返回随访次数


	public static final String AGREEMENT_WEB = Base_URL3 + "AppHtml/PatientApp/6.html";//用户协议
	public static final String Gold_CARD_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/GoldenCardVipMember.jsp";//金牌会员权限特权介绍页面

	/**
	 * Written as a full http literal instead of being built on Base_URL3, so it uses plain http
	 * and does not follow edits to the base constants. MDT_WEB is written the same way.
	 */
	public static final String SUIFANG_WEB = "http://www.clinic.example/portal/AppChat/suifang.html";//随访计划

	public static final String DOCTORAPKUPLOAD_URL = Base_URL3
			+ "Download/Android/doctor20171109.apk";//下载医生apk的路径
	public static final String INTRODUCED_WEB = Base_URL3 + "AppHtml/PatientApp/5.html";//服务开启介绍
	//5000
	public static final String SENIOR = "5000";//高级意愿

	//500 普通意愿
	public static final String REGULAR = "500";
	//50000 vip 意愿
	public static final String VIP = "50000";
	//500000
	public static final String GOLDCARDVIP = "500000";//金牌意愿

	/**
	 * OPENCHAINING_URL and MESSAGE_WEB hold the same address.
	 */
	public static final String OPENCHAINING_URL = Base_URL3 + "AppChat/AppQuestionnaire.jsp";//问卷网址

	public static final String BILLBEAN = Base_URL3 + "WalletModular/QueryBill.do";//获取钱包记录详情接口

	public static final String OPENASQ_URL = Base_URL3 + "AppChat/AppSubmitquestionnaire.jsp";//提交问卷网址

	/**
	 * 消息界面的数据
	 */
	public static final String MESSAGEPATIENT_URL = Base_URL3 + "MessageNotification/QueryMessagePatient.do";//消息通知具体数据

	/**
	 * 咨询信息
	 */
	public static final String ENQUIRIESMESSAGE_URL = Base_URL3 + "InformationPlatformPatientApp/findPatientAppConsultEntityById.do";//资讯信息

	public static final String MAAJUDGE_URL = Base_URL3 + "ServiceModular/MAAjudge.do";//查看是否能进入查看并生成mdt接口

	//预约服务
	public static final String SUBSCRIBE_WEB = Base_URL3 + "AppHtml/PatientApp/15.html";//开通预约服务资质
	public static final String SUBSCRIBE_SERVICE_WEB = Base_URL3 + "AppHtml/PatientApp/ServiceIntroduction/ReservationService.jsp";//服务介绍
	public static final String EOS_WEB = Base_URL3 + "AppChat/graph/19_Eos.html";//EOS网页加载

	//分诊引导
	public static final String LEADEXAMINING_WEB = Base_URL3 + "AppHtml/PatientApp/14.html";//开通分诊引导资质
	public static final String LEAD_INFEXANMING_WEB = Base_URL3 + "AppHtml/PatientApp/ServiceIntroduction/GuidingService.jsp";//服务介绍

	//全科初诊
	public static final String VIP1_WEB = Base_URL3 + "AppHtml/PatientApp/13.html";
	public static final String GENERAL_INSPENCTION_WEB = Base_URL3 + "AppHtml/PatientApp/ServiceIntroduction/GeneralPhysicalCheckup.jsp";

	//兼职VIP导诊
	public static final String VIP_GUIDE_CLINICAL_WEB = Base_URL3 + "AppHtml/PatientApp/ServiceIntroduction/VipLeadDiagnosis.jsp";//vip导诊

	//MDT会诊
	public static final String MDT_WEB = "http://www.clinic.example/portal/AppHtml/PatientApp/ServiceIntroduction/MDTConsultation.jsp";//MDT会诊服务介绍
	public static final String MDT1_WEB = Base_URL3 + "AppHtml/PatientApp/12.html";//MDT会诊

	//电子处方权限
	public static final String DIANZI_WEB = Base_URL3 + "AppHtml/PatientApp/4.html";//电子处方开通权限


	//随访

	public static final String FOLLOWUP_WEB = Base_URL3 + "AppHtml/PatientApp/ServiceIntroduction/FollowUpConsultation.jsp";//随访服务介绍

	public static final String FOLLOWUPUSER_WEB = Base_URL3 + "AppHtml/PatientApp/10.html";//开通随访服务资质

	public static final String FOLLOWUPUSER1_WEB = Base_URL3 + "AppHtml/PatientApp/18.html";//开通随访服务资质


	//高级会员

	public static final String SENOIORMEMEBER_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/SeniorMember_2.jsp";

	/**
	 * Built on Base_URL2 while the other PermissionsIntroduction pages use Base_URL3. The two
	 * bases are equal, so the resulting address has the same form.
	 */
	public static final String SENIOR_CARD_WEB = Base_URL2 + "AppHtml/PatientApp/PermissionsIntroduction/SeniorMember.jsp";

	//vip会员

	public static final String VIPMEMEBER_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/VipMember_2.jsp";

	public static final String VIP_CARD_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/VipMember.jsp";

	//网页实名认证

	public static final String ALLCHECK_WEB = Base_URL3 + "AppHtml/PatientApp/17.html";//全科实名认证
	public static final String EMS_WEB = Base_URL3 + "AppHtml/PatientApp/16.html";//电子病历单
	//金牌
	public static final String GOLDENCARDMEMEBER_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/GoldenCardVipMember_2.jsp";
	//普通
	public static final String ORDINARYMEMEBER_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/OrdinaryMember_2.jsp";
	public static final String COMMON_CARD_WEB = Base_URL3 + "AppHtml/PatientApp/PermissionsIntroduction/OrdinaryMember.jsp";
	//健康计划
	public static final String HEALTH_WEB = Base_URL3 + "AppHtml/PatientApp/19.html";//开通健康计划资质
	public static final String HEALTH_CONSULTAION_WEB = Base_URL3 + "AppHtml/PatientApp/ServiceIntroduction/HealthConsultation.jsp";//服务介绍

	//私聊
	public static final String MESSAGE_WEB = Base_URL3 + "AppChat/AppQuestionnaire.jsp";//开通私聊权限

	/**
	 * A bare int with no unit attached here.
	 */
	public static final int RADIUS = 10;//头像的圆角


	//-----------------------------------------------服务模块--------------------------------------------------------------

	public static final String LISTQUERYSERVICEINFORMATION_URL = Base_URL3 + "ServiceModular/listQueryServiceInformation.do";//查询服务信息列表


	public static final String JUDGEFUIQUIRY_URL = Base_URL3 + "ServiceModular/JudgeFUInquiry.do";//判断随访问询


	//---------------------------------------------会诊模块-----------------------------------------------------------------
	//查询MDT系统的病名和伴随疾病等
	public static final String findPatientillnessAndPatientMedicationAndDiseaseHistoryAndStochasticVisitEmrMember_URL = Base_URL3 + "EmrMembersRecord/findPatientillnessAndPatientMedicationAndDiseaseHistoryAndStochasticVisitEmrMember.do";


	public static final String SAVEDIARY_URL = Base_URL3 + "PersonalDataContorller/savePatientDiary.do";//保存健康日记


/**
 * Uses Base_URL2, unlike the Base_URL3 entries around it; both bases hold the same string.
 */
public static final String MEMEBER_LIST_URL=Base_URL2+"DocAppSide/SelectRoomMemberShipInformation.do";//查询群信息
public static final String SELECTORFRIENDLIST_URL=Base_URL3+"DoctorOperationPatientApp/SelectFriend.do";//查询好友
public static final String CHECKHOSPICEL_URL=Base_URL3+"DoctorOperationPatientApp/SelectHospitalLibrary.do";//查询医院
	//根据医院id查询医生
public static final String SELECTORDOCTORHOSPITAL_ULR=Base_URL3+"DoctorOperationPatientApp/SelectDoctorHospital.do";

public static final String  CHECKYOURDOCTOR_URL=Base_URL3+"DoctorOperationPatientApp/DoctorFriends.do";//查询医生好友

public static final String  PERSONALDATABYID=Base_URL3+"DoctorOperationPatientApp/SelectFriendsOrGroup.do";//查询好友或群
public static final String  GETTINGFRIENDID_URL=Base_URL3+"PersonalDataDocApp/GettingFriendsId.do";//获取好友id
public static final String  PERSONALDEATIL_URL=Base_URL3+"PersonalDataDocApp/PatientData.do";//病人资料

public static final String  EXISTENCE_URL=Base_URL3+"WalletModular/JudgePaymentPasswordExistence.do";//         验证支付密码是否存在
public static final String  UPDATAPAYMENTPSW_URL=Base_URL3+"WalletModular/UpdataPaymentPassword.do";//         修改支付密码
public static final String  QUERYLASTPAYMENT_URL=Base_URL3+"WalletModular/QueryLastPayment.do";//         查询最近一次支付
public static final String  JUDGEPAYMENT_URL=Base_URL3+"WalletModular/JudgePaymentPasswordPayRight.do";//         验证支付密码是否正确

/**
 * The Constant. qualifier changes nothing; it names the same field as the unqualified Base_URL3
 * used on the surrounding lines.
 */
public static final String JUDGEVERIFICATIONCODE_URL= Constant.Base_URL3+"WalletModular/JudgeVerificationCode.do";//验证验证码
public static final String WITHDRAWAL_URL=Base_URL3+"UserModule/JudgmentWithdrawal.do";//提现接口

public static final String QUERYBANKCARD_URL=Base_URL3+"UserModule/QueryBankCard.do";//查询所有银行卡
public static final String ADDBANKCARD_URL=Base_URL3+"UserModule/AddBankCard.do";//添加银行卡

public static final String SENDAUTHCODE_URL=Base_URL3+"UserModule/SendOutCard.do";//发送银行卡验证码
public static final String PERFECTINFORMATION_URL=Base_URL3+"UserModule/PerfectInformationPatient.do";//完善资料

public static final String GERMEMBERINFO_URL=Base_URL3+"UserModule/QueryEmrMembers.do";//查询电子病历成员信息
public static final String SAVEEMRMEMBER_URL=Base_URL3+"EmrMembersRecord/saveEmrMembers.do";//保存电子病历信息
public static final String UPDATAEMR_URL=Base_URL3+"EmrMembersRecord/updateEmrMembers.do";//更新电子病历信息


public static final String QUERYUSERAVATAR_URL=Base_URL3+"UserModule/QueryUserAvatar.do";//查询用户头像

public static final String SAVEEMAIL_URL=Base_URL3+"UserModule/SaveEmail.do";//保存邮箱信息
/**
 * Same address as UPDATAEMR_URL; both names reach one endpoint.
 */
public static final String UPDATEEMRMEMBER_URL=Base_URL3+"EmrMembersRecord/updateEmrMembers.do";//更新电子病历信息
public static final String FINDSECONDEXAMINEDATA_URL=Base_URL3+"EmrMembersRecord/findSecondExamineData.do";//查询二诊问卷
/**
 * Same address as FINDSECONDEXAMINEDATA_URL.
 */
public static final String WZANUBEDATA_URL=Base_URL3+"EmrMembersRecord/findSecondExamineData.do";//查询二诊问卷
public static final String FINDPERSONAL_URL=Base_URL3+"PersonalDataContorller/findPersonalDataById.do";//查询身份证信息
public static final String FOURAVATAR_URL=Base_URL3+"Supplement/findPrecedingFourAvatar.do";//查询前四个头像
public static final String UPDATEUSERIDCARD=Base_URL3+"PersonalDataContorller/updateUserIDCard.do";//修改身份证信息
public static final String UPLOADAVATAR=Base_URL3+"PersonalDataContorller/updateUserAvatar.do";//上传头像
public static final String UPLOADPICTURE_URL=Base_URL3+"uploadFile/saveFile.do";//上传单张图片
public static final String UPLOADBATCHPICTURE_URL=Base_URL3+"uploadFile/saveBatchFile.do";//上传批量图片
public static final String IMAGEOLO_URL=Base_URL3+"EmrMembersRecord/findImageologicalDiagnosis_Emr.do";//查询检查影像图片
public static final String UPLOADIMAGE_URL=Base_URL3+"EmrMembersRecord/uploadImageologicalDiagnosis_Emr.do";//上传检查影像图片
public static final String INSPECTREPORT_URL=Base_URL3+"EmrMembersRecord/findInspectionReportImage1_Emr.do";//查询检查报告图片
public static final String UPLOADINS_URL=Base_URL3+"EmrMembersRecord/uploadInspectionReportImage1_Emr.do";//上传检查报告图片
public static final String RESERVATIONRECORD_URL=Base_URL3+"ReservationPatientApp/ReservationRecord.do";//预约记录

public static final String RECORDDETAILS_URL1=Base_URL3+"ReservationPatientApp/getReservationRecordDetails.do";//预约记录详情

/**
 * Same address as RESERVATIONRECORD_URL.
 */
public static final String RESERVATIONRECORD_URL1=Base_URL3+"ReservationPatientApp/ReservationRecord.do";//预约记录
public static final String UPDATARESERVATION_URL=Base_URL3+"ReservationPatientApp/UpdataReservationRecord.do";//更新预约记录
public static final String INFORMATIONLIST_URL   =Base_URL3+"InformationPlatformPatientApp/AllInformation.do";//热门资讯

public static final String INFORMATIONDEtails_URL =Base_URL3+"InformationPlatformPatientApp/InformationDetailed.do";//资讯详情

public static final String ALLCOMMENT_URL =Base_URL3+"PatientFunctionPatientApp/PatientEvaluation.do";//评论列表
public static final String NEWCOMMENT_URL =Base_URL3+"PatientFunctionPatientApp/InsertPatientEvaluation.do";//插入评论
public static final String ADDSERVICE_URL =Base_URL3+"PurchaseModule/SelectValueAddedService.do";//增值服务
public static final String BINDINGDOCTOR_URL =Base_URL3+"PurchaseModule/goldenCardVIPGoBindingDoctor.do";//金牌会员绑定医生
public static final String QUERYEMRMEMBER_URL =Base_URL3+"FollowUpIndex/QueryEmrMemberFUHistory.do";//电子病历随访历史


/**
 * Same address as AGREEMENT_WEB.
 */
public static final String USERAGREEMENT_WEB =Base_URL3+"AppHtml/PatientApp/6.html";//用户协议

/**
 * Order adding, placing, payment-platform and prescription-payment calls use the PurchaseModule2
 * path. Order listing, details, deletion and inquiry use PurchaseModule. The two prefixes are
 * separate paths on the server, so moving an endpoint between them changes the address.
 */
public static final String ADDORDER_URL=Base_URL3+"PurchaseModule2/AddOrder.do";//添加订单

public static final String INQUIRYORDER_URL=Base_URL3+"PurchaseModule/InquiryOrder.do";//查询订单

public static final String PLACEANORDER_URL=Base_URL3+"PurchaseModule2/PlaceAnOrder.do";//立即下单

public static final String QUERYQUSTIONNAIREINFO_URL=Base_URL3+"PersonalDataDocApp/QueryQuestionnairePatient.do";//查询疾病问卷

public static final String PAYMENTPLATFORM_URL=Base_URL3+"PurchaseModule2/PaymentPlatform.do";//调用支付
public static final String SEARCHDOCTOR_URL=Base_URL3+"PurchaseModule/SearchDoctorByTitle.do";//搜索医生

public static final String SELECTORORDERFORM_URL=Base_URL3+"PurchaseModule/SelectOrderForm.do";//订单列表
public static final String ORDERDETAILS_URL=Base_URL3+"PurchaseModule/OrderDetails.do";//获取订单详情
public static final String ELETEORORDERFORM_URL=Base_URL3+"PurchaseModule/DeleteOrderState.do";//删除订单

public static final String ORDERPAYMENT_URL=Base_URL3+"PurchaseModule2/OrderPayment.do";//电子处方支付

public static final String ADDDOCTOR_URL=Base_URL3+"DoctorOperationPatientApp/AddDoctor.do";//添加好友

	public static final String EMRMEMBERS_URL  =Base_URL3+"EmrMembersRecord/findEmrMembersById.do";//查看电子病历

	public static final String SUBMITAPPOINTMENT_URL =Base_URL3+"ReservationPatientApp/SubmitAppointment.do";//提交预约

	/**
	 * Same address as CHECKHOSPICEL_URL.
	 */
	public static final String HOSPITALLIST_URL =Base_URL3+"DoctorOperationPatientApp/SelectHospitalLibrary.do";//选择医院列表
	/**
	 * Same address as ELETEORORDERFORM_URL.
	 */
	public static final String DETELEINENT_URL =Base_URL3+"PurchaseModule/DeleteOrderState.do";//删除未支付订单
	public static final String DOCTORHOMEPAGE_URL = Base_URL3+ "DoctorOperationPatientApp/DoctorHomePage.do";//医生主页

	static {
		// 有外部存储时缓存到外部存储，否则退回到系统根目录
		if ("mounted".equals(Environment.getExternalStorageState())) {
			// The static block runs once, when the class is initialized, after every constant
			// above is set. Reading an inlined constant from another class does not trigger it;
			// reading CACHE_DIR or CACHE_DIR_IMAGE does. A "mounted" state means external storage
			// is readable and writable, and the cache then goes under that root. For example, a
			// root of /storage/emulated/0 gives /storage/emulated/0/EDJ/.
			CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/EDJ/";
		} else {
			// When storage is not mounted, the same "/EDJ/" folder is placed under the system root
			// directory instead.
			CACHE_DIR = Environment.getRootDirectory().getAbsolutePath() + "/EDJ/";
		}
		// CACHE_DIR_IMAGE is a blank final, so it must be assigned exactly once, here, after
		// either branch has set CACHE_DIR. It is computed from CACHE_DIR at that moment. Because
		// CACHE_DIR is not final, reassigning it later leaves CACHE_DIR_IMAGE pointing at the old
		// folder. No slash follows "MsgPic", so a file path needs one added, as in CACHE_DIR_IMAGE
		// + "/" + name.
		CACHE_DIR_IMAGE = CACHE_DIR + "MsgPic";
	}

}
