/*
 * Checks that each getInteraction worker annotates only its share of the keys, with the last
 * worker taking the keys left over.
 */
package getInteractions;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

public class getInteractionTest {
	@Test
	public void eachKeyIsReadByOneWorkerAndTheLastTakesTheRemainder() throws Exception {
		String[] keys = { "k0", "k1", "k2", "k3", "k4", "k5", "k6" };
		JSONObject dictionary = new JSONObject();
		for (String key : keys) {
			dictionary.put(key, new JSONParser().parse("[{\"GO1\":\"term\",\"GO1_C\":\"P\"}]"));
		}
		// Seven keys over three workers give two keys each, so worker 2 also takes k6.
		String[] expected = { "k0!k1", "k2!k3", "k4!k5!k6" };
		for (int i = 0; i < 3; i++) {
			HashMap<String, String> result = new HashMap<String, String>();
			new getInteraction(i, dictionary, keys, 3, result, new String[] { "GO:1" }).run();
			assertEquals(expected[i], result.get("GO1_0"));
		}
	}
}
