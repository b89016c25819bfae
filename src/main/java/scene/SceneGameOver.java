/*
 * Shows a cleared stage: initialize swaps the main BGM for the clear tune once. Each frame then
 * keeps updating and drawing the same stage, but no music is looped.
 */
package scene;

import java.awt.Graphics2D;

import audio.AudioManager;

import main.StageList;

/**
 * ステージをクリアしたシーン
 */
public class SceneGameOver extends Scene {

	@Override
	public void initialize() {
		AudioManager.stopBGM(AudioManager.BGM_MAIN);
		AudioManager.playBGM(AudioManager.BGM_CLEAR);
	}

	@Override
	public void update() {
		StageList.getStage().update();
	}

	@Override
	public void draw(Graphics2D g) {
		StageList.getStage().draw(g);
	}
}
