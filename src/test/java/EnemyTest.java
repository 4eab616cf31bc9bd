import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One run of level 2: a shot removes a walker, a walker's touch costs a life, a shot removes the turret. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EnemyTest {
	
	// level2.mdw: 24 floor tiles and 3 wall tiles, then two walkers (19), a step and a turret (23)
	static final int WALKER = 27, WALKER2 = 28, TURRET = 30;
	
	@BeforeClass
	public static void startLevel2() {
		Game.start();
		Game.fireOnTitle();
		Game.tap(Canvas.RIGHT, "level 2", () -> M.level == 2);
		Game.waitFor("the menu to settle", () -> M.brightness == 200);
		Game.enterLevel();
		assertEquals("19 19 23", M.tn[WALKER] + " " + M.tn[WALKER2] + " " + M.tn[TURRET]);
	}
	
	/**
	 * Tests run in name order on one game, each starting where the last one left the player.
	 */
	@Test
	public void a_shotRemovesWalker() {
		shoot(WALKER);
	}
	
	@Test
	public void b_touchHitsAndBlinkTakesOneLife() {
		// The touch sets hit at once, but the life goes only when the blink ends.
		Game.walkRightUntil("the second walker", () -> M.hit == 1);
		assertEquals(3, M.lives);
		Game.waitFor("the blink's end", () -> M.lives == 2);
	}
	
	@Test
	public void c_shotRemovesTurret() {
		shoot(TURRET);
	}
	
	// Walks right until object k is well on screen, then fires: a hit parks it at -1000, where the
	// scrolling still moves its x but not its y.
	private static void shoot(int k) {
		Game.walkRightUntil("object " + k, () -> M.tx[k] < 150);
		// Fire starts no shot while one is in flight, so the tap would wait in vain.
		Game.waitFor("no shot in flight", () -> M.shot == 0);
		Game.tap(Canvas.FIRE, "the hit", () -> M.ty[k] == -1000);
	}
}
