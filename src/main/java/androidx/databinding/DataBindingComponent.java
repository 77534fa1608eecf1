package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler would generate. No binding adapter
 * needs an instance here, so it has no members; the binding classes only hand it on.
 */
public interface DataBindingComponent {
}
