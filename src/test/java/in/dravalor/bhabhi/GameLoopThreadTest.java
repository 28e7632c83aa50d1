/*
 * Runs GameLoopThread for one real second against a SurfaceHolder built as a dynamic proxy. The
 * proxy counts getSurface calls as frames, returns no canvas on the first lock and counts posts.
 * The test then checks that the loop thread ends when asked.
 */
package in.dravalor.bhabhi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class GameLoopThreadTest extends AppTest {

	@Test
	public void theLoopPausesBetweenFramesOutlastsANullCanvasAndStopsWhenAsked() throws Exception {
		AtomicInteger frames = new AtomicInteger(), locks = new AtomicInteger(), posts = new AtomicInteger();
		Surface surface = new Surface();
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getSurface":
						frames.incrementAndGet();
						return surface;
					case "lockCanvas":
						// The first lock finds no canvas, as during a surface change.
						return locks.getAndIncrement() == 0 ? null : new Canvas();
					case "unlockCanvasAndPost":
						posts.incrementAndGet();
					}
					return null;
				});
		GameLoopThread loop = new GameLoopThread(holder, null);
		loop.setRunning(true);
		loop.start();
		Thread.sleep(1000);
		loop.setRunning(false);
		loop.join(1000);
		assertFalse(loop.isAlive());
		// At most 15 frames in a second shows the loop pauses between frames; posts after the
		// first null canvas show it carries on past one.
		assertTrue("frames in a second: " + frames.get(), frames.get() > 0 && frames.get() <= 15);
		assertTrue("frames posted after a null canvas: " + posts.get(), posts.get() > 0);
	}
}
