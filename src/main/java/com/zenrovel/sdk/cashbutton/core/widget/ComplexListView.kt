/*
 * A container that shows exactly one of four child views (a RecyclerView list, a loading frame, an
 * error layout or an empty layout) inflated from one layout. The status property is the single
 * switch: its setter hides all four and reveals the one matching the new value. The list's adapter
 * is attached through setListAdapter, which registers a data observer so that inserts, removals
 * and full changes re-run checkComplexStatus and flip between CONTENT and EMPTY on their own.
 * LOADING and ERROR are only reached when a caller assigns status. The remaining methods forward
 * list settings, posts and scrolling to the inner RecyclerView.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class ComplexListView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class ComplexStatus {
        CONTENT, LOADING, ERROR, EMPTY
    }

    var status: ComplexStatus = ComplexStatus.LOADING
        set(newStatus) {
            // Repeated assignments of the same value do nothing, so the visibility of the children
            // is only touched on a real change.
            if (field == newStatus) return
            field = newStatus
            // All four are hidden first so that at most one is visible after the when below,
            // whatever the previous state was.
            findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).toVisible(false)
            findViewById<FrameLayout>(R.id.avt_cp_crwvl_innerLoading).toVisible(false)
            findViewById<RelativeLayout>(R.id.avt_cp_crwvl_innerError).toVisible(false)
            findViewById<LinearLayout>(R.id.avt_cp_crwvl_innerEmpty).toVisible(false)
            when (field) {
                ComplexStatus.CONTENT -> findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).toVisible(true)
                ComplexStatus.LOADING -> findViewById<FrameLayout>(R.id.avt_cp_crwvl_innerLoading).toVisible(true)
                ComplexStatus.ERROR -> findViewById<RelativeLayout>(R.id.avt_cp_crwvl_innerError).toVisible(true)
                ComplexStatus.EMPTY -> findViewById<LinearLayout>(R.id.avt_cp_crwvl_innerEmpty).toVisible(true)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_complex_list_view, this)
        // Because status already starts as LOADING, the assignment below returns early in the
        // setter, so the initial visibility has to be applied directly here.
        findViewById<FrameLayout>(R.id.avt_cp_crwvl_innerLoading).toVisible(true)
        findViewById<RelativeLayout>(R.id.avt_cp_crwvl_innerError).toVisible(false)
        findViewById<LinearLayout>(R.id.avt_cp_crwvl_innerEmpty).toVisible(false)
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).toVisible(false)
        status = ComplexStatus.LOADING
    }

    /**
     * Chooses CONTENT or EMPTY from the adapter's item count: a null adapter or 0 items gives
     * EMPTY, 3 items gives CONTENT. It never sets LOADING or ERROR.
     */
    fun checkComplexStatus() {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).adapter?.let {
            status = if (it.itemCount > 0) {
                ComplexStatus.CONTENT
            } else {
                ComplexStatus.EMPTY
            }
        } ?: run {
            status = ComplexStatus.EMPTY
        }
    }

    /**
     * Only callbacks that report a full change or a change in item count re-check the status.
     * Range changes and moves keep the count and are left to the default no-op.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkComplexStatus()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkComplexStatus()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkComplexStatus()
        }
    }

    fun setListAdapter(adapter: RecyclerView.Adapter<*>?) {
        try {
            // The observer is detached from the old adapter before the swap so the old adapter no
            // longer drives this view's status, and passing the same adapter twice does not
            // register the observer twice.
            findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).adapter?.unregisterAdapterDataObserver(observer)
            findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).adapter = adapter
            findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).adapter?.registerAdapterDataObserver(observer)

            // The observer only reacts to later changes, so the status is evaluated once here for
            // the data the adapter already holds. A null adapter ends up EMPTY.
            checkComplexStatus()
        } catch (ex: Exception) {
            // Any exception is logged and swallowed, so the status may stay at its previous value.
            LogTracer.e { "ComplexListView -> setListAdapter -> Exception -> ${ex.message}" }
        }
    }

    fun getListLayoutManager(): RecyclerView.LayoutManager? {
        return this.findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).layoutManager
    }

    fun setListLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).layoutManager = layoutManager
    }

    fun setListHasFixedSize(hasFixedSize: Boolean) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).setHasFixedSize(hasFixedSize)
    }

    fun setListAddOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).addOnScrollListener(onScrollListener)
    }

    fun setListScrollToPosition(position: Int) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).scrollToPosition(position)
    }

    fun setListSmoothScrollToPosition(position: Int) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).smoothScrollToPosition(position)
    }

    fun setListAddItemDecoration(decor: RecyclerView.ItemDecoration) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).addItemDecoration(decor)
    }

    /**
     * Runs the action on the list's UI thread after the current message is handled, for example
     * once a layout pass has been queued.
     */
    fun requestListPost(action: () -> Unit) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).post {
            action.invoke()
        }
    }

    /**
     * Same as requestListPost, but the action waits delay milliseconds first.
     */
    fun requestListPostDelayed(action: () -> Unit, delay: Long) {
        findViewById<RecyclerView>(R.id.avt_cp_crwvl_innerList).postDelayed({
            action.invoke()
        }, delay)
    }

    /**
     * Each call replaces the previous click listener on the retry button. With the default 1000
     * ms, a tap runs the action right away and further taps are ignored for one second.
     */
    fun actionRetry(debounceTime: Long = 1000L, action: () -> Unit) {
        findViewById<Button>(R.id.avt_cp_crwvl_button_retry).setOnClickListener {
            // disable the retry button until the debounce time has passed
            findViewById<Button>(R.id.avt_cp_crwvl_button_retry).isEnabled = false
            findViewById<Button>(R.id.avt_cp_crwvl_button_retry).postDelayed({
                findViewById<Button>(R.id.avt_cp_crwvl_button_retry).isEnabled = true
            }, debounceTime)
            action.invoke()
        }
    }

}
