package com.elvelin.framework.evaluate;

/**
 * Told which product (a spec of the goods, the sort) is to be evaluated.
 */
public interface ProductEvaluateListener {
    void onProductEvaluate(String sortId, String productId);
}
