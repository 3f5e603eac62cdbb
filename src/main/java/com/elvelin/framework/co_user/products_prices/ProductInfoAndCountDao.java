package com.elvelin.framework.co_user.products_prices;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room DAO for the locally stored product list with cart counts.
 */
@Dao
public interface ProductInfoAndCountDao {
    /**
     * REPLACE overwrites any existing row whose key conflicts, so inserting serves as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(ProductInfoAndCount... products);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<ProductInfoAndCount> products);

    @Query("SELECT * FROM product_info_and_count")
    LiveData<List<ProductInfoAndCount>> getAll();

    @Query("SELECT * FROM product_info_and_count")
    List<ProductInfoAndCount> getAllSync();

    /**
     * Returns every row whose product_id is not in the list, for example rows to delete after a
     * full refresh.
     */
    @Query("SELECT * FROM product_info_and_count WHERE product_id not in (:productIds)")
    List<ProductInfoAndCount> getItemsExclude(List<String> productIds);

    @Query("SELECT * FROM product_info_and_count WHERE product_id = :productId")
    ProductInfoAndCount getItem(String productId);

    @Update
    int update(ProductInfoAndCount product);

    @Delete
    int delete(ProductInfoAndCount product);

    @Delete
    int deleteAll(List<ProductInfoAndCount> products);
}
