/*
 * Describes one record keyed by CallSonId, as parsed from service JSON and stored in the
 * uncalled_sons table. It holds the sound file, the child, school and parent ids, and the child's
 * names in two languages. Unlike ChildModel, FileSound and ParentsId keep their JSON names as
 * column names.
 */
package dorlanor.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "uncalled_sons")
public class UnCalledSonModel extends Entity {

	/**
	 * Id from the service, distinct from the local _id below.
	 */
	@JsonProperty("CallSonId")
	@DatabaseField(columnName = "CallSonId")
	public String CallSonId;

	@JsonProperty("FileSound")
	@DatabaseField(columnName = "FileSound")
	public String FileSound;

	@JsonProperty("Child")
	@DatabaseField(columnName = "Child")
	public String Child;

	@JsonProperty("SchoolId")
	@DatabaseField(columnName = "SchoolId")
	public String SchoolId;

	@JsonProperty("ParentsId")
	@DatabaseField(columnName = "ParentsId")
	public String ParentsId;

	@JsonProperty("ChildNameAr")
	@DatabaseField(columnName = "ChildNameAr")
	public String ChildNameAr;

	@JsonProperty("ChildNameEn")
	@DatabaseField(columnName = "ChildNameEn")
	public String ChildNameEn;

	public String getChildNameAr() {
		return ChildNameAr;
	}

	public void setChildNameAr(String childNameAr) {
		ChildNameAr = childNameAr;
	}

	public String getChildNameEn() {
		return ChildNameEn;
	}

	public void setChildNameEn(String childNameEn) {
		ChildNameEn = childNameEn;
	}

	/**
	 * Declared after the JSON fields, but still only a local key generated on insert.
	 */
	@DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
	private int _id;

	@DatabaseField(columnName = "isChecked")
	private int isChecked = 0;

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public String getCallSonId() {
		return CallSonId;
	}

	public void setCallSonId(String callSonId) {
		CallSonId = callSonId;
	}

	public String getFileSound() {
		return FileSound;
	}

	public void setFileSound(String fileSound) {
		FileSound = fileSound;
	}

	public String getChild() {
		return Child;
	}

	public void setChild(String child) {
		Child = child;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getParentsId() {
		return ParentsId;
	}

	public void setParentsId(String parentsId) {
		ParentsId = parentsId;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
