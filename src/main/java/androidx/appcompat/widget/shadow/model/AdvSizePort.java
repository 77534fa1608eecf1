/*
 * Computes an ad view size in dp: the screen width less a dp margin, with the height scaled to
 * keep a w:h ratio.
 */
package androidx.appcompat.widget.shadow.model;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class AdvSizePort {

    public int width;
    public int height;

    private AdvSizePort() {
    }

    public AdvSizePort(int w, int h, int dp) {
        width = SizeUtils.px2dp(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(dp));
        // For example, a 360 dp screen with a 20 dp margin gives width 340; w=600 and h=300 then
        // give height 170.
        height = (int) (width * 1.0f / w * h);
    }
}
