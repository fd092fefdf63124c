package com.base;

/**
 * The contract of a paged list screen: the presenter loads the first page (refresh) and the next
 * ones (loadMore), the view takes each result or failure.
 */
public interface BaseRefreshContract {

    interface BaseRefreshView<T> {
        void onRefreshSuccess(T data);

        void onRefreshFailed(Object error);

        /**
         * Called with each next page after loadMore; the first page arrives through
         * onRefreshSuccess instead.
         */
        void onLoadMoreSuccess(T data);

        void onLoadMoreFailed(Object error);
    }

    interface BaseRefreshPresenter {
        void start();

        void refresh();

        void loadMore();
    }
}
