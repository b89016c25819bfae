/*
 * Holds one puzzle: its objects (rays, walls, mirrors, goal, holes), its map size and its palette
 * Bar. The map is centred in the 800×500 stage area at offset ((800-w)/2, (500-h)/2); a 400×300
 * map sits at (200,100), and the cursor is shifted by this offset into map coordinates. While a
 * palette slot is selected, update moves a preview hole with the cursor where it fits and removes
 * it where it does not; releasing the mouse leaves it in place. With nothing selected, a press on
 * a placed hole picks it back up. Then every object is updated, reaching the goal is detected, and
 * a right-button press returns to the title.
 */
package main;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import object.Obj;
import object.Ray;
import object.gimmick.BlackHole;
import object.gimmick.BlackHoleType;
import object.gimmick.GoalZone;
import object.gimmick.Wall;

import scene.Scene;
import scene.SceneGameOver;
import scene.SceneTitle;

public class Stage {
		
	//ステージ上の枠での範囲
	public static int START_X = 0;
	public static int START_Y = 0;
	public static int END_X = 800;
	public static int END_Y = 500;
	
	private ArrayList<Obj> objectList; 
	private Dimension map;
	private Bar bar;
	private boolean isPutable;
	private BlackHole setBlackHole ;
	private boolean isPuted;
	
	/**
	 * Each Ray gets the same list, so it also sees the walls and holes added later. Four border
	 * walls enclose 0..mapw-1 by 0..maph-1. The caller's list itself is changed.
	 */
	public Stage(int mapw, int maph, ArrayList<Obj> list, Bar bar){
		objectList = list;
		for(Obj o: list){
			if(o instanceof Ray){
				((Ray) o).setObjectList(list);
			}
		}
		//マップ外周の壁
		list.add(new Wall(new Point(0,0), new Point(mapw-1, 0)));
		list.add(new Wall(new Point(mapw-1,0), new Point(mapw-1, maph-1)));
		list.add(new Wall(new Point(mapw-1,maph-1), new Point(0, maph-1)));
		list.add(new Wall(new Point(0,maph-1), new Point(0, 0)));
		map = new Dimension(mapw, maph);
		this.bar = bar ;
		isPutable = false ;
		isPuted = false;
	}
	
	public void addObject(Obj obj){
		System.out.println("add" + obj);
		objectList.add(obj);
	}
	
	public ArrayList<Obj> getObjectList() {
		return objectList ;
	}
	
	private boolean goaled = false;
	private int time = 0;
	public void update(){
		int x = Main.mouse.currentPoint.x;
		int y = Main.mouse.currentPoint.y;
		
		if(bar.getSelectedNumber() != -1) {
			
			// Checks that the cursor lies inside the map's screen rectangle.
			isPutable = x >= (END_X-START_X-map.width)/2 && (END_X-START_X+map.width)/2 >= x && y >= (END_Y-START_Y-map.height)/2 && (END_Y-START_Y+map.height)/2 >= y;
			
			for(Obj o : objectList) {
				// The preview is skipped so that it does not collide with itself.
				if(o == this.setBlackHole) {
					continue ;
				}
				if(o instanceof Wall) {
					isPutable &=  !((Wall)o).settingCollide(x-(END_X-START_X-map.width)/2, y-(END_Y-START_Y-map.height)/2, (int)BlackHole.RADIUS[bar.getSelectedNumber()]) ;
				}
				if(o instanceof BlackHole) {
					isPutable &= !((BlackHole)o).settingCollide(x-(END_X-START_X-map.width)/2, y-(END_Y-START_Y-map.height)/2, (int)BlackHole.RADIUS[bar.getSelectedNumber()]) ;
				}
			}

			if(isPutable) {

				// The preview is rebuilt at the new cursor position each frame. The
				// removeObject/addObject pair keeps the bar count unchanged while dragging.
				if(setBlackHole != null) {
					objectList.remove(setBlackHole);
					bar.removeObject(bar.getSelectedNumber());
				}
				
				// Bar slot n maps to type ordinal n+1. Ordinal 0 (BlackHoleType.BlackHole) is
				// never offered by the bar and cannot be picked up.
				setBlackHole = new BlackHole(new Point(x-(END_X-START_X-map.width)/2, y-(END_Y-START_Y-map.height)/2),BlackHoleType.values()[bar.getSelectedNumber()+1]);
				addObject(setBlackHole);
				bar.addObject(bar.getSelectedNumber()) ;
				isPuted = true;
				
			}else {
				if(setBlackHole != null) {
					objectList.remove(setBlackHole);
					bar.removeObject(bar.getSelectedNumber()) ;
					setBlackHole = null ;
					isPuted = false;
				}
			}
			
			// On release at a valid spot, the hole stays in the list and the reference is dropped,
			// so the next drag creates a new hole. The goal check also resumes.
			if(!Main.mouse.isPressing && isPutable) {
				
				setBlackHole = null ;
				isPuted = false;
			}
			
		}else if(Main.mouse.isPressing) {
			System.out.println(x + "," + y);
			
			BlackHole remove = null ;
			
			for(Obj o : objectList) 
			{
				if(o instanceof BlackHole && ((BlackHole)o).getType() != BlackHoleType.BlackHole ) {
					// A radius of 1 makes this a point hit test. If holes overlap, the last match
					// in the list wins.
					if(((BlackHole)o).settingCollide(x-(END_X-START_X-map.width)/2, y-(END_Y-START_Y-map.height)/2, 1))
					{
						remove = (BlackHole)o ;
					}
				}
			}
			// Picking up a hole frees its count and selects its slot. Because the button is still
			// down, bar.update keeps the selection and the next frame treats the hole as a drag.
			if(remove != null) {
				bar.removeObject(remove.getType().ordinal()-1);
				objectList.remove(remove);
				bar.setSelectedNumber(remove.getType().ordinal()-1);
			}
		}
		bar.update();
		for(Obj o : objectList){
			// Reaching the goal switches to the game-over scene only once; goaled and time then
			// drive the explosion drawn in place of the goal. This is ignored while a dragged
			// hole's preview is on the stage.
			if(o instanceof Ray && !isPuted && ((Ray)o).isGoaled()){
				if(!goaled){
					Scene.changeScene(SceneGameOver.class);
					Scene.getScene().initialize();
				}
				goaled = true;
				time++;
			}
			o.update();
		}
		if(Main.mouse.returnTitle){
			Scene.changeScene(SceneTitle.class);
			Scene.getScene().initialize();
		}
	}
	
	public void draw(Graphics2D g){
		Main.imageManager.drawBackGround(g, 0, 0, Main.FRAMESIZE_W, Main.FRAMESIZE_H);

		bar.draw(g);
		// Objects are drawn into a map-sized image, which is then drawn at the centring offset.
		// After the goal is reached, the goal is replaced for 128 ticks of time by an explosion
		// that advances one of 16 cells every 8 ticks.
		BufferedImage buf = new BufferedImage(map.width, map.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = buf.createGraphics();
		for(Obj o : objectList)
		{
			if(goaled && o instanceof GoalZone){
				if(time < 128){
					Main.imageManager.drawEffect(g2, (int)((GoalZone) o).getCenter().getX(), (int)((GoalZone) o).getCenter().getY(), time/8%16);
				}
			} else{
				o.draw(g2);
			}
		}
		g.drawImage(buf, (END_X-START_X-map.width)/2, (END_Y-START_Y-map.height)/2, null);
		// An invalid drop point shows the planet at the cursor with an X sized to the hole's
		// diameter, 2×RADIUS.
		if(!isPutable && bar.getSelectedNumber() != -1) 
		{	
			int i = bar.getSelectedNumber();
			Main.imageManager.drawPlanets(g, Main.mouse.currentPoint.x, Main.mouse.currentPoint.y, 50, i);
			if(!isPutable) {
				Main.imageManager.drawX(g, Main.mouse.currentPoint.x-(int)BlackHole.RADIUS[i],Main.mouse.currentPoint.y-(int)BlackHole.RADIUS[i], (int)BlackHole.RADIUS[i]*2);
			}
		}
	}
	
	/**
	 * Draws every object with no offset, background, bar or goal explosion.
	 */
	public BufferedImage createStageImage(){
		final BufferedImage image = new BufferedImage(map.width, map.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		
		for(Obj o: objectList){
			o.draw(g);
		}
		return image;
	}
}
