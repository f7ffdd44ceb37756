package dorlanor.buisness;

/**
 * A column name and the value it is matched against or set to.
 */
public class WhereModel {
    private String columnName;
    private String value;

    public WhereModel(String columnName, String value) {
        this.columnName = columnName;
        this.value = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getValue() {
        return value;
    }
}
