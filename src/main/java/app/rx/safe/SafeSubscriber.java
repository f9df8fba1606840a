package app.rx.safe;

import app.strings.StringLookup;
import rxbase.MessageBuilder;

import java.util.Arrays;

import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.UnsubscribeFailedException;
import rx.exceptions.UxhSlYxRhr_2;
import rx.internal.util.u0jMgr_2;

public class SafeSubscriber<T> extends MessageBuilder<T> {

	private final MessageBuilder<? super T> downstream;
	boolean completed = false;

	public SafeSubscriber(MessageBuilder<? super T> downstream) {
		super(downstream);
		this.downstream = downstream;
	}

	@Override
	public void onCompleted() {
		if (!completed) {
			completed = true;
			try {
				downstream.onCompleted();
			} catch (Throwable e) {
				try {
					UxhSlYxRhr_2.u0jMgr(e);
					u0jMgr_2.UxhSlYxRhr(e);
					throw new OnCompletedFailedException(e.getMessage(), e);
				} finally {
					try {
						unsubscribe();
					} catch (Throwable e2) {
						u0jMgr_2.UxhSlYxRhr(e2);
						// if unsubscribe fails we have bigger problems
						throw new UnsubscribeFailedException(e2.getMessage(), e2);
					}
				}
			}
			try {
				unsubscribe();
			} catch (Throwable e) {
				u0jMgr_2.UxhSlYxRhr(e);
				// if unsubscribe fails we have bigger problems
				throw new UnsubscribeFailedException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		UxhSlYxRhr_2.u0jMgr(e);
		if (!completed) {
			completed = true;
			// handle and throw if we have a problem with the unsubscribe
			reportError(e);
		}
	}

	protected void reportError(Throwable e) {
		u0jMgr_2.UxhSlYxRhr(e);
		try {
			downstream.onError(e);
		} catch (Throwable e2) {
			if (e2 instanceof OnErrorNotImplementedException) {
				/*
				 * onError isn't implemented so throw
				 */
				try {
					unsubscribe();
				} catch (Throwable e3) {
					u0jMgr_2.UxhSlYxRhr(e3);
					throw new RuntimeException(
							StringLookup.lookup("", ""),
							new CompositeException(Arrays.asList(e, e3)));
				}
				// if we did not blow up above then we will rethrow e2 directly
				// (the original onError exception)
				throw (OnErrorNotImplementedException) e2;
			} else {
				/*
				 * if onError failed we don't want to continue as we are in a
				 * terminal state
				 */
				u0jMgr_2.UxhSlYxRhr(e2);
				try {
					unsubscribe();
				} catch (Throwable e3) {
					u0jMgr_2.UxhSlYxRhr(e3);
					throw new OnErrorFailedException(
							StringLookup.lookup("", ""),
							new CompositeException(Arrays.asList(e, e2, e3)));
				}
				throw new OnErrorFailedException(
						StringLookup.lookup("", ""),
						new CompositeException(Arrays.asList(e, e2)));
			}
		}
		try {
			unsubscribe();
		} catch (RuntimeException e2) {
			u0jMgr_2.UxhSlYxRhr(e2);
			throw new OnErrorFailedException(e2);
		}
	}

	@Override
	public void onNext(T t) {
		try {
			if (!completed) {
				downstream.onNext(t);
			}
		} catch (Throwable e) {
			// handle errors if the onNext implementation fails, not just if the
			// inner Observable fails
			UxhSlYxRhr_2.cqHX9OlNWe(e, this);
		}
	}

}
