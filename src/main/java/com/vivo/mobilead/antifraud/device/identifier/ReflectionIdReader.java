/*
 * Loads a class by a looked-up name, builds it with its no-argument constructor and invokes a
 * public method on it with the Context. Any exception, including a non-String result, gives an
 * empty string; a null result stays null.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import app.strings.StringLookup;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectionIdReader extends AbstractIdentifierProvider {
	private Context context;

	ReflectionIdReader(Context c) {
		this.context = c;
	}

	@Override
	public final String fetchId() {
		try {
			Class<?> sdkClazz = Class.forName(StringLookup.lookup("", ""));
			Object supplier = sdkClazz.newInstance();
			Method method = sdkClazz.getMethod(StringLookup.lookup("", ""), Context.class);
			Object oaId = method.invoke(supplier, context);
			return (String) oaId;
		} catch (Exception e) {
		}

		return "";
	}
}
