/*
 * Static configuration for the app: a server base address, endpoint URLs built by appending a
 * method name (and sometimes a query key) to it, JSON key names, a font file name, and server
 * status and timeout values.
 */
package dorlanor.common;

/**
 * Main App Constants are saved Here 
 * */
public class APPConstants {

	/* Information */
	public static String TAG = "Call My Son Tag";
	public static String DATA_TAG = "data";
	public static String STATUS_TAG = "status";
	public static String STATUS_CODE_TAG = "statusCode";

	public static String FONT_NAME = "Bahij_TheSansArabic-SemiLight.ttf";
	/* Main IP; the system property dorlanor.api points it elsewhere */
	public static String MAIN_IP_ADDRESS = System.getProperty("dorlanor.api", "http://api.example/MobileAPI/MobileAPI.asmx/");

	/* Main Url's cons */
	public static String ABOUT_US = MAIN_IP_ADDRESS + "AboutUs";
	public static String CONTACT_US = MAIN_IP_ADDRESS + "ContactUs";
	/**
	 * Entries ending in "=" expect the caller to append the query value, e.g. GET_UN_CALLED_SONS
	 * followed by a school id.
	 */
	public static String GET_UN_CALLED_SONS = MAIN_IP_ADDRESS + "GetUnCalledSons?SchoolId=";
	public static String LOGIN = MAIN_IP_ADDRESS + "Login";
	public static String CALL_MY_SON = MAIN_IP_ADDRESS + "DorlaNor?CallSonObj=";
	public static String COMPLETE_REGISTRATION = MAIN_IP_ADDRESS + "CompleteRedisteration";
	public static String CHANGE_PASSWORD = MAIN_IP_ADDRESS + "ChangePassword";
	public static String CHANGE_LANGUAGE = MAIN_IP_ADDRESS + "ChangeLanguage?UserName=";
	public static String EDIT_PROFILE = MAIN_IP_ADDRESS + "EditProfile";
	public static String DELETE_STUDENT = MAIN_IP_ADDRESS + "DeleteStudent?StudentId=";
	
	
	/* Server Codes */
	public static final int SUCCESS = 200;
	public static final int FAIL = 500;
	/**
	 * The HTTP client takes this as its timeout in milliseconds, so 30000 means 30 seconds.
	 */
	public static final int SERVICE_TIME_OUT = 30000;

}
