/*
 * Declares an empty class used only as a constructor parameter type of
 * DesignerToProjectDetailsAction.
 */
package project.details;

public class ProjectDetailsDirections {}
