import static org.junit.Assert.fail;

import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

/**
 * Runs the game in MicroEmulator's Headless host inside the test's JVM, as shared/TESTING.md says,
 * and plays it with keys and bounded waits on M's fields.
 */
public class Game {
	
	static void start() {
		// With the system class loader the game's M is the class the tests read, so its static
		// fields are shared.
		Thread host = new Thread(() -> org.microemu.app.Headless
				.main(new String[] { "--usesystemclassloader", "FW" }));
		// A daemon thread lets the JVM exit when the tests end while the host still runs.
		host.setDaemon(true);
		host.start();
		// tsc counts the seven solid-list entries StartTest checks, so 7 marks the load as done.
		waitFor("the game to load", () -> M.tsc == 7);
	}
	
	// Polls every 20 ms for up to 30 s; fails with what it waited for and where the player was.
	static void waitFor(String what, BooleanSupplier check) {
		long end = System.currentTimeMillis() + 30000;
		while (!check.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + " (px " + M.px + ", py " + M.py + ", level "
						+ M.level + ", levelstr " + M.levelstr + ", lives " + M.lives + ")");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of cutting the wait short.
				throw new AssertionError(e);
			}
		}
	}
	
	static void press(int action) {
		// getKeyCode turns the game action into the key code the canvas expects.
		M.canvas.keyPressed(M.canvas.getKeyCode(action));
	}
	
	static void release(int action) {
		M.canvas.keyReleased(M.canvas.getKeyCode(action));
	}
	
	// Holds the key until the game has acted on it.
	static void tap(int action, String what, BooleanSupplier acted) {
		press(action);
		waitFor(what, acted);
		release(action);
	}
	
	// From the title to the level menu: fire is held until the game thread has left the title's
	// sleeping loop and spins in game() waiting for the release.
	static void fireOnTitle() {
		tap(Canvas.FIRE, "the title to take fire", () -> spinsInGame());
		waitFor("the level menu", () -> "Level1".equals(M.levelstr));
	}
	
	private static int spins;
	
	// True once the game thread has been seen running, outside any sleep, in game() itself five
	// polls in a row: the title's loop sleeps 50 ms a frame, the wait for the release never sleeps.
	private static boolean spinsInGame() {
		// Only the thread with M.run on its stack counts; the first one found decides.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			StackTraceElement[] s = e.getValue();
			String top = null;
			boolean game = false, sleeping = false;
			for (int k = 0; k < s.length; k++) {
				sleeping |= s[k].getMethodName().equals("sleep");
				if (s[k].getClassName().equals("M")) {
					// Stack traces list the innermost frame first, so top is the innermost method
					// of M.
					top = top == null ? s[k].getMethodName() : top;
					game |= s[k].getMethodName().equals("run");
				}
			}
			if (game) {
				boolean spinning = e.getKey().getState() == Thread.State.RUNNABLE && !sleeping
						&& "game".equals(top);
				spins = spinning ? spins + 1 : 0;
				return spins >= 5;
			}
		}
		return false;
	}
	
	// The game thread's calls into M, outermost first, such as "run game levels".
	static String calls() {
		for (StackTraceElement[] s : Thread.getAllStackTraces().values()) {
			String calls = "";
			// Walked from the end so the outermost call comes first.
			for (int k = s.length - 1; k >= 0; k--) {
				calls += s[k].getClassName().equals("M") ? " " + s[k].getMethodName() : "";
			}
			if (calls.startsWith(" run")) {
				return calls.trim();
			}
		}
		return "";
	}
	
	// From the level menu into the chosen level, once its map is read.
	static void enterLevel() {
		tap(Canvas.FIRE, "the level map", () -> M.objectCount > 1 && M.opening == 1);
	}
	
	// Walks right, jumping where a wall holds the player back (px pushed below 20), until done holds.
	static void walkRightUntil(String what, BooleanSupplier done) {
		press(Canvas.RIGHT);
		waitFor(what, () -> {
			if (M.px < 20 && M.jump == 0) {
				press(Canvas.UP);
				// This nested wait has its own 30 s bound, apart from the outer one.
				waitFor("the jump's top", () -> M.jump == 2);
				// RIGHT is pressed anew only once the jump has reached state 2.
				press(Canvas.RIGHT);
			}
			return done.getAsBoolean();
		});
		release(Canvas.RIGHT);
	}
}
