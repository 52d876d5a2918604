/*
 * Glide TransitionOptions subclass typed on itself that adds no members.
 */
package app.core;

import com.bumptech.glide.TransitionOptions;

public final class RequestBuilderImpl<TranscodeType> extends TransitionOptions<RequestBuilderImpl<TranscodeType>, TranscodeType> {
}
