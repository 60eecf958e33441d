import java.awt.FileDialog;
import java.io.IOException;

/**
 * This class is the entry point of the analyzer and takes the
 * input files as an input in order to provide as an output
 * group-wise the difference between the oldest and the newest
 * record for each individual key.
 */
public class Start
{
	
	/**
	 * The name of the output file chosen in the save-as dialog.
	 */
	private static String outputFile = "";
	
	/**
	 * The name of the input properties-file.
	 */
	private static String inputprops = "in.properties";
	
	/**
	 * The name of the output properties-file.
	 */
	private static String outputprops = "out.properties";
	
	/**
	 * The language properties
	 */
	protected static MyProperties p = null;

	/**
	 * Directory prefix for the language file and the temporary CSV file, for example "./".
	 */
	protected static String installDir = "";
	
	/**
	 * Name of the language properties file (without ".lan") which is evaluated when this application starts.
	 */
	protected static String language = "en";
	
	/**
	 * the name(s) of the input-file(s) to process
	 */
	protected static String inputfile = null;
	
	/**
	 * Usually disabled. To enable, provide the application parameter "-o" or "-oJWTAlog.txt"
	 */
	protected static boolean loggingEnabled = false;

	/**
	 * The latest result as CSV text
	 */
	private static String result = "";

	/**
	 * Bootstrapping.
	 */
	public static void main(String[] args) throws Exception
	{
		// Options are matched by prefix, and the value is the rest of the argument after two
		// characters. A later option overwrites an earlier one, and unknown arguments are ignored.
		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{ 
				// d=[Installdir] [-d./]
				if (args[i].startsWith("-d"))
				{
					installDir = args[i].substring(2);
				}
				else if (args[i].startsWith("-l"))
				{
					//LAN=Langfile-name [-len]
					language = args[i].substring(2);
				}
				else if (args[i].startsWith("-i"))
				{
					//IFL=Inputfile-list (each file name separated by # WITHOUT spaces) [-icar.csv#house.txt]
					inputfile = args[i].substring(2);
				}
				else if (args[i].startsWith("-o"))
				{
					//OFL=Outputfile-list [-oJWTAlog.txt]
					loggingEnabled = true;
					// A bare "-o" enables logging but keeps the log file set in MyUtil.
					if (!args[i].substring(2).equals("")) 
						MyUtil.setLogfile(args[i].substring(2));
				}
				else if (args[i].startsWith("-x"))
				{
					//input properties file [-xin.properties]
					inputprops = args[i].substring(2);
				}
				else if (args[i].startsWith("-y"))
				{
					//output properties file [-yout.properties]
					outputprops = args[i].substring(2);
				}
			}
		}

		// The path is plain concatenation, so installDir needs its trailing separator: "./" with
		// "en" gives "./en.lan".
		p = MyUtil.getPropertiesFromFile(new StringBuffer(installDir)
			       							.append(language)
			       							.append(".lan")
			       							.toString());
		
		// The GUI is started first because the file list and Run button below belong to it.
		AnalyzerGUI.start(p.getProperty(0));
		if (Start.inputfile != null && !Start.inputfile.equals(""))
		{
			// "car.csv#house.txt" gives two entries. A trailing '#' adds no empty entry, but
			// "a##b" does.
			String[] f = Start.inputfile.split("#");
			for (int i = 0; i < f.length; i++)
			{
				AnalyzerGUI.getAnalyzerGUI().li_InputFiles.add(f[i]);
			}
			AnalyzerGUI.getAnalyzerGUI().bu_Run.setEnabled(true);
		}
	}
		
	/**
	 * Processes the listed input files and shows the result in the result table
	 */
	protected static void outputToScreen()
	{
		try
		{
			// Old results and table rows are cleared so a new run does not add to the previous
			// one.
			MyProcessor.resetResults();
			AnalyzerGUI ag = AnalyzerGUI.getAnalyzerGUI();
			ag.resetResultTable();
			int zfiles = ag.li_InputFiles.getItemCount();
			if (zfiles > 0)
			{
				String[] filenames = ag.li_InputFiles.getItems();
				MyProcessor.start(inputprops, outputprops, filenames);
				
				// result is what saveAs and openCSV write: the header, a newline, then the rows. It is
				// empty until a run succeeds.
				result = new StringBuffer()
				.append(MyProcessor.getResultHeader(0))
				.append("\n")
				.append(MyProcessor.getResultString(0))
				.toString();
				
				ag.setResultTable(0);
			}
			else
			{
				// When no file is listed, result keeps its previous value.
				MyUtil.msg(15, 14);
			}
		}
		catch (Exception e)
		{
			// Any failure in processing only shows a message, and it is logged only when logging
			// is enabled.
			MyUtil.msg(40);
			if (loggingEnabled) MyUtil.log(new StringBuffer("Start.outputToScreen() threw ").append(e).toString());
		}
	}
	/**
	 * saves the result in a CSV-format
	 * to a file chosen in a save dialog; if the file exists, it will be overwriten
	 */
	protected static void saveAs()
	{
		AnalyzerGUI ag = AnalyzerGUI.getAnalyzerGUI();
		FileDialog fdOut = new FileDialog(ag, MyUtil.getP(20), FileDialog.SAVE); 
		fdOut.setVisible(true);
		
		// getFile() is null when the dialog is cancelled, and then nothing is written.
		if (fdOut.getFile() != null)
		{
			outputFile = new StringBuffer(fdOut.getDirectory())
				             .append(fdOut.getFile())
				             .toString();
			MyUtil.writeStringToFile(outputFile, result);
		}
		else if (loggingEnabled) MyUtil.log("<cancel> during save-as dialog pressed");
	}
	/**
	 * saves the result in a temp-file and opens it with the associated application
	 * uses %installDir%\temp.csv for the filename
	 */
	protected static void openCSV()
	{
		// The same temp.csv is overwritten on each call.
		String fileName = new StringBuffer(installDir)
							.append("temp.csv")
							.toString();
		try
		{
			MyUtil.writeStringToFile(fileName, result);
			// "cmd /c" opens the file with its associated application on Windows. The quotes keep
			// a path with spaces as one argument.
			Runtime.getRuntime().exec(new StringBuffer("cmd /c \"").append(fileName).append("\"").toString());
		}
		catch (IOException e)
		{
			MyUtil.msg(42);
			if (loggingEnabled) MyUtil.log(new StringBuffer("Start.openCSV() threw ").append(e).toString());
		}
	}
} // END class Start
