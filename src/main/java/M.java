/*
 * Runs a side-scrolling platform game on a 176x220 area, drawing every frame through the shared
 * Graphics G and pushing it to the display with repaint() and serviceRepaints(), after which
 * paint() draws the screen image. game() loads the tile images and the solid-type list, plays the
 * intro and title screens, then calls levels() forever. levels() lets the player choose one of
 * four levels, resets the per-level state and calls map(), which fills the parallel object arrays
 * from the level text and then runs play() until the player reaches a type 31 object. All state
 * lives in static fields shared by these methods, and input comes only from keyPressed and
 * keyReleased through KP.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {
	
	/**
	 * All drawing in this class goes through G, and nothing reaches the display until repaint()
	 * and serviceRepaints() run.
	 */
	public static Graphics G;
	public static M canvas;
	public static Random RNG;
	public static String b;
	public static String mp;
	public static String digits;
	public static String levelstr;
	public static String solidList;
	public static Image[] img;
	public static Image[] levelimage;
	public static Image screen;
	/**
	 * Parallel per-object arrays indexed by object number minus one: tx and ty are the screen
	 * position, and tn is the type, which is also the 1-based image number drawn for the object.
	 */
	public static int[] tx;
	public static int[] ty;
	public static int[] tn;
	/**
	 * Width and height of image n sit at index n-1, so tw[tn[i - 1] - 1] gives the box extent of
	 * object i in the collision tests.
	 */
	public static int[] tw;
	public static int[] th;
	/**
	 * Solid types parsed from solidList; tsc of them are used by the standing and pushing tests.
	 */
	public static int[] ts;
	/**
	 * Per-object motion state for types 32, 33 and 27; levels() replaces these arrays with zeroed
	 * ones before each level.
	 */
	public static int[] liftDown;
	public static int[] hurtLiftDown;
	public static int[] launchPhase;
	public static int[] launched;
	/**
	 * Only IC[0] is used, as the counter for the loops that fill img and levelimage.
	 */
	public static int[] IC;
	/**
	 * Number of images named in img.mdi; images 1..tc are loaded.
	 */
	public static int tc;
	public static int tsc;
	public static int a;
	public static int facing;
	/**
	 * Read position, first in solidList during startup and then in mp while map() parses.
	 */
	public static int p;
	/**
	 * KP is the key held now and 0 after any release; KC keeps the last key pressed.
	 */
	public static int KC;
	public static int KP;
	/**
	 * Number of objects parsed from the map; the per-object loops in play() run 1..objectCount.
	 */
	public static int objectCount;
	public static int d;
	public static int d2;
	/**
	 * shot is 1 while the player's shot flies, shotFacing copies facing at firing, and shotX/shotY
	 * are parked at -200 when no shot is out.
	 */
	public static int shotFacing;
	public static int shotX;
	public static int shotY;
	public static int shot;
	public static int djx;
	public static int djy;
	public static int sp;
	public static int revealX;
	public static int xcv;
	public static int hit;
	/**
	 * opening is 1 while the level-start wipe is opening; wipeTop and wipeBottom are the inner
	 * edges of the black bands and move 10 px per frame.
	 */
	public static int opening;
	public static int wipeTop;
	public static int wipeBottom;
	public static int introLeftX;
	public static int introRightX;
	/**
	 * These flags and turretShotX are single values shared by every type 23 object.
	 */
	public static int turretShot;
	public static int turretFired;
	public static int turretShotX;
	public static int i;
	public static int level;
	/**
	 * Grey level of the selected cell in the level bar, raised by 10 per menu frame up to 200.
	 */
	public static int brightness;
	public static int lives;
	public static int px;
	public static int py;
	/**
	 * jump is 0 when the player may jump, 1 while rising, and 2 once the budget is spent, until a
	 * landing sets it back to 0.
	 */
	public static int jumpBudget;
	public static int jump;
	/**
	 * blink and hitTime count frames after a hit; visible decides whether the player is drawn this
	 * frame.
	 */
	public static int blink;
	public static int hitTime;
	public static int visible;
	
	/**
	 * Passing false keeps key events flowing to keyPressed and keyReleased, which are the only
	 * input path; full-screen mode gives the whole display to the 176x220 drawing.
	 */
	public M() {
		super(false);
		setFullScreenMode(true);
	}
	
	public void paint(Graphics g) {
		g.drawImage(screen, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * game() ends in an endless loop, so the thread stops only when an exception escapes, and it
	 * is caught and dropped here.
	 */
	public void run() {
		try {
			game();
		} catch (Exception e) {
		}
	}
	
	public void keyPressed(int keyCode) {
		KC = keyCode;
		KP = keyCode;
	}
	
	public void keyReleased(int keyCode) {
		// Any release clears KP, so letting go of one of two held keys leaves no key held.
		KP = 0;
	}
	
	/**
	 * Sets up all state and resources, then shows the intro and title before handing over to
	 * levels() forever. Images and ts must be filled here before any later screen or play() reads
	 * them.
	 */
	public static void game() throws Exception {
		
		RNG = new Random();
		IC = new int[25];
		
		KC = 0;
		KP = 0;
		
		tx = new int[1000];
		ty = new int[1000];
		tn = new int[1000];
		tw = new int[1000];
		th = new int[1000];
		ts = new int[1000];
		liftDown = new int[1000];
		hurtLiftDown = new int[1000];
		launchPhase = new int[1000];
		launched = new int[1000];
		
		// Each slot gets a 1x1 placeholder, so slots past tc hold an image rather than null.
		img = new Image[1000];
		IC[0] = 0;
		do {
			img[IC[0]] = Image.createImage(1, 1);
			IC[0]++;
		} while (IC[0] <= 999);
		
		levelimage = new Image[1000];
		IC[0] = 0;
		do {
			levelimage[IC[0]] = Image.createImage(1, 1);
			IC[0]++;
		} while (IC[0] <= 999);
		
		px = 0;
		py = 0;
		i = 0;
		tc = 0;
		facing = 0;
		objectCount = 0;
		p = 0;
		tsc = 0;
		a = 0;
		jump = 0;
		jumpBudget = 0;
		hit = 0;
		blink = 0;
		hitTime = 0;
		visible = 0;
		lives = 0;
		d = 0;
		d2 = 0;
		shotFacing = 0;
		shotX = 0;
		shotY = 0;
		shot = 0;
		djx = 0;
		djy = 0;
		sp = 0;
		introLeftX = 0;
		introRightX = 0;
		revealX = 0;
		xcv = 0;
		turretShot = 0;
		turretFired = 0;
		turretShotX = 0;
		level = 0;
		brightness = 0;
		opening = 0;
		wipeTop = 0;
		wipeBottom = 0;
		b = new String();
		digits = new String();
		mp = new String();
		solidList = new String();
		levelstr = new String();
		
		// The text between the first 'i' and the first ';' goes to S.parseInt and becomes tc; for
		// a text of "i30;" that substring is "30".
		b = new String(Lib_resloader.loadtext("img.mdi"));
		
		b = b.substring(b.indexOf(String.valueOf('i')) + 1,
				b.indexOf(String.valueOf(';')));
		
		tc = S.parseInt(b);
		G.setColor(50, 50, 50);
		G.fillRect(0, 0, 176, 220);
		G.setColor(255, 255, 255);
		// Centring: x is 88 minus half the text width and y is 110 minus half the font height.
		G.drawString("please wait", (176 / 2)
				- (G.getFont().stringWidth("please wait") / 2),
				(220 / 2) - (G.getFont().getHeight() / 2), Graphics.TOP | Graphics.LEFT);
		
		// Forces the message onto the display now, before the image loading below, which can take
		// a while.
		canvas.repaint();
		canvas.serviceRepaints();
		
		i = 1;
		while (tc >= i) {
			// /1.png to /tc.png land in slots 0..tc-1, so image n is img[n - 1] everywhere else in
			// the class.
			img[i - 1] = Image.createImage(String.valueOf('/') + i + ".png");
			
			i++;
		}
		
		i = 1;
		while (tc >= i) {
			tw[i - 1] = img[i - 1].getWidth();
			th[i - 1] = img[i - 1].getHeight();
			
			i++;
		}
		
		// Exactly four level pictures are loaded, which is why nextLevel() and previousLevel() keep
		// level within 1..4.
		i = 1;
		do {
			levelimage[i - 1] = Image
					.createImage("/level" + i + ".png");
			
			i++;
		} while (4 >= i);
		
		// tile types the player and falling objects can stand on
		solidList = new String("1,32,33,27,34,35,36;");
		
		// A ',' clears b before it is appended, so digits holds only the digits of one entry. The
		// ';' stores the last entry, so the list must end with ';'. Here tsc ends at 7.
		for (;;) {
			b = new String(solidList.substring(p, p + 1));
			if ((b.compareTo(String.valueOf(';')) == 0) == (true)) {
				tsc++;
				ts[tsc - 1] = S.parseInt(digits);
				break;
			} else {
				if ((b.compareTo(String.valueOf(',')) == 0) != (true)) {
				} else {
					tsc++;
					ts[tsc - 1] = S
							.parseInt(digits);
					digits = new String("");
					b = new String("");
				}
				digits = new String(digits + b);
				p++;
			}
		}
		
		// sp is the per-frame scroll step. jumpBudget is 55: at 5 per frame it gives about 11 rising
		// frames.
		sp = 5;
		jumpBudget = 55;
		jump = 0;
		px = 100;
		level = 1;
		py = 0;
		brightness = 100;
		facing = 1;
		digits = new String("");
		b = new String("");
		objectCount = 1;
		visible = 1;
		lives = 3;
		// The mp and p set here are replaced in levels() before map() reads them.
		mp = new String(Lib_resloader.loadtext("map.mdw"));
		p = mp.indexOf(String.valueOf('i')) + 1;
		
		// Images 12 and 11 slide in from opposite edges 1 px per frame for up to 88 frames; with
		// no key, they end at x 5 and x 88. Fire stops the slide early.
		introLeftX = -83;
		introRightX = 176;
		i = 1;
		do {
			G.setColor(0, 0, 0);
			G.fillRect(0, 0, 176, 220);
			G.drawImage(img[12 - 1], introLeftX, 100,
					Graphics.TOP | Graphics.LEFT);
			G.drawImage(img[11 - 1], introRightX, 100,
					Graphics.TOP | Graphics.LEFT);
			
			introLeftX++;
			introRightX--;
			// The KP check avoids calling getGameAction with 0, because KP is 0 while no key is
			// held.
			if ((KP != 0 ? canvas.getGameAction(KP) : 0) == FIRE) {
				break;
			}
			canvas.repaint();
			canvas.serviceRepaints();
			Thread.sleep(20);
			i++;
		} while (88 >= i);
		
		// The final layout is drawn whichever frame the slide stopped on, so skipping with fire
		// still shows images 12 and 11 in place with image 13 above.
		G.setColor(0, 0, 0);
		G.fillRect(0, 0, 176, 220);
		G.drawImage(img[12 - 1], 0, 100, Graphics.TOP | Graphics.LEFT);
		G.drawImage(img[11 - 1], 93, 100,
				Graphics.TOP | Graphics.LEFT);
		G.drawImage(img[13 - 1], 6, 50, Graphics.TOP | Graphics.LEFT);
		canvas.repaint();
		canvas.serviceRepaints();
		Thread.sleep(500);
		
		revealX = 0;
		// Reveals the image 10 px per frame by shrinking a fill that starts at x=revealX; 18 frames
		// cover the 176 px width.
		for (;;) {
			G.drawImage(img[14 - 1], 30, 170,
					Graphics.TOP | Graphics.LEFT);
			// The fill still uses the black set for the still frame, so it hides the part of image
			// 14 not yet revealed.
			G.fillRect(revealX, 170, 176, 50);
			revealX += 10;
			if ((revealX > 176) == (true)) {
				break;
			} else {
				canvas.repaint();
				canvas.serviceRepaints();
				Thread.sleep(20);
			}
		}
		
		Thread.sleep(1000);
		// Image 18 stays for one second, then image 26 is redrawn every 50 ms until fire is
		// pressed.
		G.drawImage(img[18 - 1], 0, 0, Graphics.TOP | Graphics.LEFT);
		canvas.repaint();
		canvas.serviceRepaints();
		Thread.sleep(1000);
		for (;;) {
			G.drawImage(img[26 - 1], 0, 0,
					Graphics.TOP | Graphics.LEFT);
			if ((KP != 0 ? canvas.getGameAction(KP) : 0) == FIRE) {
				break;
			}
			canvas.repaint();
			canvas.serviceRepaints();
			Thread.sleep(50);
		}
		
		// wait until fire is released
		do {
		} while (((KP != 0 ? canvas.getGameAction(KP) : 0) == FIRE) == (true));
		
		// levels() returns after each level played, and the menu shows again.
		for (;;) {
			levels();
		}
	}
	
	/**
	 * Runs the level menu until fire, then loads levelN.mdw for the chosen level, resets player
	 * and object state and calls map(), which starts play(). It returns only after play() returns
	 * at a level exit, and game() then calls it again, so the menu reopens on the last chosen
	 * level.
	 */
	public static void levels() throws Exception {
		for (;;) {
			G.drawImage(img[24 - 1], 0, 0, Graphics.TOP | Graphics.LEFT);
			G.drawImage(levelimage[level - 1], 48, 50, Graphics.TOP | Graphics.LEFT);
			G.setColor(255, 255, 255);
			levelstr = new String("Level" + level);
			G.drawString(levelstr, (176 / 2) - (G.getFont().stringWidth(levelstr) / 2), 150, Graphics.TOP | Graphics.LEFT);
			if ((KP != 0 ? canvas.getGameAction(KP) : 0) == LEFT) {
				previousLevel();
			}
			if ((KP != 0 ? canvas.getGameAction(KP) : 0) == RIGHT) {
				nextLevel();
			}
			if ((KP != 0 ? canvas.getGameAction(KP) : 0) == FIRE) {
				break;
			}
			// Each new selection starts at 100, so the cell brightens to 200 over 10 frames, about
			// half a second at 50 ms per frame.
			brightness += 10;
			if ((brightness > 200) == (true)) {
				brightness = 200;
			}
			G.setColor(100, 100, 100);
			G.fillRect(0, 200, 176, 10);
			G.setColor(brightness, brightness, brightness);
			// Cell x is (level - 1) * 11; level 3 fills x 22..32.
			G.fillRect((level * 11) - 11, 200, 11, 10);
			G.setColor(200, 200, 200);
			i = 1;
			
			do {
				// Dividers at x 11, 22, ... 176 split the bar into 11 px cells.
				G.drawLine(i * 11, 200, i * 11, 210);
				i++;
			} while (16 >= i);
			
			G.drawRect(0, 200, 175, 10);
			canvas.repaint();
			canvas.serviceRepaints();
			Thread.sleep(50);
		}
		// Map text for the chosen level is read from the first 'i' onward, with the object count
		// reset to 1. The player, the shots and each object's state start as at the first start,
		// with no shot in flight.
		mp = new String(Lib_resloader.loadtext("level" + level + ".mdw"));
		p = mp.indexOf(String.valueOf('i')) + 1;
		objectCount = 1;
		digits = new String("");
		b = new String("");
		px = 100;
		py = 0;
		facing = 1;
		jump = 0;
		jumpBudget = 55;
		hit = 0;
		blink = 0;
		hitTime = 0;
		visible = 1;
		shot = 0;
		// The shot starts parked off screen at -200, as after a shot leaves the screen.
		shotX = -200;
		shotY = -200;
		turretShot = 0;
		turretFired = 0;
		// tx, ty and tn keep old values past the new object count; map() overwrites slots from 0
		// up, and play() loops only to objectCount.
		liftDown = new int[1000];
		hurtLiftDown = new int[1000];
		launchPhase = new int[1000];
		launched = new int[1000];
		map();
	}
	
	/**
	 * Moves the selection up by one, capped at 4, and resets brightness to 100 so the new cell
	 * fades in again.
	 */
	public static void nextLevel() throws Exception {
		level++;
		brightness = 100;
		if ((level > 4) == (true)) {
			level = 4;
		} else {
		}
		// returns to the level menu once right is released
		for (;;) {
			// The menu loop goes on only after RIGHT is released, so one press moves one level.
			if (((KP != 0 ? canvas.getGameAction(KP) : 0) == RIGHT) == (false)) {
				return;
			}
		}
	}
	
	/**
	 * Moves the selection down by one, with a floor of 1, and resets brightness as nextLevel()
	 * does.
	 */
	public static void previousLevel() throws Exception {
		level--;
		brightness = 100;
		if ((level == 0) == (true)) {
			level = 1;
		} else {
		}
		// returns to the level menu once left is released
		for (;;) {
			if (((KP != 0 ? canvas.getGameAction(KP) : 0) == LEFT) == (false)) {
				return;
			}
		}
	}
	
	/**
	 * Per-frame game loop. It draws objects 1..objectCount, then handles the player, the shot,
	 * scrolling and each object's behaviour.
	 */
	public static void play() throws Exception {
		// Each pass is one frame: clear, draw objects, update player, shot and scroll, run
		// per-object logic, then draw the wipe and edge masks and sleep 20 ms. The loop ends only
		// by the return in the exit test.
		for (;;) {
			G.setColor(0, 0, 0);
			G.fillRect(0, 0, 240, 320);
			i = 1;
			do {
				// Objects are drawn only while x is in -239..175; image tn is img[tn - 1].
				if (((tx[i - 1] < 176) & (tx[i - 1] > -240)) == (true)) {
					G.drawImage(img[tn[i - 1] - 1],
							tx[i - 1], ty[i - 1],
							Graphics.TOP | Graphics.LEFT);
				} else {
				}
				i++;
			} while (objectCount >= i);
			// hit=1 marks a hit. visible blinks the player, shown for blink values 4..6. After 21
			// frames one life is taken and the blink stops.
			if ((hit == 1) == (true)) {
				blink++;
				hitTime++;
				visible = 0;
				if ((blink > 3) == (true)) {
					visible = 1;
				}
				if ((blink > 6) == (true)) {
					blink = 0;
				}
				if ((hitTime > 20) == (true)) {
					blink = 0;
					hitTime = 0;
					hit = 0;
					visible = 1;
					lives--;
				}
			} else {
			}
			// Facing left draws image 4 and facing right draws image 6, both at px, py.
			if (((visible == 1) & (facing == 2)) == (true)) {
				G.drawImage(img[4 - 1], px, py,
						Graphics.TOP | Graphics.LEFT);
			}
			if (((visible == 1) & (facing == 1)) == (true)) {
				G.drawImage(img[6 - 1], px, py,
						Graphics.TOP | Graphics.LEFT);
			}
			// Only one shot at a time. It starts at px+20,py+10 and keeps the player's facing: 1 is
			// right, 2 is left.
			if (((shot == 0) & ((KP != 0 ? canvas
					.getGameAction(KP) : 0) == FIRE)) == (true)) {
				shotFacing = facing;
				shot = 1;
				shotX = px + 20;
				shotY = py + 10;
			}
			if ((shot == 1) == (true)) {
				if ((shotFacing == 1) == (true)) {
					G.drawImage(img[15 - 1], shotX, shotY,
							Graphics.TOP | Graphics.LEFT);
					// The shot moves 10 px per frame and is parked again past x 200 going right or
					// below x 0 going left, which frees fire for a new shot.
					shotX += 10;
					if ((shotX > 200) == (true)) {
						shot = 0;
						shotX = -200;
						shotY = -200;
					}
				}
				if ((shotFacing == 2) == (true)) {
					G.drawImage(img[16 - 1], shotX, shotY,
							Graphics.TOP | Graphics.LEFT);
					shotX -= 10;
					if ((shotX < 0) == (true)) {
						shot = 0;
						shotX = -200;
						shotY = -200;
					}
				}
			}
			// RIGHT and LEFT set facing and move px by 5; the scroll steps below then shift both
			// the player and the world.
			if (((KP != 0 ? canvas.getGameAction(KP) : 0) == RIGHT) == (true)) {
				facing = 1;
				px += 5;
			}
			if (((KP != 0 ? canvas.getGameAction(KP) : 0) == LEFT) == (true)) {
				facing = 2;
				px -= 5;
			}
			// While object 1 is at x above -5, all objects and the player move left by sp on top
			// of the facing shift below.
			if ((tx[1 - 1] > -5) == (true)) {
				i = 1;
				do {
					tx[i - 1] -= sp;
					i++;
				} while (objectCount >= i);
				px -= sp;
			} else {
			}
			if (((jump == 0) & ((KP != 0 ? canvas
					.getGameAction(KP) : 0) == UP)) == (true)) {
				jump = 1;
			}
			// Rising adds -10 against the constant +5 fall, so the player climbs 5 px per frame
			// until jumpBudget drops below 0. Landing on a solid tile sets jump back to 0 and
			// jumpBudget back to 55.
			if ((jump == 1) == (true)) {
				jumpBudget -= 5;
				py -= 10;
				if ((jumpBudget < 0) == (true)) {
					jump = 2;
				}
			} else {
			}
			// Gravity adds 5 px every frame and the standing tests take it back; below y 320 the
			// player wraps to the top, with no life lost here.
			py += 5;
			if ((py > 320) == (true)) {
				py = 0;
			}
			// Facing left, world and player shift right by sp; holding LEFT cancels the player's
			// share. Past x 100 the shift is undone and px is held at 100.
			if ((facing == 2) == (true)) {
				i = 1;
				do {
					tx[i - 1] += sp;
					i++;
				} while (objectCount >= i);
				px += sp;
				turretShotX -= 2;
				if ((px > 100) == (true)) {
					i = 1;
					do {
						tx[i - 1] -= sp;
						px = 100;
						i++;
					} while (objectCount >= i);
				}
			} else {
			}
			// Facing right, world and player shift left by sp. Example: px 20 with RIGHT held goes
			// to 25 then back to 20, so the player stays and the world scrolls; with no key px
			// drops to 15, below 20, so it is set to 20 and the world shift is undone.
			if ((facing == 1) == (true)) {
				i = 1;
				do {
					tx[i - 1] -= sp;
					i++;
				} while (objectCount >= i);
				px -= sp;
				turretShotX -= 4;
				if ((px < 20) == (true)) {
					i = 1;
					do {
						tx[i - 1] += sp;
						px = 20;
						i++;
					} while (objectCount >= i);
				}
			} else {
			}
			G.setColor(255, 0, 0);
			i = 1;
			do {
				// A type 31 box around the player starts the exit. After the opening wipe has
				// finished, wipeTop is 10 and wipeBottom 210, so the bands meet after 11 frames
				// and play() returns.
				if (((tn[i - 1] == 31) & (px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + 50)) & (py > (ty[i - 1] - 55)) & (py < (ty[i - 1] + 220))) == (true)) {
					// level exit: close the screen, then back to the level menu
					for (;;) {
						G.setColor(0, 0, 0);
						G.fillRect(0, 0, 176, wipeTop);
						G.fillRect(0, wipeBottom, 176, 220);
						wipeTop += 10;
						wipeBottom -= 10;
						if ((wipeTop > 110) == (true)) {
							return;
						} else {
							canvas.repaint();
							canvas.serviceRepaints();
							Thread.sleep(50);
						}
					}
					
				} else {
				}
				// A turret fires once the player is right of its x minus 100; turretFired stops a
				// new shot, while the existing one loops back to the turret x each time it passes
				// below x 20.
				if ((tn[i - 1] == 23) == (true)) {
					if (((px > (tx[i - 1] - 100)) & (turretFired == 0)) == (true)) {
						turretShot = 1;
						turretFired = 1;
						turretShotX = tx[i - 1];
					} else {
					}
					// A shot inside the turret box moves the turret to -1000, out of the drawing
					// range, and parks the shot.
					if (((shotX > (tx[i - 1] - 30)) & (shotX < (tx[i - 1] + 44)) & (shotY > (ty[i - 1] - 14)) & (shotY < (ty[i - 1] + 71))) == (true)) {
						tx[i - 1] = -1000;
						ty[i - 1] = -1000;
						shotX = -200;
						shotY = -200;
						shot = 0;
					}
					if ((turretShot == 1) == (true)) {
						turretShotX -= 2;
						turretFired = 1;
						G.drawImage(img[22 - 1], turretShotX,
								ty[i - 1] + 5,
								Graphics.TOP | Graphics.LEFT);
						if ((turretShotX < 20) == (true)) {
							turretShotX = tx[i - 1];
						}
					}
				}
				// Type 33 moves 5 px per frame between y 30 and 180. It lifts the player only
				// while rising (hurtLiftDown 0), and it hurts on contact.
				if ((tn[i - 1] == 33) == (true)) {
					if ((ty[i - 1] < 30) == (true)) {
						hurtLiftDown[i - 1] = 1;
					}
					if ((ty[i - 1] > 180) == (true)) {
						hurtLiftDown[i - 1] = 0;
					}
					if ((hurtLiftDown[i - 1] == 0) == (true)) {
						ty[i - 1] -= 5;
					}
					if ((hurtLiftDown[i - 1] == 1) == (true)) {
						ty[i - 1] += 5;
					}
					// On a rising lift the 5 px lift cancels the gravity step, and jump and
					// jumpBudget reset as on ground.
					if (((hurtLiftDown[i - 1] == 0) & (px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + tw[tn[i - 1] - 1])) & (py > (ty[i - 1] - 50)) & (py < (ty[i - 1] + th[tn[i - 1] - 1]))) == (true)) {
						py -= 5;
						jump = 0;
						jumpBudget = 55;
					} else {
					}
					// This contact box does not depend on direction, so touching the lift from any
					// side sets hit.
					if (((px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + 69)) & (py > (ty[i - 1] - 55)) & (py < (ty[i - 1] + 26))) == (true)) {
						hit = 1;
					} else {
					}
				}
				// Once the player is right of its x minus 100, type 27 rises 10 px per frame until
				// y is below 0, then falls 10 px per frame until y passes 220. It stays there, and
				// the next launch starts from that height.
				if ((tn[i - 1] == 27) == (true)) {
					if (((launched[i - 1] == 0) & (px > (tx[i - 1] - 100))) == (true)) {
						launched[i - 1] = 1;
						launchPhase[i - 1] = 1;
					}
					if ((launchPhase[i - 1] == 1) == (true)) {
						ty[i - 1] -= 10;
					}
					if ((ty[i - 1] < 0) == (true)) {
						launchPhase[i - 1] = 2;
					}
					if ((launchPhase[i - 1] == 2) == (true)) {
						ty[i - 1] += 10;
					}
					if ((ty[i - 1] > 220) == (true)) {
						launched[i - 1] = 0;
						launchPhase[i - 1] = 0;
					}
				}
				// Same motion as type 33, moving 5 px per frame between y 30 and 180, but without
				// the hurt test; the player rides it only while it rises.
				if ((tn[i - 1] == 32) == (true)) {
					if ((ty[i - 1] < 30) == (true)) {
						liftDown[i - 1] = 1;
					}
					if ((ty[i - 1] > 180) == (true)) {
						liftDown[i - 1] = 0;
					}
					if ((liftDown[i - 1] == 0) == (true)) {
						ty[i - 1] -= 5;
					}
					if ((liftDown[i - 1] == 1) == (true)) {
						ty[i - 1] += 5;
					}
					if (((liftDown[i - 1] == 0) & (px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + tw[tn[i - 1] - 1])) & (py > (ty[i - 1] - 50)) & (py < (ty[i - 1] + th[tn[i - 1] - 1]))) == (true)) {
						py -= 5;
						jump = 0;
						jumpBudget = 55;
					} else {
					}
				}
				// Type 19 is active only while x is in -99..178: it falls 5 px and moves 5 px left
				// per frame, hurts on contact, and is removed by the player's shot.
				if (((tn[i - 1] == 19) & (tx[i - 1] < 179) & (tx[i - 1] > -100)) == (true)) {
					ty[i - 1] += 5;
					if (((px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + 33)) & (py > (ty[i - 1] - 55)) & (py < (ty[i - 1] + 44))) == (true)) {
						hit = 1;
					} else {
					}
					if ((tx[i - 1] < 200) == (true)) {
						tx[i - 1] -= 5;
					}
					if (((shotX > (tx[i - 1] - 30)) & (shotX < (tx[i - 1] + 33)) & (shotY > (ty[i - 1] - 14)) & (shotY < (ty[i - 1] + 44))) == (true)) {
						tx[i - 1] = -1000;
						ty[i - 1] = -1000;
						shotX = -200;
						shotY = -200;
						shot = 0;
					}
					d = 1;
					do {
						d2 = 1;
						do {
							// For each object whose type is solid, four box tests push object i:
							// up 5 to cancel its fall when on top, left and down at one side,
							// right 10 at the other, and down and right from below.
							if (((tn[d - 1] == ts[d2 - 1]) & (tx[i - 1] < 179) & (tx[i - 1] > -400)) == (true)) {
								if (((tx[i - 1] > (tx[d - 1] - 27)) & (tx[i - 1] < (tx[d - 1] + tw[tn[d - 1] - 1])) & (ty[i - 1] > (ty[d - 1] - 40)) & (ty[i - 1] < (ty[d - 1] + th[tn[d - 1] - 1]))) == (true)) {
									ty[i - 1] -= 5;
								} else {
								}
								if (((tx[i - 1] + 28 > (tx[d - 1] - 5)) & (tx[i - 1] < (tx[d - 1] + tw[tn[d - 1] - 1])) & (ty[i - 1] + 5 > (ty[d - 1] - 35)) & (ty[i - 1] < (ty[d - 1] + th[tn[d - 1] - 1] - 10))) == (true)) {
									tx[i - 1] -= 5;
									ty[i - 1] += 5;
								} else {
								}
								if (((tx[i - 1] > (tx[d - 1] - 5)) & (tx[i - 1] < (tx[d - 1] + tw[tn[d - 1] - 1])) & (ty[i - 1] + 5 > (ty[d - 1] - 35)) & (ty[i - 1] < (ty[d - 1] + th[tn[d - 1] - 1] - 10))) == (true)) {
									tx[i - 1] += 10;
								} else {
								}
								if (((tx[i - 1] > (tx[d - 1] - 33)) & (tx[i - 1] < (tx[d - 1] + tw[tn[d - 1] - 1])) & (ty[i - 1] > (ty[d - 1] - 5)) & (ty[i - 1] < (ty[d - 1] + th[tn[d - 1] - 1]))) == (true)) {
									ty[i - 1] += 5;
									tx[i - 1] += 5;
								} else {
								}
							} else {
							}
							d2++;
						} while (tsc >= d2);
						d++;
					} while (objectCount >= d);
				} else {
				}
				a = 1;
				do {
					// Touching a type 8 object sets hit; the test repeats for each solid type,
					// with the same result.
					if ((tn[i - 1] == 8) == (true)) {
						if (((px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + 23)) & (py > (ty[i - 1] - 55)) & (py < (ty[i - 1] + 26))) == (true)) {
							hit = 1;
						} else {
						}
					} else {
					}
					// The same four pushes as for type 19 apply to the player. Example when
					// grounded: gravity adds 5, the top test takes 5 back, so py is unchanged and
					// jump is ready again.
					if ((tn[i - 1] == ts[a - 1]) == (true)) {
						if (((px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + tw[tn[i - 1] - 1])) & (py > (ty[i - 1] - 50)) & (py < (ty[i - 1] + th[tn[i - 1] - 1]))) == (true)) {
							py -= 5;
							jump = 0;
							jumpBudget = 55;
						} else {
						}
						if (((px + 23 > (tx[i - 1] - 5)) & (px < (tx[i - 1] + tw[tn[i - 1] - 1])) & (py + 5 > (ty[i - 1] - 45)) & (py < (ty[i - 1] + th[tn[i - 1] - 1] - 10))) == (true)) {
							px -= 5;
							py += 5;
						} else {
						}
						if (((px > (tx[i - 1] - 5)) & (px < (tx[i - 1] + tw[tn[i - 1] - 1])) & (py + 5 > (ty[i - 1] - 45)) & (py < (ty[i - 1] + th[tn[i - 1] - 1] - 10))) == (true)) {
							px += 10;
						} else {
						}
						if (((px > (tx[i - 1] - 27)) & (px < (tx[i - 1] + tw[tn[i - 1] - 1])) & (py > (ty[i - 1] - 5)) & (py < (ty[i - 1] + th[tn[i - 1] - 1]))) == (true)) {
							py += 5;
							px += 5;
						} else {
						}
					}
					a++;
				} while (tsc >= a);
				i++;
			} while (objectCount >= i);
			// The opening wipe starts at 110 and 110 and reaches wipeTop 10 after 11 frames, where
			// opening is cleared.
			if ((opening == 1) == (true)) {
				G.setColor(0, 0, 0);
				G.fillRect(0, 0, 176, wipeTop);
				G.fillRect(0, wipeBottom, 176, 220);
				wipeTop -= 10;
				wipeBottom += 10;
				if ((wipeTop < 20) == (true)) {
					opening = 0;
				}
			} else {
			}
			// These fills black out anything drawn beyond 176x220, such as objects or shots partly
			// off the right edge.
			G.setColor(0, 0, 0);
			G.fillRect(176, 0, 400, 400);
			G.fillRect(0, 220, 400, 400);
			canvas.repaint();
			canvas.serviceRepaints();
			Thread.sleep(20);
		}
	}
	
	// Reads "type,x,y," records from the map text; a ';' after y ends the map and starts the game.
	public static void map() throws Exception {
		// Each pass reads one record starting at p, for example "5,120,80," sets tn 5, tx 120, ty
		// 80 for slot objectCount - 1.
		for (;;) {
			for (;;) {
				b = new String(mp.substring(p, p + 1));
				if ((b.compareTo(String.valueOf(',')) == 0) == (true)) {
					tn[objectCount - 1] = S.parseInt(digits);
					// A type of 0 becomes 1, so img[tn - 1] never indexes -1.
					if ((tn[objectCount - 1] == 0) == (true)) {
						tn[objectCount - 1] = 1;
					} else {
					}
					break;
				} else {
					digits = new String(digits + b);
					p++;
				}
			}
			digits = new String("");
			b = new String("");
			
			// Steps over the ',' that ended the field, and likewise before y and after the record.
			p++;
			for (;;) {
				b = new String(mp.substring(p, p + 1));
				if ((b.compareTo(String.valueOf(',')) == 0) == (true)) {
					tx[objectCount - 1] = S.parseInt(digits);
					break;
				} else {
					digits = new String(digits + b);
					p++;
				}
			}
			
			digits = new String("");
			b = new String("");
			p++;
			for (;;) {
				b = new String(mp.substring(p, p + 1));
				// The ';' check must come before the ',' check. It is the only way out of the loop:
				// play() returns once the level is left, and map() with it.
				if ((b.compareTo(String.valueOf(';')) == 0) != (true)) {
				} else {
					ty[objectCount - 1] = S.parseInt(digits);
					opening = 1;
					wipeTop = 110;
					wipeBottom = 110;
					G.drawImage(img[30 - 1], 0, 0,
							Graphics.TOP | Graphics.LEFT);
					canvas.repaint();
					canvas.serviceRepaints();
					Thread.sleep(1000);
					play();
					return;
				}
				// A ',' after y ends this record and the outer loop reads the next.
				if ((b.compareTo(String.valueOf(',')) == 0) == (true)) {
					ty[objectCount - 1] = S.parseInt(digits);
					break;
				} else {
					digits = new String(digits + b);
					p++;
				}
			}
			
			digits = new String("");
			b = new String("");
			p++;
			// The record is complete. objectCount counts the objects read and is the upper bound for
			// every per-object loop in play().
			objectCount++;
		}
	}
}
