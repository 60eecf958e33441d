import java.util.Calendar;

/**
 * A pair of corresponding objects from the input file set
 * consisting of only two of them: the one with the oldest and
 * the one with the newest timestamp.
 * A ResultPair repesents one record of the output.
 *
 */
public class ResultPair
{
	// the oldest FlexPVS of the pair
	private FlexPVS oldest;
	// due to timestamp
	private long dtsOfOldest;
	// the youngest FlexPVS of the pair
	private FlexPVS newest;
	// due to timestamp
	private long dtsOfNewest;
	// difference between oldest and newest in milliseconds
	private long diff;
	// all aspects of this.id shown in one row of the output

	// personel id
	private String id;
	// absolute difference, kept for reuse
	private String s_absolute;
	// difference per month
	private String s_perMonth;
	// difference per quarter
	private String s_perQuarter;
	// difference per year
	private String s_perYear;
	
	/**
	 * Creates a new ResultPair that initially consists of only one
	 * constituent (oldest == youngest) but will receive more as
	 * soon as more will correspond (see put(FlexPVS in)). Thus,
	 * this constructor will be called for the initial bottom-case 
	 * and then for the top-case again as long as no corresponding
	 * constituent will appear.
	 * @param in the 1st element of the to-be pair (also: the oldest
	 * one so far)
	 * @param id the key of this pair
	 * @see put(FlexPVS in)
	 */
	ResultPair(FlexPVS in, String id)
	{
		// initialize
		this.dtsOfOldest = Calendar.getInstance().getTimeInMillis();
		this.dtsOfNewest = 0;
		this.diff = 0;
		this.s_absolute = null;
		this.s_perMonth = null;
		this.s_perQuarter = null;
		this.s_perYear = null;
		
		this.id = id;
		
		// Both ends start as the same record with the same timestamp. The earlier current-time
		// value of dtsOfOldest is always overwritten here.
		this.oldest = in;
		this.dtsOfOldest = MyUtil.getTimeMillis(in.get(MyProcessor.date_prop), in.get(MyProcessor.time_prop));
		
		this.newest = in;
		this.dtsOfNewest = MyUtil.getTimeMillis(in.get(MyProcessor.date_prop), in.get(MyProcessor.time_prop));
		
		if (Start.loggingEnabled) MyUtil.log(new StringBuffer("New ResultPair with id=")
								   .append(this.id)
								   .append(" allocated.")
								   .toString());
	}
	
	/**
	 * Evaluates the timestamp of in in order to find out if it should
	 * be stored into 'newest' or 'oldest' of the pair. Also updates
	 * the difference diff (= newest - oldest). This means, you
	 * call put(in) repeatedly and always as long as new elements
	 * appear until the difference diff is finally calculated.
	 * @param in one record of the input
	 */
	protected void put(FlexPVS in)
	{
		// The comparisons are strict, so a record whose timestamp equals the current oldest or
		// newest leaves the pair unchanged and the earlier record is kept. Example: oldest 1000,
		// newest 5000, a record at 500 makes diff 4500.
		if (in.getTimeStamp() < this.dtsOfOldest)
		{
			this.oldest = in;
			this.dtsOfOldest = in.getTimeStamp();
			// diff is recomputed in both branches because either end may move. It stays 0 until a
			// record with a different timestamp arrives, and is never negative.
			this.diff = (this.dtsOfNewest - this.dtsOfOldest);
			if (Start.loggingEnabled) MyUtil.log("older element in ResultPair replaced");
		}
		else if (in.getTimeStamp() > this.dtsOfNewest)
		{
			this.newest = in;
			this.dtsOfNewest = in.getTimeStamp();
			this.diff = (this.dtsOfNewest - this.dtsOfOldest);
			if (Start.loggingEnabled) MyUtil.log("newer element in ResultPair replaced");
		}
	}
	/**
	 * Reliably gives the calculated difference between oldest and newest in milliseconds.
	 * @return the difference
	 */
	protected long getDiff() { return this.diff; }
	
	/**
	 * Gives the FlexPVS-element with the earliest timestamp of the pair.
	 * @return the oldest FlexPVS
	 */
	protected FlexPVS getOldest() { return this.oldest; }
	
	/**
	 * Gives the FlexPVS-element with the latest timestamp of the pair.
	 * @return the newest FlexPVS
	 */
	protected FlexPVS getNewest() { return this.newest; }
	/**
	 * a copy of the id of this object
	 * @return the key
	 */
	protected String getId() { return this.id; }
	/**
	 * Sets the calculated values (the String format is up to you);
	 * used for time saving purposes only, when the results string 
	 * will be rebuilt more than once; otherwise not required.
	 * @param c0 absolute difference
	 * @param c1 per month
	 * @param c2 per quarter
	 * @param c3 per year
	 */
	protected void setCalculatedValues(String c0, String c1, String c2, String c3)
	{
		// These strings are independent of diff, and put does not clear them.
		this.s_absolute = c0;
		this.s_perMonth = c1;
		this.s_perQuarter = c2;
		this.s_perYear = c3;
	}
	
	/**
	 * another setter; user choice for which fields to set
	 * @param mode which value (0 = absolute, 1 = per month,
	 * 2 = per quarter, 3 = per year)
	 * @param c the value
	 */
	protected void setCalculatedValues(int mode, String c)
	{
		// A mode outside 0 to 3 is ignored and no field changes.
		if (mode == 0) 
			this.s_absolute = c;
		else if (mode == 1) 
			this.s_perMonth = c;
		else if (mode == 2) 
			this.s_perQuarter = c;
		else if (mode == 3) 
			this.s_perYear = c;
	}
	
	/**
	 * @param mode which value (0 = absolute, 1 = per month,
	 * 2 = per quarter, 3 = per year)
	 * @return the value for mode
	 */
	protected String getCalculatedValues(int mode)
	{
		// Returns null for a mode outside 0 to 3, or for a value never set.
		String out = null;
		if (mode == 0) 
			out = this.s_absolute;
		else if (mode == 1) 
			out = this.s_perMonth;
		else if (mode == 2) 
			out = this.s_perQuarter;
		else if (mode == 3) 
			out = this.s_perYear;
		
		return out;
	}
} // END class ResultPair
