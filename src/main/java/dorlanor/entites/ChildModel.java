/*
 * Describes one child as parsed from service JSON and kept in the child table. Several JSON keys
 * land in differently named columns: ChNameAr and ChNameEn go to childNameAr and childNameEn,
 * FileSound goes to voiceCall, and ParentsId goes to parentID. Queries must use the column names,
 * while JSON uses the keys.
 */
package dorlanor.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "child")
public class ChildModel extends Entity {
	@JsonProperty("ChildrenId")
	@DatabaseField(columnName = "ChildrenId")
	private String ChildrenId;
	@JsonProperty("ChNameAr")
	@DatabaseField(columnName = "childNameAr")
	private String childNameAr;
	@JsonProperty("ChNameEn")
	@DatabaseField(columnName = "childNameEn")
	private String childNameEn;
	@JsonProperty("FileSound")
	@DatabaseField(columnName = "voiceCall")
	private String voiceCall;

	@DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
	private int _id;

	@DatabaseField(columnName = "isFromApi")
	private int isFromApi;

	@DatabaseField(columnName = "isChecked")
	private int isChecked;

	/**
	 * Read from the same ParentsId key that ParentModel uses for its own id.
	 */
	@JsonProperty("ParentsId")
	@DatabaseField(columnName = "parentID")
	private String parentID;

	public String getChildrenId() {
		return ChildrenId;
	}

	public void setChildrenId(String childrenId) {
		ChildrenId = childrenId;
	}

	public int getIsFromApi() {
		return isFromApi;
	}

	public void setIsFromApi(int isFromApi) {
		this.isFromApi = isFromApi;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public String getVoiceCall() {
		return voiceCall;
	}

	public void setVoiceCall(String voiceCall) {
		this.voiceCall = voiceCall;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getChildNameAr() {
		return childNameAr;
	}

	public void setChildNameAr(String childNameAr) {
		this.childNameAr = childNameAr;
	}

	public String getChildNameEn() {
		return childNameEn;
	}

	public void setChildNameEn(String childNameEn) {
		this.childNameEn = childNameEn;
	}

}
