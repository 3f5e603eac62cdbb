package com.elvelin.framework.evaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation lists' responses as the list screen's rows, and its tabs as the backend's list
 * types.
 */
public class EvaluationMapper {

    /** The list type the backend takes: "0" every goods of the shop, "1" the seller's own evaluations. */
    public static String toApiType(int type) {
        return type == ProductEvaluationListActivity.TYPE_MINE ? "1" : "0";
    }

    /** The seller's own evaluations are rows of a chosen product; the others rows of a goods. Null stays null. */
    public static List<ProductEvaluationListActivity.ProductEvalutionData.Item> toEvaluationItems(int type, List<ResProductEvaluation> list) {
        if (list == null) {
            return null;
        }
        List<ProductEvaluationListActivity.ProductEvalutionData.Item> items = new ArrayList<>();
        for (ResProductEvaluation res : list) {
            items.add(new ProductEvaluationListActivity.ProductEvalutionData.ProductEvalution(type == ProductEvaluationListActivity.TYPE_MINE, res));
        }
        return items;
    }

    public static List<ProductEvaluationListActivity.ProductEvalutionData.Item> toReviewItems(List<EvaluationReviewListRes.ResEvaluationReview> list) {
        if (list == null) {
            return null;
        }
        List<ProductEvaluationListActivity.ProductEvalutionData.Item> items = new ArrayList<>();
        for (EvaluationReviewListRes.ResEvaluationReview res : list) {
            items.add(new ProductEvaluationListActivity.ProductEvalutionData.EvaluationReview(res));
        }
        return items;
    }
}
