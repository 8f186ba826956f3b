package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.d.a.c_2;
import c.d.a.n.m;

@SuppressWarnings({"unused", "deprecation"})

public class GlideRequests extends c.d.a.i_2 {
	public GlideRequests(c_2 glide, c.d.a.n.h_2 lifecycle,
				  m treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	// Returns this after s, so calls can be chained.
	@Override
	public c.d.a.i_2 r(c.d.a.q.g_2 o) {
		synchronized (this) {
			synchronized (this) {
				s(o);
			}
		}
		return this;
	}

	// Options of any other type are copied into a new GlideRequestOptions, so the stored options
	// are always that subclass.
	@Override
	public void s(c.d.a.q.g_2 o) {
		if (o instanceof GlideRequestOptions) {
			super.s(o);
		} else {
			super.s(new GlideRequestOptions().applyOptions(o));
		}
	}

	// Every request built here is a GlideRequest; the casts in f and n depend on this.
	@Override
	public c.d.a.h_2 d(java.lang.Class resourceClass) {
		return new GlideRequest<>(c_4, this, resourceClass, d);
	}

	@Override
	public c.d.a.h_2 f() {
		return (GlideRequest<Bitmap>) d(Bitmap.class).B_2(c.d.a.i_2.n);
	}

	@Override
	public c.d.a.h_2 n() {
		return (GlideRequest<Drawable>) super.n();
	}

	public GlideRequest<Drawable> loadFromString(String string) {
		c.d.a.h_2 request = n();
		request.I(string);
		return (GlideRequest<Drawable>) request;
	}

}
