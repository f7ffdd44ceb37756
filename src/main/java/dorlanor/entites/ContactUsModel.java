/*
 * Contact details read from JSON by Jackson and stored by ORMLite in the contact_us table. Each
 * JSON property and column takes the field's own name.
 */
package dorlanor.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Unknown JSON properties are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "contact_us")
public class ContactUsModel extends Entity {
	@JsonProperty("Facebook")
	@DatabaseField(columnName = "Facebook")
	public String Facebook;

	@JsonProperty("Twitter")
	@DatabaseField(columnName = "Twitter")
	public String Twitter;

	@JsonProperty("Fax")
	@DatabaseField(columnName = "Fax")
	public String Fax;

	@JsonProperty("GooglePlus")
	@DatabaseField(columnName = "GooglePlus")
	public String GooglePlus;

	@DatabaseField(columnName = "_id", allowGeneratedIdInsert = true, generatedId = true)
	private int _id;

	public String getFacebook() {
		return Facebook;
	}

	public String getTwitter() {
		return Twitter;
	}

	public String getFax() {
		return Fax;
	}

	public String getGooglePlus() {
		return GooglePlus;
	}
}
