/*
 * Declares PatternSource, an empty interface with no methods.
 */
package sneaker.pattern.editor;

public interface PatternSource {

}
