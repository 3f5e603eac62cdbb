/*
 * Shows classified messages in a RecyclerView and hides the fragment's whole view whenever the
 * list from a fragment-scoped ClassifiedMessageViewModel is null or empty. Views and the adapter
 * are set up in onViewCreated, which runs before onActivityCreated. So the adapter exists by the
 * time the LiveData observer is attached and first delivers its value. refresh() forwards to the
 * view model, whose new items reach the adapter through that same observer.
 */
package com.elvelin.framework.message_v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.message_v3.entity.ClassifiedMessageListRes;
import com.selberix.asdsellerapk.R;

import java.util.List;

public class ClassifiedMessageFragment extends Fragment {

    ClassifiedMessageViewModel viewModel;
    ClassifiedMessageListAdapter adapter;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classfied_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        rv.setBackgroundResource(R.drawable.rect_white_r13);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClassifiedMessageListAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes, and
        // refresh() must not be called before this assignment.
        viewModel = new ViewModelProvider(this).get(ClassifiedMessageViewModel.class);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so adapter and getView() are touched only while a view exists.
        viewModel.getItems().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object items) {
                updateList((List<ClassifiedMessageListRes.ClassifiedMessage>) items);
            }

            public void updateList(List<ClassifiedMessageListRes.ClassifiedMessage> items) {
                adapter.setItems(items);
                getView().setVisibility(items == null || items.size() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void refresh() {
        viewModel.refresh();
    }
}
