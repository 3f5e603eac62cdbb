/*
 * Shows the same share card as OneShareActivity inside a dialog fragment, reusing its layout, bind
 * and cardOf. The item arrives in the fragment arguments, so it is still there when the dialog is
 * recreated.
 */
package com.elvelin.framework.micro_weapon_v2.one;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.selberix.asdsellerapk.R;

/**
 * One weapon's share card over the micro weapons (a row's share button opens it), shared like
 * {@link OneShareActivity} does.
 */
public class OneShareDialog extends DialogFragment {

    OneShareViewModel viewModel;

    public static OneShareDialog newInstance(WeaponsListRes.Item item) {
        OneShareDialog dialog = new OneShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this dialog, separate from any view model the hosting
        // activity holds.
        viewModel = ViewModelProviders.of(this).get(OneShareViewModel.class);
        viewModel.getItem().setValue((WeaponsListRes.Item) requireArguments().getSerializable("item"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_one_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are tied to the view's lifecycle, so they stop when the dialog's view is
        // destroyed.
        OneShareActivity.bind(getViewLifecycleOwner(), view, viewModel);
        // As in the activity, the card fragment is added only once; the child fragment manager
        // keeps it inside the dialog.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.card, OneShareActivity.cardOf(viewModel.getItem().getValue())).commit();
        }
    }
}
