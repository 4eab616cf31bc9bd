import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One run of level 1: enter it, move, jump, shoot, and leave it by its exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	
	@BeforeClass
	public static void startGame() {
		Game.start();
		Game.fireOnTitle();
	}
	
	@Test
	public void a_fireOnMenuLoadsMapAndPlayerLands() {
		Game.enterLevel();
		// level1.mdw: 20 floor tiles, 3 wall tiles, a spike, four step tiles and the exit
		assertEquals(29, M.objectCount);
		// Index 23 follows the 20 floor and 3 wall tiles, so it is the spike; 24 is the first step
		// and 28 the exit.
		assertEquals("1 8 34 31", M.tn[0] + " " + M.tn[23] + " " + M.tn[24] + " " + M.tn[28]);
		Game.waitFor("the player on the floor", () -> M.py == 130);
		// turretShotX drops 4 a frame while the player faces right: ten frames on the floor
		int frame = M.turretShotX;
		Game.waitFor("ten frames", () -> {
			// Checked on every poll, so the player must not leave the floor within the ten frames.
			assertEquals(130, M.py);
			return M.turretShotX <= frame - 40;
		});
	}
	
	@Test
	public void b_moveScrollsTheWorldAndJumpLands() {
		// Walking left scrolls the world right (tx grows); walking right scrolls it left.
		walk(Canvas.LEFT, 2, 30);
		walk(Canvas.RIGHT, 1, -50);
		int[] top = { 130 };
		Game.tap(Canvas.UP, "the jump", () -> M.jump == 1);
		Game.waitFor("the landing", () -> {
			top[0] = Math.min(top[0], M.py);
			return M.jump == 0 && M.py == 130;
		});
		// A top at or above 75 is at least 55 px over the floor at 130.
		assertTrue("jump top " + top[0], top[0] <= 75);
	}
	
	@Test
	public void c_oneShotAtATimeTheWayThePlayerFaces() {
		Game.tap(Canvas.FIRE, "the shot", () -> M.shot == 1);
		assertEquals(1, M.shotFacing);
		int[] last = { M.shotX };
		BooleanSupplier fliesOn = () -> {
			// A shot flying right never loses x; a drop means a new shot started at the player.
			assertTrue("a shot started anew at x " + M.shotX, M.shot == 0 || M.shotX >= last[0]);
			last[0] = M.shotX;
			return true;
		};
		// fire held again while the shot flies right: it flies on, and no second shot starts
		int start = M.shotX;
		Game.press(Canvas.FIRE);
		Game.waitFor("the shot to fly on", () -> fliesOn.getAsBoolean() && M.shotX >= start + 20);
		Game.release(Canvas.FIRE);
		Game.waitFor("the shot to leave the screen", () -> fliesOn.getAsBoolean() && M.shot == 0);
	}
	
	@Test
	public void d_exitReturnsToMenuAndFireStartsLevelAgain() {
		Game.waitFor("no shot", () -> M.shot == 0);
		String menu = M.levelstr;
		Game.walkRightUntil("the exit", () -> M.wipeTop > 10);
		// Compared by identity: the menu text is "Level1" again, but the field gets a new String.
		Game.waitFor("the level menu", () -> M.levelstr != menu);
		assertEquals("Level1", M.levelstr);
		// Leaving the level goes back to the same menu loop rather than nesting a new one.
		assertEquals("run game levels", Game.calls());
		// the player starts over at x 100 and falls in from the top, as at the first start
		Game.tap(Canvas.FIRE, "the level to start over",
				() -> M.opening == 1 && M.px == 100 && M.py == 0);
		assertEquals(29, M.objectCount);
		Game.waitFor("the player on the floor", () -> M.opening == 0 && M.py == 130);
	}
	
	// Holds the key until the world has scrolled by dx: the facing follows the key, and the
	// player stays between x 20 and 100.
	private static void walk(int action, int facing, int dx) {
		int tx = M.tx[0];
		Game.press(action);
		Game.waitFor("the world to scroll by " + dx, () -> {
			// The player stays between x 20 and 100; past that the world scrolls instead.
			assertTrue("player at x " + M.px, M.px >= 20 && M.px <= 100);
			return dx < 0 ? M.tx[0] <= tx + dx : M.tx[0] >= tx + dx;
		});
		Game.release(action);
		assertEquals(facing, M.facing);
	}
}
