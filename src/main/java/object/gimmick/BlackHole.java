/*
 * A circular gravity source. Ray pulls its points toward the center with the attraction and stops
 * tracing when a step segment touches the circle of the given radius. Holes built from an enum
 * type take their radius from the RADIUS table and their attraction from a per-type switch, and
 * are drawn as planet images. Holes built from explicit values are typed BlackHole and draw
 * nothing. settingCollide tests a circle against the hole's circle, and collide tests a segment
 * against it.
 */
package object.gimmick;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

import main.Main;

import object.Gimmick;
import object.Vector;

/**
 * ブラックホールを表すクラス
 */
public class BlackHole extends Gimmick {
    private Vector center;
    private float radius;
    private float attraction;
    private Image image;
    private BlackHoleType type;
    /**
     * Indexed by BlackHoleType ordinal; entry 0 belongs to BlackHole itself.
     */
    public static final float[] RADIUS = {9,11,13,15,17,19,21,23,25};
    public static final float[] ATTRACTION = {1,2,4,8,16,32,64,128,256};

    /**
     * コンストラクタ
     * @param center ブラックホールの中心
     * @param type Blackhole の種類
     */
    public BlackHole(Point center, BlackHoleType type) {
        this.center = new Vector(center);
        // Radius follows the ordinal; for example, Earth at ordinal 4 gets 17.
        this.radius = RADIUS[type.ordinal()];
        if (type != BlackHoleType.BlackHole) {
            this.attraction = ATTRACTION[type.ordinal()];
        }
        this.type = type;
        // Every enum constant has a case here, so this switch sets the attraction that is kept;
        // for example, Earth gets 6. The image stays null for each type.
        switch (type) {
            case BlackHole:
                this.attraction = 10f; this.image = null;
                break;
            case Mercury:
                this.attraction = 3f; this.image = null;
                break;
            case Mars:
                this.attraction = 5f; this.image = null;
                break;
            case Venus:
                this.attraction = 5f; this.image = null;
                break;
            case Earth:
                this.attraction = 6f; this.image = null;
                break;
            case Uranus:
                this.attraction = 7f; this.image = null;
                break;
            case Neptune:
                this.attraction = 8f; this.image = null;
                break;
            case Saturn:
                this.attraction = 9f; this.image = null;
                break;
            case Jupiter:
                this.attraction = 10f; this.image = null;
                break;
        }
    }

    /**
     * コンストラクタ
     * @param center ブラックホールの中心
     * @param radius 「衝突」とするBlackHoleの中心からの距離
     * @param attraction BlackHoleの「重力の強さ」
     * @param image BlackHoleの画像
     */
    public BlackHole(Point center, float radius, float attraction, Image image) {
        this.center = new Vector(center);
        this.radius = radius;
        this.attraction = attraction;
        this.image = image;
        // Typing it as BlackHole means draw paints nothing for holes built this way.
        this.type = BlackHoleType.BlackHole;
    }

    @Override
    public void draw(Graphics2D g) {
        if (type != BlackHoleType.BlackHole) {
            // Planet images are indexed from zero starting at Mercury, hence the ordinal minus
            // one; the drawn size is 50 whatever the radius.
            Main.imageManager.drawPlanets(g, (int) center.getX(), (int) center.getY(), 50, type.ordinal()-1);
        }
    }

    public boolean settingCollide(int x, int y, int r) {
        // Two circles overlap when the distance between centers is at most the sum of radii, with
        // the distance truncated to int. For example, a hole of radius 9 at (0,0) and a point
        // (20,0) with r 11 give 20 ≤ 20, so true.
        int l = (int)Math.sqrt((center.getX() - x) * (center.getX() - x) + (center.getY() - y) * (center.getY() - y));
        if (l <= r + radius) {
            return true;
        }
        return false;
    }

    @Override
    public boolean collide(Vector start, Vector end, Vector vec) {
        Vector v = end.subtract(start);
        Vector a = center.subtract(start); // 始点からBlackHoleのcenterへのベクトル
        Vector b = center.subtract(end); // 終点からBlackHoleのcenterへのベクトル
        float d = Math.abs(v.cross(a)) / v.length(); // 線分を含む直線からBlackHoleのcenterまでの距離
        // vec is set to the perpendicular foot even when false is returned; it is the nearest
        // point on the line, not the point where the segment enters the circle.
        vec.update(start.add(v.mult(v.dot(a)/v.sq()))); // BlackHoleのcenterから直線へ下ろした垂線の足
        // A line distance within the radius is needed but not enough, because the line may meet
        // the circle beyond the segment's ends.
        if(d <= radius){
            // 垂線の足が線分上にある
            if(v.dot(a) * v.dot(b) <= 0) return true;
            // 垂線の足が線分上にない かつ 端点とBlackHoleのcenterとの距離が radius 未満
            if((a.sq() < radius*radius || b.sq() < radius*radius)) return true;
        }
        return false;
    }

    /**
     * ブラックホールの中心の座標を取得する
     * @return ブラックホールの中心の座標
     */
    public Vector getCenter() {
        return center;
    }

    /**
     * ブラックホールによる重力加速度の係数を取得する
     * @return ブラックホールによる重力加速度の係数
     */
    public float getAttraction() {
        return attraction;
    }

    /**
     * ブラックホールの種類を取得する
     * @return ブラックホールの種類
     */
    public BlackHoleType getType() {
        return type;
    }
}
