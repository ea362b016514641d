/*
 * Owns the LWJGL window and the per-frame drawing loop. The first tick creates the window, input
 * devices, icon and camera, has the component build its parts, and marks the display ready. Each
 * later tick sets up GL state, lets the camera and component draw, swaps buffers and optionally
 * shows the FPS in the title. When the window is asked to close, tick tears everything down and
 * exits instead. Static fields expose the size, camera, run time and FPS extremes to the rest of
 * the game.
 */
package com.rallelix.game.display;

import com.rallelix.game.exception.ExceptionHandler;
import com.rallelix.game.exception.UncompatibleOpenGLException;
import com.rallelix.game.main.Component;
import com.rallelix.game.main.log.Logger;
import com.rallelix.game.random.timing.Timer;
import com.rallelix.game.render.Camera;
import com.rallelix.game.texture.load.TextureManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.nio.ByteBuffer;

import javax.swing.JOptionPane;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.openal.AL;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

public class GDisplay {
	
	private Component comp;
	
	public static Dimension size;
	
	private static boolean displayReady;
		
	public static Camera camera;
	
	private GDisplay display;
	private Dimension tempSize;
	
	private boolean showFPS;
	private long lastFPS = -1;
	private int fps;
	private boolean fpsFound;
	private boolean foundFPS;
	
	private static String title = "Project NAH!";
	
	private static Timer runTime = new Timer();
	public static int lowestFPS = 0, highestFPS = 0;
	private static double minOpenGL = 1.5;
	
	public GDisplay(Component comp) {
		this.comp = comp;
	}
	
	private void initDisplay() {
		size = new Dimension(960, 540);
		runTime.start();
		// setFullscreen(false) builds its windowed mode from tempSize, so tempSize must be set
		// before that call.
		tempSize = size;
		// A setup failure ends the game through the crash report, as an old OpenGL does.
		try {
			Display.setDisplayMode(new DisplayMode(size.width, size.height));
			setFullscreen(false);

			setFPSCounter(true);
			Display.create(new PixelFormat(8, 0, 0,8));
			
			Keyboard.create();
			Mouse.create();
			Display.setTitle(title);
			
			ByteBuffer[] icons = new ByteBuffer[]{TextureManager.loadImageAsByteBuffer("gui/icon/icos"), TextureManager.loadImageAsByteBuffer("gui/icon/icol")}; 
			Display.setIcon(icons);
			
			Display.setResizable(true);

			checkOpenGLCompatibility();
			checkInput();
		} catch (Exception e) {
			ExceptionHandler.handle(Thread.currentThread(), e);
		}

		// The camera and components are still created after the exception handler has dealt with a
		// failed setup.
		camera = new Camera(this.comp, this);
		camera.initCamera();
		comp.createComponents();
		setDisplayReady(true);
	}
	
	private static void checkOpenGLCompatibility() {
		Logger.println("Checking graphics card compatibility.");
		// Parses the leading major.minor of the version string: "2.1.0 ..." gives 2.1, which
		// passes the 1.5 minimum.
		double graphicsVersion = Double.valueOf(GL11.glGetString(GL11.GL_VERSION).substring(0,3));
		if(graphicsVersion < minOpenGL){
			ExceptionHandler.handle(Thread.currentThread(), new UncompatibleOpenGLException("Graphics card does not have needed OpenGL support."));
		}
		Logger.println("Graphics card compatible.");
	}
	
	private static void checkInput() {
		Logger.println("Checking for standard input.");
		if(!Mouse.hasWheel()) {
			Logger.printerr("User doesnt have a mouse wheel.");
			JOptionPane.showMessageDialog(null,
				    "We have detected you dont have a mouse wheel. Some features may not work.",
				    "No mousewheel present.",
				    JOptionPane.ERROR_MESSAGE);
		} else {
			Logger.println("User has a mouse wheel.");
		}
	}
	
	/**
	 * Initialisation is lazy: the first call only builds the display, and drawing starts on the
	 * next call once displayReady is true.
	 */
	public void tick() {
		if(isDisplayReady()) {
			if(Display.isCreated()) {
				if(!Display.isCloseRequested()) {
					render();
					if(showFPS) {
						fps();
					}
				} else {
					destroy();
				}
			}
		} else {
			initDisplay();
		}
	}
	
	private void fps() {
		if(lastFPS < 0) {
			lastFPS = Sys.getTime() * 1000 / Sys.getTimerResolution();	
		}		
		// Frames are counted in fixed one-second windows. Advancing lastFPS by exactly 1000 keeps
		// the windows aligned: with lastFPS at 5000, a frame at 6001 ms publishes the count and
		// moves the window start to 6000.
		if(Sys.getTime() * 1000 / Sys.getTimerResolution() - lastFPS > 1000) {
			Display.setTitle(title + " - FPS: " + fps);
			// The first measured second seeds both extremes
			if(fps > highestFPS || !foundFPS) {
				highestFPS = fps;
			}
			if(fps < lowestFPS || !foundFPS) {
				lowestFPS = fps;
			}
			fps = 0;
			lastFPS += 1000;
			foundFPS = true;
		}
	    fps++;
	}
	
	public void setFPSCounter(Boolean show) {
		showFPS = show;
	}
	
	private void render() {	
		// This state is set again every frame because blending is switched off after the buffer
		// swap. The filter parameters apply to whichever texture is bound at this point.
		GL11.glClearColor(0.9f, 1f, 1f, 1f);		
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);	
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);	
		GL11.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);
			
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();				
		
		camera.setView();	
		comp.render();
				
		// Presents the frame and processes window and input events, so all drawing must be
		// finished before this call.
		Display.update();
		GL11.glDisable(GL11.GL_BLEND);
	}

	public static boolean isDisplayReady() {
		return displayReady;
	}

	public static void setDisplayReady(boolean displayReady) {
		GDisplay.displayReady = displayReady;
	}
	
	/**
	 * Releases input, the window and OpenAL, then terminates the JVM, so nothing runs after a
	 * close request.
	 */
	private static void destroy() {
		Keyboard.destroy();
		Mouse.destroy();
		Display.destroy();
		AL.destroy();
		System.exit(0);		
	}
	
	public static Dimension getDisplaySize() {
		return new Dimension(Display.getWidth(), Display.getHeight());
	}
	
	public static boolean isDisplayActive() {
		if(Display.isCreated() && Display.isActive()) {
			return true;
		}
		return false;
	}

	public static Camera getCamera() {
		return camera;
	}
	
	public static void recreateKeyboard() {
		try {
			Keyboard.create();
		} catch (LWJGLException e) {
			e.printStackTrace();
		}
	}

	public static int getRunTime() {
		return runTime.time;
	}

	/**
	 * Returns the midpoint of the extremes, not a mean of all samples: highest 60 and lowest 30
	 * give 45.
	 */
	public static int averageFPS() {
		return ((highestFPS + lowestFPS) / 2);
	}

	public void setFullscreen(boolean fullscreen) throws Exception {
		DisplayMode targetDisplayMode = null;

		// The current window size is stored before leaving windowed mode, so a later switch back
		// restores it.
		if(fullscreen) {
			tempSize = GDisplay.getDisplaySize();

		    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		    DisplayMode[] modes = Display.getAvailableDisplayModes();
 
		    int freq = 0;
 
		    for(int i=0;i<modes.length;i++) {
		    	DisplayMode current = modes[i];
		    	
		    	// Among modes at the screen resolution, a candidate replaces the pick only if its
		    	// refresh rate is at least the picked one and its bit depth is higher. A mode
		    	// matching the desktop's bit depth and refresh rate is taken at once and ends the
		    	// scan.
		    	if(current.getWidth() == screenSize.width && current.getHeight() == screenSize.height) {
		    		if((targetDisplayMode == null) || current.getFrequency() >= freq) {
		    			if((targetDisplayMode == null) || current.getBitsPerPixel() > targetDisplayMode.getBitsPerPixel()) {
		    				targetDisplayMode = current;
		    				freq = targetDisplayMode.getFrequency();
		    			}
				}

				if((current.getBitsPerPixel() == Display.getDesktopDisplayMode().getBitsPerPixel()) && 
						(current.getFrequency() == Display.getDesktopDisplayMode().getFrequency())) {
					targetDisplayMode = current;
					break;
				}
			}
		}
		} else {
			targetDisplayMode = new DisplayMode(tempSize.width, tempSize.height);
		}
		
		// Only the fullscreen path can leave this null, when no available mode has the screen
		// resolution.
		if (targetDisplayMode == null) {
			throw new Exception("No valid display mode for this computer.");
		} else {
			Display.setDisplayMode(targetDisplayMode);
			Display.setFullscreen(fullscreen);
		}
	}
	
	public static Point getMousePos() {
		// Scales window pixels to field-of-view units and adds the camera offset: FOV width 960,
		// window width 1920, mouse x 100 and camera x 50 give 960/1920*100+50 = 100.
		return new Point((int)(GDisplay.getCamera().getFovX() / (double)GDisplay.getDisplaySize().width * Mouse.getX() + GDisplay.getCamera().getX()), (int)(GDisplay.getCamera().getFovY() / (double)GDisplay.getDisplaySize().height * Mouse.getY() + GDisplay.getCamera().getY()));
	}	
}
