/*
 * Parses one column definition written as "name;flag" into a name and a flag, with "default" and
 * "s" kept wherever the text doesn't supply a valid part; errors are only logged when logging is
 * on.
 */
import java.io.Serializable;

public class MyProperty implements Serializable {

	private static final long serialVersionUID = 0L;
	private String name = "default";
	private String flag = "s"; // "s" means simple string

	
	MyProperty(String s) {
		try {
			String[] parts = s.split(";");
			this.name = parts[0];
			// For example, "count;v" gives flag "v", "count;x" keeps "s", and plain "count" sets
			// the name but then throws on parts[1], so the flag stays "s".
			if ( parts[1].equals("i") || parts[1].equals("d") || parts[1].equals("t") || parts[1].equals("v") || parts[1].equals("s") || parts[1].equals("f") ) {
				this.flag = parts[1];
			}
		} catch (Exception e) {
			if(Start.loggingEnabled) {
			MyUtil.log("MyProperty(" + s + ") threw " + e + "\n>>> Property has wrong structure.");
			MyUtil.log("\t>>>must be: >>> <int> = <content>;<flag> <<< ");
			MyUtil.log("\tand the flag must be:");
			MyUtil.log("\t\ti : identifier");
			MyUtil.log("\t\td : date");
			MyUtil.log("\t\tt : time");
			MyUtil.log("\t\tv : value");
			MyUtil.log("\t\ts : simple string (default)");
			}
		}
	}

	protected String getName() {
		return this.name;
	}
	
	protected String getFlag() {
		return this.flag;
	}
	
	protected void setName(String name) {
		this.name = name;
	}
	
	protected void setFlag(String flag) {
		this.flag = flag;
	}
}
