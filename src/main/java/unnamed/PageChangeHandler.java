package unnamed;

/**
 * What a pager's page-change callback hands scroll-state changes and selections to (the part of
 * ViewPager2's fragment adapter that updates each page fragment's maximum lifecycle).
 */
public interface PageChangeHandler {
    void handle(boolean dataSetChanged);
}
