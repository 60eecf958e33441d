import java.util.Properties;

/**
 * this class is just an extension of the feature "language dependent texts"
 * normally a Properties file stores it's values with "keys" and "values"
 * this class just generates my desired behaviour
 * in my case, I just need some simple machanism, where i can store
 * some keys as int (like counter) and hold simply the text behind as the
 * value.
 *
 */
public class MyProperties extends Properties {
	private static final long serialVersionUID = 0L;
	
	/**
	 * Keys are the decimal form of i, so getProperty(3) reads key "3". A missing key gives null.
	 */
	protected String getProperty(int i) {
		return super.getProperty(String.valueOf(i));
	}
	
	protected Object setProperty(int i, String value) {
		return super.setProperty(String.valueOf(i), value);
	}
	
}
