package com.elvelin.framework.micro_weapon_v2.one;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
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

import com.elvelin.framework.common.ImageResizerOnWidth;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.StringUtils;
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
 * Fragment that renders a single item with the shopkeeper's details and reports loading until the
 * main image and the code have both settled.
 */
public class ShareSingleFragment extends Fragment {
    @BindView(R.id.store)
    TextView store;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.code)
    SimpleDraweeView code;

    OneShareViewModel viewModel;
    private MediatorLiveData readyState;

    public MutableLiveData<Boolean> imgLoaded = new MutableLiveData<>();
    public MutableLiveData<Boolean> codeLoaded = new MutableLiveData<>();

    public ShareSingleFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_single,container,false);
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
                // Only null is skipped here; any item type is bound.
                if (item != null) {
                    bindItem(item);
                }
            }
        });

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
        // Remove the combiner added in onViewCreated so an old view stops driving the shared
        // loading state.
        viewModel.getLoadingState().removeSource(readyState);

        super.onDestroyView();
    }

    void setupImages() {
        float r = DensityUtils.dp2px(getContext(), 13.0F);
        GenericDraweeHierarchy hierarchy = img.getHierarchy();
        hierarchy.setFadeDuration(0);
        // Only the two top corners are rounded by 13dp; the bottom four values leave the bottom
        // corners square.
        hierarchy.setRoundingParams(new RoundingParams().setCornersRadii(new float[]{r, r, r, r, 0.0F, 0.0F, 0.0F, 0.0F}));
    }

    private void bindItem(WeaponsListRes.Item item) {
        store.setText(ShopSession.getShop().getValue().shopkeepername);
        // The name field shows the shopkeeper name as well, the same text as store.
        name.setText(ShopSession.getShop().getValue().shopkeepername);
        desc.setText(ShopSession.getSaleShop().getValue().name + "向您推荐");

        // An item without images has no first image to load, so it counts as loaded. A null
        // imgUrls still throws here.
        imgLoaded.setValue(item.imgUrls.isEmpty());
        if (!item.imgUrls.isEmpty()) img.setController(Fresco.newDraweeControllerBuilder().setUri(item.imgUrls.get(0)).setControllerListener(new BaseControllerListener<ImageInfo>() {
            // On success, readiness is signalled only after the resizer completes, not when the
            // image is set; the success flag is ignored.
            ImageResizerOnWidth resizer = new ImageResizerOnWidth(img, new ImageResizerOnWidth.OnCompleteListener() {
                @Override
                public void onComplete(boolean success) {
                    imgLoaded.setValue(true);
                }
            });

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                onImageSet(id, imageInfo, anim);
            }

            public void onImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);

                resizer.resize(id, imageInfo, anim);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A failure counts as finished so loading cannot stick.
                imgLoaded.setValue(true);
            }
        }).build());

        // A url is rendered into a code bitmap; otherwise the last image URL holds the code
        codeLoaded.setValue(false);
        if (StringUtils.isNotEmpty(item.url)) {
            code.setImageBitmap(DensityUtils.createCodeBitmap(item.url));
            codeLoaded.setValue(true);
        } else if (item.imgUrls.size() > 1) {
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
            code.setImageURI("");
            codeLoaded.setValue(true);
        }
    }
}
