/*
 * Declares no members, so implementing it adds no methods.
 */
package app.brinora.selection;

public interface SelectableView
{
}
