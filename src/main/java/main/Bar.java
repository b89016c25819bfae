/*
 * Keeps the palette of placeable hole types shown under the stage. limit holds how many of each
 * slot may be placed, setNumber holds how many are placed now, and selectedNumber is the slot
 * being dragged, or -1 when none is. Stage adjusts the counts as its preview hole is added or
 * removed and calls update once per frame.
 */
package main;

import java.awt.Graphics2D;

public class Bar {
	
	private static int START_X = 0;
	private static int START_Y = Stage.END_Y;
	private static int END_X = 800;
	private static int END_Y = 600;
	
	private int[] limit;
	private int[] setNumber;
	private int selectedNumber;
	
	public Bar(int[] l) {
		limit = l ;
		setNumber = new int[l.length];
		selectedNumber = -1 ;
	}
	
	public void setSelectedNumber(int num) {
		this.selectedNumber=num ;
	}
	
	public int getSelectedNumber() {
		return selectedNumber ;
	}
	
	public void addObject(int n) {
		setNumber[n]++;
	}
	
	public void removeObject(int n) {
		setNumber[n]--;
	}

	public void update() {
		
		// Releasing the mouse always ends a drag.
		if(!Main.mouse.isPressing && selectedNumber!= -1)
		{
			selectedNumber = -1 ;
		}
		int x = Main.mouse.clickPoint.x;
		int y = Main.mouse.clickPoint.y;
		
		if(selectedNumber == -1 && Main.mouse.isPressing && x >= START_X && END_X >= x && y >= START_Y && END_Y >= y) {
			
			// Slot width is END_X/limit.length. With eight slots that is 100 pixels, so a press at
			// x=350 picks slot 3.
			selectedNumber = x/(END_X/limit.length);
			
			// A slot whose whole allowance is already placed cannot be picked up.
			if(setNumber[selectedNumber] == limit[selectedNumber]) {
				
				selectedNumber = -1 ;
			}
	
		}

	}
	
	public void draw(Graphics2D g) {		
		Main.imageManager.drawColumn(g, limit.length);
		
		for(int i = 0; i < limit.length; i++) {
			if(setNumber[i] != limit[i]) {
				Main.imageManager.drawPlanets(g, i*100+50, Stage.END_Y+50, 50, i);
			}
		}
		
	}
}
