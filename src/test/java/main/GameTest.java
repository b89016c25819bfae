/*
 * Plays the game without a real window: each helper feeds a MouseEvent to Main.mouse and then runs
 * one Scene update, as the main loop would. The tests cover title navigation, starting and
 * clearing a stage, placing planets and loading stage files. The managers are built once, and
 * before each test setUp resets the mouse, selects stage 0, switches to SceneTitle and reloads
 * StageList, so no test depends on another.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import audio.AudioManager;
import image.ImageManager;
import object.Ray;
import object.Vector;
import object.gimmick.BlackHole;
import object.gimmick.BlackHoleType;
import object.gimmick.GoalZone;
import object.gimmick.Mirror;
import object.gimmick.Wall;
import scene.Scene;
import scene.SceneGame;
import scene.SceneGameOver;
import scene.SceneTitle;

/**
 * Plays the game through Main.mouse, one Scene update a frame, as Main.run does.
 */
class GameTest {

	/**
	 * MouseEvent refuses a null source, so this panel is only there to be the events' source.
	 */
	private static final JPanel SOURCE = new JPanel();

	@BeforeAll
	static void setUpManagers() {
		Main.imageManager = new ImageManager();
		Main.audioManager = new AudioManager();
	}

	@BeforeEach
	void setUp() {
		Main.mouse = new Main.Mouse();
		StageList.setStageNumber(0);
		Scene.changeScene(SceneTitle.class);
		StageList.initialize();
	}

	private static MouseEvent event(int x, int y, int button) {
		// Uses id 0, time 0, no modifiers, a click count of 1 and no popup trigger; only the
		// position and the button vary.
		return new MouseEvent(SOURCE, 0, 0, 0, x, y, 1, false, button);
	}

	private static void frame() {
		Scene.getScene().update();
	}

	private static void move(int x, int y) {
		// Sets currentPoint, which press and release reuse, so the cursor must be moved before
		// pressing.
		Main.mouse.mouseDragged(event(x, y, MouseEvent.NOBUTTON));
		frame();
	}

	private static void press(int button) {
		Main.mouse.mousePressed(event(Main.mouse.currentPoint.x, Main.mouse.currentPoint.y, button));
		frame();
	}

	private static void release(int button) {
		Main.mouse.mouseReleased(event(Main.mouse.currentPoint.x, Main.mouse.currentPoint.y, button));
		frame();
	}

	private static void click(int x, int y, int button) {
		move(x, y);
		press(button);
		release(button);
	}

	/** Drags from (x1, y1) to (x2, y2) with the left button, a frame at each step. */
	private static void drag(int x1, int y1, int x2, int y2) {
		move(x1, y1);
		press(MouseEvent.BUTTON1);
		// Each extra frame gives the scene one more update with the button held, or after release,
		// before the next step.
		frame();
		move(x2, y2);
		release(MouseEvent.BUTTON1);
		frame();
	}

	private static List<BlackHole> planets() {
		return StageList.getStage().getObjectList().stream().filter(o -> o instanceof BlackHole)
				.map(o -> (BlackHole) o).collect(Collectors.toList());
	}

	private static long count(Class<?> type) {
		return StageList.getStage().getObjectList().stream().filter(type::isInstance).count();
	}

	@Test
	void titleStartsStageWhichClearsAndReturnsFresh() {
		// x 697 lies inside RIGHT's area of 675..720, so stage 0 becomes 1; (400,300) is the
		// centre of PREVIEW, so it is inside any preview.
		click(697, 300, MouseEvent.BUTTON1);
		assertEquals(1, StageList.getStageNumber());
		click(400, 300, MouseEvent.BUTTON1);
		assertTrue(Scene.getScene() instanceof SceneGame);

		// Stage 1 is drawn at (200, 50); an Earth at map (40, 90) bends the ray into the goal, but
		// a Mercury at map (20, 115) stops it first until it is dragged off the stage.
		drag(50, 550, 220, 165);
		drag(350, 550, 240, 140);
		frame();
		assertTrue(Scene.getScene() instanceof SceneGame);
		// Dragging the Mercury below the stage removes it, which frees the ray's path.
		drag(220, 165, 220, 550);
		frame();
		assertTrue(Scene.getScene() instanceof SceneGameOver);

		Stage cleared = StageList.getStage();
		move(700, 50);
		press(MouseEvent.BUTTON3);
		assertTrue(Scene.getScene() instanceof SceneTitle);
		release(MouseEvent.BUTTON3);
		assertTrue(Scene.getScene() instanceof SceneTitle, "the right button's release starts nothing");
		// Going back to the title reloads the stages, so the cleared instance is replaced and its
		// planets are gone, while the stage number stays 1.
		assertNotSame(cleared, StageList.getStage());
		assertTrue(planets().isEmpty());
		assertEquals(1, StageList.getStageNumber());
	}

	@Test
	void goalCountsSegmentEndingInsideIt() {
		// The segment ends 6 from the centre, short of the foot of the perpendicular at (15, 0).
		GoalZone goal = new GoalZone(new Point(15, 3), 50);
		assertTrue(goal.collide(new Vector(0, 0), new Vector(10, 0), new Vector(0, 0)));
	}

	@Test
	void titleArrowsWrapRound() {
		// x 97 is inside LEFT's area, so stage 0 wraps to the last stage, and the right arrow then
		// wraps back to 0.
		click(97, 300, MouseEvent.BUTTON1);
		assertEquals(StageList.getNumberOfStage() - 1, StageList.getStageNumber());
		click(697, 300, MouseEvent.BUTTON1);
		assertEquals(0, StageList.getStageNumber());
	}

	@Test
	void planetsArePlacedPickedUpAndRefusedOnWalls() {
		click(400, 300, MouseEvent.BUTTON1);
		// Stage 0 is drawn at (200, 100); its left border wall lies at screen x 200.
		drag(250, 550, 200, 200);
		assertTrue(planets().isEmpty());

		drag(250, 550, 300, 200);
		assertEquals(1, planets().size());
		assertEquals(BlackHoleType.Venus, planets().get(0).getType());
		// Screen x 300 minus the stage's x 200 gives map x 100; after the next drag, 350 gives
		// 150.
		assertEquals(100, planets().get(0).getCenter().getX());

		drag(300, 200, 350, 200);
		assertEquals(1, planets().size());
		assertEquals(150, planets().get(0).getCenter().getX());

		// Dropping a placed planet back at the bottom removes it instead of moving it.
		drag(350, 200, 350, 550);
		assertTrue(planets().isEmpty());
	}

	@Test
	void stageFileAddsExampleWithItsLimits() {
		assertEquals(4, StageList.getNumberOfStage());
		StageList.setStageNumber(3);
		assertEquals(1, count(Ray.class));
		assertEquals(1, count(Mirror.class));
		assertEquals(5, count(Wall.class));
		assertEquals(1, count(GoalZone.class));

		Scene.changeScene(SceneGame.class);
		// The map is drawn at (30, 20); slot 4 holds one planet, slot 0 three.
		drag(450, 550, 200, 200);
		// Slot 4 is now empty, so this drag places nothing.
		drag(450, 550, 300, 200);
		drag(50, 550, 400, 200);
		assertEquals(List.of(BlackHoleType.Uranus, BlackHoleType.Mercury),
				planets().stream().map(BlackHole::getType).collect(Collectors.toList()));
	}

	@Test
	void unreadableStageFileIsSkipped() throws Exception {
		File bad = new File("stages/broken.json");
		// The unreadable file goes into the directory StageList reads, and finally deletes it so
		// that later tests still find four stages.
		Files.writeString(bad.toPath(), "not json");
		try {
			StageList.initialize();
			assertEquals(4, StageList.getNumberOfStage());
		} finally {
			bad.delete();
		}
	}
}
