package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;

import c.d.a.c_2;
import c.d.a.m.m;

import java.util.ArrayList;

/**
 * Each override casts the result back to GlideRequest, so a chain of calls keeps this type; h and
 * p also declare it as their return type.
 */
@SuppressWarnings({"unused", "deprecation"})
public class GlideRequest<TranscodeType> extends c.d.a.h_2<TranscodeType> implements Cloneable {


	public GlideRequest(c_2 glide, c.d.a.i_2 requestManager,
				 Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);

	}

	@Override
    public c.d.a.h_2 B_2(c.d.a.q.a_2 requestOptions) {
		return (GlideRequest<TranscodeType>) super.B_2(requestOptions);
	}

	@SuppressWarnings("checkResult")
	@Override
    public c.d.a.h_2 A(c.d.a.q.f_2 o) {
		if (o != null) {
			if (I == null) {
				I = new ArrayList<>();
			}
			I.add(o);
		}
		return this;
	}

	@Override
    public c.d.a.h_2 G(Integer value) {
		return (GlideRequest<TranscodeType>) super.G(value);
	}

	@Override
    public c.d.a.h_2 I(String value) {
		H = value;
		K = true;
		return this;
	}

	@Override
    public c.d.a.h_2 H(Object value) {
		H = value;
		K = true;
		return this;
	}

	// Applies the given bitmap transformations; with none, the current one is removed.
	@SuppressWarnings("checkResult")
	public GlideRequest<TranscodeType> P(m<Bitmap>... o) {
		c.d.a.q.a_2 options;
		// Several transformations are wrapped together in one g_2 and applied with w(..., true). A
		// single one goes through v, as with any other call to v.
		if (o.length > 1) {
			options = w(new c.d.a.m.g_2<>(o), true);
		} else if (o.length == 1) {
			options = v(o[0]);
		} else {
			r();
			options = this;
		}
		return (GlideRequest<TranscodeType>) options;
	}

	@SuppressWarnings("checkResult")
	@Override
	public GlideRequest<TranscodeType> clone() {
		return (GlideRequest<TranscodeType>) super.clone();
	}
	// Routed to B_2 rather than super.b, so options applied either way take the same path.
	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 b(c.d.a.q.a_2 other) {
		return (GlideRequest<TranscodeType>) super.B_2(other);
	}

	// Returns clone(), so copying uses this class's clone and keeps the GlideRequest type.
	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 d_5() {
		return clone();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 e(java.lang.Class cls) {
		return (GlideRequest<TranscodeType>) super.e(cls);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 f(c.d.a.m.o.k_2 strategy) {
		return (GlideRequest<TranscodeType>) super.f(strategy);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 g(c.d.a.m.q.c.m strategy) {
		return (GlideRequest<TranscodeType>) super.g(strategy);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public GlideRequest<TranscodeType> h(int resourceId) {
		return (GlideRequest<TranscodeType>) super.h(resourceId);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 k() {
		return (GlideRequest<TranscodeType>) super.k();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 l() {
		return (GlideRequest<TranscodeType>) super.l();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 m() {
		return (GlideRequest<TranscodeType>) super.m();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 o(int width, int height) {
		return (GlideRequest<TranscodeType>) super.o(width, height);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public GlideRequest<TranscodeType> p(int value) {
		return (GlideRequest<TranscodeType>) super.p(value);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 q(c.d.a.f_2 priority) {
		return (GlideRequest<TranscodeType>) super.q(priority);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 s(c.d.a.m.h_2 option, Object value) {
		return (GlideRequest<TranscodeType>) super.s(option, value);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 t(c.d.a.m.f_2 key) {
		return (GlideRequest<TranscodeType>) super.t(key);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 u(boolean isCacheable) {
		return (GlideRequest<TranscodeType>) super.u(isCacheable);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 v(m transformation) {
		return (GlideRequest<TranscodeType>) w(transformation, true);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public c.d.a.q.a_2 z(boolean skipMemoryCache) {
		return (GlideRequest<TranscodeType>) super.z(skipMemoryCache);
	}
}
