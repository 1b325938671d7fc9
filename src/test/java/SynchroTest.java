/*
 * Drives the synchro applet as its host runs it. Each test gets a fresh AppletViewer, whose
 * constructor has already run init and start, and ends by sending the frame a closing event, which
 * stops and destroys the applet. Mouse, item and window events are dispatched inside
 * EventQueue.invokeAndWait, so each is handled before the next assertion reads the applet's
 * fields. draw calls paint on the event thread, after which pixel reads a.ima.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// synchro opened through the stand-in viewer, as the program opens it, and driven by events
// sent to the applet and its checkboxes.
class SynchroTest {
	AppletViewer viewer;
	synchro a;

	@BeforeEach
	void open() throws Exception {
		// Each test gets a new frame and applet, so no state carries over from an earlier test.
		viewer = new AppletViewer();
		a = viewer.applet;
	}

	@AfterEach
	void close() throws Exception {
		// Goes through the viewer's windowClosing handler, so the applet is stopped and destroyed
		// before the next test opens another.
		window(WindowEvent.WINDOW_CLOSING);
	}

	void onEdt(Runnable r) throws Exception {
		// Blocks until r has run on the event dispatch thread, so its effects are visible to the
		// caller.
		EventQueue.invokeAndWait(r);
	}

	void window(int id) throws Exception {
		onEdt(() -> viewer.frame.dispatchEvent(new WindowEvent(viewer.frame, id)));
	}

	void mouse(int id, int x, int y) throws Exception {
		onEdt(() -> a.dispatchEvent(new MouseEvent(a, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	void click(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	void drag(int fromX, int toX, int y) throws Exception { // a slider's thumb, held and moved
		mouse(MouseEvent.MOUSE_PRESSED, fromX, y);
		mouse(MouseEvent.MOUSE_DRAGGED, toX, y);
		mouse(MouseEvent.MOUSE_RELEASED, toX, y);
	}

	void dragPeriod(int toX) throws Exception {
		// Presses at X1[0] plus X1[2], 4 pixels below X1[1], the point the test treats as the
		// period thumb.
		drag(a.X1[0] + a.X1[2], toX, a.X1[1] + 4);
	}

	void dragThreshold(int toX) throws Exception {
		drag(a.X2[0] + a.X2[2], toX, a.X2[1] + 4);
	}

	void select(Checkbox c) throws Exception { // what a click on the checkbox does
		onEdt(() -> {
			// setState alone fires no ItemEvent, so the event is dispatched by hand once the state
			// is set.
			c.setState(true);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
		});
	}

	void draw() throws Exception {
		onEdt(() -> a.paint(a.getGraphics()));
	}

	void assertFrontAndThresholdChoicesShown(boolean shown) {
		for (Checkbox c : new Checkbox[] { a.choixF1, a.choixF2, a.choixS1, a.choixS2 })
			assertEquals(shown, c.isVisible());
	}

	int pixel(int x, int y) {
		// The cast requires ima to be a BufferedImage.
		return ((BufferedImage) a.ima).getRGB(x, y);
	}

	@Test
	void opensWithItsControlsAndCurves() throws Exception {
		draw();
		assertTrue(a.comment.getText().startsWith("CLIQUEZ sur l'applet"));
		assertSame(a.choixX1, a.choixX.getSelectedCheckbox());
		assertFrontAndThresholdChoicesShown(false);
		assertEquals(a.bleu.getRGB(), pixel(0, 0));
		assertEquals(a.ecrCol.getRGB(), pixel(a.Xo - 95, a.Yo - 75)); // scope screen
		assertEquals(Color.orange.getRGB(), pixel(20 + a.per / 4, a.Yo - 60)); // top of the sine
	}

	@Test
	void aClickStartsAndSuspendsTheAnimation() throws Exception {
		click(100, 100);
		assertTrue(a.anim);
		// Waits at most 40 × 50 ms = 2 s for the animation to move ind off 0.
		for (int t = 0; a.ind == 0 && t < 40; t++)
			Thread.sleep(50);
		assertTrue(a.ind > 0);
		click(100, 100);
		assertFalse(a.anim);
		assertTrue(a.comment.getText().startsWith("Le signal n'est pas stable"));
		// The first pause lets any step already under way finish; after it, ind must not change
		// over 200 ms.
		Thread.sleep(100);
		int ind = a.ind;
		Thread.sleep(200);
		assertEquals(ind, a.ind);
	}

	@Test
	void thePeriodSliderSetsThePeriodFrom140To280() throws Exception {
		// Drags far past each end of the slider; the period must stop at 140 and at 280.
		dragPeriod(a.X1[0] - 100);
		assertEquals(140, a.per);
		dragPeriod(a.X1[0] + 300);
		assertEquals(280, a.per);
		assertFalse(a.anim); // a press on the thumb is no click on the applet
		mouse(MouseEvent.MOUSE_DRAGGED, a.X1[0], a.X1[1] + 4); // released: moving no longer drags
		assertEquals(280, a.per);
	}

	@Test
	void triggeredModeShowsItsChoicesAndRelaxedModeHidesThem() throws Exception {
		select(a.choixX2);
		assertTrue(a.sync);
		assertEquals(0, a.seuil);
		assertFrontAndThresholdChoicesShown(true);
		select(a.choixX1);
		assertFalse(a.sync);
		assertFrontAndThresholdChoicesShown(false);
	}

	@Test
	void theThresholdSliderSetsTheThresholdAndNoSweepPast60() throws Exception {
		select(a.choixX2);
		dragThreshold(a.X2[0] + 200); // hidden while the threshold is 0 V
		assertEquals(0, a.seuil);
		assertFalse(a.anim);
		select(a.choixS2);
		assertTrue(a.cur);
		// 143 px along the slider gives 30, 200 px gives 70, and its left end gives -70.
		dragThreshold(a.X2[0] + 143);
		assertEquals(30, a.seuil);
		draw();
		assertTrue(a.bal);
		dragThreshold(a.X2[0] + 200);
		assertEquals(70, a.seuil);
		draw();
		assertFalse(a.bal);
		dragThreshold(a.X2[0]);
		assertEquals(-70, a.seuil);
		draw();
		assertFalse(a.bal);
		select(a.choixS1);
		assertEquals(0, a.seuil);
		assertFalse(a.cur);
		draw();
		assertTrue(a.bal);
	}

	@Test
	void theFrontMovesTheTriggerPoint() throws Exception {
		select(a.choixX2);
		select(a.choixS2);
		dragThreshold(a.X2[0] + 143); // seuil 30
		// With per 140 this is 0.5236 × 140 / 6.28 ≈ 11.67 samples after the rising crossing.
		double id0 = Math.asin(30 / 60.0) * a.per / 6.28;
		select(a.choixF2);
		draw();
		assertEquals(a.per / 2 - id0, a.id1, 1e-9);
		select(a.choixF1);
		draw();
		assertEquals(id0, a.id1, 1e-9);
	}

	@Test
	void theSweepRunsForTbThenWaitsForTheNextTrigger() throws Exception {
		select(a.choixX2); // front montant, seuil 0: triggered at Co = 70
		draw();
		assertEquals(2 * a.per, a.diff); // the sweep outlasts a period: every other period
		// y2 climbs 0.5 per sample from the trigger at 70, so 199 samples in it reads 99.5, then
		// stays 0 until the next trigger.
		assertEquals(0.0, a.y2[70]);
		assertEquals(99.5, a.y2[70 + 199]);
		assertEquals(0.0, a.y2[70 + 200]);
		assertEquals(0.0, a.y2[70 + 281]);
		// At period 280 the next trigger falls at 70 + 280 = 350, one sample before index 351.
		dragPeriod(a.X1[0] + 200); // period 280
		draw();
		assertEquals(280, a.diff); // every period
		assertEquals(0.5, a.y2[70 + 281]); // the next ramp
	}

	@Test
	void aRelaxedSweepPastTheTraceStillDrawsInTriggeredMode() throws Exception {
		a.ind = 500; // where a relaxed animation is after 8 s: the spot would be at y1[500]
		select(a.choixX2);
		draw();
		// The test requires a triggered draw to bring ind below 370.
		assertTrue(a.ind < 370);
	}

	@Test
	void hiddenThenShownAgainItRunsOneAnimation() throws Exception {
		Thread before = a.thr;
		window(WindowEvent.WINDOW_ICONIFIED);
		// join gives the old animation thread up to 1 s to end after stop.
		before.join(1000);
		assertFalse(before.isAlive());
		window(WindowEvent.WINDOW_DEICONIFIED);
		assertTrue(a.thr.isAlive());
		click(100, 100);
		assertTrue(a.anim);
		// Starting again must keep the checkbox selection and the comment label in place.
		assertSame(a.choixX1, a.choixX.getSelectedCheckbox());
		assertSame(a, a.comment.getParent());
	}
}
