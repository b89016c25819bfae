/*
 * A circular goal area: a ray step segment that touches it ends the trace and marks the ray as
 * goaled. The segment test matches BlackHole's and leaves the perpendicular foot in vec. draw
 * animates an image from a counter that advances on every call.
 */
package object.gimmick;

import java.awt.Graphics2D;
import java.awt.Point;

import main.Main;

import object.Gimmick;
import object.Vector;

public class GoalZone extends Gimmick {
    private Vector center;
    private float radius;
    private int time;

    public GoalZone(Point center, float radius) {
        this.center = new Vector(center);
        this.radius = radius;
        this.time = 0;
    }

    @Override
    public void draw(Graphics2D g) {
        // Since the frame is time/2%25, the image changes every second draw and loops over 25
        // frames; the size is 1.6 times the radius.
        ++time;
        Main.imageManager.drawGoal(g, (int)center.getX(), (int)center.getY(), (int)(radius * 1.6), time/2%25);
    }

    @Override
    public boolean collide(Vector start, Vector end, Vector vec) {
        Vector v = end.subtract(start);
        Vector a = center.subtract(start); // 始点からゴールエリアのcenterへのベクトル
        Vector b = center.subtract(end);
        float d = Math.abs(v.cross(a)) / v.length(); // 線分を含む直線からゴールエリアのcenterまでの距離
        vec.update(start.add(v.mult(v.dot(a)/v.sq()))); // ゴールエリアのcenterから直線へ下ろした垂線の足

        if(d <= radius){
            // Opposite signs of the two dot products put the perpendicular foot between the
            // segment's ends.
            if(v.dot(a) * v.dot(b) <= 0) return true;
            if((a.sq() < radius*radius || b.sq() < radius*radius)) return true;
        }
        return false;
    }

    /**
     * ゴールエリアの中心の座標を取得する
     * @return ゴールエリアの中心の座標
     */
    public Vector getCenter() {
        return center;
    }
}
