// Stands in for the applet host (a browser's Java plug-in or an applet viewer), which JDK 17 lacks.
// Run against the built classes: java -cp target/classes examples/AppletHost.java DIR RC
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import local.purelisp.eval.SwingAppletEval;

/**
 * Gives the applet a stub whose code base is DIR and whose parameter rc is RC, shows it in a frame
 * and calls init() and start(), as a host would.
 */
public class AppletHost {
  public static void main(String[] args) throws Exception {
    final URL codeBase = new File(args[0]).toURI().toURL();
    final String rc = args[1];
    SwingAppletEval applet = new SwingAppletEval();
    applet.setStub(new AppletStub() {
      public boolean isActive() {return true;}
      public URL getDocumentBase() {return codeBase;}
      public URL getCodeBase() {return codeBase;}
      public String getParameter(String name) {return "rc".equals(name) ? rc : null;}
      public AppletContext getAppletContext() {return null;}
      public void appletResize(int width, int height) {}
    });

    Frame frame = new Frame("purelisp applet");
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {System.exit(0);}
    });
    applet.init();
    applet.start();
    frame.setSize(500, 600);
    frame.setVisible(true);
  }
}
