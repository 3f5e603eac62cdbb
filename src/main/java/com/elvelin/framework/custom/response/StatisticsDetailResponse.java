/*
 * Has CustomerResponse's shape: the customers behind a statistics event, with their count.
 */
package com.elvelin.framework.custom.response;

public class StatisticsDetailResponse extends CustomerResponse {
}
