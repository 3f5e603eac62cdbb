/*
 * Inflates report_sales with no parent and finds each of its views by id once, keeping them in
 * final fields for the screen. Four pairs of fields are filled by chained assignment, so each pair
 * holds one and the same view instance, and a change made through either name shows on that single
 * view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.R;

/**
 * The views of the sales report screen (layout report_sales). The IMEI field, the count field,
 * the submit button and the refresh layout are also reachable under the names the screen's
 * helpers use (contentInput, secondaryInput, submitButton, refreshLayout).
 */
public final class ReportSalesBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView titleText;
    public final TextView brandText;
    public final TextView amountText;
    public final TextView spuNamesText;
    public final LinearLayout defaultLayout;
    public final EditText imei;
    public final EditText contentInput;
    public final View scan;
    public final TextView resultText;
    public final LinearLayout alternateLayout;
    public final EditText count;
    public final EditText secondaryInput;
    public final EditText name;
    public final EditText mobile;
    public final RecyclerView recyclerView;
    public final TextView submit;
    public final TextView submitButton;

    /**
     * Private, so instances come only from inflate. Any field is null when the layout has no view
     * with that id, because findViewById returns null.
     */
    private ReportSalesBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        swipeRefreshLayout = refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        titleText = root.findViewById(R.id.title_text);
        brandText = root.findViewById(R.id.brand_text);
        amountText = root.findViewById(R.id.amount_text);
        spuNamesText = root.findViewById(R.id.spu_names_text);
        defaultLayout = root.findViewById(R.id.default_layout);
        // imei and contentInput are one EditText, so text set through one name is read back
        // through the other.
        imei = contentInput = root.findViewById(R.id.imei);
        scan = root.findViewById(R.id.scan);
        resultText = root.findViewById(R.id.result_text);
        alternateLayout = root.findViewById(R.id.alternate_layout);
        count = secondaryInput = root.findViewById(R.id.count);
        name = root.findViewById(R.id.name);
        mobile = root.findViewById(R.id.mobile);
        recyclerView = root.findViewById(R.id.recycler_view);
        submit = submitButton = root.findViewById(R.id.submit);
    }

    public static ReportSalesBinding inflate(LayoutInflater inflater) {
        // A null root with attachToParent false returns the layout's own top view, which the
        // caller must set as content. The cast fails if report_sales's top element is not a
        // LinearLayout.
        return new ReportSalesBinding((LinearLayout) inflater.inflate(R.layout.report_sales, null, false));
    }
}
