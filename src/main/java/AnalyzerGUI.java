import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

/**
 * Diese Klasse dient der Darstellung von Interface-Elementen
 * 
 */
public class AnalyzerGUI extends Frame implements ActionListener, ItemListener {

	/**
	 * Creates the one window and keeps it in the static field that getAnalyzerGUI() returns;
	 * calling start again replaces that reference with a new window.
	 */
	protected static void start(String str) { ag = new AnalyzerGUI(str); }

	/**
	 * Index of the list entry that enabled the remove button, or -1 when no entry counts as
	 * selected; itemStateChanged compares against it so a second click on the same entry clears
	 * the selection.
	 */
	private int selectedIndex = -1;

	/**
	 * Unique serial ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * button for adding new files to the inputlist (field)
	 */
	private Button bu_AddFile = null;
	
	/**
	 * button for removing files from the inputlist (field)
	 */
	protected Button bu_RemoveFile = null;
	
	/**
	 * button for resetting the statistic results
	 */
	private Button bu_Reset = null;
	
	/**
	 * button for showing the details
	 * in an subordinated CSV-Viewer
	 */
	private Button bu_Details = null;
	
	/**
	 * button for exiting the application
	 */
	private Button bu_Exit = null;
	
	/**
	 * button for starting the analysis of the chosen files
	 */
	protected Button bu_Run = null;
	
	/**
	 * button for storing the statistic results
	 */
	private Button bu_Store = null;

	/**
	 * button for showing an about-dialog
	 */
	private Button bu_About = null;

	/**
	 * content panel for use in the Frame
	 */
	private Panel cp = new Panel(null);
	
	/**
	 * label in front of the input-file-list
	 */
	private Label lab_InputFiles = null;
	
	/**
	 * label in front of the output/results-textarea
	 */
	private Label lab_Result = null;

	/**
	 * list of all chosen files
	 */
	protected List li_InputFiles = null;
	
	/**
	 * panel for holding the application elements
	 */
	private Panel pa = null;

	/**
	 * textarea for showing the statistic results
	 */
	protected TextArea ta_Result = null;
	
	/**
	 * files table that holds all chosen files
	 */
	private Vector files = new Vector();
	private Label lab_warning = null;
	private JToggleButton tb_LangEN = null;
	private JToggleButton tb_LangDE = null;
	private Panel p_res = null;
	private CheckboxGroup cbg = null;
	private Checkbox cb_abs = null;
	private Checkbox cb_pm = null;
	private Checkbox cb_pq = null;
	private Checkbox cb_py = null;
	private JScrollPane jsp = null;
	private JTable jt = null;
	private Object[] header = null;
	private Object[][] data = null;

	private static AnalyzerGUI ag = null;

	protected static AnalyzerGUI getAnalyzerGUI() { return ag; }

	private AnalyzerGUI(String title) {
		super(title);// als parameter wird der Titel der Dialogbox uebergeben

		// Anonyme WindowAdapter Klasse zum Reagieren auf das Schliessen des
		// Fensters
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				setVisible(false); // m.a.W. ausblenden
				dispose(); // loesche das Fenster vom Bildschirm
				// Closing the window ends the whole program with the same exit status as the exit
				// button.
				System.exit(4711); // beende das Java Programm
			}
		});

		// Festlegen des Frame-Fenster-Groesse und Position
		int frameWidth = 520;
		int frameHeight = 600;
		setSize(frameWidth, frameHeight);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame on the screen; for example, a 1920x1080 screen and the 520x600 frame
		// give location (700, 240).
		int x = (d.width - getSize().width) / 2;
		int y = (d.height - getSize().height) / 2;
		setLocation(x, y);

		// Unsere eigene Methode zum Erzeugen aller Komponenten des
		// Frame-Fensters aufrufen
		initComponents();

		// setting the windows¨ favicon
		setIconImage(MyUtil.getImageIcon(31).getImage());

		// The size is fixed because every component sits at absolute bounds in panels without a
		// layout manager.
		setResizable(false);
		setVisible(true);
	}

	/**
	 * reagiert auf das Betaetigen der Buttons und der Sprachumschalter
	 */
	public void actionPerformed(ActionEvent evt) { // ActionListener-Interface
		// Each branch handles one registered source; sources not listed here are ignored.
		Object source = evt.getSource();

		if (source.equals(bu_AddFile)) {
			if (Start.loggingEnabled)
				MyUtil.log("<add file> pressed");
			FileDialog fdIn = new FileDialog(this, MyUtil.getP(19), FileDialog.LOAD);
			fdIn.setVisible(true);

			// getFile() is null when the dialog is cancelled, so nothing is added.
			if (fdIn.getFile() != null) {
				String dirfile = (new StringBuffer()).append(fdIn.getDirectory()).append(fdIn.getFile()).toString();
				// Duplicate paths are rejected with message 16, so the list and files hold each
				// path only once.
				if (isNotThere(dirfile)) {
					li_InputFiles.add(dirfile);
					// The list and files are kept in step, and run becomes available as soon as
					// one file is present.
					files.add(dirfile);
					bu_Run.setEnabled(true);
				}
				else
					MyUtil.msg(16);
			}
		} else if (source.equals(bu_RemoveFile)) {
			if (Start.loggingEnabled)
				MyUtil.log("<remove file> pressed");
			// Removes the selected path from files and from the list; any exception here is
			// reported as message 17.
			try {
				files.remove(li_InputFiles.getSelectedItem());
				li_InputFiles.remove(li_InputFiles.getSelectedItem());
				selectedIndex = -1;
				// With the last file gone there is nothing left to remove or run.
				if (li_InputFiles.getItemCount() == 0) {
					bu_RemoveFile.setEnabled(false);
					bu_Run.setEnabled(false);
				}
			} catch (Exception ex) {
				MyUtil.msg(17);
			}
		} else if (source.equals(bu_Run)) {
			if (Start.loggingEnabled)
				MyUtil.log("<run> pressed");
			// After output, run stays disabled until reset, and the view choices open with the
			// absolute view selected.
			Start.outputToScreen();
			bu_Reset.setEnabled(true);
			bu_Details.setEnabled(true);
			bu_Store.setEnabled(true);
			bu_Run.setEnabled(false);
			// Setting the state in code does not fire an item event, so the matching button states
			// are set by hand here.
			cb_abs.setState(true);
			cb_abs.setEnabled(true);
			cb_pm.setEnabled(true);
			cb_pq.setEnabled(true);
			cb_py.setEnabled(true);
		} else if (source.equals(bu_Details)) {
			if (Start.loggingEnabled)
				MyUtil.log("<details> pressed");
			Start.openCSV();
		} else if (source.equals(bu_Store)) {
			if (Start.loggingEnabled)
				MyUtil.log("<save as> pressed");
			Start.saveAs();
		} else if (source.equals(bu_Reset)) {
			if (Start.loggingEnabled)
				MyUtil.log("<reset> pressed");
			// Reset order matters: results are cleared, the table is removed, then a fresh text
			// area is added at the same bounds, because showing a table removed the old one and
			// nulled the field.
			bu_Reset.setEnabled(false);
			bu_Store.setEnabled(false);
			bu_Details.setEnabled(false);
			// Run is offered again only if files remain in the list.
			if (li_InputFiles.getItemCount() > 0)
				bu_Run.setEnabled(true);
			cb_abs.setState(true);
			MyProcessor.resetResults();

			cb_abs.setEnabled(false);
			cb_pm.setEnabled(false);
			cb_pq.setEnabled(false);
			cb_py.setEnabled(false);

			resetResultTable();

			ta_Result = new TextArea("", 1, 1, TextArea.SCROLLBARS_BOTH);
			ta_Result.setEditable(false);
			ta_Result.setText(MyUtil.getP(11));
			ta_Result.setBounds(15, 225, 485, 275);
			pa.add(ta_Result);
		} else if (source.equals(bu_About)) {
			if (Start.loggingEnabled)
				MyUtil.log("<about> pressed");
			MyUtil.msg(18, 14, 31);
		} else if (source.equals(bu_Exit)) {
			if (Start.loggingEnabled)
				MyUtil.log("<exit> pressed");
			setVisible(false); // m.a.W. ausblenden
			dispose(); // loesche das Fenster vom Bildschirm
			System.exit(4711); // beende das Java Programm
		} else if (source.equals(tb_LangEN)) {
			if (Start.loggingEnabled)
				MyUtil.log("<english> pressed");
			// renameComponents then re-reads every visible text for the new language.
			MyUtil.setLanguage(MyUtil.getP(37));
			renameComponents();
		} else if (source.equals(tb_LangDE)) {
			if (Start.loggingEnabled)
				MyUtil.log("<german> pressed");
			MyUtil.setLanguage(MyUtil.getP(35));
			renameComponents();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent ie) {
		// Every registered item source is a Component, so the cast holds.
		Component o = (Component)ie.getSource();
		if (Start.loggingEnabled) MyUtil.log(new StringBuffer().append("<").append(o.getName()).append("> selected").toString());
		if (o.equals(li_InputFiles)) {
			int x = li_InputFiles.getSelectedIndex();
			// A click on a new entry enables remove; a deselect (-1) or a repeat of the same entry
			// clears the selection and disables it.
			if ((x != selectedIndex) && (x > -1)) {
				bu_RemoveFile.setEnabled(true);
				selectedIndex = x;
			} else {
				li_InputFiles.deselect(x);
				bu_RemoveFile.setEnabled(false);
				selectedIndex = -1;
			}
		}
		else if (o.equals(cb_abs)) {
			// Modes 0 to 3 are absolute, per month, per quarter and per year; details and store
			// are only offered in the absolute view.
			resetResultTable();
			setResultTable(0);
			bu_Details.setEnabled(true);
			bu_Store.setEnabled(true);
		}
		else if (o.equals(cb_pm)){
			resetResultTable();
			setResultTable(1);
			bu_Details.setEnabled(false);
			bu_Store.setEnabled(false);
		}
		else if (o.equals(cb_pq)) {
			resetResultTable();
			setResultTable(2);
			bu_Details.setEnabled(false);
			bu_Store.setEnabled(false);
		}
		else if (o.equals(cb_py)) {
			resetResultTable();
			setResultTable(3);
			bu_Details.setEnabled(false);
			bu_Store.setEnabled(false);
		}
	}

	/**
	 * Must cover every text set in initComponents so a language switch leaves no stale label.
	 */
	private void renameComponents() {
		setTitle(MyUtil.getP(0));
		bu_AddFile.setLabel(MyUtil.getP(3));
		bu_RemoveFile.setLabel(MyUtil.getP(4));
		bu_Run.setLabel(MyUtil.getP(5));
		bu_Details.setLabel(MyUtil.getP(6));
		bu_Store.setLabel(MyUtil.getP(7));
		bu_Reset.setLabel(MyUtil.getP(8));
		bu_About.setLabel(MyUtil.getP(9));
		bu_Exit.setLabel(MyUtil.getP(10));
		lab_InputFiles.setText(MyUtil.getP(1));
		lab_Result.setText(MyUtil.getP(2));

		lab_warning.setText(MyUtil.getP(12));

		cb_abs.setLabel(MyUtil.getP(45));
		cb_pm.setLabel(MyUtil.getP(46));
		cb_pq.setLabel(MyUtil.getP(47));
		cb_py.setLabel(MyUtil.getP(48));

		tb_LangEN.setToolTipText(MyUtil.getP(59));
		tb_LangDE.setToolTipText(MyUtil.getP(60));

		// jt is null only while the text area is shown; when a table is shown ta_Result is null
		// and is not touched.
		if (jt == null)
			ta_Result.setText(MyUtil.getP(11));
	}

	/**
	 * Diese Methode enthaelt den Code zur Erzeugung aller Komponenten des
	 * Frame-Fensters
	 */
	private void initComponents() {

		// The radio row sits between the run button (y 158) and the result area (y 225), to the
		// right of the result label.
		p_res = new Panel(new GridLayout(1,4));
		p_res.setBounds(80, 195, 340, 25);
		
		// The group makes the four boxes radio buttons; absolute starts selected, but all stay
		// disabled until a run.
		cbg = new CheckboxGroup();
		cb_abs = new Checkbox(MyUtil.getP(45), cbg, true);
		cb_pm = new Checkbox(MyUtil.getP(46), cbg, false);
		cb_pq = new Checkbox(MyUtil.getP(47), cbg, false);
		cb_py = new Checkbox(MyUtil.getP(48), cbg, false);
		
		cb_abs.setEnabled(false);
		cb_pm.setEnabled(false);
		cb_pq.setEnabled(false);
		cb_py.setEnabled(false);

		cb_abs.addItemListener(this);
		cb_pm.addItemListener(this);
		cb_pq.addItemListener(this);
		cb_py.addItemListener(this);

		p_res.add(cb_abs);
		p_res.add(cb_pm);
		p_res.add(cb_pq);
		p_res.add(cb_py);

		pa = new Panel(null);
		bu_AddFile = new Button(MyUtil.getP(3));
		bu_RemoveFile = new Button(MyUtil.getP(4));
		bu_Run = new Button(MyUtil.getP(5));
		bu_Details = new Button(MyUtil.getP(6));
		bu_Store = new Button(MyUtil.getP(7));
		bu_Reset = new Button(MyUtil.getP(8));
		bu_About = new Button(MyUtil.getP(9));
		bu_Exit = new Button(MyUtil.getP(10));
		lab_InputFiles = new Label(MyUtil.getP(1));
		lab_Result = new Label(MyUtil.getP(2));

		li_InputFiles = new List();

		ta_Result = new TextArea("", 1, 1, TextArea.SCROLLBARS_BOTH);

		lab_warning = new Label(MyUtil.getP(12));

		tb_LangEN = new JToggleButton(MyUtil.getImageIcon(36));
		tb_LangDE = new JToggleButton(MyUtil.getImageIcon(34));
		// Nachfolgend werden die Elemente dieses Frame-Fensters mit setBounds positioniert
		// setBounds(left,up,width,height);

		pa.setBounds(0, 0, 600, 600);
		lab_InputFiles.setBounds(15, 15, 55, 20);
		li_InputFiles.setBounds(15, 40, 365, 100);
		bu_AddFile.setBounds(400, 70, 75, 25);
		bu_RemoveFile.setBounds(400, 115, 75, 25);
		lab_Result.setBounds(15, 195, 55, 20);
		ta_Result.setBounds(15, 225, 485, 275);
		bu_Details.setBounds(15, 520, 75, 25);
		bu_Store.setBounds(110, 520, 75, 25);
		bu_Reset.setBounds(205, 520, 75, 25);
		bu_About.setBounds(300, 520, 75, 25);
		bu_Exit.setBounds(395, 520, 75, 25);
		bu_Run.setBounds(15, 158, 365, 25);
		lab_warning.setBounds(10, 550, 480, 20);

		tb_LangEN.setBounds(400, 40, 20, 12);
		tb_LangDE.setBounds(430, 40, 20, 12);

		// Edit-Feld muss nicht editierbar sein
		ta_Result.setEditable(false);
		ta_Result.setText(MyUtil.getP(11));

		// The list is always empty right after creation, so remove and run always start disabled.
		if (li_InputFiles.getItemCount() == 0) {
			bu_RemoveFile.setEnabled(false);
			bu_Run.setEnabled(false);
		}
		bu_Details.setEnabled(false);
		bu_Store.setEnabled(false);
		bu_Reset.setEnabled(false);

		tb_LangEN.setToolTipText(MyUtil.getP(59));
		tb_LangDE.setToolTipText(MyUtil.getP(60));
		
		// The group keeps the two language toggles mutually exclusive; neither starts selected.
		ButtonGroup bg = new ButtonGroup();
		bg.add(tb_LangEN);
		bg.add(tb_LangDE);

		// Damit die Komponenten auf das Betaetigen reagieren wird ihnen
		// ein ActionListener zugewiesen, nach dem sich die aktuelle Klasse
		// bemueht herauszufinden wer das Event zum letzten Mal ausgeloest hat.

		bu_AddFile.addActionListener(this);
		bu_RemoveFile.addActionListener(this);
		bu_Run.addActionListener(this);
		bu_Details.addActionListener(this);
		bu_Store.addActionListener(this);
		bu_Reset.addActionListener(this);
		bu_About.addActionListener(this);
		bu_Exit.addActionListener(this);

		tb_LangEN.addActionListener(this);
		tb_LangDE.addActionListener(this);

		li_InputFiles.addItemListener(this);

		// Nun wird das Panel mit den Komponenten gefuellt
		pa.add(bu_AddFile);
		pa.add(bu_RemoveFile);
		pa.add(bu_Run);
		pa.add(bu_Details);
		pa.add(bu_Store);
		pa.add(bu_Reset);
		pa.add(bu_About);
		pa.add(bu_Exit);

		pa.add(lab_InputFiles);
		pa.add(li_InputFiles);
		pa.add(lab_Result);
		pa.add(ta_Result);

		pa.add(lab_warning);
		pa.add(tb_LangEN);
		pa.add(tb_LangDE);
		
		pa.add(p_res);

		// Das panel wird ins ContentPanel eingefuegt
		cp.add(pa);

		// Nachdem alle Komponenten erzeugt wurden, werden sie ins Frame
		// (Fenster) eingefuegt
		add(cp);
	}

	/**
	 * investigates if path is not already present in
	 * the List »files« 
	 * 
	 * @param path
	 *            full path to a file
	 * @return true if file is unknown, otherwhise false
	 */
	private boolean isNotThere(String path) {
		// A linear scan over files; any equal path makes the result false.
		boolean isUnknown = true;
		for (int i = 0; i < files.size(); i++) {
			if (path.equals(files.elementAt(i)))
				isUnknown = false;
		}
		return isUnknown;
	}

	/**
	 * sets the results depending of the current radio button selection
	 * @param mode selection
	 */
	protected void setResultTable(int mode) {
		try {
			// The header is split on ';', and the result string is split into rows and cells with
			// ';' and newline.
			header = MyProcessor.getResultHeader(mode).split(";");
			data = MyUtil.doubleSplit(MyProcessor.getResultString(mode), ";", "\n");

			// A new table is built on every call; rows can be sorted by clicking the headers, and
			// with auto-resize off, wide columns scroll horizontally in the scroll pane.
			jt = new JTable(new DefaultTableModel(data, header));
			jt.setAutoCreateRowSorter(true);
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setAutoscrolls(true);
			
			jsp = new JScrollPane(jt);
			// Same bounds as the text area, so the table takes its place.
			jsp.setBounds(15, 225, 485, 275);

			// The text area leaves the panel and the field is nulled; renameComponents and reset
			// rely on this.
			if (ta_Result != null)
				pa.remove(ta_Result);
			ta_Result = null;
			pa.add(jsp);
		} catch (Exception e) {
			if (Start.loggingEnabled) {
				MyUtil.log(new StringBuffer()
						.append("AnalyzerGUI.setResultTable(").append(mode).append(") threw ").append(e).toString());
				MyUtil.log("  +-- mode must be 0 (absolute), 1 (per month), 2 (per quarter) or 3 (per year)");
			}
		}
	}

	/**
	 * resets the result-table view before new view is rendered
	 */
	protected void resetResultTable() {
		// Callers run this before setResultTable so that only one scroll pane is on the panel at a
		// time.
		header = null;
		data = null;
		if (jsp != null) {
			jsp.remove(jt);
			pa.remove(jsp);
		}
		jsp = null;
		jt = null;
	}
}
