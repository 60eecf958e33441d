/*
 * Holds one semicolon-separated CSV record as parallel header and value arrays, plus a timestamp
 * built from its date and time columns. Columns are found by a linear search of the header by
 * name, and the value at the same index is read or written. The constructor splits both strings
 * and then reads the date and time columns through get, so those names should be in the header.
 * The setters store the given arrays as they are.
 */
import java.io.Serializable;

/**
 * FlexPVS-class - Flexible Properties-Value-Set class
 * 
 */
public class FlexPVS implements Serializable {

	private static final long serialVersionUID = 0L;
	private String[] headerArr = null;
	private String[] valuesArr = null;
	private long timestamp = 0L;

	protected void setTimeStamp(long timestamp) { this.timestamp = timestamp; }

	protected long getTimeStamp() { return timestamp; }

	protected void setHeader(String[] header) { headerArr = header; }

	protected void setValues(String[] values) { valuesArr = values; }

	FlexPVS(String header, String line) {
		headerArr = header.split(";");
		valuesArr = line.split(";");
		timestamp = MyUtil.getTimeMillis(get(MyProcessor.date_prop), get(MyProcessor.time_prop));
	}

	protected int getIndexOf(String nameofcolumn) {
		int index = -1;
		// No break, so with duplicate column names the last match wins, whereas getIndexOfColumn
		// returns the first.
		for (int i = 0; i < headerArr.length; i++) {
			if (headerArr[i].equals(nameofcolumn))
				index = i;
		}
		return index;
	}

	protected String[] getValues() { return valuesArr; }
	
	protected String[] getHeader() { return headerArr; }
	
	protected String getHeaderStr() {
		String str = "";
		for (int i = 0; i < headerArr.length; i++)
			str = new StringBuffer().append(str).append(headerArr[i]).append(";").toString();
		return str;
	}
	protected String getValuesStr() {
		String str = "";
		for (int i = 0; i < valuesArr.length; i++)
			str = new StringBuffer().append(str).append(valuesArr[i]).append(";").toString();
		return str;
	}

	protected String getValueAt(int index) { return valuesArr[index]; }

	protected String getHeaderAt(int index) { return headerArr[index]; }

	protected String get(String nameofcolumn) {
		String val = null;
		for (int i = 0; i < headerArr.length; i++) {
			if (headerArr[i].equals(nameofcolumn)) {
				val = valuesArr[i];
				// Setting i to the length ends the loop at the first match.
				i = headerArr.length;
			}
		}

		if ((val == null) && Start.loggingEnabled)
			MyUtil.log(new StringBuffer()
					.append("fpvs.get(").append(nameofcolumn).append(") couldn´t find a matching column").toString());

		return val;
	}
	
	protected void set(String nameofcolumn, String value) {
		for (int i = 0; i < headerArr.length; i++) {
			if (headerArr[i].equals(nameofcolumn)) {
				// An unknown column name leaves the values unchanged, with no log entry.
				valuesArr[i] = value;
				i = headerArr.length;
			}
		}
	}

	protected int getIntValue(int index) {
		int i = -1;
		try {
			i = Integer.valueOf(getValueAt(index));
		} catch (Exception e) {
			if (Start.loggingEnabled) MyUtil.log(new StringBuffer().append("fpvs.getIntValue(index) threw ").append(e).toString());
		}
		// Returns -1 for a missing or unparseable value, which looks the same as a stored -1.
		return i;
	}
	
	protected int getIntValue(String nameofcolumn) {
		int i = -1;
		try {
			i = Integer.valueOf(get(nameofcolumn));
		} catch (Exception e) {
			if (Start.loggingEnabled) MyUtil.log(new StringBuffer().append("fpvs.getIntValue(nameofcolumn) threw ").append(e).toString());
		}
		return i;
	}
	
	protected int getIndexOfColumn(String headerAsKey) {
		for (int i = 0; i < headerArr.length; i++)
			if (headerAsKey.equals(headerArr[i]))
				return i;
		return -1;
	} 
}
