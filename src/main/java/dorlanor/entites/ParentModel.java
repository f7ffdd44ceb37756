/*
 * Describes a parent account as parsed from service JSON and stored in the parent_info table. It
 * covers school and language by both name and id, the Arabic and English names, the login name and
 * the password. Every JSON key maps to a column of the same name, and unknown keys are ignored.
 * The list of children travels with the object in memory only.
 */
package dorlanor.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "parent_info")
public class ParentModel extends Entity {

	@JsonProperty("ParentsId")
	@DatabaseField(columnName = "ParentsId")
	public String ParentsId;

	@JsonProperty("Language")
	@DatabaseField(columnName = "Language")
	public String Language;

	@JsonProperty("LanguageId")
	@DatabaseField(columnName = "LanguageId")
	public String LanguageId;

	@JsonProperty("School")
	@DatabaseField(columnName = "School")
	public String School;

	@JsonProperty("SchoolId")
	@DatabaseField(columnName = "SchoolId")
	public String SchoolId;
	@JsonProperty("NameAr")
	@DatabaseField(columnName = "NameAr")
	public String NameAr;
	@JsonProperty("NameEn")
	@DatabaseField(columnName = "NameEn")
	public String NameEn;
	@JsonProperty("UserName")
	@DatabaseField(columnName = "UserName")
	public String UserName;

	/**
	 * Mapped like the other fields, so the value from JSON is written to the Password column as
	 * received.
	 */
	@JsonProperty("Password")
	@DatabaseField(columnName = "Password")
	public String Password;

	/**
	 * A single text column of type String; no list is built from it here.
	 */
	@JsonProperty("SubTitleList")
	@DatabaseField(columnName = "SubTitleList")
	public String SubTitleList;

	public String getSubTitleList() {
		return SubTitleList;
	}

	public void setSubTitleList(String subTitleList) {
		SubTitleList = subTitleList;
	}

	public String getSchool() {
		return School;
	}

	public void setSchool(String school) {
		School = school;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(String languageId) {
		LanguageId = languageId;
	}

	private ArrayList<ChildModel> childrenArray;

	/**
	 * Database-generated row key, separate from the service's ParentsId.
	 */
	@DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
	private int _id;

	public ArrayList<ChildModel> getChildrenArray() {
		return childrenArray;
	}

	public void setChildrenArray(ArrayList<ChildModel> childrenArray) {
		this.childrenArray = childrenArray;
	}

	public String getParentsId() {
		return ParentsId;
	}

	public void setParentsId(String parentsId) {
		ParentsId = parentsId;
	}

	public String getLanguage() {
		return Language;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getNameEn() {
		return NameEn;
	}

	public void setNameEn(String nameEn) {
		NameEn = nameEn;
	}

	public String getNameAr() {
		return NameAr;
	}

	public void setNameAr(String nameAr) {
		NameAr = nameAr;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
