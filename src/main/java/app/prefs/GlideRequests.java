/*
 * RequestManager that builds every request as a GlideRequest and keeps its default options as
 * GlideRequestOptions. setDefaultRequestOptions routes through setRequestOptions, which converts
 * plain options first. as() is the factory for new builders, and loadFromString builds on
 * asDrawable.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"unused", "deprecation"})

public class GlideRequests extends RequestManager {
	public GlideRequests(Glide glide, Lifecycle lifecycle,
				  RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	// Returns this after setRequestOptions, so calls can be chained.
	@Override
	public RequestManager setDefaultRequestOptions(RequestOptions o) {
		// Java monitors are reentrant, so the inner block takes the same lock again without
		// waiting; the options are set under this manager's lock.
		synchronized (this) {
			synchronized (this) {
				setRequestOptions(o);
			}
		}
		return this;
	}

	@Override
	public void setRequestOptions(RequestOptions o) {
		// Options already of this type are stored as given; any other RequestOptions is copied
		// into a new GlideRequestOptions.
		if (o instanceof GlideRequestOptions) {
			super.setRequestOptions(o);
		} else {
			super.setRequestOptions(new GlideRequestOptions().applyOptions(o));
		}
	}

	// Every request built here is a GlideRequest; the casts in asBitmap and asDrawable depend on this.
	@Override
	public <ResourceType> RequestBuilder<ResourceType> as(java.lang.Class<ResourceType> resourceClass) {
		// The new builder shares this manager's glide and context fields.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}

	@Override
	public RequestBuilder<Bitmap> asBitmap() {
		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	@Override
	public RequestBuilder<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}

	public GlideRequest<Drawable> loadFromString(String string) {
		// The value returned by load is dropped; the method returns request, the builder that load
		// was called on.
		RequestBuilder<Drawable> request = asDrawable();
		request.load(string);
		return (GlideRequest<Drawable>) request;
	}

}
