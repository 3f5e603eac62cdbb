package com.selberix.asdsellerapk.main.sort_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.reflect.RootViewsBinding;
import com.selberix.asdsellerapk.R;

import recycler.RecyclerAdapter;
import recycler.BaseViewHolder;

import viewholder.SpuViewHolder;

import views.ViewLookup;

import java.util.ArrayList;

/**
 * SPU rows backed by items; each row's click goes through SpuClickListener.
 */
public final class SpuListAdapter
        extends RecyclerAdapter {

/**
 * Final and filled in place by SortListObserver, which clears and refills it.
 */
public final ArrayList<SortListResponse.SpuEntity> items = new ArrayList<>();
public final SortListActivityRef holder;

public SpuListAdapter(SortListActivityRef holder) {
  this.holder = holder;
}

@Override
public final int getItemCount() {
  return items.size();
}

@Override
public final BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
  // Inflated without attaching; the RecyclerView adds it later.
  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_list_item, parent, false);

  // look up each child view; the id of the first missing one goes into the exception
  int missingId = R.id.img;
  SimpleDraweeView img = (SimpleDraweeView) ViewLookup.findChildViewById(view, R.id.img);
  if (img != null) {
    missingId = R.id.layout;
    LinearLayout layout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.layout);
    if (layout != null) {
      missingId = R.id.name;
      TextView name = (TextView) ViewLookup.findChildViewById(view, R.id.name);
      if (name != null) {
        LinearLayout root = (LinearLayout) view;
        // Argument order must match RootViewsBinding's fields: third is the name, first the image and
        // second the layout, as onBindViewHolder reads them.
        RootViewsBinding binding = new RootViewsBinding(root, img, layout, name, 27);
        SpuViewHolder viewHolder = new SpuViewHolder(root);
        viewHolder.binding = binding;
        return viewHolder;
      }
    }
  }
  // Thrown for a layout without a required child id; missingId holds the first one not found.
  String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
  throw new NullPointerException(message);
}

@Override
public final void onBindViewHolder(final BaseViewHolder holder, int position) {
  SortListResponse.SpuEntity spu = items.get(position);
  SpuViewHolder spuViewHolder = (SpuViewHolder) holder;
  final RootViewsBinding binding = spuViewHolder.binding;
  ((TextView) binding.third).setText(spu.spuname);
  ((SimpleDraweeView) binding.first).setImageURI(spu.imgurl);
  ((LinearLayout) binding.second).setOnClickListener(new SpuClickListener(this, spu));
}
}
