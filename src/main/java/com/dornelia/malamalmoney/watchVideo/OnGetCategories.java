/*
 * Callback that receives the result of a category request.
 */
package com.dornelia.malamalmoney.watchVideo;

public interface OnGetCategories {
    void getCategories(CategoryModel response);
}
