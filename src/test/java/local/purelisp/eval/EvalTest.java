/*
 * Feeds a fixed script to the console evaluator's main loop through standard input and checks what
 * it writes to standard output. The expected output shows a prompt before each read, each value or
 * LISP error with its stack frames, and the loop going on after an error until input ends.
 */
package local.purelisp.eval;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The console evaluator, driven through standard input and output. */
public class EvalTest {
  @Test
  public void consoleLoopPrintsResultsAndErrorsAndGoesOn() throws Exception {
    // Both streams are saved here so the finally block can put them back even if main throws;
    // later tests would otherwise read the empty buffer.
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // The empty second line is expected to fail to parse at [1,1], and evaluating (car 5) gives a
    // runtime error; the last line checks that 0x1F prints as 31.
    System.setIn(new ByteArrayInputStream("(+ 1 2)\n\n(car 5)\n(list 1 \"a\" 'b 0x1F)\n".getBytes()));
    // Autoflush makes every println reach the buffer before main returns.
    System.setOut(new PrintStream(buffer, true));
    try {
      Eval.main(new String[0]);
    } finally {
      System.setIn(in);
      System.setOut(out);
    }
    String text = buffer.toString();
    assertTrue(text, text.startsWith("> 3\n> "));
    assertTrue(text, text.contains("\nLISP error: System error: [1,1] expecting:"));
    assertTrue(text, text.contains("> LISP error: wrong type, have: 5, want: cons\n"
        + "(apply function car\n\t5: 5)\n(eval (car 5))\n> (1 \"a\" b 31)\n> "));
    assertTrue(text, text.endsWith("(1 \"a\" b 31)\n> "));
  }
}
