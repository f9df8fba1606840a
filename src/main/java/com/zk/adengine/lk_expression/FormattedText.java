/*
 * Builds a display string from a template and a list of argument expressions, and recomputes it
 * whenever any argument changes. The constructor splits the template into literal and marker terms
 * and builds one Expression or Expression2 per argument, with this object as listener. It then
 * sets ready and runs the first refresh. refresh walks the terms, consumes arguments in order and
 * hands the joined result to the listener.
 */
package com.zk.adengine.lk_expression;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.ArrayList;

/**
 * Text built from a template with %-specifiers whose arguments are expressions.
 */
public class FormattedText implements Expression.ValueListener, Expression2.Listener {

  private LockScreenEngine engine;
  private Expression2.Listener listener;
  private ArrayList<String> literals;
  private ArrayList<Object> args;
  private boolean ready;

  public FormattedText(LockScreenEngine engine, String text, String argString,
      Expression2.Listener listener) {
    this.engine = engine;
    this.listener = listener;
    literals = parseTemplate(text);
    args = buildArgs(argString);
    ready = true;
    refresh();
  }

  private static ArrayList<String> parseTemplate(String text) {
    ArrayList<String> terms = new ArrayList<String>();
    int length = text.length();
    // A '%' switches to state 1, and the next character chooses a marker for d, % or s; any other
    // character in that position is dropped. For example "a%db" yields "a", the d marker, then
    // "b".
    int state = 0; // 1: after '%'
    String literal = "";
    for (int i = 0; i < length; ++i) {
      char c = text.charAt(i);
      if (state != 0 || c == '%') {
        if (state == 0 && c == '%') {
          terms.add(literal);
          state = 1;
          literal = "";
        } else {
          if (c == 'd') {
            terms.add(StringLookup.lookup("", ""));
          } else if (c == '%') {
            terms.add(StringLookup.lookup("", ""));
          } else if (c == 's') {
            terms.add(StringLookup.lookup("", ""));
          }
          state = 0;
        }
      } else {
        literal += c;
      }
    }
    if (!literal.equals(""))
      terms.add(literal);
    return terms;
  }

  private void refresh() {
    if (!ready)
      return;
    int index = 0;
    StringBuffer buffer = new StringBuffer();
    buffer.append("");
    for (String term : literals) {
      if (term.equals(StringLookup.lookup("", ""))) {
        // Each marker consumes the next argument, so arguments must appear in template order and
        // match the marker's kind; the number is truncated to int.
        Expression e = (Expression) args.get(index);
        int value = (int) e.evaluate();
        // For either of two format values, a result of 100 or more is replaced by a fixed string
        // instead of the number.
        if (e.format != null
            && (e.format.equals(StringLookup.lookup("", "")) || e.format
                .equals(StringLookup.lookup("", ""))) && value >= 100) {
          String str = StringLookup.lookup("", "");
          buffer.append(str);
        } else {
          buffer.append(value);
        }
        ++index;
      } else if (term.equals(StringLookup.lookup("", ""))) {
        buffer.append(((Expression2) args.get(index)).getValue());
        ++index;
      } else {
        buffer.append(term);
      }
    }
    listener.onChanged(buffer.toString());
  }

  private ArrayList<Object> buildArgs(String argString) {
    ArrayList<Object> result = new ArrayList<Object>();
    if (argString != null) {
      for (String arg : Expression.split(argString)) {
        if (arg.contains(StringLookup.lookup("", ""))) {
          result.add(new Expression2(engine, arg, this)); // string
        } else {
          result.add(new Expression(engine, null, arg, 0f, this, false)); // float
        }
      }
    }
    return result;
  }

  // Implements Expression.ValueListener

  @Override
  public void onValueChanged(String name, float value) {
    refresh();
  }

  // Implements Expression2.Listener

  @Override
  public void onChanged(String value) {
    refresh();
  }
}
