package com.elvelin.framework.micro_weapon_v2.one;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.NumberUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import javax.annotation.Nullable;

/**
 * Fragment that renders one product item as a share card and reports loading until both the
 * product image and the code image have finished, whether they loaded or failed.
 */
public class ShareGoodsFragment extends Fragment {
    @BindView(R.id.store)
    TextView store;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.group)
    TextView group;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.code)
    SimpleDraweeView code;

    OneShareViewModel viewModel;
    private MediatorLiveData readyState;

    /**
     * Both flags start null, which counts as not ready, so loading stays on until an item has been
     * bound.
     */
    public MutableLiveData<Boolean> imgLoaded = new MutableLiveData<>();
    public MutableLiveData<Boolean> codeLoaded = new MutableLiveData<>();

    public ShareGoodsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_goods,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        setupImages();

        // A parent dialog takes precedence over the activity; if neither matches, viewModel stays
        // null and the observe call below throws.
        if (getParentFragment() instanceof OneShareDialog) {
            viewModel = ((OneShareDialog) getParentFragment()).viewModel;
        } else if (getActivity() instanceof OneShareActivity) {
            viewModel = ((OneShareActivity) getActivity()).vm;
        }

        viewModel.getItem().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object item) {
                handleItem((WeaponsListRes.Item) item);
            }

            public void handleItem(WeaponsListRes.Item item) {
                // Items that are not ProductItem are ignored, so the flags stay unset and loading
                // stays on.
                if (item instanceof WeaponsListRes.ProductItem) {
                    WeaponsListRes.ProductItem productItem = (WeaponsListRes.ProductItem) item;
                    bindProduct(productItem);
                }
            }
        });

        // The combine registers readyState on the view model's loading state, so it has to be
        // removed again in onDestroyView.
        readyState = LD.from(viewModel.getLoadingState()).combine(imgLoaded, codeLoaded, new LD.OnChanged2() {
            @Override
            public void onChanged(Object imgLoaded, Object codeLoaded) {
                handleReady((Boolean) imgLoaded, (Boolean) codeLoaded);
            }

            // Loading stays on until both images have finished
            public void handleReady(Boolean imgLoaded, Boolean codeLoaded) {
                boolean isReady = (imgLoaded != null && imgLoaded) && (codeLoaded != null && codeLoaded);
                viewModel.setLoading(!isReady);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detach before the view goes away so a later view instance does not leave a second
        // combiner writing to the same loading state.
        viewModel.getLoadingState().removeSource(readyState);

        super.onDestroyView();
    }

    void setupImages() {
        float r = DensityUtils.dp2px(getContext(), 13.0F);
        GenericDraweeHierarchy hierarchy = img.getHierarchy();
        hierarchy.setFadeDuration(0);
        // Radii come as x/y pairs clockwise from top-left: the two top corners are rounded by 13dp
        // and the two bottom corners stay square.
        hierarchy.setRoundingParams(new RoundingParams().setCornersRadii(new float[]{r, r, r, r, 0.0F, 0.0F, 0.0F, 0.0F}));
        GenericDraweeHierarchy hierarchy1 = code.getHierarchy();
        hierarchy1.setFadeDuration(0);
    }

    private void bindProduct(WeaponsListRes.ProductItem item) {
        // Reset before loading so a rebind switches loading back on until the new image settles.
        imgLoaded.setValue(false);
        img.setController(Fresco.newDraweeControllerBuilder().setUri(item.productImg).setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);

                imgLoaded.setValue(true);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);

                // A failed load still counts as finished, so a broken URL cannot hold the loading
                // state on forever.
                imgLoaded.setValue(true);
            }
        }).build());

        // The last image URL holds the share code
        if(item.imgUrls != null && item.imgUrls.size() > 0) {
            codeLoaded.setValue(false);
            code.setController(Fresco.newDraweeControllerBuilder().setUri(item.imgUrls.get(item.imgUrls.size() - 1)).setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);

                    codeLoaded.setValue(true);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    codeLoaded.setValue(true);
                }
            }).build());
        } else {
            // With no image URLs the code view is cleared and counted as done at once, so
            // readiness hangs on the product image alone.
            code.setImageURI("");
            codeLoaded.setValue(true);
        }


        // Both sessions are assumed to hold a value already; a null shop or sale shop throws here.
        store.setText(ShopSession.getShop().getValue().shopkeepername);
        desc.setText(ShopSession.getSaleShop().getValue().name + "向您推荐");
        name.setText(item.productName);
        SpannableString ss1 = new SpannableString("￥" + NumberUtils.formatPrice(item.goods_price));
        ss1.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Shrinks the decimal part, for example "￥12.50" makes ".50" small; if the formatted price
        // has no '.', indexOf returns -1 and setSpan throws.
        ss1.setSpan(new AbsoluteSizeSpan(13, true), ss1.toString().indexOf("."), ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setText(ss1);
        price2.setVisibility(View.GONE);
        // Zero or negative group counts hide the group label.
        if (item.number > 0) {
            group.setText(item.number + "人团");
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
    }
}
