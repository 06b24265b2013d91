/*
 * Empty class, used as the type of a LoadModelDirections constructor parameter.
 */
package app.project.adapter;

public class ProjectsBaseFragment {
}
