/*
 * Plays background music and one-shot sound effects through Slick from files under res/sound/.
 * Turning music on while none exists starts a thread that counts the tracks, picks one at random
 * and loops it; later calls loop or stop that same Music object. Effects load a fresh Sound on
 * every call.
 */
package com.rallelix.game.sound.load;

import com.rallelix.game.main.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

public class SoundManager {
	
	static String dir = "res/sound/";
	/**
	 * volatile so the Music created on the loader thread becomes visible to other threads.
	 */
	static volatile Music music;
	
	public static boolean gameMusicState;
	
	public static void setMusicState(Boolean b) {
		gameMusicState = b;	
		if(b && music == null){
			gameMusic();
		}else if(b && !music.playing()){
			// loop(1, 2) plays at pitch 1 and volume 2.
			music.loop(1, 2);
		}
		if(!b && music != null){
			music.stop();
		}
	}
	
	static void gameMusic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> results = new ArrayList<String>();
				File[] files = new File(dir+"/music").listFiles();  
				
				//If this pathname does not denote a directory, then listFiles() returns null. 
				if(files == null) return;
				
				for (File file : files) {
				    if (file.isFile()) {
				        results.add(file.getName());
				    }
				}
				int number = 0;
				// A name counts when removing .ogg and every non-letter leaves "music", as with
				// music3.ogg; the file loaded is musicN.ogg with N from 1 to the count, so tracks
				// must be numbered from 1 without gaps.
				for(String result : results){
					String temp = result.replaceAll(".ogg","");
					temp = temp.replaceAll("[^\\p{Alpha}]","");
					if(temp.equals("music")){
						number++;
					}
				}
				// With no tracks there is nothing to play.
				if(number == 0) return;
				Random rand = new Random();
				int random = rand.nextInt(number) + 1;
				try {
					Logger.println("Starting music: " + dir+"music/music"+random+".ogg");
					music = new Music(dir+"music/music"+random+".ogg");
					music.loop(1, 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static boolean isMusicPlaying() {
		if(music != null && music.playing()){
			return true;
		}
		return false;
	}
	
	public static void playSoundEffect(String name) {
		try {
			Sound sound = new Sound(dir + name + ".ogg");
			sound.play(1, 0.3f);
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

}
