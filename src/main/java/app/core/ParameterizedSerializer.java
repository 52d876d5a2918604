/*
 * Base for serializers that carry two Class tokens, one for the parameters type and one for the
 * serialization type. The first comes from the constructor and the second is fixed.
 */
package app.core;

import com.google.crypto.tink.internal.ProtoParametersSerialization;

import org.junit.runners.model.Statement;

public abstract class ParameterizedSerializer<
        ParametersT extends Statement,
        SerializationT extends ImmutableMarker2> {
    public final Class<ParametersT> parametersClass;
    public final Class<SerializationT> serializationClass;

    @SuppressWarnings("unchecked")
    public ParameterizedSerializer(Class parametersClass) {
        this.parametersClass = parametersClass;

        // The serialization type is always DefaultSerialization, tink's ProtoParametersSerialization.
        Class<SerializationT> serializationClass = (Class<SerializationT>) (Class) ProtoParametersSerialization.class;
        this.serializationClass = serializationClass;
    }
}
