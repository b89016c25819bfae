/*
 * Plays the chosen stage: each frame keeps the main BGM looping, then updates and draws the
 * current StageList stage.
 */
package scene;

import java.awt.Graphics2D;

import audio.AudioManager;

import main.StageList;

/**
 * ステージを遊ぶシーン
 */
public class SceneGame extends Scene {

	@Override
	public void update() {
		AudioManager.loop(AudioManager.BGM_MAIN);
		StageList.getStage().update();
	}

	@Override
	public void draw(Graphics2D g) {
		StageList.getStage().draw(g);
	}
}
