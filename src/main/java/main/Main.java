/*
 * Builds an 800×600 window that cannot be resized, installs the shared mouse listener, loads
 * images and audio, selects the title scene and fills the stage list. run then loops forever: it
 * updates the current scene, draws it into an offscreen buffer, copies the buffer to the window,
 * and sleeps to hold about 60 frames per second. The mouse, image and audio managers are static so
 * that scenes, Stage and Bar can reach them directly.
 */
package main;

import audio.AudioManager;

import image.ImageManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import scene.Scene;
import scene.SceneTitle;

public class Main {

	/** 画面の幅を表す定数 */
	public static final int FRAMESIZE_W = 800;
	/** 画面の高さを表す定数 */
	public static final int FRAMESIZE_H = 600;
	/** メインで持つフレーム */
	public JFrame frame;
	/** 入力を受け取るクラス(マウス) */
	public static Mouse mouse;
	/** 画像管理のクラス */
	public static ImageManager imageManager;
	/** 音声管理のクラス */
	public static AudioManager audioManager;
	
	/**
	 * Offscreen frame buffer. Each frame is drawn here first, then copied to the window in one
	 * call.
	 */
	public BufferedImage buf;

	public static void main(String[] args) {
		new Main().run();
	}
	
	public void initialize(){
		frame = new JFrame("Dark-ray");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.getContentPane().setPreferredSize(new Dimension(FRAMESIZE_W, FRAMESIZE_H));
		frame.setVisible(true);
		frame.getContentPane().addMouseListener(mouse = new Mouse());
		frame.getContentPane().addMouseMotionListener(mouse);
		frame.pack();
		imageManager = new ImageManager();
		audioManager = new AudioManager();
		buf = new BufferedImage(FRAMESIZE_W, FRAMESIZE_H, BufferedImage.TYPE_INT_ARGB);
		Scene.changeScene(SceneTitle.class);
		StageList.initialize();
	}
	
	public void run(){
		initialize();
		
		for(;;){
			// The window's graphics is fetched again each frame and disposed after the copy.
			final Graphics2D g = (Graphics2D)frame.getContentPane().getGraphics();
			final Graphics2D g2 = buf.createGraphics();
			long beg = System.nanoTime();
			
			g2.clearRect(0, 0, FRAMESIZE_W, FRAMESIZE_H);
			Scene.getScene().update();
			
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			Scene.getScene().draw(g2);
			
			g.drawImage(buf, 0, 0, null);
			g.dispose();
			g2.dispose();
			
			
			long range = System.nanoTime() - beg;
			// The frame budget is 1e9/60 ≈ 16,666,666 ns. Elapsed time is subtracted and the
			// result converted to milliseconds; for example, 4 ms of work leaves a 12 ms sleep. A
			// frame that runs over gives a negative value, which is clamped to 0.
			long sleeptime = (1000*1000*1000/60-range) / (1000*1000);
			if(sleeptime < 0) sleeptime = 0;
			try{
				Thread.sleep(sleeptime);
			} catch (Exception e){
				e.printStackTrace();
			}
			
			
		}
	}
	
	/**
	 * マウス入力を受け取るクラス
	 *
	 */
	public static class Mouse implements MouseListener, MouseMotionListener{
		/**
		 * clickPoint changes only on a press, while currentPoint follows every move and drag. Bar
		 * reads the press location, and Stage reads the live cursor.
		 */
		public Point clickPoint;
		public Point currentPoint;
		public Point releasePoint;
		public boolean isPressing;
		public boolean returnTitle;
		
		public Mouse(){
			clickPoint = new Point();
			currentPoint = new Point();
			releasePoint = new Point();
			isPressing = false;
			returnTitle = false;
		}
		
		public void mouseClicked(MouseEvent e) {
			
		}
		public void mousePressed(MouseEvent e) {
			clickPoint.setLocation(e.getX(), e.getY());
			isPressing = true;
			// returnTitle stays true only while the right button is held. Stage checks it each
			// frame to go back to the title.
			if(e.getButton() == MouseEvent.BUTTON3){
				returnTitle = true;
			}
		}
		public void mouseReleased(MouseEvent e) {
			releasePoint.setLocation(e.getX(), e.getY());
			isPressing = false;
			if(e.getButton() == MouseEvent.BUTTON3){
				returnTitle = false;
			}
		}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mouseDragged(MouseEvent e) {
			currentPoint.setLocation(e.getX(), e.getY());
		}
		public void mouseMoved(MouseEvent e) {
			currentPoint.setLocation(e.getX(), e.getY());
		}
	}
}
