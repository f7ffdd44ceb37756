/*
 * Holds the about-us record that Jackson reads from the service JSON and ORMLite stores in the
 * about_us table. Each JSON key maps to a column of the same name, and keys the class does not
 * declare are ignored rather than failing the parse. The public fields and their accessors reach
 * the same values.
 */
package dorlanor.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "about_us")
public class AboutUsModel extends Entity {
	@JsonProperty("AboutUsId")
	@DatabaseField(columnName = "AboutUsId")
	public String aboutUsID;
	@JsonProperty("Name")
	@DatabaseField(columnName = "Name")
	public String Name;
	@JsonProperty("Email")
	@DatabaseField(columnName = "Email")
	public String Email;
	@JsonProperty("Phone")
	@DatabaseField(columnName = "Phone")
	public String Phone;

	@JsonProperty("AboutUsAr")
	@DatabaseField(columnName = "AboutUsAr")
	public String AboutUsAr;

	@JsonProperty("AboutUsEn")
	@DatabaseField(columnName = "AboutUsEn")
	public String AboutUsEn;

	public String getAboutUsEn() {
		return AboutUsEn;
	}

	public void setAboutUsEn(String aboutUsEn) {
		AboutUsEn = aboutUsEn;
	}

	/**
	 * Local row key that the database generates on insert. allowGeneratedIdInsert also lets an
	 * insert keep a nonzero value already set here.
	 */
	@DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
	private int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getAboutUsID() {
		return aboutUsID;
	}

	public void setAboutUsID(String aboutUsID) {
		this.aboutUsID = aboutUsID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAboutUsAr() {
		return AboutUsAr;
	}

	public void setAboutUsAr(String aboutUsAr) {
		AboutUsAr = aboutUsAr;
	}

}
