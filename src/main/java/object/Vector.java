/*
 * Holds a 2D float vector whose arithmetic methods each build a new Vector and leave both operands
 * unchanged. Only update overwrites x and y in place, so every holder of that instance sees the
 * change.
 */
package object;

import java.awt.Point;

/**
 * 2次元のベクトルを表すクラス
 */
public class Vector {
    private float x, y;

    public Vector(Point p) {
        this(p.x, p.y);
    }

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Vector add(Vector v) {
        return new Vector(x + v.x, y + v.y);
    }

    public Vector subtract(Vector v) {
        return new Vector(x - v.x, y - v.y);
    }

    public Vector mult(float k) {
        return new Vector(x * k, y * k);
    }

    public float dot(Vector v) {
        return x * v.x + y * v.y;
    }

    /**
     * Gives the z part of the 3D cross product, and its sign tells which side of this vector v
     * lies on; for example, (1,0) cross (0,1) is 1 and (0,1) cross (1,0) is -1.
     */
    public float cross(Vector v) {
        return x * v.y - y * v.x;
    }

    /**
     * 長さの2乗
     */
    public float sq() {
        return dot(this);
    }

    public float length() {
        return (float) Math.sqrt(sq());
    }

    public Vector normalize() {
        // Scales by the reciprocal of the length, so (3,4) becomes (0.6,0.8); a zero vector gives
        // 1/0, which is infinity, and then NaN components.
        return mult(1 / length());
    }

    @Override
    public Vector clone() {
        return new Vector(x, y);
    }

    /**
     * 他のベクトルの値をこのベクトルに写す
     */
    public void update(Vector v) {
        x = v.x;
        y = v.y;
    }
}
