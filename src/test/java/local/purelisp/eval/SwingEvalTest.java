/*
 * Drives the evaluator panel as a user would. It builds SwingEval into a bare JPanel, walks the
 * component tree to pick out the two text areas, the button and the symbol list by class and
 * order, and evaluates selected text with the button. It then checks the output area, the symbol
 * list and the bindings in the panel's env.
 */
package local.purelisp.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

/** The evaluator window's panel: type, select, press the button. */
public class SwingEvalTest {
  private List found = new ArrayList();

  /**
   * Walks the tree depth first and records each component before its children, so find's index
   * follows that order.
   */
  private void collect(Container c) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      found.add(children[i]);
      if (children[i] instanceof Container)
        collect((Container) children[i]);
    }
  }

  /**
   * Returns the n-th component whose class is exactly type, not a subclass, or null if there are
   * fewer.
   */
  private Object find(Class type, int n) {
    for (int i = 0; i < found.size(); i++)
      if (found.get(i).getClass() == type && n-- == 0)
        return found.get(i);
    return null;
  }

  @Test
  public void evaluatesSelectionAndListsSymbols() {
    JPanel panel = new JPanel();
    SwingEval eval = new SwingEval(panel);
    collect(panel);
    // The first text area in tree order is the input and the second is the output.
    JTextArea read = (JTextArea) find(JTextArea.class, 0);
    JTextArea print = (JTextArea) find(JTextArea.class, 1);
    JButton button = (JButton) find(JButton.class, 0);
    JList symbols = (JList) find(JList.class, 0);

    String[] inputs = {"(set 'newsym (list 1 \"a\" 0x1F))", "(car 5)", "(message (to-string (car newsym)))"};
    for (int i = 0; i < inputs.length; i++) {
      read.setText(";; ignored\n" + inputs[i]);
      // ";; ignored\n" is 11 characters, so the selection starts at the input expression, and only
      // the selection is evaluated.
      read.select(11, read.getText().length());
      button.doClick();
    }
    // The output area starts with its placeholder line; message writes 1 and then its returned
    // string prints as "1".
    assertEquals(";; evaluation results go here\n(1 \"a\" 31)\nLISP error: wrong type, have: 5, want: cons\n"
        + "(apply function car\n\t5: 5)\n(eval (car 5))\n1\n\"1\"\n", print.getText());

    List names = new ArrayList();
    for (int i = 0; i < symbols.getModel().getSize(); i++)
      names.add(symbols.getModel().getElementAt(i));
    assertTrue(names.contains("newsym"));

    // Selecting a symbol is expected to append its name and a space to the input text.
    symbols.setSelectedValue("car", false);
    assertTrue(read.getText(), read.getText().endsWith("car "));
    // set from the panel binds newsym in the env that getEnv returns.
    assertTrue(eval.getEnv().isbound(Symbol.get("newsym")));
  }
}
