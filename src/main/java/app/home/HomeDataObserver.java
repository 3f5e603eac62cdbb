package app.home;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.v3.main.HomeConcernRes;
import com.selberix.asdsellerapk.v3.main.HomeMenuRes;
import com.selberix.asdsellerapk.v3.main.HomeViewModel;

/**
 * Applies menu (kind 0) or concern (every other kind) replies to the home view model.
 */
public final class HomeDataObserver implements Observer<Object> {
	public final int kind;
	public final HomeViewModel viewModel;

	public HomeDataObserver(final HomeViewModel viewModel, final int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}

	@Override
	public final void onChanged(final Object data) {
		switch (kind) {
			case 0:
				final HomeMenuRes homeMenuRes = (HomeMenuRes) data;
				// Loading is cleared before the success check, so a failed or null reply still
				// stops it and keeps old data.
				viewModel.loading.setValue(Boolean.FALSE);
				if ((homeMenuRes != null) && homeMenuRes.isSuccess()) {
					viewModel.menuData.setValue(homeMenuRes.Data);
				}
				break;

			default:
				final HomeConcernRes homeConcernRes = (HomeConcernRes) data;
				viewModel.loading.setValue(Boolean.FALSE);
				if ((homeConcernRes != null) && homeConcernRes.isSuccess()) {
					viewModel.concernData.setValue(homeConcernRes.Data);
				}
				break;
		}
	}
}
