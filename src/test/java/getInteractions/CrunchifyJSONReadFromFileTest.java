/*
 * Tests the gene-annotation tool: main reads a colon-separated gene list, a "!"-separated GO term
 * list and a JSON dictionary, then writes a JSON array of objects holding each term's name, class
 * and genes. The file readers and a failing write are checked too.
 */
package getInteractions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrunchifyJSONReadFromFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates the file in the per-test temporary folder with UTF-8 content and returns its path.
	 */
	private String write(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file.getPath();
	}

	@Test
	public void mainWritesTheAnnotationsOfTheKnownGenes() throws Exception {
		// Lines are joined first, giving TP53, BRCA1, EGFR and NOPE; NOPE has no dictionary entry.
		String pairs = write("pairs", "TP53:BRCA1:EGFR:\nNOPE:");
		// Joined and split on "!", this gives three terms indexed 0 to 2; the third matches no
		// gene, so it yields no keys.
		String goterms = write("goterms", "GO:0008150!\nGO:0003674!GO:0005575");
		String dictionary = write("dictionary", "{\"TP53\": \"[{\\\"GO0008150\\\":\\\"biological_process\\\",\\\"GO0008150_C\\\":\\\"P\\\"}]\","
				+ " \"BRCA1\": [{\"GO0008150\":\"biological_process\",\"GO0008150_C\":\"P\"},{\"GO0003674\":\"molecular_function\",\"GO0003674_C\":\"F\"}],"
				+ " \"EGFR\": [{\"GO0003674\":\"molecular_function\",\"GO0003674_C\":\"F\"}]}");
		String output = write("output", "an older output that is replaced");

		CrunchifyJSONReadFromFile.main(new String[] { pairs, goterms, dictionary, output });

		HashMap<Object, Object> found = new HashMap<Object, Object>();
		for (Object entry : (JSONArray) new JSONParser().parse(new FileReader(output))) {
			found.putAll((JSONObject) entry);
		}
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("GO0008150", "biological_process");
		expected.put("CLASS0008150", "P");
		// The suffix is the term's position in the goterms list, and the genes are joined with
		// "!".
		expected.put("GO0008150_0", "BRCA1!TP53");
		expected.put("GO0003674", "molecular_function");
		expected.put("CLASS0003674", "F");
		expected.put("GO0003674_1", "EGFR!BRCA1");
		assertEquals(expected, found);
	}

	@Test(expected = RuntimeException.class)
	public void writeresultFailsWhenTheOutputCannotBeWritten() {
		// The parent directory does not exist, so the write must fail.
		CrunchifyJSONReadFromFile.writeresult(new File(folder.getRoot(), "missing/output").getPath(), "[]");
	}

	@Test
	public void readersJoinLinesBeforeSplitting() throws Exception {
		assertArrayEquals(new String[] { "a", "bc", "d" }, CrunchifyJSONReadFromFile.getPairs(write("pairs", "a:b\nc:d")));
		assertArrayEquals(new String[] { "GO:1", "GO:2GO:3" }, CrunchifyJSONReadFromFile.getGoterms(write("goterms", "GO:1!GO:2\nGO:3")));
	}
}
