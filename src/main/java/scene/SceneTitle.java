/*
 * Shows the title, a preview of the chosen stage and two arrows, and turns mouse releases into
 * stage changes or a game start. update watches Main.mouse each frame and calls click on the
 * release of a press that did not raise returnTitle. click then steps the stage number with
 * wraparound or starts SceneGame, and it uses the same previewArea that draw uses.
 */
package scene;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import audio.AudioManager;

import main.Main;
import main.StageList;

/**
 * タイトルとステージ選択のシーン
 */
public class SceneTitle extends Scene {

	/** プレビューを収める枠 */
	private static final Rectangle PREVIEW = new Rectangle(150, 150, 500, 300);
	/** 左右の矢印の中心 */
	private static final Point LEFT = new Point(100, 300);
	private static final Point RIGHT = new Point(700, 300);

	private boolean wasPressing = false;
	private boolean rightPress = false;

	@Override
	public void initialize() {
		AudioManager.stopBGM(AudioManager.BGM_CLEAR);
		StageList.initialize();
	}

	@Override
	public void update() {
		AudioManager.loop(AudioManager.BGM_MAIN);
		// A click counts on release; a right press, which brings the player here, counts for nothing.
		rightPress |= Main.mouse.returnTitle;
		// Fires only on the frame where the button goes from held to released.
		if(wasPressing && !Main.mouse.isPressing && !rightPress){
			click(Main.mouse.releasePoint);
		}
		// rightPress is cleared only once no button is held, so it covers the whole press and
		// release.
		if(!Main.mouse.isPressing){
			rightPress = false;
		}
		wasPressing = Main.mouse.isPressing;
	}

	private void click(Point p) {
		int n = StageList.getNumberOfStage();
		if(arrowArea(LEFT).contains(p)){
			// Adding n keeps the operand non-negative before %, so with 4 stages, stage 0 goes to
			// (0+4-1)%4 = 3.
			StageList.setStageNumber((StageList.getStageNumber() + n - 1) % n);
		} else if(arrowArea(RIGHT).contains(p)){
			StageList.setStageNumber((StageList.getStageNumber() + 1) % n);
		} else if(previewArea(StageList.getStage().createStageImage()).contains(p)){
			// changeScene does not initialize the new scene, so it is initialized here.
			AudioManager.playSE(AudioManager.SE_LASER);
			Scene.changeScene(SceneGame.class);
			Scene.getScene().initialize();
		}
	}

	/** drawArrow が描く範囲 */
	private static Rectangle arrowArea(Point c) {
		// Covers c.x-25 to c.x+20 and c.y-45 to c.y+45; LEFT at (100,300) gives x 75..120 and y
		// 255..345.
		return new Rectangle(c.x-25, c.y-45, 45, 90);
	}

	/** プレビューを枠の中央に縦横比を保って収めた範囲 */
	private static Rectangle previewArea(BufferedImage image) {
		// Takes the smaller ratio so the image fits: a 200x200 image gets min(2.5, 1.5) = 1.5,
		// which makes it 300x300 at (250,150).
		double scale = Math.min(PREVIEW.getWidth()/image.getWidth(), PREVIEW.getHeight()/image.getHeight());
		int w = (int)(image.getWidth()*scale), h = (int)(image.getHeight()*scale);
		return new Rectangle((int)PREVIEW.getCenterX()-w/2, (int)PREVIEW.getCenterY()-h/2, w, h);
	}

	@Override
	public void draw(Graphics2D g) {
		Main.imageManager.drawTitle(g);
		BufferedImage image = StageList.getStage().createStageImage();
		Rectangle r = previewArea(image);
		g.drawImage(image, r.x, r.y, r.width, r.height, null);
		Main.imageManager.drawArrow(g, LEFT.x, LEFT.y, 0);
		Main.imageManager.drawArrow(g, RIGHT.x, RIGHT.y, 1);
	}
}
