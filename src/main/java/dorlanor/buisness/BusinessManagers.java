/*
 * Talks to the school web service and mirrors its replies into local storage through per-entity
 * manager objects. Each *Ws method builds a URL or form params and passes them to
 * ConnectionManager with a request id and two Handlers. The first Handler parses the JSON reply's
 * data field, replaces the matching local records, and may signal a caller's Handler. The second
 * Handler receives transport failures. Several request builders read the first stored parent and
 * the temporary or to-call children, so a parent must be stored first, as getParentInfo does. Two
 * methods instead post forms synchronously with the Apache client and release it afterwards.
 */
package dorlanor.buisness;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import dorlanor.common.APPConstants;
import dorlanor.common.ConnectionManager;
import dorlanor.entites.AboutUsModel;
import dorlanor.entites.ChildModel;
import dorlanor.entites.ContactUsModel;
import dorlanor.entites.ParentModel;
import dorlanor.entites.SchoolModel;
import dorlanor.entites.UnCalledSonModel;
import dorlanor.helpers.DialogHelper;
import dorlanor.helpers.JacksonHelper;
import dorlanor.helpers.LoggerHelper;

import com.dorlanor.dorlanor.R;
import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state apart from its lazily made singleton; every web method is static and reaches the
 * managers through getInstance().
 */
public class BusinessManagers {

	private static BusinessManagers businessManagers;

	private BusinessManagers() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static BusinessManagers getInstance() {
		if (businessManagers == null) {
			businessManagers = new BusinessManagers();
		}
		return businessManagers;
	}

	///////////////////////////////////////////////////////////////////////
	/////// MANAGERS APIS

	public AboutUsManager getAboutUsManager() throws Exception {
		// Each getter returns a new manager object on every call rather than a cached one, so the
		// insert loops below build one per record.
		return new AboutUsManager();
	}

	public ContactUsManager getContactUsManager() throws Exception {
		return new ContactUsManager();
	}

	public UnCalledSonsManager getUnCalledSonsManger() throws Exception {
		return new UnCalledSonsManager();
	}

	public ParentManager getParentManger() throws Exception {
		return new ParentManager();
	}

	public SchoolManager getSchoolManger() throws Exception {
		return new SchoolManager();
	}

	public ChildManager getChildManager() throws Exception {
		return new ChildManager();
	}

	//////////////////////////////////////////////////////////////
	///////////// WEB SERVICES APIS
	public static void getAboutUsWs(Context context) {

		final String url = APPConstants.ABOUT_US;

		ConnectionManager manager = new ConnectionManager(context);
		// msg.what carries the request id, so both Handlers match on ABOUT_US_ID; the first gets
		// replies and the second gets failures. A Handler made with no Looper argument binds to
		// the calling thread's Looper, so the calling thread must have one.
		manager.getData(null, url, ConnectionManager.ABOUT_US_ID, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.ABOUT_US_ID) {

					// The reply body arrives under the "DATA" key; when it is null, nothing is
					// parsed and no record changes.
					String content = msg.getData().getString("DATA");

					LoggerHelper.error("content :" + content);

					if (content != null) {

						LoggerHelper.info("new content = " + content);

						try {

							// Expects an object whose data tag holds an array; a missing tag or a
							// non-array throws JSONException, caught below, before any record is
							// deleted.
							JSONObject jsonobject = new JSONObject(content);
							// Extract data array from json object
							JSONArray dataArray = jsonobject.getJSONArray(APPConstants.DATA_TAG);

							ArrayList<AboutUsModel> list = JacksonHelper
									.getJsonList(dataArray.toString(), new TypeReference<ArrayList<AboutUsModel>>() {
									});

							LoggerHelper.error("about us ==" + list.size());

							// These values are not used, but each read throws if its status field
							// is missing, which aborts before the delete.
							jsonobject.getString(APPConstants.STATUS_TAG);
							jsonobject.getString(APPConstants.STATUS_CODE_TAG);
							
							// Replaces the whole table by deleting first and then inserting each
							// parsed item, so an empty data array leaves the table empty. If an
							// insert throws midway, rows already written stay and the rest are
							// skipped.
							BusinessManagers.getInstance().getAboutUsManager().deleteAllRecords();

								for (int i = 0; i < list.size(); i++) {
									BusinessManagers.getInstance().getAboutUsManager().create(list.get(i));
								}

							

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.ABOUT_US_ID) {

				}
			}
		});
	}

	public static void getContactUsWs(Context context) {

		final String url = APPConstants.CONTACT_US;

		ConnectionManager manager = new ConnectionManager(context);
		manager.getData(null, url, ConnectionManager.CONTACT_US_ID, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.CONTACT_US_ID) {

					String content = msg.getData().getString("DATA");

					LoggerHelper.error("content :" + content);

					if (content != null) {

						try {

							JSONObject jsonobject = new JSONObject(content);

							// Here data is read as an object, not an array, and that object's text
							// is handed to the list parser.
							JSONObject dataObject = jsonobject.getJSONObject(APPConstants.DATA_TAG);

							ArrayList<ContactUsModel> list = JacksonHelper
									.getJsonList(dataObject.toString(), new TypeReference<ArrayList<ContactUsModel>>() {
									});

							LoggerHelper.info("contat us ===" + list.size());

							jsonobject.getString(APPConstants.STATUS_TAG);
							jsonobject.getString(APPConstants.STATUS_CODE_TAG);

							// Unlike the about-us path, stored contact rows are kept when no items
							// are parsed; they are replaced only when at least one arrives.
							if(list.size()>0){

								BusinessManagers.getInstance().getContactUsManager().deleteAllRecords();
								
								for (int i = 0; i < list.size(); i++) {
									BusinessManagers.getInstance().getContactUsManager().create(list.get(i));
								}	
							}


						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
		}, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 14) {

				}
			}
		});

	}

	public static void getUnCalledSonsWs(Context context, String schoolID) {

		// The school id is appended to the base URL unchanged; a null id becomes the text "null"
		// through string concatenation.
		final String url = APPConstants.GET_UN_CALLED_SONS + schoolID;
		LoggerHelper.error("u r l =" + url);
		ConnectionManager manager = new ConnectionManager(context);
		manager.getData(null, url, ConnectionManager.GET_UN_CALLED_SONS_ID, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.GET_UN_CALLED_SONS_ID) {

					String content = msg.getData().getString("DATA");

					LoggerHelper.error("content :" + content);

					if (content != null) {

						LoggerHelper.info("new content = " + content);

						try {

							JSONObject jsonobject = new JSONObject(content);
							// Extract data array from json object
							JSONArray dataArray = jsonobject.getJSONArray(APPConstants.DATA_TAG);

							ArrayList<UnCalledSonModel> list = JacksonHelper
									.getJsonList(dataArray.toString(), new TypeReference<ArrayList<UnCalledSonModel>>() {
									});

							LoggerHelper.info("number of list items=" + list.size());


							jsonobject.getString(APPConstants.STATUS_TAG);
							jsonobject.getString(APPConstants.STATUS_CODE_TAG);

							// Same replace-all as about us: the delete runs even for an empty
							// list, while a failed JSON read before it keeps the old rows.
							BusinessManagers.getInstance().getUnCalledSonsManger().deleteAllRecords();
							for (int i = 0; i < list.size(); i++) {
								BusinessManagers.getInstance().getUnCalledSonsManger().create(list.get(i));
							}	


						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.GET_UN_CALLED_SONS_ID) {

				}
			}
		});
	}

	public static void getParentInfo(Context ctx, String email, String password, final Handler success,
									 Handler fail) {


		try {
			final String url = APPConstants.LOGIN;
			// Credentials go out as UserName and Password form fields through postData.
			RequestParams params = new RequestParams();
			params.put("UserName", email);
			params.put("Password", password);

			ConnectionManager manager = new ConnectionManager(ctx);
			manager.postData(ctx, url, params, ConnectionManager.LOGIN_ID, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == ConnectionManager.LOGIN_ID) {

						String content = msg.getData().getString("DATA");

						if (content != null) {

							LoggerHelper.error("" + content);

							try {

								JSONObject jsonobject = new JSONObject(content);
								LoggerHelper.info("jsonobject=" + jsonobject.toString());

								// The data object must hold a "parents" object plus "School" and
								// "Children" arrays; if any is missing, the read throws into the
								// generic catch before any table is cleared.
								JSONObject data = jsonobject.getJSONObject(APPConstants.DATA_TAG);


								JSONObject parent = data.getJSONObject("parents");


								JSONArray School = data.getJSONArray("School");
								JSONArray children = data.getJSONArray("Children");

								LoggerHelper.info("cast info==" + data.toString());
								LoggerHelper.info("School info==" + School.toString());

								// The parents object's text is parsed as a list, and only its
								// first entry is stored below.
								ArrayList<ParentModel> list = JacksonHelper
										.getJsonList(parent.toString(), new TypeReference<ArrayList<ParentModel>>() {
										});

								LoggerHelper.info("number of list items=" + list.size());


								ArrayList<SchoolModel> schoolList = JacksonHelper.getJsonList(
										School.toString(), new TypeReference<ArrayList<SchoolModel>>() {
										});

								ArrayList<ChildModel> childrenList = JacksonHelper.getJsonList(
										children.toString(), new TypeReference<ArrayList<ChildModel>>() {
										});

								LoggerHelper.info("number of schoolList items=" + schoolList.size());

								// All three tables are cleared before anything is stored, so a
								// reply with no parent leaves no parent, school or child rows
								// behind.
								BusinessManagers.getInstance().getParentManger().deleteAllRecords();
								BusinessManagers.getInstance().getSchoolManger().deleteAllRecords();	
								BusinessManagers.getInstance().getChildManager().deleteAllRecords();

								// An empty parent list is treated as a rejected login and shown to
								// the user as a dialog on ctx.
								if(list.size()>0){
									//  store data into data base

									ParentModel model = list.get(0);

									//store data into data base
									BusinessManagers.getInstance().getParentManger().create(model);
								} else{


									DialogHelper.showInfoDialog(ctx,ctx.getString(R.string.incorrect_user_name_or_password));
								}


								// Only the first school in the reply is stored; any others are
								// dropped.
								if(schoolList.size()>0){

									SchoolModel schoolModel = schoolList.get(0);

									//store data into data base
									BusinessManagers.getInstance().getSchoolManger().create(schoolModel);


								}

								if(childrenList.size()>0){

									BusinessManagers.getInstance().getChildManager().deleteAllRecords();

									// Each server child is marked as coming from the API before
									// insert; the request builders later read temporary and
									// to-call children from this same table.
									for(int i=0;i<childrenList.size();i++){

										ChildModel childModel = childrenList.get(i);
										childModel.setIsFromApi(1);
										//store data into data base
										BusinessManagers.getInstance().getChildManager().create(childModel);
									}
								}

							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e) {
								// After any parse or store failure, the parent table is cleared
								// again so that a half-finished login leaves no parent record.
								e.printStackTrace();
								try {
									BusinessManagers.getInstance().getParentManger().deleteAllRecords();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							// The caller's success Handler is signalled with LOGIN_ID whenever a
							// body arrived, even after a caught failure; whether login worked
							// shows only in the stored parent.
							success.sendEmptyMessage(ConnectionManager.LOGIN_ID);

						}
					}
				}
			}, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == ConnectionManager.LOGIN_ID) {

						// Transport failures are forwarded to the caller's fail Handler with the
						// same LOGIN_ID.
						fail.sendEmptyMessage(ConnectionManager.LOGIN_ID);

					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}



	}

	/**
	 * Builds the ParentObj form value from the first stored parent; get(0) throws when no parent
	 * is stored, and the exception passes to the caller.
	 */
	private static JSONObject getParentJson() throws Exception {

		//retrieve parent info
		ParentModel parent = BusinessManagers.getInstance ().getParentManger ().getAll ().get (0);
		JSONObject parentJson = new JSONObject ();

		parentJson.put ("ParentsId", parent.getParentsId ());
		parentJson.put ("LanguageId", parent.getLanguageId ());
		parentJson.put ("NameAr", parent.getNameAr ());
		parentJson.put ("NameEn", parent.getNameEn ());
		parentJson.put ("UserName", parent.getUserName ());
		parentJson.put ("Password", parent.getPassword ());
		parentJson.put ("SchoolId", parent.getSchoolId ());


		return parentJson;
	}


	/**
	 * Joins the voice-call strings of the temporary children with "$#$" between them, then removes
	 * every space. For calls "a b" and "c", the loop gives "$#$a b$#$c", the prefix cut gives "a
	 * b$#$c", and the replace gives "ab$#$c". With no children it returns an empty string.
	 */
	private static String getBase64() throws Exception{
		ArrayList<ChildModel> children = BusinessManagers.getInstance().getChildManager().getTempororyChilds();

		LoggerHelper.info("temp childs= " + children.size());
		String base64 = "";
		for(int i=0;i<children.size();i++){
			base64=base64+"$#$"+children.get(i).getVoiceCall();
		}
		// The loop puts a separator before every item, including the first, so the leading three
		// characters are cut off here.
		if(base64.startsWith("$#$")){
			base64=base64.substring(3);
		}
		base64 = base64.replace(" ", "");

		LoggerHelper.info("base 64=" + base64);

		return base64;
	}

	/**
	 * Builds one object per temporary child, each carrying the first stored parent's id and the
	 * child's stored ChildrenId, in the order getTempororyChilds returns them.
	 */
	private static JSONArray getChildrenJson() throws Exception {

		ParentModel parent = BusinessManagers.getInstance().getParentManger().getAll().get(0);
		ArrayList<ChildModel> children = BusinessManagers.getInstance().getChildManager().getTempororyChilds();


		JSONArray childJsonArray = new JSONArray();

		for (int i = 0; i < children.size(); i++) {

			JSONObject childJson = new JSONObject();

			childJson.put ("ParentsId", parent.getParentsId ());
			childJson.put ("ChNameAr", children.get(i).getChildNameAr());
			childJson.put ("ChNameEn", children.get(i).getChildNameEn());
			childJson.put ("ChildrenId", children.get(i).getChildrenId());

			childJsonArray.put (childJson);
		}

		LoggerHelper.info ("child json = " + childJsonArray.toString ());

		return childJsonArray;
	}

	/**
	 * Same shape as getChildrenJson, but every ChildrenId is the text "-1" instead of the stored
	 * id; postEditProfileData sends this version.
	 */
	private static JSONArray getChildrenJsonForAdd() throws Exception {

		ParentModel parent = BusinessManagers.getInstance().getParentManger().getAll().get(0);
		ArrayList<ChildModel> children = BusinessManagers.getInstance().getChildManager().getTempororyChilds();

		LoggerHelper.info("children array = " + children.toString());
		JSONArray childJsonArray = new JSONArray();

		for (int i = 0; i < children.size(); i++) {

			JSONObject childJson = new JSONObject();

			childJson.put ("ParentsId", parent.getParentsId ());
			childJson.put ("ChNameAr", children.get(i).getChildNameAr());
			childJson.put ("ChNameEn", children.get(i).getChildNameEn());
			childJson.put ("ChildrenId", "-1");

			childJsonArray.put (childJson);
		}


		LoggerHelper.info ("child json = " + childJsonArray.toString ());


		return childJsonArray;
	}

	public static void deleteStudentWs(Context ctx, final String studentID, final Handler success,
									   Handler fail) {

		try {
			// The student id is appended to the URL unchanged and sent with getData.
			final String url = APPConstants.DELETE_STUDENT + studentID;
			LoggerHelper.info("URL===" + url);
			ConnectionManager manager = new ConnectionManager(ctx);
			manager.getData(ctx, url, ConnectionManager.DELETE_STUDENT_ID, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == ConnectionManager.DELETE_STUDENT_ID) {

						String content = msg.getData().getString("DATA");

						if (content != null) {

							LoggerHelper.error("" + content);
							try {
								// Success is reported only for a 200 status code; any other code,
								// or a body that is not JSON, sends nothing to either caller
								// Handler.
								if(isStatusOk(content)){
									// The success message's what is the student id itself, so "42"
									// arrives as what == 42. A non-numeric id throws
									// NumberFormatException, which is caught below, and no message
									// is sent.
									success.sendEmptyMessage(Integer.parseInt(studentID));
								}
							}catch (Exception e) {
								e.printStackTrace();

							}



						}
					}

				}
			}, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == ConnectionManager.DELETE_STUDENT_ID) {
						// Transport failures reach fail with APPConstants.FAIL rather than the
						// request id.
						fail.sendEmptyMessage(APPConstants.FAIL);
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	public static void changePasswordWs(final Context context, final String oldPassword, final String newPassword,final Handler result) {

		String url = APPConstants.CHANGE_PASSWORD;
		RequestParams params = new RequestParams();

		try{

			// The user name comes from the first stored parent; if that read throws, the exception
			// is only printed and the request is still posted with whatever params were added.
			ParentModel parentModel = BusinessManagers.getInstance().getParentManger().getAll().get(0);

			params.put("UserName", parentModel.getUserName());
			params.put("OldPassword", oldPassword);
			params.put("NewPassword", newPassword);

			LoggerHelper.info("URL===" + APPConstants.CHANGE_PASSWORD + parentModel.getUserName());

		}catch(Exception e){
			e.printStackTrace();
		}

		ConnectionManager manager = new ConnectionManager(context);
		manager.postData (context, url, params, ConnectionManager.CHANGE_PASSWORD_ID, new Handler () {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==ConnectionManager.CHANGE_PASSWORD_ID){

					String content = msg.getData().getString("DATA");

					LoggerHelper.error("content :" + content);

					if (content != null) {

						try {

							JSONObject jsonobject = new JSONObject(content);
							String statusCode = jsonobject.getString(APPConstants.STATUS_CODE_TAG);
							LoggerHelper.error("status Code =" + statusCode);

							// On 200, the local parent's password is updated too, so later
							// getParentJson calls send the new one; any other code reports FAIL
							// and leaves it unchanged.
							if(statusCode.equalsIgnoreCase("200")){

								ParentModel newPasswordModel = new ParentModel();
								newPasswordModel.setPassword(newPassword);
								// changePassword receives the current first parent and a model
								// that holds only the new password.
								BusinessManagers.getInstance().getParentManger().changePassword(
										BusinessManagers.getInstance().getParentManger().getAll().get(0), newPasswordModel);
								result.sendEmptyMessage(APPConstants.SUCCESS);

							}else{
								result.sendEmptyMessage(APPConstants.FAIL);
							}


						} catch (Exception e) {
							e.printStackTrace();
							// A body that is not JSON, or lacks the status code, shows an error
							// dialog and sends nothing to result.
							DialogHelper.showInfoDialog(context, context.getString(R.string.ERROR));

						}

					}
				}
			}
		}, new Handler () {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.CHANGE_PASSWORD_ID) {
					// Transport failure only shows a dialog; result gets no message in this case.
					DialogHelper.showInfoDialog(context, context.getString(R.string.ERROR));
				}
			}
		});
	}

	public static void EditParentProfileWs(final Context context,final Handler result) {

		String url = APPConstants.EDIT_PROFILE;
		RequestParams params = new RequestParams();
		try {

            // The three fields are built from stored data. If a builder throws, the fields added
            // before it stay, and the request is still sent without the rest.
            params.put("ParentObj", getParentJson().toString());
            params.put("ChildrenObj", getChildrenJson().toString());
            params.put("Base64List", getBase64());
			LoggerHelper.error(APPConstants.EDIT_PROFILE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ConnectionManager manager = new ConnectionManager(context);
		manager.postData (context, url, params, ConnectionManager.EDIT_PROFILE_ID, new Handler () {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.EDIT_PROFILE_ID) {

					String content = msg.getData().getString("DATA");

					LoggerHelper.info("content :" + content);

					if (content != null) {

						try {

							JSONObject jsonobject = new JSONObject(content);

							jsonobject.getString(APPConstants.STATUS_TAG);
							String statusCode = jsonobject.getString(APPConstants.STATUS_CODE_TAG);


                            // Only a status code of exactly "200" counts as success; nothing local
                            // is changed either way, and result gets SUCCESS or FAIL.
                            if(statusCode.equals("200")){

                                result.sendEmptyMessage(APPConstants.SUCCESS);

                            }else{
                                result.sendEmptyMessage(APPConstants.FAIL);
                            }

						} catch (Exception e) {
							e.printStackTrace();
							DialogHelper.showInfoDialog(context, context.getString(R.string.ERROR));
						}

					}
				}
			}
		}, new Handler () {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == ConnectionManager.EDIT_PROFILE_ID) {
				}
			}
		});
	}

	/*

        call my son ws

     */

	public static void dorlaNorWs(Context ctx,final Handler success,Handler fail){


		try {
			// The to-call children array is serialized into the URL itself. If building it throws,
			// for example with no stored parent, the outer catch prints it and no request or
			// Handler message follows.
			final String url = APPConstants.CALL_MY_SON+getDorlaNorJson().toString();
			LoggerHelper.info("URL===" + url);

			ConnectionManager manager = new ConnectionManager(ctx);
			manager.getData(ctx, url, ConnectionManager.CALL_MY_SON_ID, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == ConnectionManager.CALL_MY_SON_ID) {

						String content = msg.getData().getString("DATA");

						if (content != null) {

							LoggerHelper.error("" + content);

							try {

								// On 200, the children are switched through updateToCallChilds
								// before success is sent; if that update throws, it is printed and
								// success is still sent.
								if(isStatusOk(content)){
									try {
										BusinessManagers.getInstance().getChildManager().updateToCallChilds();
									} catch (Exception e) {
										e.printStackTrace();
									}
									success.sendEmptyMessage(APPConstants.SUCCESS);
								}

							} catch (Exception e) {
								e.printStackTrace();

							}
						}
					}
				}
			}, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == ConnectionManager.CALL_MY_SON_ID) {

						// Transport failures reach fail with APPConstants.FAIL.
						fail.sendEmptyMessage(APPConstants.FAIL);

					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds one entry per to-call child, each repeating the parent's ParentsId and SchoolId with
	 * the child's id under "Child"; with no children it returns an empty array, which serializes
	 * as [].
	 */
	private static JSONArray getDorlaNorJson() throws Exception {

		ArrayList<ChildModel> unCalledSons = BusinessManagers.getInstance().getChildManager().getToCallChilds();

		ParentModel parent  = BusinessManagers.getInstance().getParentManger().getAll().get(0);

		LoggerHelper.info("school id here is "+parent.getSchoolId());

		JSONArray unCalledChildJsonArray = new JSONArray();

		for(int i=0;i<unCalledSons.size();i++){

			JSONObject childJson = new JSONObject();
			childJson.put("ParentsId", parent.getParentsId());
			childJson.put("SchoolId", parent.getSchoolId());
			childJson.put("Child", unCalledSons.get(i).getChildrenId());

			unCalledChildJsonArray.put(childJson);
		}

		return unCalledChildJsonArray;
	}

	/** Whether a reply's statusCode is 200. */
	private static boolean isStatusOk(String content) throws Exception {
		// optString gives an empty string for a missing field, so a reply without a status is
		// false; a body that is not a JSON object throws instead.
		return "200".equals(new JSONObject(content).optString(APPConstants.STATUS_CODE_TAG));
	}

	public static void saveShared(String key, String value, Context context) {
		// commit() writes synchronously on the calling thread, and its boolean result is dropped.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Posts the edit form with the Apache client on the calling thread and blocks until the reply;
	 * the body is only logged, and the outcome is not returned.
	 */
	public static void postEditProfileData(){

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(APPConstants.EDIT_PROFILE);

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("ParentObj", getParentJson().toString()));
			// Uses getChildrenJsonForAdd, so every child is sent with ChildrenId "-1".
			nameValuePairs.add(new BasicNameValuePair("ChildrenObj", getChildrenJsonForAdd().toString()));

			nameValuePairs.add(new BasicNameValuePair("Base64List", getBase64()));
			// The pairs are form-encoded as UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String responseBody = EntityUtils.toString(response.getEntity());

			LoggerHelper.info("test response = " + responseBody);


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block shuts down the client's connection manager on every path,
			// including failures, so each call's client is released.
			httpclient.getConnectionManager().shutdown();
		}


	}

	/**
	 * Same synchronous post as postEditProfileData but against COMPLETE_REGISTRATION with the real
	 * ChildrenId values; it returns whether the reply's status code is 200.
	 */
	public static boolean postCompleteRegistrationData(){

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(APPConstants.COMPLETE_REGISTRATION);

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("ParentObj", getParentJson().toString()));
			nameValuePairs.add(new BasicNameValuePair("ChildrenObj", getChildrenJson().toString()));

			// Builds the children array a second time only for the log; both calls read the same
			// stored children.
			LoggerHelper.info("ChildrenObj="+ getChildrenJson().toString());
			nameValuePairs.add(new BasicNameValuePair("Base64List", getBase64() ));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String responseBody = EntityUtils.toString(response.getEntity());

			LoggerHelper.info("test response = " + responseBody);
			return isStatusOk(responseBody);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after an exception, so any failure, including having no stored parent,
		// yields false.
		return false;
	}

}
