/*
 * Keeps the person tab's views, passed in already found, as final fields. During construction it
 * also finds the two sign marks inside the worker agreement row. Because that lookup runs in the
 * constructor, workerAgreement must be non-null, or construction throws a NullPointerException.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

/**
 * The views of fragment_v3_person (the person tab), in the order the tab hands them over; the two
 * sign marks of the worker agreement row are looked up in it.
 */
public final class PersonFragmentBinding {
    /**
     * root and swipeRefresh are both SwipeRefreshLayouts and are passed separately; the
     * constructor does not check whether they are the same view.
     */
    public final SwipeRefreshLayout root;
    public final LinearLayout accountBind;
    public final LinearLayout bjTime;
    public final RelativeLayout helper;
    public final SimpleDraweeView img;
    public final LinearLayout inviteJoin;
    public final MaterialTextView levelDesc;
    public final SimpleDraweeView levelImg;
    public final LinearLayout modifyPsw;
    public final MaterialTextView name;
    public final RecyclerView recordRecyclerView;
    public final MaterialTextView score;
    public final MaterialTextView sellerId;
    public final MaterialTextView state;
    public final ShapeableImageView stateIcon;
    public final MaterialTextView store;
    public final LinearLayout storeLayout;
    public final MaterialTextView storeState;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout taskRecordLayout;
    public final MaterialTextView version;
    public final LinearLayout workerAgreement;
    /**
     * These two are not arguments. They are filled from workerAgreement's children, after all the
     * passed views are stored.
     */
    public final View needSignView;
    public final View signedView;

    /**
     * Twenty-two views come in as arguments, in the same order as the fields they fill.
     */
    public PersonFragmentBinding(SwipeRefreshLayout root, LinearLayout accountBind, LinearLayout bjTime, RelativeLayout helper,
                                 SimpleDraweeView img, LinearLayout inviteJoin, MaterialTextView levelDesc, SimpleDraweeView levelImg,
                                 LinearLayout modifyPsw, MaterialTextView name, RecyclerView recordRecyclerView, MaterialTextView score,
                                 MaterialTextView sellerId, MaterialTextView state, ShapeableImageView stateIcon, MaterialTextView store,
                                 LinearLayout storeLayout, MaterialTextView storeState, SwipeRefreshLayout swipeRefresh,
                                 LinearLayout taskRecordLayout, MaterialTextView version, LinearLayout workerAgreement) {
        // Plain assignments with no null checks. workerAgreement is the only argument the
        // constructor dereferences.
        this.root = root;
        this.accountBind = accountBind;
        this.bjTime = bjTime;
        this.helper = helper;
        this.img = img;
        this.inviteJoin = inviteJoin;
        this.levelDesc = levelDesc;
        this.levelImg = levelImg;
        this.modifyPsw = modifyPsw;
        this.name = name;
        this.recordRecyclerView = recordRecyclerView;
        this.score = score;
        this.sellerId = sellerId;
        this.state = state;
        this.stateIcon = stateIcon;
        this.store = store;
        this.storeLayout = storeLayout;
        this.storeState = storeState;
        this.swipeRefresh = swipeRefresh;
        this.taskRecordLayout = taskRecordLayout;
        this.version = version;
        this.workerAgreement = workerAgreement;
        // The search runs only under workerAgreement, not under root, so need_sign and signed must
        // sit inside that row. Either field is null when its id is not found there.
        this.needSignView = workerAgreement.findViewById(R.id.need_sign);
        this.signedView = workerAgreement.findViewById(R.id.signed);
    }
}
