package app.core;

import org.junit.runners.model.Statement;

public abstract class ParameterizedSerializer<
        ParametersT extends Statement,
        SerializationT extends ImmutableMarker2> {
    public final Class<ParametersT> parametersClass;
    public final Class<SerializationT> serializationClass;

    @SuppressWarnings("unchecked")
    public ParameterizedSerializer(Class parametersClass) {
        this.parametersClass = parametersClass;

        // The serialization type is always DefaultSerialization.
        Class<SerializationT> serializationClass = (Class<SerializationT>) (Class) DefaultSerialization.class;
        this.serializationClass = serializationClass;
    }
}
