/*
 * Runs the draw loop on its own thread: while running, it locks the holder's canvas, has the view
 * draw one frame and posts it, then sleeps out the rest of the frame. Another thread stops it with
 * setRunning(false), which the volatile flag makes visible.
 */
package in.dravalor.bhabhi;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameLoopThread extends Thread {
	static final long FPS = 12;
	private GameView view;
	private volatile boolean running = false;
	private boolean canvasLocked;
	SurfaceHolder holder;

	public GameLoopThread(SurfaceHolder holder, GameView view) {
		this.view = view;
		this.holder = holder;
		canvasLocked = false;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		// Integer division gives 83 ms per frame.
		long ticksPS = 1000 / FPS;
		long startTime = 0;
		while (running) {
			Canvas c = null;
			if (holder.getSurface().isValid()) {
				startTime = System.currentTimeMillis();
				try {
					if (!canvasLocked) {
						c = holder.lockCanvas();
						// Lets the finally block unlock only a canvas that was really locked.
						canvasLocked = c != null;
						synchronized (holder) {
							if (c != null) {
								try {
									c.save();
									view.onDraw(c);
									c.restore();
								} catch (Exception e) {
								}
							}
						}
					}
				} finally {
					try {
						if (c != null) {
							if (canvasLocked) {
								holder.unlockCanvasAndPost(c);
								canvasLocked = false;
							}
						}
					}catch(Exception ex)
					{System.err.print(ex.getMessage());}
				}
			}
			// The rest of the frame is slept here, inside the loop, so it redraws about 12 times
			// a second.
			long se = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				// After an overrun, or while the surface is invalid and startTime is stale, it
				// waits 100 ms instead.
				if (se >= 0)
					Thread.sleep(se);
				else
					Thread.sleep(100);
			} catch (Exception e) {
			}
		}
	}

}
