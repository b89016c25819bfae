/*
 * A reflecting segment. When a ray step crosses it, Ray swaps the step's end for the crossing
 * point plus a reflected point and keeps tracing with a reflected velocity. collide finds the
 * crossing by solving both segments' parametric equations. getReflectPos and getReflectVelocity
 * mirror a vector across the mirror's direction with the same formula, and settingCollide tests
 * whether a circle touches the segment.
 */
package object.gimmick;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

import object.Gimmick;
import object.Vector;

/**
 * 鏡を表すクラス
 */
public class Mirror extends Gimmick {
    private Vector start, end;

    /**
     * コンストラクタ
     * @param start object.Mirror クラスの始点
     * @param end object.Mirror クラスの終点
     */
    public Mirror(Point start, Point end) {
        this.start = new Vector(start);
        this.end = new Vector(end);
    }

    @Override
    public void draw(Graphics2D g) {
        g.setColor(new Color(200, 200, 200));
        g.setStroke(new BasicStroke(5f));
        g.drawLine((int) start.getX(), (int) start.getY(), (int) end.getX(), (int) end.getY());
        g.setStroke(new BasicStroke(1f));
    }

    public boolean settingCollide(int x, int y, int r) {
        Vector v = end.subtract(start).normalize(); // 鏡の線分の単位ベクトル
        Vector a = new Vector(x, y).subtract(start); // 始点から(x, y)へのベクトル
        Vector b = new Vector(x, y).subtract(end); // 終点から(x, y)へのベクトル
        float d = Math.abs(v.cross(a)); // 鏡を含む直線から(x, y)までの距離

        if(d > r) return false;
        else {
            // Because v has unit length, v.dot(_v) is the projection of a onto the mirror and
            // v.dot(end - start) is the mirror's length, so the next test checks that the foot
            // lies between the ends.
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
        // t1 is the crossing's fraction along the ray step and t2 its fraction along the mirror,
        // and both must lie in 0..1. For parallel segments the denominator is zero, giving
        // infinity or NaN, which fails the range test, so parallel segments never collide.
        float t1 = v.cross(v2) / v1.cross(v2);
        float t2 = v.cross(v1) / v1.cross(v2);
        if (0 <= t1 && t1 <= 1 && 0 <= t2 && t2 <= 1) {
            vec.update(new Vector(this.start.getX() + t2 * v2.getX(), this.start.getY() + t2 * v2.getY()));
            return true;
        }
        return false;
    }

    /**
     * 鏡に反射した後の位置を算出する
     * @param pos1 鏡の上の反射地点
     * @param pos2 反射しなかった場合の次の位置
     * @return 反射した後の位置
     */
    public Vector getReflectPos(Vector pos1, Vector pos2) {
        Vector dir = pos2.subtract(pos1);
        Vector vec1 = end.subtract(start).normalize();
        // Keeps the part of dir along the mirror and negates the rest, giving 2·proj − dir; for
        // example, a mirror along (1,0) and dir (3,4) give (3,−4).
        Vector vec2 = vec1.mult(vec1.dot(dir)).subtract(dir).mult(2).add(dir);
        return pos1.add(vec2);
    }

    /**
     * 鏡に反射したあとの速度を算出する
     * @param v 鏡に入射する直前の速度
     * @return 鏡に反射した直後の速度
     */
    public Vector getReflectVelocity(Vector v) {
        Vector vec = end.subtract(start).normalize();
        // Same reflection as getReflectPos, applied to the velocity, so the speed is unchanged.
        return vec.mult(vec.dot(v)).subtract(v).mult(2).add(v);
    }
}
