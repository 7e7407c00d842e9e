/*
 * Runs a Swing window where selected Lisp text is evaluated and its printed result appended to an
 * output area, beside a sorted list of interned symbols. Field initializers run before the
 * constructor body, so evalAction and its populated global environment already exist when the
 * button is wired. Each eval click reads the selection, evaluates it under the top-level barrier,
 * prints the result and refreshes the symbol list.
 */
package local.purelisp.eval;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import local.purelisp.eval.errors.LError;

public class SwingEval {

  public static void main(String args[]) {
    try {
    String vers = System.getProperty("java.version");
    if (vers.compareTo("1.1.2") < 0)
      System.out.println("!!!WARNING: Swing must be run with a "
                        + "1.1.2 or higher version VM!!!");

    JFrame frame = new JFrame();
    frame.setTitle("purelisp evaluator");
    frame.setBackground(Color.lightGray);
    
    frame.getContentPane().setLayout(new BorderLayout());
    // The constructor fills the content pane and replaces this BorderLayout with a horizontal
    // BoxLayout. The look and feel is chosen here, so a host such as the applet keeps its own.
    try {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    } catch (Exception exc) {
      System.err.println("Error loading L&F: " + exc);
    }
    new SwingEval(frame.getContentPane());

    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {System.exit(0);}
    });
    
    frame.pack();
    // Replaces the size that pack computed with a fixed 500 by 600 window.
    frame.setSize(500, 600);
    frame.setVisible(true);
    } catch (Throwable t) {
      System.out.println("uncaught exception: " + t);
      t.printStackTrace();
    }
  }

  public SwingEval(Container panel) {
    Font font = new Font("Monospaced", Font.PLAIN, 12);

    JPanel inout = new JPanel();
    inout.setLayout(new BoxLayout(inout, BoxLayout.Y_AXIS));

    read.setEditable(true);
    read.setFont(font);
    read.setText(";; enter lisp expressions here\n");
    JScrollPane readScroll = new JScrollPane();
    readScroll.getViewport().add(read);
    print.setEditable(false);
    print.setFont(font);
    print.setText(";; evaluation results go here\n");
    // The printer is static, so the most recently built SwingEval receives all Builtins output,
    // one line per string.
    Builtins.printer =
      new Builtins.Printer(){
	public void print(String s) {
	  SwingEval.this.print.append(s);
	  SwingEval.this.print.append("\n");
	}
      };

    JScrollPane printScroll = new JScrollPane();
    printScroll.getViewport().add(print);
    
    JPanel buttons = new JPanel();
    buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
    buttons.add(eval);

    inout.add(readScroll);
    inout.add(buttons);
    inout.add(printScroll);

    symbols.setLayoutOrientation(JList.VERTICAL);
    symbols.addListSelectionListener(
      new ListSelectionListener() {
	public void valueChanged(ListSelectionEvent e) {
	  // Acts once the selection settles, appending every selected name plus a space; selecting car
	  // and cdr appends "car cdr ".
	  if (e.getValueIsAdjusting() == false) {
	    Object vals[] = symbols.getSelectedValues();
	    for (int i = 0; i < vals.length; i++) {
	      read.append((String) vals[i]);
	      read.append(" ");
	    }
	  }
	}
      });

    updateSymbols();
    
    JScrollPane symbolScroll = new JScrollPane();
    symbolScroll.getViewport().add(symbols);
    
    eval.addActionListener(evalAction);
    
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(inout);
    panel.add(symbolScroll);
  }

  /**
   * Snapshots and sorts the shared symbol table's keys, so names interned later appear only after
   * the next call.
   */
  public void updateSymbols() {
    Object names[] = Symbol.symbols.keySet().toArray();
    Arrays.sort(names);

    symbols.setListData(names);
  }

  private JTextArea read  =   new JTextArea();
  private JTextArea print =   new JTextArea();
  private JList     symbols = new JList();

  private JButton   eval = new JButton("eval selection");
  
  class EvalAction implements ActionListener {
    Env global;
    String line;
    Barrier toplevel;

    public EvalAction() {
      global = new Env(null, null);
      global.populate();

      // Top-level code runs in a Barrier built over the freshly populated global environment.
      toplevel = new Barrier(global, global);
    }
    
    public void actionPerformed(ActionEvent e) {
      // With nothing selected, getSelectedText returns null and the click does nothing.
      String sexp = read.getSelectedText();
      if (sexp != null) {
        try {
	  LObj obj = Eval.read(sexp);
	  LObj res = obj.eval(toplevel);
	  
	  print.append(res.print());
	  print.append("\n");

	  // Runs only after success, so the list stays stale after an error even if reading interned
	  // new names.
	  updateSymbols();
        } catch(LError le) {
	  // The Lisp message goes through Builtins.print, then a Java stack trace is printed, then the
	  // recorded Lisp frames.
	  Builtins.print("LISP error: " + le.print());
	  le.printStackTrace();
	  le.showStack();
        } catch (Exception ex) {
	  System.out.println(ex);
	  ex.printStackTrace();
        }
      }
    }

  }

  private EvalAction evalAction = new EvalAction();

  /**
   * Returns the top-level barrier rather than the raw global environment, the same view the eval
   * button uses.
   */
  public Env getEnv() {
    return evalAction.toplevel;
  }

  /**
   * Keeps its SwingEval, lays out children horizontally, and paints exactly as JComponent does.
   */
  static class StatusBar extends JComponent {
    final SwingEval swingEval;

    public StatusBar(SwingEval eval) {
      this.swingEval = eval;

      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }

    public void paint(Graphics g) {
      super.paint(g);
    }
  }

}
