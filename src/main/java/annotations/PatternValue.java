/*
 * Declares an annotation whose single required value holds a regular expression as a string.
 */
package annotations;

public @interface PatternValue {
    String value();
}
