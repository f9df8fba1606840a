/*
 * Sends a bridge call either to another process through a content provider or straight to the
 * local dispatcher, depending on where the resolved provider runs. sendRequest checks argument
 * types, runs the interceptors and then, once, resolves a target package and authority under the
 * inherited lock. isCrossProcess decides and caches the route: callProvider packs the call into a
 * Bundle for ContentResolver.call, while dispatchLocally runs request and call filters before
 * handing the call to DispatchManager. The resolved authority and the cached process state are
 * shared by all later calls on the same instance.
 */
package com.ixtavio.process.bridge.client;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.bundle.BridgeException;
import com.ixtavio.process.bridge.bundle.BridgeInvokeException;
import com.ixtavio.process.bridge.bundle.BridgeLog;
import com.ixtavio.process.bridge.bundle.BundleCodec;
import com.ixtavio.process.bridge.bundle.ListJoiner;
import com.ixtavio.process.bridge.bundle.MapLogger;
import com.ixtavio.process.bridge.dispatch.DispatchManager;
import com.ixtavio.process.bridge.model.BridgeCall;
import com.ixtavio.process.bridge.model.BridgeRequest;
import com.ixtavio.process.bridge.model.CallFilter;
import com.ixtavio.process.bridge.model.CallInterceptor;
import com.ixtavio.process.bridge.model.CallResult;
import com.ixtavio.process.bridge.model.RequestFilter;
import com.ixtavio.process.bridge.server.ServerRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ProviderBridgeClient extends BridgeInvoker {
	/**
	 * Package of the selected provider; together with authority it stays null until
	 * resolveProviders picks a candidate, and sendRequest uses that null to decide whether to
	 * resolve.
	 */
	private String packageName = null;
	private String authority = null;
	/**
	 * Working list rebuilt from configuredAuthorities on each resolution attempt, so entries from
	 * an earlier failed attempt do not pile up.
	 */
	private final List<String> authorities = new ArrayList<>();
	/**
	 * Candidate authorities, checked in array order; they may hold a placeholder that is swapped
	 * for the caller's package name.
	 */
	protected String[] configuredAuthorities = null;

	// -1: not checked yet, 0: provider runs in this process, 1: provider runs in another process
	private final AtomicInteger providerState = new AtomicInteger(-1);

	public ProviderBridgeClient(Context context, IBridgeTargetIdentify identify, Bundle extras) {
		// Prefers the application context so the long-lived client does not keep an activity or
		// service context alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.identify = identify;
		this.bundle = extras;
	}

	/**
	 * The first filter, request or call, that reports an error ends the call, and its code and
	 * message are packed as the result instead of dispatching.
	 */
	private Bundle dispatchLocally(BridgeCall call, Object[] args) {
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));

		// Passed into the request so request filters can add entries; it is logged before and
		// after dispatch.
		Map<String, Object> extras = new HashMap<>();
		BridgeRequest request = new BridgeRequest.Builder()
				.setContext(call.getContext())
				.setPackageName(call.getPackageName())
				.setMethodName(call.getMethodName())
				.setBundle(bundle)
				.setExtras(extras)
				.build();

		BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
		for (RequestFilter requestFilter : ServerRegistry.getInstance().getRequestFilters()) {
			CallResult result = requestFilter.filter(request);
			BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "")
					+ requestFilter.getClass().getName() + StringLookup.get("", "") + result.toString());
			if (result.hasError()) {
				return BundleCodec.packResult(result.getCode(), result.getMessage());
			}
		}
		BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + extras);

		BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
		// Call filters run only after every request filter has passed.
		List<CallFilter> callFilters = ServerRegistry.getInstance().getCallFilters();
		for (CallFilter filter : callFilters) {
			CallResult result = filter.filter(call);
			BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "")
					+ filter.getClass().getName() + StringLookup.get("", "") + result.toString());
			if (result.hasError()) {
				return BundleCodec.packResult(result.getCode(), result.getMessage());
			}
		}

		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));
		MapLogger.log(extras);
		// The Bundle returned here is handed back to sendRequest's caller unchanged.
		Bundle bundle = DispatchManager.getInstance()
				.dispatch(call.getContext(), call.getPackageName(), call.getMethodName(),
						call.getIdentify(), call.getType(), args);
		MapLogger.log(extras.keySet());

		return bundle;
	}

	private void resolveProviders(Context context) throws BridgeException {
		// Does nothing once a target is chosen, so repeated calls keep the first selection.
		if (this.authority == null || this.packageName == null) {
			// The PackageManager comes from the stored context, but the placeholder is replaced
			// with the package name of the context argument.
			PackageManager pm = this.context.getPackageManager();
			this.authorities.clear();
			this.callbacks.clear();
			if (this.configuredAuthorities != null) {
				this.authorities.addAll(Arrays.asList(this.configuredAuthorities));
			}

			BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + ListJoiner.join(this.authorities));

			for (String authority : authorities) {
				if (TextUtils.isEmpty(authority)) {
					continue;
				}
				// Replace the placeholder in the declared authority with this app's package name
				if (authority.contains(StringLookup.get("", ""))) {
					// Only the local loop variable changes; the stored authorities keep the
					// placeholder.
					authority = authority.replace(StringLookup.get("", ""), context.getPackageName());
				}
				// Authorities that no installed provider declares are skipped rather than treated
				// as errors.
				ProviderInfo pi = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
				if (pi == null) {
					continue;
				}
				if (!TextUtils.isEmpty(pi.packageName)) {
					// An empty provider class name accepts any provider; otherwise only a provider
					// whose class name matches exactly becomes a candidate.
					if (TextUtils.isEmpty(this.getProviderClassName()) || pi.name.equals(this.getProviderClassName())) {
						this.callbacks.add(BridgeRecord.create(pi.packageName, authority, pi.name));
					}
				}
			}

			BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + ListJoiner.join(this.callbacks));

			// No usable candidate is an error, so callers never go on with a null authority from
			// this path.
			if (this.callbacks.size() < 1) {
				BridgeLog.errorMessage(StringLookup.get("", ""), StringLookup.get("", ""));
				throw new BridgeException(StringLookup.get("", ""), 101001);
			}
			if (this.connection != null) {
				BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + this.connection.getClass().getName());
				// The connection gets a copy of the candidates, and its choice is accepted only if
				// it equals one of them.
				BridgeRecord serverProfile = this.connection.resolve(context, this.copyCallbacks());
				if (serverProfile != null && this.callbacks.contains(serverProfile)) {
					this.packageName = serverProfile.key;
					this.authority = serverProfile.value;
					BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + this.packageName
							+ StringLookup.get("", "") + this.authority);
				} else {
					throw new BridgeException(StringLookup.get("", ""), 101003);
				}
				if (TextUtils.isEmpty(this.authority)) {
					throw new BridgeException(StringLookup.get("", ""), 101003);
				}
			} else {
				// Without a connection the first candidate in configured order wins; for example,
				// if both of two configured authorities resolve, the first one is used.
				this.packageName = this.callbacks.get(0).key;
				this.authority = this.callbacks.get(0).value;
				BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "") + this.packageName
						+ StringLookup.get("", "") + this.authority);
			}
		}

		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", "") + this.packageName
				+ StringLookup.get("", "") + this.authority);
	}

	private Bundle callProvider(BridgeCall call, Object[]args) {
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));

		// Method name, identify, type and arguments go into one Bundle that the provider side is
		// expected to unpack.
		Bundle data = BundleCodec.packCall(call.getMethodName(), call.getIdentify(), call.getType(), args);

		// The constructor extras travel as a nested Bundle, only when they were given.
		if (this.bundle != null) {
			data.putBundle(StringLookup.get("", ""), this.bundle);
		}

		Uri uri = Uri.parse(StringLookup.get("", "") + this.authority);
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", "") + uri.toString()
				+ StringLookup.get("", "") + data);

		// The provider's Bundle, which ContentResolver.call may return as null, is the result of
		// the request.
		return call.getContext().getContentResolver().call(uri, StringLookup.get("", ""), "", data);
	}

	/**
	 * Subclasses override this to limit resolution to one provider class; null means any provider
	 * qualifies.
	 */
	protected String getProviderClassName() {
		return null;
	}

	@Override
	protected void dispatch(Context context, String packageName, IBridgeTargetIdentify identify, int type, Object... args) throws BridgeInvokeException, BridgeException {
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));

		super.dispatch(context, packageName, identify, type, args);
	}

	/**
	 * Only the first check looks anything up; after that the cached state answers, even for a
	 * different uri.
	 */
	protected boolean isCrossProcess(Context context, Uri uri) {
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));

		int state = this.providerState.get();
		if (state >= 0) {
			return state == 1;
		}

		try {
			String currentProcessName = ProcessNameUtil.getProcessName(context.getApplicationContext());
			ProviderInfo providerInfo = context.getApplicationContext().getPackageManager()
					.resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA);

			// Same process only when the provider declares a non-empty process name equal to the
			// current one; a missing provider, an empty name or any exception counts as
			// cross-process.
			if (providerInfo != null && !TextUtils.isEmpty(providerInfo.processName)) {
				if (providerInfo.processName.equals(currentProcessName)) {
					// compareAndSet lets the first thread to finish set the state, so threads
					// racing on the first call cannot overwrite each other's result.
					this.providerState.compareAndSet(-1, 0);
					return false;
				}
			}
		} catch (Exception ignored) {
		}

		this.providerState.compareAndSet(-1, 1);
		return true;
	}

	@Override
	protected Object execute(Context context, String packageName, IBridgeTargetIdentify identify, int type, Object... args) throws BridgeInvokeException, BridgeException {
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));

		return super.execute(context, packageName, identify, type, args);
	}

	@Override
	protected Bundle sendRequest(Context context, String packageName, IBridgeTargetIdentify identify, int type, Object... args) throws BridgeException {
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));

		// Unsupported argument types come back as a packed error Bundle, not an exception, unlike
		// interceptor failures below.
		if (!BundleCodec.areSupportedTypes(args)) {
			return BundleCodec.packResult(101006, StringLookup.get("", ""));
		}

		// The packageName parameter is stored as the method name, and the package comes from the
		// calling context.
		BridgeCall call = new BridgeCall.Builder()
				.setContext(context)
				.setPackageName(context.getPackageName())
				.setBundle(this.bundle)
				.setMethodName(packageName)
				.setIdentify(identify)
				.setType(type)
				.build();

		BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
		// Interceptors run before any provider lookup, and the first error is thrown as a
		// BridgeException carrying its code.
		for (CallInterceptor interceptor : interceptors) {
			CallResult result = interceptor.intercept(call);
			BridgeLog.verbose(StringLookup.get("", ""), StringLookup.get("", "")
					+ interceptor.getClass().getName() + StringLookup.get("", "") + result.toString());
			if (result.hasError()) {
				throw new BridgeException(result.getMessage(), result.getCode());
			}
		}

		// Resolve the target provider once, guarded by the lock with a timeout
		if (this.authority == null || this.packageName == null) {
			try {
				// Tries without waiting first, then waits up to timeoutMillis before giving up.
				boolean isGetLock = this.lock.tryLock() ||
						this.lock.tryLock(this.timeoutMillis, TimeUnit.MILLISECONDS);
				if (isGetLock) {
					try {
						// Resolution runs only while the process state is unset, which lasts until
						// the first isCrossProcess call.
						if (this.providerState.get() < 0) {
							this.resolveProviders(context);
						}
					} finally {
						this.lock.unlock();
					}
				} else {
					// When the lock times out, no resolution happens and the request goes on with
					// whatever authority is already set.
					BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));
				}
			} catch (InterruptedException e) {
				BridgeLog.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
				try { this.lock.unlock(); } catch (Exception e2) { BridgeLog.error(StringLookup.get("", ""), StringLookup.get("", ""), e2); }
			}
		}

		// The route is chosen from the resolved authority, so both paths depend on resolution
		// having set it.
		Uri uri = Uri.parse(StringLookup.get("", "") + this.authority);
		if (this.isCrossProcess(context, uri)) {
			return this.callProvider(call, args);
		} else {
			return this.dispatchLocally(call, args);
		}
	}

	@Override
	protected void prepare() throws BridgeException {
		// No preparation is needed here; provider lookup happens lazily in sendRequest instead.
		BridgeLog.debug(StringLookup.get("", ""), StringLookup.get("", ""));
	}

}
