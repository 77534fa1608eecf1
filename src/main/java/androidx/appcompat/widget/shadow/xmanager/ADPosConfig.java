/*
 * Holds a position id, its ad style and a payload.
 */
package androidx.appcompat.widget.shadow.xmanager;

public class ADPosConfig<T> {
    // 位置id
    private String positionId = "";
    // 位置样式
    private ADStyle adStyle;
    private T data;
}
