package ui;

/** Asked for the next page by a LoadMoreAdapter's footer. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
