/*
 * Base for typed handlers that holds a caller's Callback and an optional Handler. Errors go to the
 * callback's onRequestError and results to the subclass's c, each wrapped in a g and dispatched by
 * the final a(g). That method posts to the set Handler if there is one, runs inline when already
 * on the main looper, and otherwise posts to com.fyber.a.h.
 */
package com.fyber.offerwall;

import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.requesters.Callback;
import com.fyber.requesters.RequestError;

public abstract class h<U, V> {

	public final Class[] a_4;
    public Handler c;
	public Callback b;

	public h(final Class... supportedClasses) {
		this.a_4 = supportedClasses;
	}

	public h a(final Callback callback) {
		this.b = callback;
		return this;
	}

	public void a(final RequestError requestError) {
		a(new g() {
			@Override
			public void a() {
				// The callback is read when the action runs, not when it is queued, so it must be
				// set through a(Callback) before then.
				h.this.b.onRequestError(requestError);
			}
		});
	}

    public void a(final V result) {
        a(new g() {
            @Override
            public void a() {
                h.this.c(result);
            }
        });
    }

    public abstract void b(U response);
    public abstract void c(V data);

	public final void a(final g uiAction) {
        if (c != null) {
            c.post(uiAction);
        } else {
            Fyber.getConfigs();
            // run directly when already on the main thread, otherwise post to the main handler
            if (Looper.myLooper() == Looper.getMainLooper()) {
                uiAction.a();
            } else {
                com.fyber.a.h.post(uiAction);
            }
        }
	}
}
