/*
 * Turns one source string into a live string value. The constructor classifies the string once as
 * a variable, constant, conditional function, numeric expression or concatenation, and records
 * that as kind. update recomputes value according to kind and pushes it to the listener. Nested
 * Expression2 children report through innerListener, and numeric children and engine variables
 * call back through the observer methods, so any change below re-runs update up the tree.
 * initialized stays false until the constructor ends, so callbacks fired while children are being
 * built are ignored and the first update runs once.
 */
package com.zk.adengine.lk_expression;

import app.strings.StringLookup;

import com.zk.adengine.lk_variable.VariableObserver;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.ArrayList;

/**
 * String expression: a variable reference (#NAME or @NAME), a quoted constant,
 * a conditional choice, a numeric expression or a concatenation.
 */
public class Expression2 implements VariableObserver, Expression.ValueListener {

  public interface Listener {
    void onChanged(String value);
  }

  private LockScreenEngine engine;
  private Listener listener;
  /**
   * Shared by every nested Expression2, so a change in any child re-evaluates this parent.
   */
  private Listener innerListener = new Listener() {

    @Override
    public void onChanged(String value) {
      update();
    }
  };
  private String source;
  private int kind; // 0: variable, 1: string constant, 2: function, 3: expression, 4: concatenation
  private boolean initialized;
  private String value;
  private ArrayList<Expression> argExprs;
  private ArrayList<Object> argValues; // string or expression
  private Expression numberExpr;
  private ArrayList<Expression2> parts;

  public Expression2(LockScreenEngine engine, String expression, Listener listener) {
    this.engine = engine;
    source = expression;
    this.listener = listener;
    if(!expression.isEmpty()) {
      char firstChar = expression.charAt(0);
      if (expression.startsWith(StringLookup.lookup("", ""))) {
        int index = expression.indexOf('(');
        String function = expression.substring(0, index);
        // Arguments are read from just after the first '(' to one character before the end, so the
        // source must end with the closing parenthesis.
        ArrayList<String> args = Expression.split(expression.substring(index + 1, expression.length() - 1));
        if (function.equals(StringLookup.lookup("", ""))) {
          kind = 2;
          argExprs = new ArrayList<Expression>();
          argValues = new ArrayList<Object>();
          // Arguments alternate between condition and value. With five arguments n is 4, which
          // gives conditions at 0 and 2 paired with values at 1 and 3, and the last argument is
          // the fallback.
          for (int i = 0, n = args.size() - 1; i < n; i += 2) {
            argExprs.add(new Expression(this.engine, null, args.get(i), 0f, this, false));
            String arg2 = args.get(i + 1);
            if (arg2.contains(StringLookup.lookup("", ""))) {
              // A quoted argument keeps its text minus the first and last characters; otherwise it
              // is parsed as a nested string expression.
              argValues.add(arg2.substring(1, arg2.length() - 1));
            } else {
              argValues.add(new Expression2(this.engine, arg2, innerListener));
            }
          }
          String arg = args.get(args.size() - 1);
          if (arg.contains(StringLookup.lookup("", ""))) {
            argValues.add(arg.substring(1, arg.length() - 1));
          } else {
            argValues.add(new Expression2(this.engine, arg, innerListener));
          }
        }
      } else if (expression.contains(StringLookup.lookup("", ""))) {
        kind = 4;
        expression = expression.replace(" ", "").replace(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        parts = splitExpressions(expression);
      } else if (firstChar == '\'') {
        kind = 1;
        value = expression.substring(1, expression.length() - 1);
      } else if (firstChar != '#' && firstChar != '@') {
        if (expression.contains(StringLookup.lookup("", ""))) {
          kind = 3;
          numberExpr = new Expression(this.engine, null, expression, 0f, this, false);
        } else {
          kind = 1;
          value = expression;
        }
      } else {
        kind = 0;
        // Drops the leading # or @ so the name matches the engine variable for registration and
        // later lookups.
        source = expression.substring(1);
        this.engine.addVariableListener(source, this);
      }
    } else {
      value = "";
    }
    initialized = true;
    update();
  }

  private ArrayList<Expression2> splitExpressions(String expression) {
    ArrayList<Expression2> result = new ArrayList<Expression2>();
    String[] exprs = expression.split(StringLookup.lookup("", ""));
    for (int i = 0; i < exprs.length; ++i) {
      result.add(new Expression2(engine, exprs[i], innerListener));
    }
    return result;
  }

  private void update() {
    if (!initialized)
      return;
    switch (kind) {
    case 1: // value already set
      break;
    case 2:
      evaluateFunction();
      break;
    case 3:
      // Truncates toward zero, so 3.7 yields "3".
      value = "" + (int) numberExpr.evaluate();
      break;
    case 4:
      value = "";
      for (Expression2 term : parts) {
        value += term.getValue();
      }
      break;
    case 0:
      value = engine.variables.getValue(source);
      break;
    }
    if (value == null)
      value = "";
    if (listener != null)
      listener.onChanged(value);
  }

  private void evaluateFunction() {
    int count = argExprs.size();
    // Starts from the fallback stored after the pairs, then overrides it with the value of the
    // first condition that evaluates non-zero; later conditions are not checked.
    Object arg = argValues.get(count - 1);
    value = (arg instanceof String) ? (String) arg : ((Expression2) arg).getValue();
    for (int i = 0; i < count; ++i) {
      if (argExprs.get(i).evaluate() != 0f) {
        arg = argValues.get(i);
        value = (arg instanceof String) ? (String) arg : ((Expression2) arg).getValue();
        break;
      }
    }
  }

  public String getValue() {
    return (value != null) ? value : "";
  }

  // implements VariableObserver and Expression.ValueListener

  @Override
  public void onValueChanged(String name, float value) {
    update();
  }

  @Override
  public void onStringChanged(String variable, String value) {
    update();
  }
}
