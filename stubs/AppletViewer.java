// Stand-in for the browser's applet viewer, the host that loads synchro (JDK 17 has none).
// It plays the host's part and no more: a frame holding a new synchro, its stub and context,
// and init, start, stop and destroy called as a viewer calls them.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext {
	final Frame frame = new Frame("synchro");
	final synchro applet = new synchro();
	boolean active;

	public static void main(String[] args) throws Exception {
		new AppletViewer();
	}

	AppletViewer() throws Exception {
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(620, 390)); // the width and height of its <applet> tag
		frame.add(applet);
		frame.pack(); // init() draws into createImage(), which needs a displayable applet
		EventQueue.invokeAndWait(() -> {
			applet.init();
			applet.start();
			active = true;
		});
		frame.addWindowListener(new WindowAdapter() {
			public void windowIconified(WindowEvent e) {
				active = false;
				applet.stop();
			}

			public void windowDeiconified(WindowEvent e) {
				applet.start();
				active = true;
			}

			public void windowClosing(WindowEvent e) {
				active = false;
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		frame.setVisible(true);
	}

	// AppletStub
	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() { // the folder or jar that holds synchro.class
		try {
			return new URL(synchro.class.getResource("synchro.class"), ".");
		} catch (java.net.MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setPreferredSize(new Dimension(width, height));
		frame.pack();
	}

	// AppletContext
	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
