package databinding;

import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of activity_v3_wallet_flow_item_sub (one record of a month of the wallet flow): its
 * amount, channel, mark, seller and shop, goods, submit date and time.
 */
public final class WalletFlowItemSubBinding {
    public final LinearLayout root;
    public final MaterialTextView amount;
    public final MaterialTextView channel;
    public final MaterialTextView markIm;
    public final MaterialTextView sellerShop;
    public final MaterialTextView skuName;
    public final MaterialTextView spuName;
    public final MaterialTextView submitDate;
    public final MaterialTextView time;

    public WalletFlowItemSubBinding(LinearLayout root, MaterialTextView amount, MaterialTextView channel, MaterialTextView markIm,
                                    MaterialTextView sellerShop, MaterialTextView skuName, MaterialTextView spuName,
                                    MaterialTextView submitDate, MaterialTextView time) {
        this.root = root;
        this.amount = amount;
        this.channel = channel;
        this.markIm = markIm;
        this.sellerShop = sellerShop;
        this.skuName = skuName;
        this.spuName = spuName;
        this.submitDate = submitDate;
        this.time = time;
    }
}
