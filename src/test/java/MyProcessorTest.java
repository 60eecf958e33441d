/*
 * Runs MyProcessor.start on small CSV files created in a temporary folder and checks the result
 * strings it builds for each display mode. The data covers several cases: keys spread over two
 * files, and keys or records that the analysis drops. AnalyzerGUITest reuses csv, OLDER, NEWER and
 * ROWS, so changing them changes what both suites expect. Results are static, so each run clears
 * them first.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The analysis as Run starts it: MyProcessor.start with the shipped in.properties and
 * out.properties on CSV files written here.
 */
public class MyProcessorTest {

	static final String HEADER = "DATE;TIME;ID;COUNTER";

	/** Two files sharing the keys house and car. */
	static final String[] OLDER = { HEADER, "01.01.2026;08:00:00;house;500", "01.01.2026;08:00:00;car;1000" };
	static final String[] NEWER = { HEADER, "02.01.2026;09:01:01;house;510", "03.01.2026;08:00:00;car;1015" };

	/** The rows of modes 0 to 3 for OLDER and NEWER: house makes 9.59 a day and car 7.5, both rounded up. */
	static final String[] ROWS = {
		"house;10;1 d 1 h 1 min 1 s;\ncar;15;2 d 0 h 0 min 0 s;\n",
		"house;300;1 d 1 h 1 min 1 s;\ncar;240;2 d 0 h 0 min 0 s;\n",
		"house;900;1 d 1 h 1 min 1 s;\ncar;720;2 d 0 h 0 min 0 s;\n",
		"house;3600;1 d 1 h 1 min 1 s;\ncar;2880;2 d 0 h 0 min 0 s;\n" };

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Writes the lines to a new file in dir and gives its path. */
	static String csv(TemporaryFolder dir, String... lines) throws IOException {
		File f = dir.newFile();
		// A newline follows the last line as well.
		Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes());
		return f.getPath();
	}

	private static void run(String... files) {
		// Without this, rows from an earlier run would stay in the static results.
		MyProcessor.resetResults();
		MyProcessor.start("in.properties", "out.properties", files);
	}

	@Test
	public void runGivesTheHeaderAndRowsOfAllFourModes() throws IOException {
		run(csv(dir, OLDER), csv(dir, NEWER));
		for (int mode = 0; mode < 4; mode++) {
			assertEquals("ID;COUNTER;TIMEFRAME;", MyProcessor.getResultHeader(mode));
			assertEquals(ROWS[mode], MyProcessor.getResultString(mode));
		}
	}

	@Test
	public void dateAndTimeColumnsTakeTheOldestRecord() throws IOException {
		File out = dir.newFile();
		// A custom output file that asks for the ID, DATE and TIME columns.
		Files.write(out.toPath(), "0=ID;i\n1=DATE;d\n2=TIME;t\n".getBytes());
		MyProcessor.resetResults();
		MyProcessor.start("in.properties", out.getPath(), new String[] { csv(dir, OLDER), csv(dir, NEWER) });
		assertEquals("house;01.01.2026;08:00:00;\ncar;01.01.2026;08:00:00;\n", MyProcessor.getResultString(0));
	}

	@Test
	public void keysWithoutTimeFrameAndUnreadableRecordsAreLeftOut() throws IOException {
		// "once" has a single record and "same" has no time between its two records, so neither
		// has a time frame; the "xx" record cannot be read. The expected car row uses only the
		// first file, 1000 to 1015 over 2 days: the second file starts with a line before its
		// header and adds nothing.
		run(csv(dir, HEADER,
				"01.01.2026;08:00:00;once;1",
				"01.01.2026;08:00:00;same;1",
				"01.01.2026;08:00:00;same;2",
				"01.01.2026;08:00:00;car;1000",
				"xx.01.2026;08:00:00;car;5000",
				"03.01.2026;08:00:00;car;1015"),
			csv(dir, "# readings", HEADER, "10.01.2026;08:00:00;car;2000"));
		assertEquals("car;15;2 d 0 h 0 min 0 s;\n", MyProcessor.getResultString(0));
	}

	@Test
	public void oldestAndNewestArePickedAcrossFiles() throws IOException {
		run(csv(dir, HEADER, "02.01.2026;08:00:00;car;1005", "04.01.2026;08:00:00;car;1020"),
			csv(dir, HEADER, "01.01.2026;08:00:00;car;1000", "03.01.2026;08:00:00;car;1010"));
		// The oldest record comes from the second file and the newest from the first: 1020 − 1000
		// = 20 over 3 days.
		assertEquals("car;20;3 d 0 h 0 min 0 s;\n", MyProcessor.getResultString(0));
	}

	@Test
	public void timestampsAreWholeSeconds() {
		// No milliseconds are added, so time frames come out in whole seconds.
		assertEquals(0, MyUtil.getTimeMillis("01.01.2026", "08:00:00") % 1000);
	}
}
