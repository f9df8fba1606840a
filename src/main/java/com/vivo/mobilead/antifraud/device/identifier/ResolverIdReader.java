/*
 * Reads an identifier from the first row of a content provider query at a looked-up URI, taking
 * one named column. A null resolver, a null cursor or an empty cursor gives an empty string.
 * Exceptions are not caught here, so they reach the caller.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import app.strings.StringLookup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ResolverIdReader extends AbstractIdentifierProvider {
	private Context context;

	ResolverIdReader(Context c) {
		this.context = c;
	}

	@Override
	public final String fetchId() {
		Uri uri = Uri.parse(StringLookup.lookup("", ""));

		ContentResolver cr = context.getContentResolver();
		if (cr == null) {
			return "";
		}
		Cursor cursor = cr.query(uri, null, null, null, null);
		String oaid = "";
		if (cursor != null) {
			if (cursor.moveToNext()) {
				oaid = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
			}
			cursor.close();
		}
		return oaid;
	}
}
