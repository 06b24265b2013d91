/*
 * Marker type with no methods; ReviewsFragment implements it and each review row keeps it as its
 * listener.
 */
package app.designer.review;

public interface ReviewActions {
}
