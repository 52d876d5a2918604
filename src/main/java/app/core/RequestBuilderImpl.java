package app.core;

public final class RequestBuilderImpl<TranscodeType> extends TransitionOptionsBase<RequestBuilderImpl<TranscodeType>, TranscodeType> {
}
