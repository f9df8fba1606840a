package com.android.base.proguard;

/** Marks a type whose members are read by name (JSON models): kept whole. */
public interface Keep {
}
