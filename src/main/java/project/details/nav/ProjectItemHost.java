/*
 * Marker interface with no methods, implemented by the project list fragment.
 */
package project.details.nav;

public interface ProjectItemHost {
}
