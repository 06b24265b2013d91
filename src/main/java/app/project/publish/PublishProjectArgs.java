package app.project.publish;

/**
 * Marker type of the second constructor parameter of {@link ActionPublishProjectToCustomer}
 */
public class PublishProjectArgs {
}
