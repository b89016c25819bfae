/*
 * Loads the game's background music and sound effects from the classpath as playable clips, and
 * plays, loops or stops them by index through static methods. Each audio resource is decoded to
 * 16-bit signed little-endian PCM before being opened as a Clip. The static play methods read
 * arrays that only the constructor fills, so one AudioManager must be built before any of them is
 * called. Each effect is loaded five times so that quick repeated triggers can overlap instead of
 * cutting each other off.
 */
package audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AudioManager {
	
	public static final int BGM_CLEAR = 0;
	public static final int BGM_MAIN = 1;
	
	public static final int SE_LASER = 0;
	public static final int SE_LASER2 = 1;
	public static final int REFLEC_H = 2;
	public static final int REFLEC_L = 3;
	
	private static Clip[] bgm = new Clip[2];
	private static Clip[][] se = new Clip[4][10];
	
	private static int[] nextSE = new int[10];
	
	public AudioManager(){
		bgm[BGM_CLEAR] = load("resource/bgm/bgm_clear.wav");
		bgm[BGM_MAIN] = load("resource/bgm/bgm_main.wav");
		
		for(int i = 0; i < 5; i++){
			se[SE_LASER][i] = load("resource/se/se_laser.wav");
			se[SE_LASER2][i] = load("resource/se/se_laser2.wav");
			se[REFLEC_H][i] = load("resource/se/reflec_h.wav");
			se[REFLEC_L][i] = load("resource/se/reflec_l.wav");
		}
	}
	
	/**
	 * Resolves the path through the class loader and converts the stream to PCM with two bytes per
	 * sample, so the frame size is channels*2 (stereo gives 4 bytes). Any exception is printed and
	 * null is returned.
	 */
	public static Clip load(String path){
		try {
			AudioInputStream ais = AudioSystem.getAudioInputStream(AudioManager.class.getClassLoader().getResource(path));
			AudioFormat baseFormat = ais.getFormat();
			AudioFormat decodeFormat = new AudioFormat(
					AudioFormat.Encoding.PCM_SIGNED, baseFormat.getSampleRate(), 16,
					baseFormat.getChannels(), baseFormat.getChannels() * 2,
					baseFormat.getSampleRate(), false);
			AudioInputStream dais = AudioSystem.getAudioInputStream(decodeFormat, ais);
			Clip clip = AudioSystem.getClip();
			clip.open(dais);
			return clip;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * loop(-1) repeats the track without end. The early return for a running clip lets callers
	 * invoke this every frame without restarting the music.
	 */
	public static void loop(int bgmNum) {
		if(bgm[bgmNum].isRunning()){
			return;
		}
		bgm[bgmNum].setFramePosition(0);
		bgm[bgmNum].loop(-1);
	}
	
	/**
	 * loop(0) plays the track once from the start.
	 */
	public static void playBGM(int bgmNum){
		if(bgm[bgmNum].isRunning()){
			return;
		}
		bgm[bgmNum].setFramePosition(0);
		bgm[bgmNum].loop(0);
	}
	public static void stopBGM(int bgmNum){
		bgm[bgmNum].stop();
		return;
	}
	
	public static void playSE(int seNum) {
		// nextSE holds, per effect, the index of the next copy to use, kept in 0..4.
		Clip c = se[seNum][nextSE[seNum]];
		
		// A copy that is still playing is stopped so it can be restarted. After five quick calls,
		// the sixth call reuses and cuts off the first copy.
		if(c.isRunning()){
			c.stop();
		}
		c.setFramePosition(0);
		c.start();
		nextSE[seNum]++;
		//読み込んだ5つのクリップを順番に使う
		nextSE[seNum] %= 5;
		
		return;
	}
}
