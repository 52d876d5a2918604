package app.core;

/**
 * Adds no members to ParamBase; its nested Options interface is also empty.
 */
public interface ParamSource extends ParamBase {

    interface Options {
    }
}
