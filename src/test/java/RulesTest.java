import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The helpers that loading and map reading rest on. */
public class RulesTest {
	
	@Test
	public void parseIntReadsANumberAndGivesZeroForNone() {
		assertEquals(-40, S.parseInt("-40"));
		// Empty and non-numeric text both give 0, like a real "0".
		assertEquals(0, S.parseInt(""));
		assertEquals(0, S.parseInt("x"));
	}
	
	@Test
	public void loadtextReadsAWholeResource() throws Exception {
		// Equality also shows the reader adds no trailing newline.
		assertEquals("i36;", Lib_resloader.loadtext("img.mdi"));
	}
}
