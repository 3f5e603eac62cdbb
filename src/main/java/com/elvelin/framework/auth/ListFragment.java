package com.elvelin.framework.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.auth.entity.CompanyEntity;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * Bottom-entering dialog with a title, a cancel button and a company list; any row tap closes it.
 */
public class ListFragment extends BaseDialogFragment2 {
  private RecyclerView recyclerView;
  private OnItemClickListener listener;

  public static ListFragment newInstance(String title, List<CompanyEntity> list) {
    ListFragment listFragment = new ListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    // Cast to Serializable, so the passed list must be a serializable implementation such as
    // ArrayList, or putting it in the bundle fails.
    bundle.putSerializable("list", (Serializable) list);
    listFragment.setArguments(bundle);
    return listFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomEnter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // The transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // Inflated without a parent, so root layout params from the XML are not applied.
    return inflater.inflate(R.layout.fragment_dialog_list, null);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
    view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // May be null when the argument is absent; the adapter then shows no rows.
    final List<CompanyEntity> list = (List<CompanyEntity>) getArguments().getSerializable("list");
    recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    CompanyAdapter adapter = new CompanyAdapter(list);
    recyclerView.setAdapter(adapter);
  }


  class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    private List<CompanyEntity> companies;

    public CompanyAdapter(List<CompanyEntity> companies) {
      this.companies = companies;
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
      final CompanyEntity company = companies.get(position);
      holder.titleView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The dialog closes whether or not a listener is set.
          if (null != listener)
            listener.onItemClick(company);
          dismiss();
        }
      });
      holder.titleView.setText(company.name);
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with a null parent, which drops the item's layout params; the holder sets them
      // again below.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_dialog_list_item, null);
      return new CompanyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
      return null != companies ? companies.size() : 0;
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
      private TextView titleView;

      public CompanyViewHolder(View itemView) {
        super(itemView);
        // Forces full-width rows, since inflating without a parent lost the XML width.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = (TextView) itemView.findViewById(R.id.txt);
      }
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(CompanyEntity companyEntity);
  }
}
