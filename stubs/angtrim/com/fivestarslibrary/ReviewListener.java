// Stand-in for the rating dialog library (stubs/, see README): told the stars of each review.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
