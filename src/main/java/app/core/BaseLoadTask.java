package app.core;

/**
 * Subclasses supply request start, result attachment, result retrieval and cancellation.
 */
public abstract class BaseLoadTask extends AsyncLoader {

    public abstract TextValue startRequest(LoadOptions loadOptions);
    public abstract void attachResult(ResultHolder<?> resultHolder);
    public abstract Object getResult();
    public abstract void onCancel();
}
