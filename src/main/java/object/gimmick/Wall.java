/*
 * A blocking segment: a ray step that crosses it ends the trace at the crossing point without a
 * goal. Its crossing test and circle test match Mirror's line for line. draw paints a 5-pixel grey
 * line with antialiasing, then restores the stroke and antialiasing.
 */
package object.gimmick;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import object.Gimmick;
import object.Vector;

public class Wall extends Gimmick {
    private Vector start, end;

    /**
     * コンストラクタ
     * @param start object.gimmick.Wall クラスの始点
     * @param end object.gimmick.Wall クラスの終点
     */
    public Wall(Point start, Point end) {
        this.start = new Vector(start);
        this.end = new Vector(end);
    }

    /**
     * Reports whether a circle of radius r at (x, y) touches the wall: the line distance must be
     * at most r, and then either the perpendicular foot lies between the ends or one end lies
     * strictly within r.
     */
    public boolean settingCollide(int x, int y, int r) {
        Vector v = end.subtract(start).normalize(); // 壁の線分の単位ベクトル
        Vector a = new Vector(x, y).subtract(start); // 始点から(x, y)へのベクトル
        Vector b = new Vector(x, y).subtract(end); // 終点から(x, y)へのベクトル
        float d = Math.abs(v.cross(a)); // 壁を含む直線から(x, y)までの距離

        if(d > r) return false;
        else {
            Vector _v = v.mult(v.dot(a)); // 始点から垂線の足へのベクトル
            // 垂線の足が線分上にある
            if (0 <= v.dot(_v) && v.dot(_v) <= v.dot(end.subtract(start))) return true;
                // 垂線の足が線分上にない かつ 端点と(x, y)との距離が r 未満
            else if ((a.sq() < r*r || b.sq() < r*r)) return true;
        }
        return false;
    }

    @Override
    public boolean collide(Vector start, Vector end, Vector vec) {
        Vector v = new Vector(this.start.getX()-start.getX(), this.start.getY()-start.getY());
        Vector v1 = new Vector(end.getX()-start.getX(), end.getY()-start.getY());
        Vector v2 = new Vector(this.end.getX()-this.start.getX(), this.end.getY()-this.start.getY());
        // Solves start + t1·v1 = this.start + t2·v2. A crossing needs both t1 and t2 in 0..1, and
        // the point written to vec is taken at t2 along the wall.
        float t1 = v.cross(v2) / v1.cross(v2);
        float t2 = v.cross(v1) / v1.cross(v2);
        if (0 <= t1 && t1 <= 1 && 0 <= t2 && t2 <= 1) {
            vec.update(new Vector(this.start.getX() + t2 * v2.getX(), this.start.getY() + t2 * v2.getY()));
            return true;
        }
        return false;
    }

    @Override
    public void draw(Graphics2D g) {
        g.setColor(new Color(100, 100, 100));
        g.setStroke(new BasicStroke(5f));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawLine((int) start.getX(), (int) start.getY(), (int) end.getX(), (int) end.getY());
        // Restoring stroke and antialiasing keeps the drawing that follows unaffected.
        g.setStroke(new BasicStroke(1f));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
}
