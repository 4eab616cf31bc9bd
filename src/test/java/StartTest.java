import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** One run of the game: start, intro and title, the level menu, quitting. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	
	@BeforeClass
	public static void startGame() {
		Game.start();
	}
	
	@Test
	public void a_startLoadsImagesAndSolidList() {
		assertEquals(36, M.tc);
		// Only the first tsc entries of ts are filled.
		assertArrayEquals(new int[] { 1, 32, 33, 27, 34, 35, 36 }, Arrays.copyOf(M.ts, M.tsc));
		// player, level exit, solid tile: images are numbered from 1
		assertEquals("27x55 50x220 40x40", M.tw[3] + "x" + M.th[3] + " " + M.tw[30] + "x"
				+ M.th[30] + " " + M.tw[0] + "x" + M.th[0]);
	}
	
	@Test
	public void b_fireCutsIntroAndTitleWaitsForFire() {
		// Fire comes only once the slide has begun, so it cuts a running slide.
		Game.waitFor("the intro's slide", () -> M.introLeftX > -83);
		Game.tap(Canvas.FIRE, "the logo's reveal", () -> M.revealX > 0);
		// The fire cut the slide before it reached x 5.
		assertTrue("slide ran to its end: " + M.introLeftX, M.introLeftX < 5);
		// Image 26 sits at img[25], since images are numbered from 1.
		Game.waitFor("the title screen", () -> rgb(M.screen, 88, 110) == rgb(M.img[26 - 1], 0, 0));
		assertEquals("", M.levelstr);
		Game.fireOnTitle();
	}
	
	@Test
	public void c_levelMenuMovesOneLevelAPressWithin1To4() {
		int[] seen = new int[6];
		for (int k = 0; k < 6; k++) {
			pressAndSettle(Canvas.RIGHT);
			seen[k] = M.level;
		}
		// From level 1, right stops at 4; the extra presses change nothing.
		assertArrayEquals(new int[] { 2, 3, 4, 4, 4, 4 }, seen);
		assertEquals("Level4", M.levelstr);
		for (int k = 0; k < 6; k++) {
			pressAndSettle(Canvas.LEFT);
			seen[k] = M.level;
		}
		// From level 4, left stops at 1.
		assertArrayEquals(new int[] { 3, 2, 1, 1, 1, 1 }, seen);
		assertEquals("Level1", M.levelstr);
		// each press returns to the one menu loop rather than entering another
		assertEquals("run game levels", Game.calls());
	}
	
	@Test
	public void d_destroyAppEndsTheMidlet() {
		FW.fw.destroyApp(true);
		// After destroyApp the bridge no longer holds this MIDlet.
		assertNotSame(FW.fw, MIDletBridge.getCurrentMIDlet());
	}
	
	// One press on the menu: held until previousLevel()/nextLevel() restarts the brightness ramp
	// (brightness 100), then released, and the menu left to brighten fully again.
	private static void pressAndSettle(int action) {
		Game.waitFor("the menu to settle", () -> M.brightness == 200);
		Game.tap(action, "the menu to take the key", () -> M.brightness < 200);
		Game.waitFor("the menu to settle", () -> M.brightness == 200);
	}
	
	private static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0];
	}
}
