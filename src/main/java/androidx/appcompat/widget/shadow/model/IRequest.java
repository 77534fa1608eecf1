package androidx.appcompat.widget.shadow.model;

/**
 * A request task with a priority.
 */
public interface IRequest extends Runnable {

    enum Priority {
        LOW, NORMAL
    }
}
