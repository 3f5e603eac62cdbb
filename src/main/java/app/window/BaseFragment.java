package app.window;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.z_2;

public class BaseFragment extends z_2 {
    @Override
    public void E (Bundle savedInstanceState) {
    }

    @Override
    public View y (LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void H (View view, Bundle savedInstanceState) {
    }

    @Override
    public void I (Bundle savedInstanceState) {
        this.D = true;
    }
}
