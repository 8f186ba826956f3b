package app.prefs;

import c.d.a.m.q.c.m;

/**
 * Each override passes the call on and casts the result back to GlideRequestOptions, so the
 * runtime type stays this class through a chain of calls. A result of any other type fails with
 * ClassCastException.
 */
public final class GlideRequestOptions extends c.d.a.q.g_2 implements Cloneable {
 	@SuppressWarnings({"unchecked", "checkResult"})
 	public GlideRequestOptions applyOptions(c.d.a.q.a_2<?> other) {
 		return (GlideRequestOptions) super.b(other);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 b(c.d.a.q.a_2 other) {
 		return (GlideRequestOptions) super.b(other);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 c() {
 		return (GlideRequestOptions) super.c();
 	}

 	@Override
 	@SuppressWarnings({"unchecked", "checkResult"})
 	public Object clone() throws CloneNotSupportedException {
 		// Copies through d_5, so the copy comes from the superclass method rather than Object's
 		// own clone.
 		return (GlideRequestOptions) super.d_5();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 d_5() {
 		return (GlideRequestOptions) super.d_5();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 e(java.lang.Class cls) {
 		return (GlideRequestOptions) super.e(cls);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 f(c.d.a.m.o.k_2 strategy) {
 		return (GlideRequestOptions) super.f(strategy);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 g(m strategy) {
 		return (GlideRequestOptions) super.g(strategy);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 h(int resourceId) {
 		return (GlideRequestOptions) super.h(resourceId);
 	}

 	/**
 	 * Unlike the other overrides, j sets v and returns this itself instead of delegating.
 	 */
 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 j() {
 		v = true;
 		return this;
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 k() {
 		return (GlideRequestOptions) super.k();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 l() {
 		return (GlideRequestOptions) super.l();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 m() {
 		return (GlideRequestOptions) super.m();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 o(int width, int height) {
 		return (GlideRequestOptions) super.o(width, height);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 p(int value) {
 		return (GlideRequestOptions) super.p(value);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 q(c.d.a.f_2 priority) {
 		return (GlideRequestOptions) super.q(priority);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 s(c.d.a.m.h_2 option, Object value) {
 		return (GlideRequestOptions) super.s(option, value);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 t(c.d.a.m.f_2 key) {
 		return (GlideRequestOptions) super.t(key);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 u(boolean isCacheable) {
 		return (GlideRequestOptions) super.u(isCacheable);
 	}

 	/**
 	 * Goes straight to w with true instead of calling super.v.
 	 */
 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 v(c.d.a.m.m transformation) {
 		return (GlideRequestOptions) w(transformation, true);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public c.d.a.q.a_2 z(boolean skipMemoryCache) {
 		return (GlideRequestOptions) super.z(skipMemoryCache);
 	}

}
