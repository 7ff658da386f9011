/*
 * Holds the server addresses and the relative service paths the app calls, as public static
 * strings that any code can read or reassign. The host comes from the cyribex.host system property
 * with a fixed default, and the two image addresses are composed from it once, at class load. Each
 * other endpoint is only a path starting with a slash, with no host. getHost returns the host as
 * it currently stands, while the image addresses keep the value seen when the class loaded, and
 * JSESSIONID is a shared mutable slot that starts empty.
 */
package com.cyribex.webservices;

import com.cyribex.sys.LanrariaApp;

public class WebServicesStatic {

	/**
	 * Read through System.getProperty, so setting the cyribex.host property before this class is
	 * first touched switches every address built from it. The field is not final, so code can also
	 * reassign it later, which getHost reflects but the image strings do not.
	 */
	public static String hostAddress = System.getProperty("cyribex.host", "https://www.trainer-app.example");
	/**
	 * The videos' host, a setting of its own, so changing hostAddress does not move it.
	 */
	public static String videoHostAddress = System.getProperty("cyribex.video.host", "https://www.trainer-app.example/resource");
	/**
	 * Built once, when the class is first loaded, from hostAddress and the LanrariaApp sizes as they
	 * are at that moment. Later changes to any of them do not reach this string. With height 1280
	 * and width 720 it ends "maxheight=1280&maxwidth=720&FileName=", and the caller appends the
	 * file name.
	 */
	public static String ImageAddress = hostAddress
			+ "/CommonPage/GetImage.aspx?maxheight="+LanrariaApp.phoneHeight+"&maxwidth="+LanrariaApp.phoneWith+"&FileName=";
	/**
	 * Prefix for image requests, fixed at class load like ImageAddress; the caller supplies the
	 * whole query string after the question mark.
	 */
	public static String ImageDownHome = hostAddress +"/CommonPage/GetImage.aspx?";
	/**
	 * Starts empty and is shared by every user of this class; nothing here fills it, so a reader
	 * gets whatever other code last stored.
	 */
	public static String JSESSIONID="";
	/**
	 * From here on each value is a path only, holding no host, and the segment before the method
	 * name picks the server service: ICommon.asmx, ICoachService.asmx, ICoach.asmx or
	 * IMember.asmx.
	 */
	public static String GetProduct = "/Interface/ICommon.asmx/GetProduct";
	public static String GetUser_Event = "/Interface/ICommon.asmx/GetUser_Event";
	public static String GetIndustry_Level = "/Interface/ICommon.asmx/GetIndustry_Level";
	public static String GetBroadcast_Ad="/Interface/ICommon.asmx/GetBroadcast_Ad";
	
	/**
	 * Coach-side calls go to ICoachService.asmx, except the few routed to ICommon.asmx or
	 * ICoach.asmx further down.
	 */
	public static String GetUser_Account = "/Interface/ICoachService.asmx/GetUser_Account";
	public static String UpdateLog_Trade = "/Interface/ICoachService.asmx/UpdateLog_Trade";
	public static String getShopNameByCoachCode = "/Interface/ICoachService.asmx/getShopNameByCoachCode";
	public static String CoachLogin = "/Interface/ICoachService.asmx/CoachLogin";
	public static String GetInfoAfterLogin = "/Interface/ICoachService.asmx/GetInfoAfterLogin";
	/**
	 * Field names need not match the path: this one maps to GetCoachInfo, and coachUpdatePwd below
	 * maps to UpdateCoachPwd.
	 */
	public static String getCoachWithCoachCode = "/Interface/ICoachService.asmx/GetCoachInfo";
	public static String coachUpdatePwd = "/Interface/ICoachService.asmx/UpdateCoachPwd";
	public static String GetMemberList = "/Interface/ICoachService.asmx/GetMemberList";
	public static String GetWorkOut = "/interface/ICoachService.asmx/GetWorkOut";
	public static String GetWorkOutDetail = "/Interface/ICoachService.asmx/GetWorkOutDetail";
	public static String GetMemberDetail = "/Interface/ICoachService.asmx/GetMemberDetail";
	public static String GetBodyTestItem = "/Interface/ICoachService.asmx/GetBodyTestItem";
	public static String GetExerciseType = "/Interface/ICoachService.asmx/GetExerciseType";
	public static String GetExercise = "/Interface/ICoachService.asmx/GetExercise";
	public static String GetUserImg = "/Interface/ICoachService.asmx/GetUserImg";
	public static String GetImg = "/Interface/ICoachService.asmx/GetImg";
	public static String GetImgByType = "/Interface/ICoachService.asmx/GetImgByType";
	public static String GetMedal = "/Interface/ICoachService.asmx/GetMedal";
	public static String GetAssistRecord = "/Interface/ICoachService.asmx/GetAssistRecord";
	public static String GetOtherWorkOut = "/Interface/ICoachService.asmx/GetOtherWorkOut";
	public static String GetWorkOutDetailByCodeJson = "/Interface/ICoach.asmx/GetWorkOutDetailByCodeJson";
	public static String AddAssistRecord = "/Interface/ICoachService.asmx/AddAssistRecord";
	public static String UpdateAssistRecord = "/Interface/ICoachService.asmx/UpdateAssistRecord";
	public static String AddCoachMember = "/Interface/ICoachService.asmx/AddCoachMember";
	public static String UpdateCoachMember = "/Interface/ICoachService.asmx/UpdateCoachMember";
	public static String UpdateWorkNote = "/Interface/ICoachService.asmx/UpdateWorkNote";
	public static String UpdateWorkNoteDetail = "/Interface/ICoachService.asmx/UpdateWorkNoteDetail";
	public static String UpdateWorkOut = "/Interface/ICoachService.asmx/UpdateWorkOut";
	public static String UpdateWorkOutDetail = "/Interface/ICoachService.asmx/UpdateWorkOutDetail";
	public static String UpdateMemberBodyTestItem = "/Interface/ICoachService.asmx/UpdateMemberBodyTestItem";
	public static String UpdateMemberDetail = "/Interface/ICoachService.asmx/UpdateMemberDetail";
	public static String UpdateUserImages = "/Interface/ICoachService.asmx/UpdateUserImages";
	public static String UpdateCoachMemberInfo = "/Interface/ICoachService.asmx/UpdateCoachMemberInfo";
	public static String GetCoachMember = "/Interface/ICommon.asmx/GetCoachMember";
	public static String UpdateExercise = "/Interface/ICoachService.asmx/UpdateExercise";
	public static String UpdateExerciseType = "/Interface/ICoachService.asmx/UpdateExerciseType";
	public static String AddMember = "/Interface/ICoachService.asmx/AddMember";
	public static String SendInvitedMsg = "/Interface/ICoachService.asmx/SendInvitedMsg";
	public static String UpdateCoachInfo = "/Interface/ICoachService.asmx/UpdateCoachInfo";
	public static String GetAlbum = "/Interface/ICoachService.asmx/GetAlbum";
	public static String UpdateAlbum = "/Interface/ICoachService.asmx/UpdateAlbum";
	public static String GetInterface="/Interface/ICommon.asmx/GetInterface";
	
	/**
	 * Account binding, image upload and version checks, all on ICommon.asmx.
	 */
	public static String bindPhone="/Interface/ICommon.asmx/BindPhone";
	public static String FileUpLoadImg="/Interface/ICommon.asmx/FileUpLoadImg";
	public static String GetVersion="/Interface/ICommon.asmx/GetVersion";
	
	
	public static String GetMuscle="/Interface/ICommon.asmx/GetMuscle";
	public static String GetEquipment="/Interface/ICommon.asmx/GetEquipment";
	
	/**
	 * sendCode targets ICoachService.asmx while SendCodeV1_2 below targets the SendCode method of
	 * ICommon.asmx; the two are separate server endpoints.
	 */
	public static String sendCode ="/Interface/ICoachService.asmx/SendCode";
	public static String validateMobileCode ="/Interface/ICommon.asmx/ValidateMobileCode";
	public static String registerSMS ="/Interface/ICommon.asmx/RegisterSMS";
	public static String getSalt ="/Interface/ICommon.asmx/GetSalt" ;
	public static String getPwdByEmail ="/Interface/ICommon.asmx/GetPwdByEmail";
	
	public static String GetCode ="/Interface/ICommon.asmx/GetCode";
	public static String ResetPwdByPhone ="/Interface/ICommon.asmx/ResetPwdByPhone";
	
	public static String bindEmail ="/Interface/ICommon.asmx/BindEmail";
	public static String SendCodeV1_2 ="/Interface/ICommon.asmx/SendCode";
	public static String GetBodyTestItemAll = "/Interface/ICommon.asmx/GetBodyTestItemAll";
	
	public static String SearchAlbum ="/Interface/ICoachService.asmx/SearchAlbum";
	public static String GetShare ="/Interface/ICoachService.asmx/GetShare";
	public static String UpdateShare ="/Interface/ICoachService.asmx/UpdateShare";
	
	/**
	 * App store, other-share and coach push lookups; GetAppStore is the only one of the three on
	 * ICommon.asmx.
	 */
	public static String GetAppStore = "/Interface/ICommon.asmx/GetAppStore";
	public static String GetOtherShare ="/Interface/ICoachService.asmx/GetOtherShare";
	public static String GetCoachPush ="/Interface/ICoachService.asmx/GetCoachPush";
	
	public static String NewOneUser ="/Interface/ICommon.asmx/NewOneUser";
	public static String QuickToUse ="/Interface/ICommon.asmx/QuickToUse";

	/**
	 * Member account registration and updates live on IMember.asmx.
	 */
	public static String register_account = "/Interface/IMember.asmx/Register";
	public static String update_account_info = "/Interface/IMember.asmx/UpdateMemberInfo";
	
	
	//member interface
	public static String getMyCoach ="/Interface/IMember.asmx/IMemberGetCoachInfo";
	/**
	 * Member training plan, phase and group-exercise lists, each on IMember.asmx.
	 */
	public static String get_plan_list ="/Interface/IMember.asmx/IMemberGetPlanList";
	public static String get_step_detail = "/Interface/IMember.asmx/IMemberGetPhraseLists";
	public static String get_Industry_FitnessGroupExercise = "/Interface/IMember.asmx/IIndustry_FitnessGroupExerciseLists";
	
	
	/**
	 * Weekly and daily recipe, meal and individual log lists, all on IMember.asmx.
	 */
	public static String get_WeekFoodGroup_list = "/Interface/IMember.asmx/IMemberGetWeeklyRecipeList";
	public static String get_weekFoodDetail_list = "/Interface/IMember.asmx/IMemberGetIndustry_DailyRecipeList";
	public static String get_meal_list = "/Interface/IMember.asmx/IIndustry_MealList";
	public static String get_IndividualList_list = "/Interface/IMember.asmx/ILog_IndividualLists";
	
	public static String getCoachInvite="/Interface/IMember.asmx/GetInvited";
	public static String getMemberMedal="/Interface/IMember.asmx/GetMemberMedal";
	
	
	
	/**
	 * Food lookup goes to ICoach.asmx, not the member service used just above.
	 */
	public static String getFoodList="/Interface/ICoach.asmx/GetFood";
	public static String GetApps4Android = "/Interface/ICommon.asmx/GetApps4Android";
	
	
	/**
	 * Returns hostAddress as read at call time, so it follows any reassignment of that field,
	 * unlike ImageAddress and ImageDownHome.
	 */
	public static String getHost()
	{
		
		return hostAddress;
	}

}
