// Stand-in for the rating dialog library (stubs/, see README): told of a review at or below the
// upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
