/*
 * Shows a paged list of records for one task, with pull-to-refresh and an empty view. onCreate
 * restores the task data, onCreateView inflates the layout and fills binding, and onViewCreated
 * wires the ViewModel, adapter, scroll listener and records observer before calling refresh().
 * That order matters: refresh() needs binding, adapter and taskData already set. refresh() resets
 * the paging fields and asks the ViewModel for page 1. Helper objects built with a reference to
 * this fragment (click listener, scroll listener, observer) are given the fragment's public state.
 */
package recordlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.window.BaseFragment
import com.google.android.material.datepicker.NextPageScrollListener
import com.google.common.reflect.RootViewsBinding
import com.selberix.asdsellerapk.v3.main.GetTaskStatusRes
import com.selberix.asdsellerapk.v3.record.RecordClickListener
import com.selberix.asdsellerapk.v3.record.RecordListAdapter
import com.selberix.asdsellerapk.v3.record.RecordObserver
import com.selberix.asdsellerapk.v3.record.RecordViewModel
import viewmodel.AppViewModelFactory
import views.ViewLookup

class RecordListFragment : BaseFragment() {

    /**
     * Set in onCreateView; the code casts first to the empty-view ConstraintLayout, second to the
     * RecyclerView and third to the SwipeRefreshLayout.
     */
    lateinit var binding: RootViewsBinding

    lateinit var viewModel: RecordViewModel
    lateinit var adapter: RecordListAdapter
    /**
     * While null, refresh() does nothing; onCreate fills it from the arguments or the saved state
     * under the key "data".
     */
    var taskData: GetTaskStatusRes.Data? = null
    /**
     * Paging state: refresh() sets page to 1, clears endReached and failed, and sets loading, and
     * it won't start while loading is already true.
     */
    var page = 1
    var endReached = false
    var loading = false
    var failed = false

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads back, so the task data survives recreation.
        outState.putSerializable("data", taskData)
        outState.putInt("scroll_position", (binding.second as RecyclerView).computeVerticalScrollOffset())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        val rootView = inflater.inflate(
            com.selberix.asdsellerapk.R.layout.fragment_v3_record_list, container, false
        )
        // Tracks the view being looked up, so the exception below names whichever lookup returned
        // null: emptyView first, then recyclerView.
        var missingId = com.selberix.asdsellerapk.R.id.emptyView
        val emptyView = ViewLookup.findChildViewById(
            rootView, com.selberix.asdsellerapk.R.id.emptyView
        ) as ConstraintLayout?
        if (emptyView != null) {
            missingId = com.selberix.asdsellerapk.R.id.recyclerView
            val recyclerView = ViewLookup.findChildViewById(
                rootView, com.selberix.asdsellerapk.R.id.recyclerView
            ) as RecyclerView?
            if (recyclerView != null) {
                // The layout's root must itself be a SwipeRefreshLayout; it is passed twice and
                // returned as the fragment's view.
                val swipeRefresh = rootView as SwipeRefreshLayout
                binding = RootViewsBinding(swipeRefresh, emptyView, recyclerView, swipeRefresh, 25)
                return swipeRefresh
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = AppViewModelFactory(0)
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = RecordViewModel::class
        val modelName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // This key matches the default key ViewModelProvider uses for a class, so it yields the
        // same instance as a plain get(RecordViewModel::class.java) on this store.
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelName, modelClass.java
        )

        if (savedInstanceState != null) {
            savedInstanceState.getInt("scroll_position", 0)
        }
        (binding.third as SwipeRefreshLayout).setColorSchemeResources(com.selberix.asdsellerapk.R.color.main)
        (binding.third as SwipeRefreshLayout).setOnRefreshListener {
            refresh()
        }

        val layoutManager = LinearLayoutManager(requireContext())
        (binding.second as RecyclerView).layoutManager = layoutManager
        adapter = RecordListAdapter().also {
            it.listener = RecordClickListener(this)
        }
        (binding.second as RecyclerView).adapter = adapter
        (binding.second as RecyclerView).addOnScrollListener(NextPageScrollListener(this, layoutManager, 2))
        // Bound to the view lifecycle, so the observer stops receiving updates once the view is
        // destroyed.
        viewModel.records.observe(viewLifecycleOwner, RecordObserver(this))

        // Loads only on a fresh start; when saved state exists, no load is started here.
        if (savedInstanceState == null) {
            refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun refresh() {
        // Skips when there is no task or a load is already in flight, so repeated swipes can't
        // start parallel loads.
        if (taskData == null || loading) return

        endReached = false
        loading = true
        failed = false
        (binding.third as SwipeRefreshLayout).setRefreshing(true)

        // Notifies with the old size before clearing, so the removed range covers every previous
        // item; with 7 items it removes positions 0 to 6.
        adapter.notifyItemRangeRemoved(0, adapter.items.size)
        adapter.items.clear()

        (binding.first as ConstraintLayout).visibility = View.VISIBLE
        page = 1
        // The !! holds because of the null check at the top.
        viewModel.load(1, taskData!!.Key)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // arguments!! throws if the fragment was created without arguments.
            taskData = arguments!!.getSerializable("data") as GetTaskStatusRes.Data?
        } else {
            taskData = savedInstanceState.getSerializable("data") as GetTaskStatusRes.Data?
        }
    }
}
