package local.purelisp.eval;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.net.URL;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import local.purelisp.eval.errors.LError;

public class SwingAppletEval extends Applet {
  SwingEval panel;

  /**
   * Switches to the platform look and feel when possible; a failure only logs and the applet
   * continues.
   */
  public void init() {
    String laf = UIManager.getSystemLookAndFeelClassName();
    try { 
      UIManager.setLookAndFeel(laf); 
    } catch (UnsupportedLookAndFeelException exc) { 
        System.err.println(new StringBuffer("Warning: UnsupportedLookAndFeel: ").append(laf).toString()); 
    } catch (Exception exc) { 
        System.err.println(new StringBuffer("Error loading ").append(laf).append(": ").append(exc).toString()); 
    }

    panel = new SwingEval(this);
    PushbackReader in = null;
    try {
      // Reads the Lisp source named by the "rc" parameter, relative to the code base, and
      // evaluates it in the panel's env. Symbols are refreshed only if this succeeds. The stream
      // is closed either way.
      in = new PushbackReader(new InputStreamReader(new URL(getCodeBase(),getParameter("rc")).openStream()),1024);
      Eval.read(in)
                            .eval(panel.getEnv());
      panel.updateSymbols();
    } catch (LError le) {
        Builtins.print(new StringBuffer("LISP error: ").append(le.print()).toString());
        le.printStackTrace();
        le.showStack();
    } catch (Exception ex) {
        System.out.println(ex);
        ex.printStackTrace();
    } finally {
      try {
        if (in != null) in.close();
      } catch (IOException e) {
      }
    }
  }
  public void stop() {
    panel = null;
  }
}
