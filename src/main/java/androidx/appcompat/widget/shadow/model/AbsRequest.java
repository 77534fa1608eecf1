package androidx.appcompat.widget.shadow.model;

/**
 * Base of request tasks: a tag and a priority.
 */
public abstract class AbsRequest implements IRequest {
    protected final String tag;
    protected final Priority priority;

    public AbsRequest(String tag, Priority priority) {
        this.tag = tag;
        this.priority = priority;
    }
}
