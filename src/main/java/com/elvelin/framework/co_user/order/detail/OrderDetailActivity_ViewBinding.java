package com.elvelin.framework.co_user.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selberix.asdsellerapk.R;

public class OrderDetailActivity_ViewBinding implements Unbinder
{

    @UiThread
    public OrderDetailActivity_ViewBinding( final OrderDetailActivity target, View source )
    {
        this.target = target;

        // findRequired* throws if a view is missing from the layout or has the wrong type, naming
        // the field in the message, so the layout must contain every id listed here.
        target.stateImg = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.img, "field 'stateImg'", ImageView.class );
        target.state = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.state, "field 'state'", TextView.class );
        target.prompt = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.prompt, "field 'prompt'", TextView.class );
        target.address_layout = butterknife.internal.Utils.findRequiredView( source, R.id.address_layout, "field 'address_layout'" );
        target.name = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.name, "field 'name'", TextView.class );
        target.address = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.address, "field 'address'", TextView.class );
        target.info = butterknife.internal.Utils.findRequiredViewAsType( source, butterknife.R.id.info, "field 'info'", RecyclerView.class );
        target.products = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.products, "field 'products'", RecyclerView.class );
        target.amount = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.amount, "field 'amount'", TextView.class );
        target.count = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.count, "field 'count'", TextView.class );
        target.action_layout = butterknife.internal.Utils.findRequiredView( source, R.id.action_layout, "field 'action_layout'" );
        target.action = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.action, "field 'action'", TextView.class );
        target.action0 = butterknife.internal.Utils.findRequiredViewAsType( source, androidx.legacy.v4.R.id.action0, "field 'action0'", TextView.class );
        target.action1 = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.action1, "field 'action1'", TextView.class );
        target.pay_info = butterknife.internal.Utils.findRequiredView( source, R.id.pay_info, "field 'pay_info'" );
        target.pictures = butterknife.internal.Utils.findRequiredViewAsType( source, R.id.pictures, "field 'pictures'", RecyclerView.class );
        target.content = butterknife.internal.Utils.findRequiredViewAsType( source, com.yalantis.ucrop.R.id.content, "field 'content'", TextView.class );

        // Kept in a field so that unbind() can remove its click listener.
        view = butterknife.internal.Utils.findRequiredView( source, R.id.close, "method 'close'" );
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v )
            {
                target.close();
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A second call to unbind() throws, because target has already been set to null by the
        // first one.
        OrderDetailActivity target = this.target;
        if( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.stateImg = null;
        target.state = null;
        target.prompt = null;
        target.address_layout = null;
        target.name = null;
        target.address = null;
        target.info = null;
        target.products = null;
        target.amount = null;
        target.count = null;
        target.action_layout = null;
        target.action = null;
        target.action0 = null;
        target.action1 = null;
        target.pay_info = null;
        target.pictures = null;
        target.content = null;

        // Clears the listener so the view no longer refers back to the activity after unbinding.
        view.setOnClickListener( null );
        view = null;
    }

    private OrderDetailActivity target;
    private View view;
}
