/*
 * Static helpers that get a Glide request manager for an Activity or a Context and hand it back as
 * the app's GlideRequests type.
 */
package app.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.base.glide.GlideRequests;
import com.bumptech.glide.Glide;

public final class GlideProvider {
    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity){
        // The cast holds only if Glide returns a GlideRequests; any other type throws
        // ClassCastException.
        return (GlideRequests) Glide.with(activity);
    }
    @NonNull
    public static GlideRequests withContext(@NonNull Context context){
        return (GlideRequests) Glide.with(context);
    }
}
