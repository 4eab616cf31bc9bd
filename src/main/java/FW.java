import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host loads. The first startApp makes the M canvas, its off-screen image and
 * Graphics, shows it and runs M on a thread of its own.
 */
public class FW extends MIDlet {
	
	public static FW fw;
	
	public FW() {
		fw = this;
	}
	
	public void startApp() {
		// The host calls startApp again on each resume from a pause; this guard keeps one canvas,
		// one screen image and one game thread.
		if (M.canvas != null) {
			return;
		}
		M.canvas = new M();
		M.screen = Image.createImage(M.canvas.getWidth(), M.canvas.getHeight());
		M.G = M.screen.getGraphics();
		Display.getDisplay(this).setCurrent(M.canvas);
		new Thread(M.canvas).start();
	}
	
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
