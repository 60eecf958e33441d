/*
 * Starts the analyzer window through Start.main and drives it the way a user would. Helpers find
 * components by walking the window's containers and send events on the AWT event thread, waiting
 * for each to finish before any assertion runs. The window and Start.loggingEnabled are static, so
 * close() resets both after every test. The input files and the expected table rows come from
 * MyProcessorTest, which keeps the two suites in step.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The window as Start.main opens it, on a display (xvfb-run); a click is sent as the event that
 * the component fires for it.
 */
public class AnalyzerGUITest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() {
		AnalyzerGUI.getAnalyzerGUI().dispose();
		// The -o option in runShowsEachView... turns logging on, and this static flag would
		// otherwise carry over into the next test.
		Start.loggingEnabled = false;
	}

	private static AnalyzerGUI gui() {
		return AnalyzerGUI.getAnalyzerGUI();
	}

	/** The components of the given type in the window, in the order they were added. */
	private static <T extends Component> ArrayList<T> all(Container c, Class<T> type) {
		// Walks the tree depth first, so a container comes before its own children in the result.
		ArrayList<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	private static void fire(Component c, AWTEvent e) throws Exception {
		// invokeAndWait dispatches on the event thread and blocks until the listeners are done, so
		// the caller's next assertion sees their effect.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	private static void click(Button b) throws Exception {
		fire(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	/** Clicks the button that shows the text of the language key. */
	private static void click(int key) throws Exception {
		// Clicks every button whose label matches, and does nothing if none does; the label comes
		// from the current language.
		for (Button b : all(gui(), Button.class))
			if (b.getLabel().equals(MyUtil.getP(key)))
				click(b);
	}

	private static void clickFile(int index) throws Exception {
		java.awt.List li = gui().li_InputFiles;
		// In AWT, select() called from code notifies no listeners, so the ItemEvent has to be
		// fired by hand for the window to react.
		li.select(index);
		fire(li, new ItemEvent(li, ItemEvent.ITEM_STATE_CHANGED, index, ItemEvent.SELECTED));
	}

	private void startWithTwoFiles(String... more) throws Exception {
		String[] args = new String[more.length + 1];
		// The -i option takes the paths joined by '#', which Start splits into separate list
		// entries.
		args[0] = "-i" + MyProcessorTest.csv(dir, MyProcessorTest.OLDER) + "#" + MyProcessorTest.csv(dir, MyProcessorTest.NEWER);
		System.arraycopy(more, 0, args, 1, more.length);
		Start.main(args);
	}

	/** The table's header and rows, each cell followed by ';'. */
	private static String shown() {
		// Uses the same layout as MyProcessor's result strings, so the text compares directly with
		// MyProcessorTest.ROWS. For example, a header of ID, COUNTER and TIMEFRAME gives
		// "ID;COUNTER;TIMEFRAME;" followed by a newline.
		JTable t = all(gui(), JTable.class).get(0);
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < t.getColumnCount(); c++)
			s.append(t.getColumnName(c)).append(';');
		for (int r = 0; r < t.getRowCount(); r++) {
			s.append('\n');
			for (int c = 0; c < t.getColumnCount(); c++)
				s.append(t.getValueAt(r, c)).append(';');
		}
		return s.append('\n').toString();
	}

	@Test
	public void startListsTheInputFilesAndEnablesRun() throws Exception {
		Start.main(new String[] { "-ia.csv#b.csv" });
		assertArrayEquals(new String[] { "a.csv", "b.csv" }, gui().li_InputFiles.getItems());
		assertTrue(gui().bu_Run.isEnabled());
	}

	@Test
	public void eachLanguageToggleSwitchesEveryText() throws Exception {
		Start.main(new String[] { "-len" });
		ArrayList<JToggleButton> toggles = all(gui(), JToggleButton.class);
		// Toggle 1 switches to German and toggle 0 back to English.
		EventQueue.invokeAndWait(() -> toggles.get(1).doClick());
		assertTexts(MyUtil.getPropertiesFromFile("de.lan"));
		EventQueue.invokeAndWait(() -> toggles.get(0).doClick());
		assertTexts(MyUtil.getPropertiesFromFile("en.lan"));
	}

	private static void assertTexts(MyProperties p) {
		ArrayList<String> expected = new ArrayList<>();
		// The keys follow the order in which the texts are gathered below: the title, then
		// buttons, labels, checkboxes, toggle tooltips and finally the text area (key 11).
		for (int key : new int[] { 0, 3, 4, 5, 6, 7, 8, 9, 10, 1, 2, 12, 45, 46, 47, 48, 59, 60, 11 })
			expected.add(p.getProperty(key));
		ArrayList<String> shown = new ArrayList<>();
		shown.add(gui().getTitle());
		for (Button b : all(gui(), Button.class))
			shown.add(b.getLabel());
		for (Label l : all(gui(), Label.class))
			shown.add(l.getText());
		for (Checkbox c : all(gui(), Checkbox.class))
			shown.add(c.getLabel());
		for (JToggleButton t : all(gui(), JToggleButton.class))
			shown.add(t.getToolTipText());
		shown.add(gui().ta_Result.getText());
		assertEquals(expected, shown);
	}

	@Test
	public void removeTakesTheFileOutAndTheNextClickSelectsAgain() throws Exception {
		Start.main(new String[] { "-ia.csv#b.csv" });
		clickFile(0);
		click(gui().bu_RemoveFile);
		assertArrayEquals(new String[] { "b.csv" }, gui().li_InputFiles.getItems());
		// After a removal nothing is selected, so Remove stays usable only once another file is
		// clicked.
		clickFile(0);
		assertTrue(gui().bu_RemoveFile.isEnabled());
		click(gui().bu_RemoveFile);
		assertEquals(0, gui().li_InputFiles.getItemCount());
		assertFalse(gui().bu_RemoveFile.isEnabled());
		assertFalse(gui().bu_Run.isEnabled());
	}

	@Test
	public void runShowsEachViewAndResetBringsBackTheTextArea() throws Exception {
		File log = dir.newFile();
		startWithTwoFiles("-o" + log);
		click(gui().bu_Run);
		String header = "ID;COUNTER;TIMEFRAME;\n";
		assertEquals(header + MyProcessorTest.ROWS[0], shown());
		assertTrue(Files.readString(log.toPath()).contains("<run> pressed"));

		ArrayList<Checkbox> views = all(gui(), Checkbox.class);
		// Run shows mode 0 first, so counting down from 3 makes each step switch to a different
		// view; the checkbox index is the mode.
		for (int mode = 3; mode >= 0; mode--) {
			Checkbox view = views.get(mode);
			view.setState(true);
			fire(view, new ItemEvent(view, ItemEvent.ITEM_STATE_CHANGED, view.getLabel(), ItemEvent.SELECTED));
			assertEquals(header + MyProcessorTest.ROWS[mode], shown());
		}

		// Key 8 is the reset button, which replaces the table with the text area and its starting
		// text.
		click(8);
		assertTrue(all(gui(), JTable.class).isEmpty());
		assertEquals(MyUtil.getP(11), all(gui(), java.awt.TextArea.class).get(0).getText());
		assertTrue(gui().bu_Run.isEnabled());
	}

	@Test
	public void detailsWritesTheShownResultToTempCsv() throws Exception {
		startWithTwoFiles();
		click(gui().bu_Run);
		click(6);
		// The file is written to the working directory, and its content must equal the table as
		// shown.
		assertEquals(shown(), Files.readString(Path.of("temp.csv")));
	}
}
