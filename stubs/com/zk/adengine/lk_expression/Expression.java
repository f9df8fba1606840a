// Stand-in for the lock-screen engine's numeric expression: parses the layout's formula (numbers, #var/@var
// references, + - * / %, comparisons, && || !, ?:, and the usual math functions), re-evaluates it when a
// variable it reads changes, and reports the new value to its listeners under the expression's name.
package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_variable.VariableObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Expression implements VariableObserver {

    public interface ValueListener {
        default void onValueChanged(String name, float value) {
            onVariableChanged(name, value);
        }

        default void onVariableChanged(String name, float value) {
            setNamedValue(name, value);
        }

        default void setNamedValue(String name, float value) {
        }
    }

    /** A parsed formula: evaluates against the engine's variables. */
    public interface Node {
        float eval();
    }

    public final String name;
    public final String text;
    public String format;
    /** The parsed formula, or null when the expression is a plain number (or empty). */
    public Node converter;
    /** The variables the formula reads. */
    public final HashSet<String> source = new HashSet<>();
    private final LockScreenEngine engine;
    private final boolean scaled;
    private final List<ValueListener> listeners = new ArrayList<>();
    private float value;

    public Expression(LockScreenEngine engine, String name, String expression, float defaultValue,
                      ValueListener listener, boolean scaled) {
        this.engine = engine;
        this.name = name;
        this.text = name;
        this.scaled = scaled;
        if (listener != null) {
            listeners.add(listener);
        }
        value = defaultValue;
        if (expression == null || expression.trim().isEmpty()) {
            return;
        }
        try {
            Node node = new Parser(expression).parse();
            if (source.isEmpty()) {
                value = scale(node.eval());
            } else {
                converter = node;
                for (String variable : source) {
                    engine.addVariableListener(variable, this);
                }
                value = scale(node.eval());
            }
        } catch (RuntimeException e) {
            value = defaultValue;
        }
    }

    private float scale(float v) {
        return scaled && engine != null && engine.scale != 0f ? v * engine.scale : v;
    }

    public float evaluate() {
        return value;
    }

    /** Evaluates the formula again now (the variables' current values), without telling the listeners. */
    public float evaluate(String variable, String newValue) {
        if (converter != null) {
            try {
                value = scale(converter.eval());
            } catch (RuntimeException ignored) {
                // keeps the last value
            }
        }
        return value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float newValue) {
        value = newValue;
        notifyListeners();
    }

    public void addListener(ValueListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Makes the listener the only one to follow this expression and hands it the current value. */
    public void setListener(ValueListener listener) {
        listeners.clear();
        bindTo(listener);
    }

    /** Makes the listener follow this expression and hands it the current value. */
    public void bindTo(ValueListener listener) {
        addListener(listener);
        listener.onValueChanged(name, value);
    }

    private void notifyListeners() {
        for (ValueListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged(name, value);
        }
    }

    @Override
    public void onStringChanged(String variable, String newValue) {
        if (converter == null) {
            return;
        }
        float v;
        try {
            v = scale(converter.eval());
        } catch (RuntimeException e) {
            return;
        }
        if (v != value) {
            value = v;
            notifyListeners();
        }
    }

    private float variable(String variable) {
        String text = engine == null ? null : engine.variables.getValue(variable);
        if (text == null || text.isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return "true".equalsIgnoreCase(text.trim()) ? 1f : 0f;
        }
    }

    /** Splits an argument list at its top-level commas (outside parentheses and quotes). */
    public static ArrayList<String> split(String args) {
        ArrayList<String> result = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                result.add(args.substring(start, i).trim());
                start = i + 1;
            }
        }
        result.add(args.substring(start).trim());
        return result;
    }

    private final class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        Node parse() {
            Node node = ternary();
            skip();
            if (pos < s.length()) {
                throw new IllegalArgumentException("Unexpected '" + s.charAt(pos) + "' in " + s);
            }
            return node;
        }

        private void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private boolean eat(String op) {
            skip();
            if (s.startsWith(op, pos)) {
                pos += op.length();
                return true;
            }
            return false;
        }

        private Node ternary() {
            Node cond = or();
            if (eat("?")) {
                Node a = ternary();
                if (!eat(":")) {
                    throw new IllegalArgumentException("Missing ':' in " + s);
                }
                Node b = ternary();
                return () -> cond.eval() != 0f ? a.eval() : b.eval();
            }
            return cond;
        }

        private Node or() {
            Node left = and();
            while (eat("||")) {
                Node l = left, r = and();
                left = () -> (l.eval() != 0f || r.eval() != 0f) ? 1f : 0f;
            }
            return left;
        }

        private Node and() {
            Node left = compare();
            while (eat("&&")) {
                Node l = left, r = compare();
                left = () -> (l.eval() != 0f && r.eval() != 0f) ? 1f : 0f;
            }
            return left;
        }

        private Node compare() {
            Node left = sum();
            while (true) {
                Node l = left;
                if (eat("==")) {
                    Node r = sum();
                    left = () -> l.eval() == r.eval() ? 1f : 0f;
                } else if (eat("!=")) {
                    Node r = sum();
                    left = () -> l.eval() != r.eval() ? 1f : 0f;
                } else if (eat("<=")) {
                    Node r = sum();
                    left = () -> l.eval() <= r.eval() ? 1f : 0f;
                } else if (eat(">=")) {
                    Node r = sum();
                    left = () -> l.eval() >= r.eval() ? 1f : 0f;
                } else if (eat("<")) {
                    Node r = sum();
                    left = () -> l.eval() < r.eval() ? 1f : 0f;
                } else if (eat(">")) {
                    Node r = sum();
                    left = () -> l.eval() > r.eval() ? 1f : 0f;
                } else {
                    return left;
                }
            }
        }

        private Node sum() {
            Node left = product();
            while (true) {
                Node l = left;
                if (eat("+")) {
                    Node r = product();
                    left = () -> l.eval() + r.eval();
                } else if (eat("-")) {
                    Node r = product();
                    left = () -> l.eval() - r.eval();
                } else {
                    return left;
                }
            }
        }

        private Node product() {
            Node left = unary();
            while (true) {
                Node l = left;
                if (eat("*")) {
                    Node r = unary();
                    left = () -> l.eval() * r.eval();
                } else if (eat("/")) {
                    Node r = unary();
                    left = () -> {
                        float d = r.eval();
                        return d == 0f ? 0f : l.eval() / d;
                    };
                } else if (eat("%")) {
                    Node r = unary();
                    left = () -> {
                        float d = r.eval();
                        return d == 0f ? 0f : l.eval() % d;
                    };
                } else {
                    return left;
                }
            }
        }

        private Node unary() {
            if (eat("-")) {
                Node n = unary();
                return () -> -n.eval();
            }
            if (eat("!")) {
                Node n = unary();
                return () -> n.eval() == 0f ? 1f : 0f;
            }
            if (eat("+")) {
                return unary();
            }
            return primary();
        }

        private Node primary() {
            skip();
            if (eat("(")) {
                Node n = ternary();
                if (!eat(")")) {
                    throw new IllegalArgumentException("Missing ')' in " + s);
                }
                return n;
            }
            int start = pos;
            if (pos < s.length() && (s.charAt(pos) == '#' || s.charAt(pos) == '@')) {
                pos++;
                String variable = word();
                source.add(variable);
                return () -> variable(variable);
            }
            if (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                    pos++;
                }
                float number = Float.parseFloat(s.substring(start, pos));
                return () -> number;
            }
            String word = word();
            if (word.isEmpty()) {
                throw new IllegalArgumentException("Unexpected end of " + s);
            }
            if (eat("(")) {
                List<Node> args = new ArrayList<>();
                if (!eat(")")) {
                    do {
                        args.add(ternary());
                    } while (eat(","));
                    if (!eat(")")) {
                        throw new IllegalArgumentException("Missing ')' in " + s);
                    }
                }
                return function(word, args);
            }
            if (word.equals("true")) {
                return () -> 1f;
            }
            if (word.equals("false")) {
                return () -> 0f;
            }
            source.add(word);
            return () -> variable(word);
        }

        private String word() {
            int start = pos;
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_'
                    || s.charAt(pos) == '.')) {
                pos++;
            }
            return s.substring(start, pos);
        }

        private Node function(String fn, List<Node> a) {
            Node x = a.isEmpty() ? () -> 0f : a.get(0);
            Node y = a.size() < 2 ? () -> 0f : a.get(1);
            switch (fn) {
                case "abs": return () -> Math.abs(x.eval());
                case "min": return () -> Math.min(x.eval(), y.eval());
                case "max": return () -> Math.max(x.eval(), y.eval());
                case "sqrt": return () -> (float) Math.sqrt(x.eval());
                case "pow": return () -> (float) Math.pow(x.eval(), y.eval());
                case "sin": return () -> (float) Math.sin(Math.toRadians(x.eval()));
                case "cos": return () -> (float) Math.cos(Math.toRadians(x.eval()));
                case "tan": return () -> (float) Math.tan(Math.toRadians(x.eval()));
                case "int":
                case "floor": return () -> (float) Math.floor(x.eval());
                case "ceil": return () -> (float) Math.ceil(x.eval());
                case "round": return () -> (float) Math.round(x.eval());
                case "rand": return () -> (float) Math.random() * (a.isEmpty() ? 1f : x.eval());
                case "ifelse": return () -> {
                    // ifelse(cond1, value1, cond2, value2, ..., otherwise)
                    int i = 0;
                    for (; i + 1 < a.size(); i += 2) {
                        if (a.get(i).eval() != 0f) {
                            return a.get(i + 1).eval();
                        }
                    }
                    return i < a.size() ? a.get(i).eval() : 0f;
                };
                default: throw new IllegalArgumentException("Unknown function " + fn);
            }
        }
    }
}
