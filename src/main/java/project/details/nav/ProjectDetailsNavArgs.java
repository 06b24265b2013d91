/*
 * Declares an empty class used only as a constructor parameter type of ProjectDetailsToChatAction.
 */
package project.details.nav;

public class ProjectDetailsNavArgs {}
