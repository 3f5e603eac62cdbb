/*
 * Dialog for picking a province, city and area. onCreateView inflates the layout. onViewCreated
 * finds the views, sets their click listeners and builds the list adapter before any data arrives.
 * The ViewModel is only obtained in onActivityCreated, which observes the selection and the three
 * place lists and sends the results to PlacePickerCallback instances bound to this dialog. The
 * lateinit view fields must be set in onViewCreated before onActivityCreated starts these
 * observers.
 */
package app.places

import android.content.Context
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.KindObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.share.LiveDataBinder
import com.selberix.asdsellerapk.R
import com.selberix.asdsellerapk.widget.TitleBar4Dialog
import androidx.fragment.app.DialogFragment
import viewmodel.ActivityViewModelFactory

open class PlacePickerDialog : DialogFragment() {
    lateinit var provinceView: TextView
    lateinit var cityView: TextView
    lateinit var areaView: TextView
    lateinit var selectButton: View
    lateinit var titleText: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: PlaceAdapter
    /**
     * Set only in onAttach, and only when the host activity implements PlacePickerHost; otherwise
     * it stays null.
     */
    @JvmField var listener: PlacePickerHost? = null
    lateinit var viewModel : PlaceSelectViewModel

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the fragment adds the returned view to the container itself.
        return inflater.inflate(R.layout.select_pca_dialog, group, false)
    }

    final override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val titleBar = view.findViewById<TitleBar4Dialog>(R.id.titleBar)
        titleBar.apply {
            titleBar.setTitle(R.string.select_district_in)
            // The title bar gets its own PlacePickerCallback; the adapter and the list observer
            // each create a separate instance bound to this dialog.
            titleBar.setListner(PlacePickerCallback(this@PlacePickerDialog))
        }

        provinceView = view.findViewById(R.id.province)
        // Each of the province, city and area labels gets a different click listener bound to this
        // dialog.
        provinceView.setOnClickListener(ClearAllClickListener(this@PlacePickerDialog))
        cityView = view.findViewById(R.id.city)
        cityView.setOnClickListener(ClearRegionClickListener(this@PlacePickerDialog))
        areaView = view.findViewById(R.id.area)
        areaView.setOnClickListener(ClearCityClickListener(this@PlacePickerDialog))
        selectButton = view.findViewById(R.id.select)
        titleText = view.findViewById(R.id.tv)
        recyclerView = view.findViewById(R.id.rv)
        // Must come after recyclerView is found, because initAdapter configures that view.
        initAdapter()
        val args: BaseBundle? = arguments
        // The layout's title is replaced only when a "title" argument exists and is non-empty; a
        // null or empty value keeps the layout's text.
        if (args != null && !TextUtils.isEmpty(args.getString("title"))) {
            // requireArguments cannot throw here, because args was checked for null just above.
            titleText.text = requireArguments().getString("title")
        }
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider uses this dialog's own viewModelStore, so the model lives as long as the
        // fragment, not the activity.
        val provider = ViewModelProvider(viewModelStore, ActivityViewModelFactory(this, 6), defaultViewModelCreationExtras)
        val modelClass = PlaceSelectViewModel::class
        // qualifiedName is null only for local or anonymous classes, which makes a stable key
        // impossible.
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key has the same format that ViewModelProvider.get(Class) builds, so any default
        // lookup of this class in the same store returns this instance.
        viewModel =
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", modelClass.java) as PlaceSelectViewModel
        // Tied to viewLifecycleOwner, so the observer is removed when the dialog's view is
        // destroyed, even if the fragment itself remains.
        viewModel.selectedPlaces.observe(viewLifecycleOwner, KindObserver(this, 10))
        // Provinces, cities and districts are observed together with this fragment passed in, and
        // the results go to a fresh PlacePickerCallback.
        LiveDataBinder.observeTriple(
            viewModel.provinces,
            viewModel.cities,
            viewModel.districts,
            this,
            PlacePickerCallback(this@PlacePickerDialog)
        )
    }


    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement PlacePickerHost leaves listener unchanged, which
        // is null on the first attach.
        if (activity is PlacePickerHost) {
            listener = activity as PlacePickerHost
        }
    }

    private fun initAdapter(){
        val callback = PlacePickerCallback(this@PlacePickerDialog)
        // The adapter is built with argument 0, and its host is set before it is attached to the
        // RecyclerView.
        val placeAdapter = PlaceAdapter(0)
        placeAdapter.host = callback
        adapter = placeAdapter
        with(recyclerView){
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified this is needed because, inside with(recyclerView), a bare adapter
            // would mean the RecyclerView's own property.
            adapter = this@PlacePickerDialog.adapter
        }
    }
}
