package androidx.databinding;

/**
 * What the data-binding compiler would generate for the app: the component that supplies binding adapters
 * by instance. The app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
