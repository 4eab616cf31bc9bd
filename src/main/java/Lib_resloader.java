import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads resources out of the MIDlet jar.
 */
public class Lib_resloader {
	
	// The whole text of the resource "/name".
	public static String loadtext(String name) throws Exception {
		InputStream in = Lib_resloader.class.getResourceAsStream("/" + name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// read() gives -1 only at the end of the stream.
		int c = in.read();
		while (c != -1) {
			out.write(c);
			c = in.read();
		}
		in.close();
		// The bytes become text in the platform's default charset.
		return new String(out.toByteArray());
	}
}
