// Stand-in for the DAI SDK's native database binding (engine not rebuilt).
package com.tmall.android.dai.internal.database;

public class SQLiteDatabase {
}
