/*
 * RequestOptions subclass that mirrors the GlideRequest overrides: each option setter calls
 * RequestOptions and casts the result back to GlideRequestOptions. GlideRequests keeps its default
 * options only as this type, turning a plain RequestOptions into one through applyOptions.
 */
package app.prefs;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
 	/**
 	 * Does the same work as apply, but is declared to return GlideRequestOptions, so the caller
 	 * needs no cast. GlideRequests.setRequestOptions calls it on a fresh instance to copy options
 	 * in.
 	 */
 	@SuppressWarnings({"unchecked", "checkResult"})
 	public GlideRequestOptions applyOptions(BaseRequestOptions<?> other) {
 		return (GlideRequestOptions) super.apply(other);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions apply(BaseRequestOptions<?> other) {
 		// Fields set on other override the matching fields of this one.
 		return (GlideRequestOptions) super.apply(other);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions centerCrop() {
 		// Scales to fill the target and crops away what overflows.
 		return (GlideRequestOptions) super.centerCrop();
 	}

 	@Override
 	@SuppressWarnings({"unchecked", "checkResult"})
 	public RequestOptions clone() {
 		return (GlideRequestOptions) super.clone();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions decode(java.lang.Class<?> cls) {
 		return (GlideRequestOptions) super.decode(cls);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
 		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions downsample(DownsampleStrategy strategy) {
 		return (GlideRequestOptions) super.downsample(strategy);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions error(int resourceId) {
 		return (GlideRequestOptions) super.error(resourceId);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions lock() {
 		return (GlideRequestOptions) super.lock();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions centerInside() {
 		return (GlideRequestOptions) super.centerInside();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions circleCrop() {
 		return (GlideRequestOptions) super.circleCrop();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions fitCenter() {
 		return (GlideRequestOptions) super.fitCenter();
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions override(int width, int height) {
 		return (GlideRequestOptions) super.override(width, height);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions placeholder(int value) {
 		return (GlideRequestOptions) super.placeholder(value);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions priority(Priority priority) {
 		return (GlideRequestOptions) super.priority(priority);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public <Y> RequestOptions set(Option<Y> option, Y value) {
 		return (GlideRequestOptions) super.set(option, value);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions signature(Key key) {
 		return (GlideRequestOptions) super.signature(key);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions onlyRetrieveFromCache(boolean isCacheable) {
 		return (GlideRequestOptions) super.onlyRetrieveFromCache(isCacheable);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions transform(Transformation<Bitmap> transformation) {
 		return (GlideRequestOptions) super.transform(transformation);
 	}

 	@SuppressWarnings({"unchecked", "checkResult"})
 	@Override
 	public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
 		return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
 	}

}
