/*
 * Base game object with a position. The default draw fills a 30-pixel circle at that position.
 */
package object;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * ゲーム内のオブジェクトを抽象化するクラス
 */
public class Obj {
    public Point position;

    public void update() { }

    public void draw(Graphics2D g) {
        g.fillOval(position.x,position.y,30,30);
    }
}
