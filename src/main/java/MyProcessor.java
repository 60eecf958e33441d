import java.util.Vector;

public class MyProcessor {

	// props
	protected static MyProperty[] mp = null; // my properties (name and flag)

	// in/output
	private static String input_props = "in.properties"; // name of input props
	private static String output_props = "out.properties"; // name of output props

	protected static String id_prop = ""; // name of the unique identifier
	protected static String date_prop = ""; // name of the date property
	protected static String time_prop = ""; // name of the time property

	protected static String timeframe_prop = "";

	// ResultPair
	private static Vector v_res = null;
	private static Vector v_result_pairs = null; // Vector of ResultPair
													// Objects

	private static String resultHeader = ""; // the header of the result
												// rows, fields separated by ';'
	private static String resultHeader_PER_MONTH = "";
	private static String resultHeader_PER_QUARTER = "";
	private static String resultHeader_PER_YEAR = "";

	private static String resultstring = ""; // result rows in a well
												// formatted string
	private static String resultstring_PER_MONTH = "";
	private static String resultstring_PER_QUARTER = "";
	private static String resultstring_PER_YEAR = "";

	protected static void start(String inputprops, String outputprops,
			String[] filenames) {
		input_props = inputprops;
		output_props = outputprops;

		// get the properties structure (envisaged design)
		setPropStructure(input_props);
		// The prop structure must be read first because mp drives both reading and filtering.
		// Values are calculated once, after every file, so sets with the same id in different
		// files join one ResultPair.
		for (int i = 0; i < filenames.length; i++) {
			// match input data to the prop structure and store the X found pair
			// objects in memory
			processInFile(filenames[i]);
		}
		calculateValues();
	}

	/**
	 * we got the valid data, now calculating the values, add then the timeframe
	 * and all the other stuff
	 * 
	 * @function: does the calculation and the final formating stuff
	 */
	private static void calculateValues() {
		// get the output file
		MyProperties p = MyUtil.getPropertiesFromFile(output_props);

		// transfer the props into the op property array
		int i = 0;
		// Slots are read by the keys "0" to size-1. A gap in the numbering yields a column named
		// "default" with flag s.
		MyProperty[] op = new MyProperty[p.size()];
		try {
			resultHeader = "";
			// Each output column adds its name to the header in file order, so the header and
			// every data row keep the same column order. A property here flagged i, d, t or f
			// replaces the name read from the input properties.
			for (i = 0; i < op.length; i++) {
				op[i] = new MyProperty(p.getProperty(i));
				if (op[i].getFlag().equals("i")) {
					id_prop = op[i].getName();
					resultHeader += id_prop + ";";
				} else if (op[i].getFlag().equals("d")) {
					date_prop = op[i].getName();
					resultHeader += date_prop + ";";
				} else if (op[i].getFlag().equals("t")) {
					time_prop = op[i].getName();
					resultHeader += time_prop + ";";
				} else if (op[i].getFlag().equals("f")) {
					timeframe_prop = op[i].getName();
					resultHeader += timeframe_prop + ";";
				} else {
					String name = op[i].getName();
					resultHeader += name + ";";
				}
				if (Start.loggingEnabled) {
					System.out.println("name: " + op[i].getName() + " -- flag:"
							+ op[i].getFlag());
				}
			}
		} catch (Exception e) {
			if (Start.loggingEnabled) {
				MyUtil.log("Exception: " + e + ": Properties <" + output_props
						+ "> file has a bad structure");
			}
		}

		// out.propfile is stored in "op" now
		ResultPair rp = null;
		FlexPVS pvs1 = null;
		FlexPVS pvs2 = null;

		String result = ""; // results per day
		String result_PER_MONTH = ""; // results extrapolated for a month
		String result_PER_QUARTER = ""; // results extrapolated for a quarter
		String result_PER_YEAR = ""; // results extrapolated for a year
		long ms = -1; // a special difference value in milliseconds, see
						// rp.getDiff()

		resultHeader_PER_MONTH = resultHeader;
		resultHeader_PER_QUARTER = resultHeader;
		resultHeader_PER_YEAR = resultHeader;

		resultstring = "";
		resultstring_PER_MONTH = "";
		resultstring_PER_QUARTER = "";
		resultstring_PER_YEAR = "";

		// iterate through the data
		for (i = 0; i < v_result_pairs.size(); i++) {
			// These are reset for every pair, so a pair skipped by the ms check below appends
			// nothing to the overall result strings.
			result = "";
			result_PER_MONTH = "";
			result_PER_QUARTER = "";
			result_PER_YEAR = "";
			// calculate the values for each ResultPair (= 1 x old PVS, 1 x new
			// PVS)
			rp = (ResultPair) v_result_pairs.elementAt(i);
			// get the difference in milliseconds
			ms = rp.getDiff();

			// only if the time stamps are valid
			if (ms > 0) {

				// get for the current ResultPair the frame (old, new)
				pvs2 = rp.getNewest();
				pvs1 = rp.getOldest();
				// for the output properties (out.properties), z_fields has z
				// fields
				int z_fields = p.size();

				// iterate through all possible data fields (calculated fields
				// like value difference, frame time, ...)
				for (int j = 0; j < z_fields; j++) {
					// get the name of the attribute
					String nameofcolumn = op[j].getName();

					// ==== get the value ====
					String value = ""; // the resulting value for this column
					String value_PER_MONTH = "";
					String value_PER_QUARTER = "";
					String value_PER_YEAR = "";

					// look at the flag
					// flag: f
					// the time frame between the oldest and the newest set
					if (op[j].getFlag().equals("f")) {
						try {
							value = MyUtil.getTimeAsString(rp.getDiff());
							value_PER_MONTH = value;
							value_PER_QUARTER = value;
							value_PER_YEAR = value;
							if (Start.loggingEnabled) {
								System.out
										.println("value with flag f = " + value);
							}
						} catch (Exception e) {
							if (Start.loggingEnabled) {
								MyUtil.log("MyProcessor.calculateValues threw "
										+ e);
								MyUtil
										.log("while trying to get the time diff in ms");
							}
						}

						// flag: i
						// identifier. this is the unique id of the FlexProp
						// object
					} else if (op[j].getFlag().equals("i")) {
						// The identifier is taken from the oldest set of the pair.
						value = pvs1.get(nameofcolumn);
						value_PER_MONTH = value;
						value_PER_QUARTER = value;
						value_PER_YEAR = value;

						if (Start.loggingEnabled) {
							System.out.println("value with flag i = " + value);
						}

						// flag: v
						// difference between the newest and the oldest value,
						// extrapolated from a per day rate
					} else if (op[j].getFlag().equals("v")) {
						try {
							// calculate the difference and throw out the error
							// (log-file)
							value = MyUtil.getDiff(pvs1.get(nameofcolumn),
									pvs2.get(nameofcolumn), "long");

							// Only the month, quarter and year columns are extrapolated; the plain
							// column keeps the raw difference over the whole frame. Each step
							// multiplies the previous one, so a per-day rate of 10 gives 300 for a
							// month, 900 for a quarter (90 days) and 3600 for a year (360 days).
							long l_value = Math.round(MyUtil.msToPerDay(Long
									.valueOf(value), ms));
							l_value = l_value * 30; // for a month
							value_PER_MONTH = Long.valueOf(l_value).toString();
							l_value = l_value * 3; // for a quarter
							value_PER_QUARTER = Long.valueOf(l_value)
									.toString();
							l_value = l_value * 4; // for a year
							value_PER_YEAR = Long.valueOf(l_value).toString();
							if (Start.loggingEnabled) {
								System.out.println("value with flag v = "
										+ value);
							}
						} catch (Exception e) {
							value = "error";
							value_PER_MONTH = value;
							value_PER_QUARTER = value;
							value_PER_YEAR = value;
							if (Start.loggingEnabled) {
								MyUtil.log("error with flag v= " + value);
								MyUtil
										.log("MyProcessor.calculateValues threw "
												+ e);
								MyUtil.log("while trying to calculate "
										+ pvs1.get(nameofcolumn)
										+ " - "
										+ pvs2.get(nameofcolumn));
							}
						}

						// flag: s, d or t
						// the stored value of the oldest set
						// if you want to add a date-column "20/05/2008
						// 22:34:05,GMT+1"
						// you want a string
					} else if (op[j].getFlag().equals("s") || op[j].getFlag().equals("d")
							|| op[j].getFlag().equals("t")) {
						value = pvs1.get(nameofcolumn);
						value_PER_MONTH = value;
						value_PER_QUARTER = value;
						value_PER_YEAR = value;

						// no flag
						// empty fields are always unpredictible :(
					} else if (value == null) // no value found
					{
						value = "n/a";
						value_PER_MONTH = value;
						value_PER_QUARTER = value;
						value_PER_YEAR = value;
					} else if (value.equals("null") || value.equals("")) // value
																			// is
																			// empty
					{
						value = "n/a";
						value_PER_MONTH = value;
						value_PER_QUARTER = value;
						value_PER_YEAR = value;
					}

					// fill the current Result-string
					result += value + ";";
					result_PER_MONTH += value_PER_MONTH + ";";
					result_PER_QUARTER += value_PER_QUARTER + ";";
					result_PER_YEAR += value_PER_YEAR + ";";

					// that was just 1 field
				} // iterate through the PVS's (fields)

				// finish this row
				result += "\n";
				// setup extrapolated row for a month (* 30)
				result_PER_MONTH += "\n";
				result_PER_QUARTER += "\n";
				result_PER_YEAR += "\n";

				// set results to the current ResultPair
				rp.setCalculatedValues(result, result_PER_MONTH,
						result_PER_QUARTER, result_PER_YEAR);
			} // if ms > 0
			// else: no valid time stamps.
			// skip this ResultPair

			// this is now the whole result-string
			// for the shown resultPair ;)
			resultstring += result;
			resultstring_PER_MONTH += result_PER_MONTH;
			resultstring_PER_QUARTER += result_PER_QUARTER;
			resultstring_PER_YEAR += result_PER_YEAR;

		}// iterate through ResultPairs

	}

	/**
	 * extracts the data out of the file and collect it
	 * 
	 * @param inputFile
	 * @function: uses getAccessibleData to parse the file
	 */
	private static void processInFile(String inputFile) {
		FlexPVS[] sets = getAccessibleData(inputFile);
		filterData(sets);
	}

	/**
	 * for each FlexProp: ensure: all fields are used and reorder these in the
	 * same ascending order as confed in the "in.properties" flag: determines,
	 * the action for that field
	 * 
	 * @param sets
	 */
	private static void filterData(FlexPVS[] sets) {
		// init vectors
		if (v_res == null) {
			v_res = new Vector();
		}
		// The vector is created lazily, so pairs accumulate across calls to start until
		// resetResults clears them.
		if (v_result_pairs == null) {
			v_result_pairs = new Vector();
		}
		// iterate data from parsing
		for (int j = 0; j < sets.length; j++) {
			String line = "";
			String head = "";

			// check if the mp property set is complete and ordered
			FlexPVS res = null;
			// Fields are written in the order of the input properties, not the order of the data
			// file. A field that is missing becomes "n//a".
			for (int k = 0; k < mp.length; k++) {
				// get the inner-db values
				String str = sets[j].get(mp[k].getName());

				// build the header
				head += mp[k].getName() + ";";
				// build the line
				if (str != null) {
					line += str + ";";
				} else {
					line += "n//a;";
				}
			}
			if (Start.loggingEnabled) {
				MyUtil.log("Line log: >> " + line);
			}
			res = new FlexPVS(head, line);
			// Sets are grouped by their identifier value, using the id_prop read from the input
			// properties. The first set with a new id opens a pair, and later ones are handed to
			// that pair.
			ResultPair rp = getResultPairById(res.get(id_prop));
			if (rp == null) {
				// this FlexPVS is the first one ?
				rp = new ResultPair(res, res.get(id_prop));
				v_result_pairs.add(rp);
			} else { // not ? add it to the existing pair
				rp.put(res);
			}
		}
	}

	/**
	 * retrieves the result pair with the given ID
	 * 
	 * @param id
	 * @return ResultPair
	 */
	private static ResultPair getResultPairById(String id) {
		ResultPair rp_help = null;
		ResultPair rp_return = null;

		for (int i = 0; i < v_result_pairs.size(); i++) {
			rp_help = (ResultPair) v_result_pairs.elementAt(i);
			if (id.equals(rp_help.getId())) {
				rp_return = rp_help;
				// Setting i to the size ends the loop, so the first pair with a matching id is
				// returned, or null if none matches. id must not be null.
				i = v_result_pairs.size(); // break
			}
		}
		return rp_return;
	}

	/**
	 * get the data and manipulate it
	 * 
	 * @param filename
	 * @return FlexPVS[]
	 * @function: uses FlexibleReader::read()
	 */
	private static FlexPVS[] getAccessibleData(String filename) {
		Vector v = FlexibleReader.read(mp, filename);
		FlexPVS[] sets = new FlexPVS[v.size()];
		for (int i = 0; i < sets.length; i++) {
			sets[i] = (FlexPVS) v.elementAt(i);
		}
		return sets;
	}

	/**
	 * parse the input properties file and put the structure into the mp
	 * property array
	 * 
	 * @param filename
	 */
	private static void setPropStructure(String filename) {
		// get the spec. file
		MyProperties p = MyUtil.getPropertiesFromFile(filename);

		// transfer the props into the mp property array
		int i = 0;
		// An empty or unreadable file gives size 0 and so an empty mp, and every filtered set then
		// has no fields.
		mp = new MyProperty[p.size()];
		try {
			for (i = 0; i < mp.length; i++) {
				mp[i] = new MyProperty(p.getProperty(i));
				// save fields of action
				if (mp[i].getFlag().equals("i")) {
					id_prop = mp[i].getName();
				} else if (mp[i].getFlag().equals("d")) {
					date_prop = mp[i].getName();
				} else if (mp[i].getFlag().equals("t")) {
					time_prop = mp[i].getName();
				} else if (mp[i].getFlag().equals("f")) {
					timeframe_prop = mp[i].getName();
				}
				if (Start.loggingEnabled) {
					System.out.println("name: " + mp[i].getName() + " -- flag:"
							+ mp[i].getFlag());
				}
			}
		} catch (Exception e) {
			if (Start.loggingEnabled) {
				MyUtil.log("Exception: " + e + ": Properties <" + filename
						+ "> file has a bad structure");
			}
		}
	}

	/**
	 * mode 0 is the per-day result, 1 the month, 2 the quarter and 3 the year; any other mode is
	 * ignored.
	 */
	protected static void setResultString(String s, int mode) {
		if (mode == 0) {
			resultstring = s;
		} else if (mode == 1) {
			resultstring_PER_MONTH = s;
		} else if (mode == 2) {
			resultstring_PER_QUARTER = s;
		} else if (mode == 3) {
			resultstring_PER_YEAR = s;
		}
	}

	/**
	 * Any mode other than 0 to 3 returns null.
	 */
	protected static String getResultString(int mode) {
		String retval = null;
		if (mode == 0) {
			retval = resultstring;
		} else if (mode == 1) {
			retval = resultstring_PER_MONTH;
		} else if (mode == 2) {
			retval = resultstring_PER_QUARTER;
		} else if (mode == 3) {
			retval = resultstring_PER_YEAR;
		}
		return retval;
	}

	protected static void setResultHeader(String s, int mode) {
		if (mode == 0) {
			resultHeader = s;
		} else if (mode == 1) {
			resultHeader_PER_MONTH = s;
		} else if (mode == 2) {
			resultHeader_PER_QUARTER = s;
		} else if (mode == 3) {
			resultHeader_PER_YEAR = s;
		}
	}

	protected static String getResultHeader(int mode) {
		String retval = null;
		if (mode == 0) {
			retval = resultHeader;
		} else if (mode == 1) {
			retval = resultHeader_PER_MONTH;
		} else if (mode == 2) {
			retval = resultHeader_PER_QUARTER;
		} else if (mode == 3) {
			retval = resultHeader_PER_YEAR;
		}
		return retval;
	}

	/**
	 * The header and result strings stay null, not empty, until calculateValues runs again.
	 * v_result_pairs is rebuilt by the next filterData.
	 */
	protected static void resetResults() {
		v_result_pairs = null;
		resultHeader = null;
		resultHeader_PER_MONTH = null;
		resultHeader_PER_QUARTER = null;
		resultHeader_PER_YEAR = null;
		resultstring = null;
		resultstring_PER_MONTH = null;
		resultstring_PER_QUARTER = null;
		resultstring_PER_YEAR = null;
	}
}
