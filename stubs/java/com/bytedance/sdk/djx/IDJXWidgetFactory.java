// Stand-in for the DJX widget factory: a detail player for one drama, or a draw feed across the catalogue.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);

    IDJXWidget createDraw(DJXWidgetDrawParams params);
}
