/*
 * Traces a sight line from a start point in an initial direction, one small step at a time,
 * bending under black-hole gravity until it hits a gimmick or runs out of steps. setObjectList
 * must be called before update. Each update rebuilds the point list and the goal flag, draw
 * strokes those points as a polyline, and isGoaled reports whether the last trace ended in a goal
 * zone. A mirror hit bends the path and tracing goes on, while any other gimmick hit ends it.
 */
package object;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;

import object.gimmick.BlackHole;
import object.gimmick.GoalZone;
import object.gimmick.Mirror;

import scene.Scene;
import scene.SceneGameOver;

/**
 * 視線を表すクラス
 */
public class Ray extends Obj {
    private Vector start, initV;
    /**
     * Polyline of traced points, rebuilt by each update; the point being stepped from is always
     * the last one.
     */
    private ArrayList<Vector> points = new ArrayList<>();
    /**
     * Each step moves by v*dt, so at the unit starting speed a step covers 0.1 pixels.
     */
    private final float dt = 0.1f;
    /**
     * Caps the number of steps, so a ray that never hits a gimmick still stops.
     */
    private final int MAX_ITER = 100000;
    private boolean goalFlag = false;
    private ArrayList<Obj> objects;

    /**
     * コンストラクタ
     * @param start object.Ray クラスの始点
     * @param initV object.Ray クラスの初速度
     */
    public Ray(Point start, Point initV) {
        this.start = new Vector(start);
        // Normalized, so only the direction of initV matters and the trace starts at unit speed.
        this.initV = new Vector(initV).normalize();
    }

    /**
     * object.Ray クラスが判定するべきオブジェクトのリストをセットする
     * @param objects オブジェクトのリスト
     */
    public void setObjectList(ArrayList<Obj> objects) {
        this.objects = objects;
    }

    @Override
    public void update() {
        // Both are reset so nothing from an earlier trace carries over.
        goalFlag = false;
        points.clear();
        points.add(start);
        // Acceleration worked out in one step is added to the velocity at the start of the next
        // step.
        Vector a = new Vector(0, 0), v = initV.clone();
        boolean finishFlag = false;
        for (int i = 0; i < MAX_ITER && !finishFlag; ++i) {
            assert i == points.size() - 1;
            // 加速度からの速度の算出
            v = v.add(a.mult(dt));
            a = new Vector(0, 0);
            // 重力の算出
            for (Obj obj : objects) {
                if (obj instanceof BlackHole) {
                    BlackHole hole = (BlackHole) obj;
                    Vector vec = hole.getCenter().subtract(points.get(i));
                    // Each hole pulls toward its center with magnitude attraction divided by
                    // squared distance; for example, attraction 10 at distance 5 adds 0.4.
                    a = a.add(vec.normalize().mult(hole.getAttraction()/vec.sq()));
                }
            }
            // ギミックと交わるかを判定して，必要に応じて点を追加
            points.add(points.get(i).add(v.mult(dt)));
            for (Obj obj : objects) {
                Vector vec = new Vector(0, 0);
                // Only the first gimmick in list order whose test reports a crossing of this step
                // segment is handled; vec receives the point that test reports.
                if (obj instanceof Gimmick && ((Gimmick) obj).collide(points.get(i), points.get(i+1), vec)) {
                    if (obj instanceof Mirror) {
                        // 速度の反射
                        v = ((Mirror) obj).getReflectVelocity(v);
                        // 反射後の位置を算出
                        Vector p = ((Mirror) obj).getReflectPos(vec, points.get(points.size()-1));
                        // vecとpを追加
                        points.remove(points.size()-1);
                        points.add(vec);
                        points.add(p);
                        // Two points replaced one, so i is advanced an extra time to keep the
                        // current point last, as the assert requires.
                        ++i;
                    } else {
                        // Any other gimmick, such as a black hole or a wall, ends the trace; only
                        // a goal zone sets the goal flag.
                        if (obj instanceof GoalZone) goalFlag = true;
                        points.add(vec);
                        finishFlag = true;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void draw(Graphics2D g) {
        // On the game-over scene the line flickers in a random color on every draw; otherwise it
        // is faint white with alpha 20.
        if (Scene.getScene() instanceof SceneGameOver)
            g.setColor(new Color((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255), 255));
        else
            g.setColor(new Color(255,255,255,20));
        g.setStroke(new BasicStroke(2f));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 1; i < points.size(); ++i) {
            g.drawLine((int)points.get(i-1).getX(), (int)points.get(i-1).getY(), (int)points.get(i).getX(), (int)points.get(i).getY());
        }
        // Stroke and antialiasing are restored so later drawers start from the defaults.
        g.setStroke(new BasicStroke(1f));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * 実際にゴール地点へ到達したかを確認する
     * @return ゴールしたら true，そうでなければ false を返す
     */
    public boolean isGoaled() {
        return goalFlag;
    }
}
