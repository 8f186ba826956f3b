/*
 * Glide request builder whose overrides call the RequestBuilder version and cast the result back
 * to GlideRequest, plus a varargs transform that combines bitmap transformations. Instances come
 * from GlideRequests.as, so every builder that manager creates has this runtime type and the casts
 * succeed. Most overrides still declare RequestBuilder as their return type, so a caller sees the
 * narrower type only from error, placeholder, clone and the varargs transform.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each override casts the result back to GlideRequest, so a chain of calls keeps this type; error
 * and placeholder also declare it as their return type.
 */
@SuppressWarnings({"unused", "deprecation"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


	// Passes everything to RequestBuilder; the transcode class fixes the resource type the request
	// delivers, such as Bitmap or Drawable.
	public GlideRequest(Glide glide, RequestManager requestManager,
				 Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);

	}

	// Merges the options set in requestOptions into this builder's own.
	@Override
    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
		return (GlideRequest<TranscodeType>) super.apply(requestOptions);
	}

	// Adds the listener next to any already registered instead of replacing them.
	@SuppressWarnings("checkResult")
	@Override
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> o) {
		return (GlideRequest<TranscodeType>) super.addListener(o);
	}

	// Loads from an Android resource id.
	@Override
    public RequestBuilder<TranscodeType> load(Integer value) {
		return (GlideRequest<TranscodeType>) super.load(value);
	}

	@Override
    public RequestBuilder<TranscodeType> load(String value) {
		return (GlideRequest<TranscodeType>) super.load(value);
	}

	// The general overload, for models that have no dedicated load method.
	@Override
    public RequestBuilder<TranscodeType> load(Object value) {
		return (GlideRequest<TranscodeType>) super.load(value);
	}

	// Applies the given bitmap transformations; with none, the current one is removed.
	@SuppressWarnings("checkResult")
	public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... o) {
		BaseRequestOptions<?> options;
		// Several transformations are wrapped together in one MultiTransformation. A single one
		// goes through transform, as with any other call to transform.
		if (o.length > 1) {
			// With two transformations, for example, MultiTransformation runs them in array order
			// on the same bitmap.
			options = transform(new MultiTransformation<>(o));
		} else if (o.length == 1) {
			options = transform(o[0]);
		} else {
			// With an empty array, dontTransform clears any transformation, its return value is
			// dropped, and this builder is returned.
			dontTransform();
			options = this;
		}
		return (GlideRequest<TranscodeType>) options;
	}

	@SuppressWarnings("checkResult")
	@Override
	public GlideRequest<TranscodeType> clone() {
		return (GlideRequest<TranscodeType>) super.clone();
	}
	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> decode(java.lang.Class<?> cls) {
		return (GlideRequest<TranscodeType>) super.decode(cls);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequest<TranscodeType>) super.downsample(strategy);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public GlideRequest<TranscodeType> error(int resourceId) {
		return (GlideRequest<TranscodeType>) super.error(resourceId);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> centerInside() {
		return (GlideRequest<TranscodeType>) super.centerInside();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> circleCrop() {
		return (GlideRequest<TranscodeType>) super.circleCrop();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> fitCenter() {
		return (GlideRequest<TranscodeType>) super.fitCenter();
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> override(int width, int height) {
		return (GlideRequest<TranscodeType>) super.override(width, height);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public GlideRequest<TranscodeType> placeholder(int value) {
		return (GlideRequest<TranscodeType>) super.placeholder(value);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> priority(Priority priority) {
		return (GlideRequest<TranscodeType>) super.priority(priority);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public <Y> RequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		return (GlideRequest<TranscodeType>) super.set(option, value);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> signature(Key key) {
		return (GlideRequest<TranscodeType>) super.signature(key);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean isCacheable) {
		return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(isCacheable);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
		return (GlideRequest<TranscodeType>) super.transform(transformation);
	}

	@SuppressWarnings({"unchecked", "checkResult"})
	@Override
	public RequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
	}
}
