/*
 * A subtype of ShareSDK's share parameters that adds nothing; ShareTask.build returns this type.
 */
package com.umeng.binding.pro;

import cn.sharesdk.framework.Platform;

public class PlatformShareParams extends Platform.ShareParams {
}
