/*
 * Two read-only queries, so code that takes this interface can read a pager's position but not
 * change it.
 */
package pager;

/** The page count and current page of a pager, as the intro screen reads them. */
public interface PagerState {
    int getItemCount();

    int getCurrentItem();
}
