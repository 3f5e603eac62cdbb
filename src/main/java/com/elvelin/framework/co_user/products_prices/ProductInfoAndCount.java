package com.elvelin.framework.co_user.products_prices;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A product of the price list kept on the device with the count in the cart (table
 * product_info_and_count, one row a product).
 */
@Entity(tableName = "product_info_and_count")
public class ProductInfoAndCount {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "product_id")
    public String productId = "";

    @ColumnInfo(name = "brand_id")
    public String brandId;

    public String name;
    public String price;
    public String count;
    public String stock;
}
