/*
 * Assembles a table-definition SQL string with a fluent builder. The constructor opens the text
 * around the table name, each column call appends a lead-in, the name and the type, and build
 * rewrites the first separator and closes the text. A synchronized counter seeded with the clock
 * hands out increasing ids.
 */
package com.elravo.sdk.db;

import app.strings.StringLookup;

public class SqlHelper {

    public static final String TEXT = StringLookup.lookup("", "");
    public static final String NUMERIC = StringLookup.lookup("", "");
    public static final String BLOB = StringLookup.lookup("", "");
    public static final String INTEGER = StringLookup.lookup("", "");
    public static final String REAL = StringLookup.lookup("", "");

    private interface SqlStatement {
        String build();
    }

    /**
     * Seeded with the clock at class load and advanced only by nextId, so successive ids rise by
     * one: a seed of 1000 gives 1000, 1001, 1002.
     */
    private static long idCounter = System.currentTimeMillis();

    public static SqlBuilder builder(String tableName) {
        return new SqlBuilder(tableName);
    }

    public static synchronized long nextId() {
        return idCounter++;
    }

    public static class SqlBuilder implements SqlStatement {
        private static final String SQL_PREFIX = StringLookup.lookup("", "");

        private StringBuilder sql;

        public SqlBuilder(String tableName) {
            sql = new StringBuilder();
            sql.append(StringLookup.lookup("", ""))
                    .append(tableName)
                    .append(StringLookup.lookup("", ""));
        }

        /**
         * Modifiers follow the type in the fixed order primary key, not null, autoincrement, each
         * only when its flag is true.
         */
        public SqlBuilder addColumn(String column, String type, boolean primaryKey, boolean notNull, boolean autoIncrement) {
            appendColumn(column, type);
            if (primaryKey) {
                sql.append(StringLookup.lookup("", ""));
            }
            if (notNull) {
                sql.append(StringLookup.lookup("", ""));
            }
            if (autoIncrement) {
                sql.append(StringLookup.lookup("", ""));
            }
            return this;
        }

        public SqlBuilder appendColumn(String column, String type) {
            sql.append(StringLookup.lookup("", "")).append(column).append(" ").append(type);
            return this;
        }

        public SqlBuilder appendColumnWithDefault(String column, String type, long defaultValue) {
            sql.append(StringLookup.lookup("", "")).append(column).append(" ").append(type)
                    .append(StringLookup.lookup("", ""))
                    .append(" ").append(defaultValue);
            return this;
        }

        @Override
        public String build() {
            String separator = StringLookup.lookup("", "");
            // The search starts past SQL_PREFIX's length, so the opening text is skipped. If no
            // match exists, start is -1 and replace throws.
            int start = sql.indexOf(separator, SQL_PREFIX.length());
            int end = start + separator.length();
            // Appending before replacing is harmless because start and end lie in the earlier,
            // unchanged text. build mutates sql, so a second call would append the closing text
            // again.
            sql = sql.append(StringLookup.lookup("", "")).replace(start, end, StringLookup.lookup("", ""));
            return sql.toString();
        }
    }
}
