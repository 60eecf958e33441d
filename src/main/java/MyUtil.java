import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class MyUtil {
	private static String logfile = "log.txt";
	

	/**
	 * returns the whole content of the file specified by inputFileName
	 * 
	 * @param inputFileName
	 * @return String
	 */
	protected static String getStringFromFile (String inputFileName) {
		String text = null;
	    try
	    {
	      FileInputStream fis = new FileInputStream(inputFileName);
	      // available() is taken as the file length, and the file is read in one call. The bytes
	      // are decoded with the platform charset. The result is null if the file cannot be
	      // opened.
	      int available = fis.available();
	      byte[] content = new byte[available];
	      fis.read(content);
	      text = new String(content);
	      fis.close();
	    }
	    catch (Exception e)
	    {
	    	if(Start.loggingEnabled) { MyUtil.log("MyUtil.getStringFromFile("+ inputFileName + ") threw " + e); }
	    }
	    return text;
	}


	/**
	 * get the sum of the diff as String to display in the tx field
	 * @param diff
	 * @return String
	 */
	protected static String getTimeAsString(long diff) {
		// The sign is dropped, so the order of the two timestamps does not matter.
		if (diff < 0) { // no negative values
			diff = -diff;
		}
		
		// Only whole units are kept; leftover milliseconds are dropped. For example, 90,061,000 ms
		// gives "1 d 1 h 1 min 1 s".
		long l_days = 0, l_hours = 0, l_minutes = 0, l_seconds = 0;
		// check the days
		l_days = (diff / 86400000); // a day: 24h * 60min * 60s * 1000ms
		// remove the days (as ms) from the diff
		diff -= (l_days * 24 * 60 * 60 * 1000);

		// check the hours
		l_hours = (diff / 3600000); // one hour: 60min * 60s * 1000ms
		// remove hours (as ms) from diff
		diff -= (l_hours * 60 * 60 * 1000);

		// check the minutes
		l_minutes = (diff / 60000); // one min: 60s * 1000ms
		// remove minutes (as ms) from diff
		diff -= (l_minutes * 60 * 1000);

		// check the seconds
		l_seconds = (diff / 1000); // one second == 1000ms

		return "" + l_days + " d " + l_hours + " h " + l_minutes + " min " + l_seconds + " s";
	}

	/**
	 * returns the given date and time as milliseconds
	 * 
	 * @param date
	 *            dd.MM.yyyy
	 * @param time
	 *            HH:mm:ss
	 * @return long
	 */
	protected static long getTimeMillis (String date, String time) {
		// This returns -1 if either string cannot be parsed. Fields are read at fixed positions,
		// so the date must be dd.MM.yyyy and the time HH:mm:ss, with any separator character.
		// Spaces become zeros, so " 5.09.2007" reads as day 5.
		long ms = -1;
		try
		{			
			// ensure valid strings
			// 25.09.2007 => 25 09 2007
			// replace all white spaces with "0"s
			char[] dateChars = date.toCharArray();
			for (int i=0; i<dateChars.length; i++) {
				if (dateChars[i] == ' ') {
					dateChars[i] = '0';
				}
			}
			// parse values from array
			int year = Integer.valueOf(new String (dateChars, 6, 4)).intValue();
			int month = Integer.valueOf(new String (dateChars, 3, 2)).intValue();
			int day = Integer.valueOf(new String (dateChars, 0, 2)).intValue();
			
			// ensure valid strings
			// 11:29:15 => 11 29 15
			// replace all white spaces with "0"s
			char[] timeChars = time.toCharArray();
			for (int i=0; i<timeChars.length; i++) {
				if (timeChars[i] == ' ') {
					timeChars[i] = '0';
				}
			}
			int hourOfDay = Integer.valueOf(new String (timeChars, 0, 2)).intValue();
			int minute = Integer.valueOf(new String (timeChars, 3, 2)).intValue();
			int second = Integer.valueOf(new String (timeChars, 6, 2)).intValue();
			
			// The default time zone is used. set does not touch the millisecond field, so it is
			// cleared to keep the milliseconds of the current time out of the result.
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero based
			cal.set(year, month - 1, day, hourOfDay, minute, second);
			cal.set(Calendar.MILLISECOND, 0);
			ms = cal.getTimeInMillis(); // same as getTime().getTime()?!
			return ms;
		}
		catch (Exception e) { if(Start.loggingEnabled) { MyUtil.log("MyUtil.getTimeMillis() threw " + e); } }
		return ms;
		
	}

	/**
	 * this is a class to log more comfortable
	 * 
	 * @param logtext
	 * @return boolean - true if successful logged.
	 */
	protected static boolean log (String logtext) {
		boolean isSuccessful = false; // return value of the method.
		try {
		TimeZone tz = Calendar.getInstance().getTimeZone();
		Date now = new Date();          // java.util.Date, NOT java.sql.Date or java.sql.Timestamp!
		DateFormat df = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss ");

		df.setTimeZone(tz);
		String currentTime = df.format(now);
		
		// The file is opened in append mode and closed on each call. An IOException is printed to
		// standard output and gives false.
		FileWriter aWriter = new FileWriter( logfile, true);
		aWriter.write( currentTime + " "+ logtext + System.getProperty("line.separator") );
		
		aWriter.flush();

		aWriter.close();
		isSuccessful = true; // successfully logged!
		
		}catch(IOException e){System.out.println("MyIO.log() threw " + e);}
		
		return isSuccessful;
	}
	

	/**
	 * gets the properties out of the given properties file
	 * 
	 * @return Properties
	 */
	protected static MyProperties getPropertiesFromFile (String filename) {
		// This never returns null. For a missing or unreadable file the result is empty, and
		// callers then see size 0.
		MyProperties p = new MyProperties();
	    try (FileInputStream fis = new FileInputStream(filename))
	    {
	      p.load(fis);
	    }
	    catch (Exception e)
	    {
	    	if(Start.loggingEnabled) { MyUtil.log("MyUtil.getPropertiesFromFile(" + filename + ") threw " + e); }
	    }
	    if(Start.loggingEnabled) { MyUtil.log("MyUtil.getPropertiesFromFile(" + filename + ") = " + p.toString() + " with " + p.size() + " elements."); }
		return p;
	}
	

	/**
	 * calculates the diff between two Strings with numbers
	 * type means, wich kind of numbertype
	 * 
	 * @param str1
	 * @param str2
	 * @param type (int, long, double)
	 * @return String
	 */
	protected static String getDiff (String str1, String str2, String type) {
		// Returns str2 minus str1 as text, so ("100", "250", "long") gives "150". An unparsable
		// value or an unknown type gives "0".
		String str = "0";
		try {
			if (type.equals("int")) {
				int first = Integer.valueOf(str1).intValue();
				int second = Integer.valueOf(str2).intValue();
				int difference = second - first;
				str = Integer.valueOf(difference).toString();
			} else if (type.equals("long")) {
				long first = Long.valueOf(str1).longValue();
				long second = Long.valueOf(str2).longValue();
				long difference = second - first;

				str = Long.valueOf(difference).toString();
			} else if (type.equals("double")) {
				double first = Double.valueOf(str1).doubleValue();
				double second = Double.valueOf(str2).doubleValue();

				double difference = second - first;
				str = Double.valueOf(difference).toString();
			} else  {
				if(Start.loggingEnabled) { MyUtil.log("MyUtil.getDiff(" + str1 + ", " + str2 + ", " + type + ") has an invalid type."); }
				if(Start.loggingEnabled) { MyUtil.log("  +-- Use <int>, <long> or <double>"); }
				if(Start.loggingEnabled) { MyUtil.log("  +-- return value = <null>"); }
			}
		} catch (Exception e) {
			if(Start.loggingEnabled) { MyUtil.log("No " + type + " value to calculate. Exception: " + e); }
		}
		if(Start.loggingEnabled) { MyUtil.log("MyUtil.getDiff(" + str1 + ", " + str2 + ", " + type + ") returned: " + str); }
		return str;
	}


	/**
	 * writes a String into a file
	 * 
	 * @param outputFileName
	 * @param text
	 */
	protected static void writeStringToFile(String outputFileName, String text) {
		try
	  	{
			// FileWriter without append replaces any existing file.
			BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
			out.write(text);
			out.close();
		}
		catch (IOException e)
		{
			msg(41);
		    if(Start.loggingEnabled) { MyUtil.log("MyUtil.writeStringToFile(" + outputFileName + ", " + text + ") threw " + e); }
		}
	}


	/**
	 * sets the user-defined log file as default log
	 * @param lf
	 */
	protected static void setLogfile (String lf) {
		logfile = lf;
	}
	
	/**
	 * returns the default logfile
	 * @return String
	 */
	protected static String getLogfile() {
		return logfile;
	}

	/**
	 * parses a String into Objects array
	 * @param s
	 * @param regex
	 * @param linex
	 * @return two dimensional Array of Objects
	 */
	protected static Object[][] doubleSplit(String s, String regex, String linex) {
		// The column count comes from the first line. A later line with more fields keeps only
		// that many, and one with fewer leaves nulls. Each field becomes a Long, else a Double,
		// else stays a String. regex and linex are regular expressions.
		String[] lines = s.split(linex);
		String[] fields = lines[0].split(regex);
		Object[][] parsed = new Object[lines.length][fields.length];
		
		for (int i=0; i<lines.length; i++) {
			fields = lines[i].split(regex);
			for (int j=0; j<fields.length && j<parsed[i].length; j++) {
				try {
					parsed[i][j] = Long.valueOf(fields[j]);
				} catch (Exception e) {
					if(Start.loggingEnabled) { MyUtil.log("convertion from String to Long not successful."); }
					try {
						parsed[i][j] = Double.valueOf(fields[j]);
					} catch (Exception e1) {
						if(Start.loggingEnabled) { MyUtil.log("convertion from String to Double not successful."); }
						parsed[i][j] = fields[j];
					}
				}
			}
		}
		
		return parsed;
	}
	
	/**
	 * gets a property value by key from the properry object p
	 * p must be loaded in Start class
	 * @param pkey
	 * @return value
	 */
	protected static String getP(int pkey) {
		return Start.p.getProperty(pkey);
	}

	
	/**
	 * displays a MsgBox with the text of propertykey (Info) Start.p.getProperty(pkey)
	 * @param propkey
	 */
	protected static void msg(int propkey) {
		JOptionPane.showMessageDialog(null, getP(propkey), getP(13), JOptionPane.INFORMATION_MESSAGE);
	}
	

	/**
	 * displays a MsgBox with the text of string
	 * @param txt
	 */
	protected static void msg(String txt) {
		JOptionPane.showMessageDialog(null, txt, "Debug Info", JOptionPane.INFORMATION_MESSAGE);
	}
	

	/**
	 * displays a MsgBox with the text of propertykey (Info) Start.p.getProperty(pkey)
	 * AND displays the variable s AFTER the message text.
	 * @param propkey
	 */
	protected static void msg(int propkey, int s) {
		
		JOptionPane.showMessageDialog(null, getP(propkey)+s, getP(13), JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * displays a MsgBox with the text of propertykey (Info) Start.p.getProperty(key)
	 * @param propkey
	 * @param titlekey
	 * @param imagekey
	 */
	protected static void msg(int propkey, int titlekey, int imagekey) {
		JOptionPane.showMessageDialog(null, getP(propkey), getP(titlekey), JOptionPane.INFORMATION_MESSAGE, 
				new ImageIcon(new ImageIcon(getP(imagekey)).getImage()));
	}

	/**
	 * sets the language by an file.
	 * @param filename of the proberty-file
	 */
	protected static void setLanguage(String filename) {
		// No separator is added between installDir and filename.
		Start.p = getPropertiesFromFile(Start.installDir + filename);
	}

	/**
	 * retrieves an Icon-Object
	 * @param propkey
	 * @return ImageIcon
	 */
	protected static ImageIcon getImageIcon(int propkey) {
		return new ImageIcon(new ImageIcon(Start.installDir+getP(propkey)).getImage());
	}
	
	/**
	 * extrapolates a counter measured over ms milliseconds to one day
	 * @param counter
	 * @param ms
	 * @return counter per day
	 */
	protected static double msToPerDay(long counter, long ms) {
		// 86,400,000 ms = 24 hours
		double result = (86400000.0*counter / ms);
		// The multiply and divide above run in floating point, so the fraction is kept: counter 5
		// over 172,800,000 ms (two days) gives 2.5. ms must not be zero.
		return result;
	}
	
}
