package androidx.databinding;

/**
 * The component interface that the data-binding compiler would generate; no binding adapter of
 * the app needs an instance, so it is empty.
 */
public interface DataBindingComponent {
}
