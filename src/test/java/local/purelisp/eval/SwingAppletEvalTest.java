/*
 * Checks that the applet's init loads the rc file named by its rc parameter into the evaluator
 * panel's env. The test writes the rc into a temporary folder and gives the applet a stub that
 * serves that folder as code base and document base. After init it calls the function the rc
 * defined.
 */
package local.purelisp.eval;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The applet, with a stub in the host's place; it needs a display. */
public class SwingAppletEvalTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void initEvaluatesRcInThePanelsEnv() throws Exception {
    File dir = folder.getRoot();
    FileWriter out = new FileWriter(new File(dir, "init.lisp"));
    out.write("(progn (set 'twice (lambda (x) (* 2 x))) (message \"rc\"))\n");
    out.close();
    // The rc parameter is only a file name, so the code base must be the folder's URL.
    final URL base = dir.toURI().toURL();

    SwingAppletEval applet = new SwingAppletEval();
    applet.setStub(new AppletStub() {
      public boolean isActive() {return true;}
      public URL getDocumentBase() {return base;}
      public URL getCodeBase() {return base;}
      public String getParameter(String name) {return "rc".equals(name) ? "init.lisp" : null;}
      public AppletContext getAppletContext() {return null;}
      public void appletResize(int width, int height) {}
    });
    // Only init is called; start is not needed for the rc to be loaded.
    applet.init();

    Env env = applet.panel.getEnv();
    assertEquals("42", Eval.read("(twice 21)").eval(env).print());
  }
}
