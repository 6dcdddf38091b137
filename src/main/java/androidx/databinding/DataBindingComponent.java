package androidx.databinding;

/**
 * The binding component that Android's build generates for an app; the app has no instance
 * binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
