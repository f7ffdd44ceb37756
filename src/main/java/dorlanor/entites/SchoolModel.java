/*
 * Describes a school as parsed from service JSON and stored in the school table: identifiers,
 * names in two languages, coordinates, an image name, and timing and distance settings. Every JSON
 * key maps to the column of the same name, and unknown keys are ignored.
 */
package dorlanor.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "school")
public class SchoolModel extends Entity {
	@JsonProperty("SchoolId")
	@DatabaseField(columnName = "SchoolId")
	public String SchoolId;

	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	@JsonProperty("Title")
	@DatabaseField(columnName = "Title")
	public String Title;

	/**
	 * Because this field is named Long, a bare Long in an expression inside this class means this
	 * String field, not java.lang.Long. Write java.lang.Long.parseLong here instead.
	 */
	@JsonProperty("Long")
	@DatabaseField(columnName = "Long")
	public String Long;

	@JsonProperty("Lat")
	@DatabaseField(columnName = "Lat")
	public String Lat;

	@JsonProperty("NameAr")
	@DatabaseField(columnName = "NameAr")
	public String NameAr;

	@JsonProperty("NameEn")
	@DatabaseField(columnName = "NameEn")
	public String NameEn;

	/**
	 * DelayBetweenTries, RefreshTime, Meters and the coordinates are all Strings, so callers must
	 * parse them. A missing JSON key leaves them null.
	 */
	@JsonProperty("DelayBetweenTries")
	@DatabaseField(columnName = "DelayBetweenTries")
	public String DelayBetweenTries;

	@JsonProperty("RefreshTime")
	@DatabaseField(columnName = "RefreshTime")
	public String RefreshTime;
	@JsonProperty("ImageName")
	@DatabaseField(columnName = "ImageName")
	public String ImageName;

	@JsonProperty("Meters")
	@DatabaseField(columnName = "Meters")
	public String Meters;

	/**
	 * Local key generated on insert, unrelated to SchoolId.
	 */
	@DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
	private int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getLong() {
		return Long;
	}

	/**
	 * The parameter is named aLong because the field itself is named Long.
	 */
	public void setLong(String aLong) {
		Long = aLong;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getNameAr() {
		return NameAr;
	}

	public void setNameAr(String nameAr) {
		NameAr = nameAr;
	}

	public String getNameEn() {
		return NameEn;
	}

	public void setNameEn(String nameEn) {
		NameEn = nameEn;
	}

	public String getDelayBetweenTries() {
		return DelayBetweenTries;
	}

	public void setDelayBetweenTries(String delayBetweenTries) {
		DelayBetweenTries = delayBetweenTries;
	}

	public String getRefreshTime() {
		return RefreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		RefreshTime = refreshTime;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getMeters() {
		return Meters;
	}

	public void setMeters(String meters) {
		Meters = meters;
	}

}
