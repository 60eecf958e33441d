import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Calendar;
import java.util.Vector;

/**
 * The FlexibleReader class has no instances and only static methods for
 * reading csv-files following a specified format of MyProperty object
 * arrays
 * 
 */
public class FlexibleReader {

	/** reads, checks and stores a CSV-file accordingly
	 * to specified MyProperty[] according to given values
	 * and returns a Vector of it identified data-sets 
	 * 
	 * @param mp
	 * @param inputFileName
	 * 
	 * @return Vector of identified datasets or an empty vector
	 */

	protected static Vector read(MyProperty[] mp, String inputFileName) {
		BufferedReader in = null;
		FlexPVS fpvs = null;
		Vector v = new Vector();

		try {
			in = new BufferedReader(new FileReader(inputFileName));
			String line = "";
			String header = "";
			int linecounter = 0;
			line = in.readLine();
			while (line != null) {
				// The first line must be a header starting with DATE;TIME; otherwise reading stops
				// and an empty vector is returned.
				if (linecounter == 0) {
					if (checkHeader(line))
						header = line;
					else {
						line = null;
						break;
					}
				} else {
					// Data lines that fail the check are skipped, and every accepted line shares
					// the single header line.
					if (check(line)) {
						fpvs = new FlexPVS(header, line);
						v.add(fpvs);
					}
				}
				linecounter++;
				line = in.readLine();
			}
			in.close();
		} catch (Exception e) {
			if (Start.loggingEnabled)
				MyUtil.log("FlexibleReader.read() threw " + e);
		}
		return v;
	}

	private static boolean check(String line) {
		boolean isValid = false;
		String[] arr = line.split(";");
		// A data line needs at least three fields and a parsable date and time in the first two.
		if ((arr.length > 2)
				&& (checkDate(arr[0], arr[1])))
			isValid = true;
		if (Start.loggingEnabled)
			MyUtil.log("FlexibleReader.check(header,line) isValid=" + isValid);
		return isValid;
	}

	private static boolean checkHeader(String header) {
		boolean isValid = false;
		try {
			String[] arr = header.split(";");
			// Needs exactly "DATE" and "TIME" as the first two columns; a header with one column
			// throws and counts as invalid.
			if ((arr[0].equals("DATE")) 
					&& (arr[1].equals("TIME"))
					) {
				isValid = true;
			}
		} catch (Exception e) {
			if (Start.loggingEnabled)
				MyUtil.log("FlexibleReader.checkHeader() threw " + e);
		}
		return isValid;
	}

	private static boolean checkDate(String date, String time) {
		boolean isValid = false;
		try {
			// Fields are read at fixed positions (day 0-1, month 3-4, year 6-9; hour 0-1, minute
			// 3-4, second 6-7), with spaces turned into zeros, so " 5" reads as 05. Separators are
			// not checked, and shorter strings throw and fail.
			char[] c = date.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (c[i] == ' ')
					c[i] = '0';
			}
			int year = Integer.valueOf(new String(c,6,4));
			int month = Integer.valueOf(new String(c,3,2)); // in java Kalender zaehlt der Monat von 0-11
			int day = Integer.valueOf(new String(c,0,2));
			
			char[] c2 = time.toCharArray();
			for (int i = 0; i < c2.length; i++) {
				if (c2[i] == ' ')
					c2[i] = '0';
			}
			int hourOfDay = Integer.valueOf(new String(c2,0,2));
			int minute = Integer.valueOf(new String(c2,3,2));
			int second = Integer.valueOf(new String(c2,6,2));

			Calendar cal = Calendar.getInstance();
			// Calendar is lenient by default, so this set never rejects a value; valid means only
			// that every part parsed as a number.
			cal.set(year, month, day, hourOfDay, minute, second);
			
			isValid = true;
		} catch (Exception e) {
			if (Start.loggingEnabled)
				MyUtil.log("FlexibleReader.checkDate() threw " + e);
		}
		return isValid;
	}
}
