/*
 * Triggers paged loading as a RecyclerView nears its end. Subclasses supply onLoadMore. The scroll
 * callback onScrolled reads the item count and last visible position from whichever layout manager
 * the constructor received. A loading flag and the last seen item count then decide when to call
 * onLoadMore again. The flag stays set after each request until the item count grows, so only one
 * page is requested at a time. A shrinking count restarts paging, and resetState does the same on
 * demand.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal abstract class RecyclerViewScroller : RecyclerView.OnScrollListener {
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var startingPageIndex = 0
    /**
     * Number of trailing items left before a load fires. The grid constructors multiply it by the
     * span count, so 3 spans give 2 x 3 = 6.
     */
    private var visibleThreshold = 2
    /**
     * Starts true, so no load fires until the first nonzero item count has been recorded.
     */
    private var loading = true
    var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: LinearLayoutManager) : super() {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) : super() {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) : super() {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * Returns the largest of the per-span last positions, or 0 for an empty array.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        val size = lastVisibleItemPositions.size
        var maxSize = 0
        for (index in 0 until size) {
            when (index) {
                0 -> maxSize = lastVisibleItemPositions[index]
                else -> {
                    if (lastVisibleItemPositions[index] > maxSize) {
                        maxSize = lastVisibleItemPositions[index]
                    }
                }
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = this.mLayoutManager.itemCount
        val lastVisibleItem = when (this.mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = (this.mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                this.getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                (this.mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                (this.mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            else -> 0
        }
        // The count dropped, for example because data was cleared. Paging restarts from the first
        // page and the smaller count is remembered.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // With 20 items and a threshold of 2, position 18 gives 20, which is not over 20. Position
        // 19 gives 21, so the next page is requested.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    /**
     * Restores the initial state. The next growth in item count re-enables loading, starting again
     * from page 1.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
