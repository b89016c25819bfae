/*
 * Keeps one static current scene, which the game loop updates and draws each frame. changeScene
 * builds the next scene through its no-argument constructor, and the caller must call initialize
 * on it afterwards.
 */
package scene;

import java.awt.Graphics2D;

/**
 * シーンを表すクラス．現在のシーンを静的に持つ
 */
public abstract class Scene {

	private static Scene scene;

	/**
	 * 指定したクラスの新しいインスタンスを現在のシーンにする
	 * @param sceneClass 次のシーンのクラス
	 */
	public static void changeScene(Class<? extends Scene> sceneClass) {
		try {
			scene = sceneClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Scene getScene() {
		return scene;
	}

	public void initialize() { }

	public abstract void update();

	public abstract void draw(Graphics2D g);
}
