/*
 * Matcher item whose displayed text is its public, freely settable text field.
 */
package app.core;

public final class TextItem extends AbstractMatcher implements StringChecker, Displayable {
    public String text;

    @Override
    public final String getText() {
        return this.text;
    }
}
