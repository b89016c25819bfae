package object;

import java.awt.Graphics2D;

/**
 * ギミックを表すクラス
 */
public class Gimmick extends Obj {
	/**
	 * Empty, so gimmicks without their own draw skip Obj's oval.
	 */
	@Override
	public void draw(Graphics2D g) { }


	/**
	 * ギミックをまたぐかどうかを判定
	 * @param start object.Vector 始点
	 * @param end object.Vector 終点
	 * @param rePos object.Vector 衝突した場合，その位置の格納先
	 * @return 衝突しているかどうか
	 */
	public boolean collide(Vector start, Vector end, Vector rePos) {
		return false;
	}
}
