/*
 * loadSliders, refreshSliders and loadBannerSliders answer through a ResultCallback; showSlider
 * takes one SliderModel and returns nothing.
 */
package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.SliderModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

public interface SliderService {
    void showSlider(SliderModel slider);

    void loadSliders(ResultCallback callback);

    void refreshSliders(ResultCallback callback);

    void loadBannerSliders(ResultCallback callback);
}
