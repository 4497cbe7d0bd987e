/*
 * Declares an annotation with no members that is itself tagged with a PatternValue regex matching
 * one Java identifier.
 */
package annotations;

@PatternValue("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
