/*
 * Loads nine images into a shared static array, with fixed slots 0 to 8, and draws them. Most draw
 * methods use the ten-argument drawImage: destination corners first, then source corners that crop
 * one cell of a sprite sheet chosen by n. Sheets with several rows lay their cells five per row,
 * so n%5 gives the column and n/5 gives the row. For example, in the black-hole sheet n=7 selects
 * column 2, row 1, which is the source rectangle (300,150)-(450,300).
 */
package image;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

public class ImageManager{
	
	public static ImageIcon[] images = new ImageIcon[10];
	
	public ImageManager(){
		images[0] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/background.png"));
		images[1] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/blackhole.png"));
		images[2] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/goal.png"));
		images[3] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/planets.png"));
		images[4] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/title.png"));
		images[5] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/x.png"));
		images[6] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/column.png"));
		images[7] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/arrows.png"));
		images[8] = new ImageIcon(getClass().getClassLoader().getResource("resource/image/explosion.png"));
	}
	
	public void drawBackGround(Graphics2D g, int x, int y, int w, int h){
		g.drawImage(images[0].getImage(), x, y, w, h, null);
	}
	
	/**
	 * The destination runs from x to x+r, so (x,y) is the top-left corner and r is the full size.
	 * drawGoal differs: it centres on (x,y) and uses r as half the size.
	 */
	public void drawBlackHole(Graphics2D g, int x, int y, int r, int n){
		g.drawImage(images[1].getImage(), x, y, x+r, y+r, 150*(n%5), 150*(n/5), 150*(n%5)+150, 150*(n/5)+150, null);
	}
	
	public void drawGoal(Graphics2D g, int x, int y, int r, int n){
		g.drawImage(images[2].getImage(), x-r, y-r, x+r, y+r, 160*(n%5), 160*(n/5), 160*(n%5)+160, 160*(n/5)+160, null);
	}
	
	/**
	 * The planet sheet is one row of 100-pixel cells. This overload always draws at 50×50, centred
	 * on (x,y).
	 */
	public void drawPlanets(Graphics2D g, int x, int y, int n){
		g.drawImage(images[3].getImage(), x-25, y-25, x+25, y+25, 100*n, 0, 100*n+100, 100, null);
	}
	
	public void drawPlanets(Graphics2D g, int x, int y, int r, int n){
		g.drawImage(images[3].getImage(), x-r, y-r, x+r, y+r, 100*n, 0, 100*n+100, 100, null);
	}
	
	public void drawTitle(Graphics2D g){
		g.drawImage(images[4].getImage(), 0, 0, null);
	}
	
	/**
	 * This uses the width/height form of drawImage, so r is the drawn size with (x,y) as its
	 * top-left corner.
	 */
	public void drawX(Graphics2D g, int x, int y, int r){
		g.drawImage(images[5].getImage(), x, y, r, r, null);
	}
	
	/**
	 * Tiles are placed 100 pixels apart at y=500, which is the top of the bar area below the
	 * 500-pixel stage.
	 */
	public void drawColumn(Graphics2D g, int n){
		for(int i = 0; i < n; i++){
			g.drawImage(images[6].getImage(), 100*i, 500, null);
		}
	}
	
	/**
	 * Arrow cells are 45×90 in a single row. The drawn box reaches 25 pixels left, 20 pixels right
	 * and 45 pixels above and below (x,y).
	 */
	public void drawArrow(Graphics2D g, int x, int y, int n){
		g.drawImage(images[7].getImage(), x-25, y-45, x+20, y+45, n*45, 0, (n+1)*45, 90, null);
	}
	
	/**
	 * Explosion cells are 250 pixels, five per row, and are drawn 250×250 centred on (x,y). For
	 * example, n=12 uses column 2, row 2.
	 */
	public void drawEffect(Graphics2D g, int x, int y, int n){
		g.drawImage(images[8].getImage(), x-125, y-125, x+125, y+125, 250*(n%5), 250*(n/5), 250*(n%5)+250, 250*(n/5)+250, null);
	}
}
