/*
 * Adds nothing to AbstractTask; it only provides a concrete, instantiable subtype.
 */
package app.core;

public class BaseTask extends AbstractTask {}
