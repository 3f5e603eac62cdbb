package com.selberix.asdsellerapk.store.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.KindObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selberix.asdsellerapk.R
import viewmodel.ActivityViewModelFactory
import storeform.CancelClickListener
import storeform.SearchEditorActionListener
import androidx.fragment.app.Fragment

class SearchCompanyFragment : Fragment(), View.OnClickListener {

    lateinit var viewModel: CompanySearchViewModel

    lateinit var search: EditText
    lateinit var refresh: SwipeRefreshLayout
    lateinit var rv: RecyclerView
    lateinit var adapter: CompanyListAdapter


    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.search_company_dialog, group, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        search = view.findViewById(R.id.search)
        view.findViewById<View>(R.id.go).setOnClickListener(this)
        search.setOnEditorActionListener(SearchEditorActionListener(this, 0))
        refresh = view.findViewById(R.id.refresh)
        // Pull-to-refresh is turned off, so the layout acts only as a container and cannot start a
        // refresh by gesture.
        refresh.isEnabled = false
        rv = view.findViewById(R.id.rv)
        rv.layoutManager = LinearLayoutManager(requireContext())
        // With a null itemAnimator, list updates swap items without change animations.
        rv.itemAnimator = null
        adapter = CompanyListAdapter(requireContext(), this)
        rv.adapter = adapter
        view.findViewById<View>(R.id.cancel).setOnClickListener(CancelClickListener(this))
        view.findViewById<View>(R.id.confirm).setOnClickListener(CreateStoreConfirmListener(this))
    }

    fun submitSearch() {
        val content = search.text.toString()
        // The keyword is trimmed before posting. An empty or all-whitespace input still posts an
        // empty string.
        viewModel.keywordData.setValue(content.trim())

        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // The keyboard is hidden after the keyword is posted, using the search field's window
        // token.
        imm.hideSoftInputFromWindow(search.windowToken, 0)
    }

    /**
     * This is registered only on the go button. The editor action path reaches submitSearch
     * through its own listener.
     */
    override fun onClick(v: View) {
        submitSearch()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // viewModel is created only in onActivityCreated. If submitSearch runs before it, the
        // lateinit access throws.
        viewModel = ViewModelProvider(this, ActivityViewModelFactory(this, 12))[CompanySearchViewModel::class.java]
        viewModel.searchResultData.observe(this, KindObserver(this, 22))
        viewModel.selectionData.observe(this, CompanyListObserver(this))
    }
}
